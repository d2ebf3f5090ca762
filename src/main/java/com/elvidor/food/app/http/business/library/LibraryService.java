/*
 * Retrofit POST endpoints under library/, none of which takes parameters. Only getAllUnit and
 * addOneUnit declare a typed payload; the other three return a raw BaseResponse.
 */
package com.elvidor.food.app.http.business.library;

import com.elvidor.food.app.http.BaseResponse;

import java.util.ArrayList;

import retrofit2.http.POST;

import rx.Observable;

public interface LibraryService {

    @POST("library/get_all_unit")
    Observable<BaseResponse<ArrayList<Unit>>> getAllUnit();

    @POST("library/get_general_foods")
    Observable<BaseResponse> getGeneralFoods();

    @POST("library/get_detail_foods")
    Observable<BaseResponse> getDetailFoods();

    @POST("library/get_one_food")
    Observable<BaseResponse> getOneFood();

    @POST("library/add_one_unit")
    Observable<BaseResponse<String>> addOneUnit();

}
