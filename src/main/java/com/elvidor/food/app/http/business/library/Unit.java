/*
 * Serializable unit model so unit lists can be stored by ACache; the fixed serialVersionUID keeps
 * cached files readable after compatible class edits.
 */
package com.elvidor.food.app.http.business.library;

import java.io.Serializable;

/**
 * 计量单位
 * "item_name": 单位名称
 */
public class Unit implements Serializable {

    private static final long serialVersionUID = 1L;

    private String item_name;

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }
}
