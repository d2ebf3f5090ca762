/*
 * JSON model of one carousel item; Gson fills the private fields by name, so the names must match
 * the JSON keys.
 */
package com.elvidor.food.app.http.business.base;

/**
 * 轮播图
 * "banner_pic": 图片地址
 * "banner_url": 跳转地址
 */
public class Banner {

    private String banner_pic;

    private String banner_url;

    public String getBanner_pic() {
        return banner_pic;
    }

    public String getBanner_url() {
        return banner_url;
    }
}
