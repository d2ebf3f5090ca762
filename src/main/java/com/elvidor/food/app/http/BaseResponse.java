/*
 * Generic response envelope with an error code, message, payload and a code string; isSuccess
 * treats errcode 0 as success.
 */
package com.elvidor.food.app.http;

/**
 * 描述：封装的接口返回数据
 */
public class BaseResponse<T> {

    public int errcode;

    public String errmsg;

    public T data;

    public String code;

    public boolean isSuccess() {
        return errcode == 0;
    }
}
