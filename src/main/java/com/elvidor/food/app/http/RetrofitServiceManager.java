/*
 * Keeps one Retrofit client built on the current server address. Gson parses JSON bodies, and
 * service interfaces return RxJava Observables. getInstance rebuilds the client whenever
 * Arguments.SERVER_SERVICE has changed since the last build.
 */
package com.elvidor.food.app.http;

import com.elvidor.food.app.Arguments;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 管理类，服务器地址取 Arguments.SERVER_SERVICE
 */
public class RetrofitServiceManager {

    private static RetrofitServiceManager sInstance;

    private String mBaseUrl;
    private Retrofit mRetrofit;

    private RetrofitServiceManager() {
        mBaseUrl = Arguments.SERVER_SERVICE;
        // Retrofit requires the base URL to end with "/", otherwise build throws
        // IllegalArgumentException.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 服务器地址改变后重新创建
     */
    public static synchronized RetrofitServiceManager getInstance() {
        // Example: base URL A is cached and SERVER_SERVICE becomes B, so the next call builds a
        // fresh client on B; services created earlier still use A.
        if (sInstance == null || !sInstance.mBaseUrl.equals(Arguments.SERVER_SERVICE)) {
            sInstance = new RetrofitServiceManager();
        }
        return sInstance;
    }

    /**
     * 获取对应的 Service
     */
    public <T> T create(Class<T> service) {
        // Each call returns a new proxy that implements the given service interface.
        return mRetrofit.create(service);
    }
}
