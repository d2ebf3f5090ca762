package com.elvidor.food.app.http.business.loan;

import com.elvidor.food.app.http.ObjectLoader;
import com.elvidor.food.app.http.PayLoad;
import com.elvidor.food.app.http.RetrofitServiceManager;

import java.util.ArrayList;

import rx.Observable;

public class LoanLoader extends ObjectLoader {

    private LoanService mLoanService;

    public LoanLoader() {
        mLoanService = RetrofitServiceManager.getInstance().create(LoanService.class);
    }

    public Observable<ArrayList<Loan>> getModels() {
        // Interface number 32 goes to the no-shop overload, which posts to loan/get_model_demos.
        return observe(mLoanService.getModelDemos(32)).map(new PayLoad<ArrayList<Loan>>());
    }

    /**
     * 获取模板列表
     * @param shop_id String 类型
     * @return 模板列表
     */
    public Observable<ArrayList<Loan>> getModelDemos(String shop_id) {
        // Interface number 31 with shop_id goes to loan/get_models.
        return observe(mLoanService.getModelDemos(31, shop_id)).map(new PayLoad<ArrayList<Loan>>());
    }

    /**
     * @param shop_id 店铺 id
     * @param loan_detail 注意！是json数据格式
     * @return 数据
     */
    public Observable<String> createLoan(int u_id, String loan_detail, int shop_id) {
        // loan_detail is sent as is, so it must already be serialized JSON. Interface number is
        // 11.
        return observe(mLoanService.createLoan(11, u_id, loan_detail, shop_id)).map(new PayLoad<String>());
    }

    /**
     * 按时间获取出库单
     * @param u_id 用户 id
     * @param start_time 开始时间
     * @param end_time 结束时间
     * @param is_total 是否计算总价
     * @return 出库单列表
     */
    public Observable<ArrayList<Order>> getLoansByTime(int u_id, String start_time, String end_time, String is_total) {
        // is_total is sent as a string field. Interface number is 38.
        return observe(mLoanService.getLoansByTime(38, u_id, start_time, end_time, is_total)).map(new PayLoad<ArrayList<Order>>());
    }
}
