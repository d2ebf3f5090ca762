/*
 * Used as a map function: it unwraps a response's data, or turns an unsuccessful response into a
 * Fault error.
 */
package com.elvidor.food.app.http;

import rx.functions.Func1;

/**
 * 剥离 BaseResponse，成功时返回 data，失败时抛出 Fault
 */
public class PayLoad<T> implements Func1<BaseResponse<T>, T> {

    @Override
    public T call(BaseResponse<T> response) {
        if (!response.isSuccess()) {
            // Throwing inside an RxJava map sends this Fault to the subscriber's onError.
            throw new Fault(response.errcode, response.errmsg);
        }
        return response.data;
    }
}
