/*
 * Declares form-encoded POST endpoints for shops, departments and staff. Retrofit generates the
 * implementation from the annotations. Each call returns an rx Observable of a BaseResponse that
 * wraps the typed payload. ShopLoader wraps create, depCreate, depList and staffList.
 */
package com.elvidor.food.app.http.business.shop;

import com.elvidor.food.app.http.BaseResponse;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ShopService {

    /**
     * The third form key is spelled Parent_id with a capital P, and the server receives exactly
     * that key.
     */
    @FormUrlEncoded
    @POST("shop/create")
    Observable<BaseResponse<Shop>> create(@Field("store_name") String store_name, @Field("user_id") int user_id, @Field("Parent_id") int Parent_id);

    @FormUrlEncoded
    @POST("department/create")
    Observable<BaseResponse<Department>> depCreate(@Field("store_id") int store_id, @Field("department") String department);

    @FormUrlEncoded
    @POST("department/lists")
    Observable<BaseResponse<ArrayList<Department>>> depList(@Field("store_id") int store_id);

    /**
     * power is sent as a string. The response body is parsed as a list of Staff.
     */
    @FormUrlEncoded
    @POST("staff/edit_user_power")
    Observable<BaseResponse<ArrayList<Staff>>> editUser(@Field("user_id") int user_id, @Field("power") String power);

    @FormUrlEncoded
    @POST("staff/lists")
    Observable<BaseResponse<ArrayList<Staff>>> staffList(@Field("store_id") int store_id, @Field("depart_id") int depart_id);

    /**
     * Posts seven fields, including shop_id, user_name, face_pic and mobile. The response is
     * parsed as a list of Staff.
     */
    @FormUrlEncoded
    @POST("staff/create")
    Observable<BaseResponse<ArrayList<Staff>>> addStaff(@Field("user_id") int user_id, @Field("depart_id") int depart_id, @Field("shop_id") int shop_id, @Field("role_type") int role_type, @Field("user_name") String user_name, @Field("face_pic") String face_pic, @Field("mobile") String mobile);
}
