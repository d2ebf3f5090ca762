/*
 * Retrofit declarations for the loan endpoints. Each method posts a form-encoded body, and the
 * caller supplies its interface_no field alongside the request fields. The two getModelDemos
 * overloads hit different paths: one takes a String shop_id and one takes none. Responses are
 * BaseResponse envelopes over lists of Loan or Order, or over a String.
 */
package com.elvidor.food.app.http.business.loan;

import com.elvidor.food.app.http.BaseResponse;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LoanService {

    /**
     * （模板列表1）
     *
     * @param interface_no 请求的接口id
     * @param shop_id 请求的店铺id
     */
    @FormUrlEncoded
    @POST("loan/get_models")
    Observable<BaseResponse<ArrayList<Loan>>> getModelDemos(
            @Field("interface_no") int interface_no,
            @Field("shop_id") String shop_id);

    /**
     * （模板列表2）
     *
     * @param interface_no 请求的接口id
     */
    @FormUrlEncoded
    @POST("loan/get_model_demos")
    Observable<BaseResponse<ArrayList<Loan>>> getModelDemos(
            @Field("interface_no") int interface_no);

    /**
     * loan_detail goes out as a single form field, so callers must pass the whole detail already
     * encoded as one string.
     */
    @FormUrlEncoded
    @POST("loan/create_loan")
    Observable<BaseResponse<String>> createLoan(
            @Field("interface_no") int interface_no, // 请求的接口id
            @Field("user_id") int user_id, // 用户id
            @Field("loan_detail") String loan_detail, // 出库单详情
            @Field("shop_id") int shop_id); // 店铺id

    /**
     * Answers with Order records rather than Loan; their product lines carry foods as JSON text.
     */
    @FormUrlEncoded
    @POST("loan/get_loans_by_time")
    Observable<BaseResponse<ArrayList<Order>>> getLoansByTime(
            @Field("interface_no") int interface_no, // 请求的接口 id
            @Field("user_id") int user_id, // 用户 id
            @Field("start_time") String start_time, // 查询开始时间
            @Field("end_time") String end_time, // 查询结束时间
            @Field("is_total") String is_total); // 标记是否计算该次查询的金额总计

    /**
     * Takes shop_id and status as strings and answers with Loan records.
     */
    @FormUrlEncoded
    @POST("loan/get_loans")
    Observable<BaseResponse<ArrayList<Loan>>> getLoans(
            @Field("interface_no") int interface_no, // 请求的接口 id
            @Field("shop_id") String shop_id, // 店铺 id
            @Field("status") String status); // 出库单搜索状态
}
