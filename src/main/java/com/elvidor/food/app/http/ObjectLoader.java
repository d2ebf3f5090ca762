/*
 * Base for network loaders: observe runs a request on the io scheduler and delivers its results on
 * the Android main thread.
 */
package com.elvidor.food.app.http;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求加载基类
 */
public class ObjectLoader {

    /**
     * 请求在io线程执行，结果回到主线程
     */
    protected <T> Observable<T> observe(Observable<T> observable) {
        // unsubscribeOn also keeps unsubscription work off the main thread.
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
