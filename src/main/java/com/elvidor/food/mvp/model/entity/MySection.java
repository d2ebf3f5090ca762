/*
 * One row of the order list adapter, either a category header or a product detail item.
 */
package com.elvidor.food.mvp.model.entity;

import com.chad.library.adapter.base.SectionEntity;
import com.elvidor.food.app.http.business.loan.Loan;

/**
 * 下单列表的一行：分类头或商品
 */
public class MySection extends SectionEntity<Loan.DemoArrayBean.DetailBean> {

    /** 分类，分类头才有 */
    public Loan.DemoArrayBean mHead;
    /** 分类位置，分类头才有 */
    public int mPosition;

    public MySection(Loan.DemoArrayBean.DetailBean detail) {
        // This constructor makes a product row; SectionEntity marks it as not a header.
        super(detail);
    }
}
