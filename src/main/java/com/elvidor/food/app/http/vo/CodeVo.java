/*
 * Extends Model with one public string field named code.
 */
package com.elvidor.food.app.http.vo;

import com.elvidor.food.mvp.model.entity.Model;

public class CodeVo extends Model {
    public String code;
}
