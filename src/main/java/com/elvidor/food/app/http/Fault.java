/*
 * Unchecked exception that carries a numeric error code along with its message, which getErrorCode
 * reads back.
 */
package com.elvidor.food.app.http;

/**
 * 描述：错误信息处理类
 */
public class Fault extends RuntimeException {

    private int errorCode;

    public Fault(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

}
