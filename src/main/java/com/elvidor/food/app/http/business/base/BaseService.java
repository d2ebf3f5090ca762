/*
 * Retrofit declaration of one POST to banner/get_all_banners with no parameters, which answers
 * with a BaseResponse wrapping a banner list.
 */
package com.elvidor.food.app.http.business.base;

import com.elvidor.food.app.http.BaseResponse;

import java.util.ArrayList;

import retrofit2.http.POST;

import rx.Observable;

public interface BaseService {

    @POST("banner/get_all_banners")
    Observable<BaseResponse<ArrayList<Banner>>> getBanners();

}
