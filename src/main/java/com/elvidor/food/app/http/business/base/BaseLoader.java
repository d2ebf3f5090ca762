/*
 * Loads the banner list: the constructor builds a Retrofit proxy of BaseService once per loader,
 * and getBanners passes the service Observable through the inherited observe step, then maps it
 * with PayLoad to the banner list.
 */
package com.elvidor.food.app.http.business.base;

import com.elvidor.food.app.http.ObjectLoader;
import com.elvidor.food.app.http.PayLoad;
import com.elvidor.food.app.http.RetrofitServiceManager;

import java.util.ArrayList;

import rx.Observable;

public class BaseLoader extends ObjectLoader {

    private BaseService mBaseService;

    public BaseLoader() {
        mBaseService = RetrofitServiceManager.getInstance().create(BaseService.class);
    }

    public Observable<ArrayList<Banner>> getBanners() {
        return observe(mBaseService.getBanners()).map(new PayLoad<ArrayList<Banner>>());
    }
}
