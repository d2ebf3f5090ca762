/*
 * Declares form-encoded POST endpoints under users/ for login, sending a mobile code, editing
 * profile data, and fetching, searching, adding and deleting suppliers. Retrofit builds the
 * implementation from the annotations. Each call yields an rx Observable of a BaseResponse that
 * holds the typed payload.
 */
package com.elvidor.food.app.http.business.user;

import com.elvidor.food.app.http.BaseResponse;
import com.elvidor.food.mvp.model.entity.Contact;
import com.elvidor.food.mvp.model.entity.User;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UserService {
    /**
     * The Java parameter password travels as the form key code, so login posts mobile, code and
     * role.
     */
    @FormUrlEncoded
    @POST("users/login")
    Observable<BaseResponse<User>> login(@Field("mobile") String mobile, @Field("code") String password, @Field("role") int role_id);

    @FormUrlEncoded
    @POST("users/send_mobile_code")
    Observable<BaseResponse<String>> getCode(@Field("mobile") String mobile);

    /**
     * role_type is a String here, while the user id is an int.
     */
    @FormUrlEncoded
    @POST("users/edit_user_info")
    Observable<BaseResponse<String>> updateInfo(@Field("user_id") int id, @Field("face_pic") String face_pic, @Field("name") String name, @Field("role_type") String role_type);

    /**
     * All four supplier endpoints take interface_no as their first field. UserLoader supplies its
     * value.
     */
    @FormUrlEncoded
    @POST("users/get_suppliers")
    Observable<BaseResponse<ArrayList<Contact>>> getSuppliers(@Field("interface_no") int interface_no, @Field("user_id") int user_id);

    @FormUrlEncoded
    @POST("users/get_search_suppliers")
    Observable<BaseResponse<ArrayList<Contact>>> getSearchSuppliers(@Field("interface_no") int interface_no, @Field("mobile") String mobile, @Field("name") String name);

    @FormUrlEncoded
    @POST("users/add_suppliers")
    Observable<BaseResponse<String>> addSuppliers(@Field("interface_no") int interface_no, @Field("supplier_id") int supplier_id, @Field("mobile") String mobile, @Field("name") String name, @Field("user_id") int user_id);

    @FormUrlEncoded
    @POST("users/del_suppliers")
    Observable<BaseResponse<String>> delSuppliers(@Field("interface_no") int interface_no, @Field("supplier_id") int supplier_id, @Field("user_id") int user_id);


}
