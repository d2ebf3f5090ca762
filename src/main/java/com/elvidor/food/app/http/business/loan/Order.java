/*
 * Holds one order from the time-range query, with product lines whose food entries arrive as a
 * JSON string in loan_data. Product.getFoods parses that string with Gson once and caches the
 * result in mFoods. getContent reads those foods to build a one-line summary for a given product
 * index.
 */
package com.elvidor.food.app.http.business.loan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvidor.food.mvp.ui.common.CommonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Order {

    public int status;
    public String show_order_id;
    public String shop_id;
    public String shop_name;
    public String create_at; // 出库单创建时间
    public ArrayList<Product> detail;
    public String remark; // 备注

    public int supplier_is_register; // 是否是平台供应商
    public String supplier_name; // 供货商名

    /**
     * Joins each food of detail[index] as name, amount and unit run together, separated by "、".
     * For example, rice 2 kg and oil 1 L give "rice2kg、oil1L". An index at or past the end gives
     * "", but detail must be non-null and a negative index throws.
     */
    public String getContent(int index) {
        StringBuffer sb = new StringBuffer();
        String result = "";
        if(detail.size() > index) { // 防止数组越界
            Product product = detail.get(index);
            for(Product.Food food : product.getFoods()) {
                if(sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(food.food_name).append(food.food_value).append(food.unit_name);
            }
            result = sb.toString();
        }
        return result;
    }

    public static class Product {
        public int product_id;
        public String product_name; // 类型
        public String loan_data; // 食材列表的 json 字符串

        public ArrayList<Food> mFoods;

        /**
         * Parses loan_data only while mFoods is null, and an empty loan_data gives an empty list.
         * Once cached, later changes to loan_data are ignored. Because mFoods is public, assigning
         * it replaces the parse.
         */
        public ArrayList<Food> getFoods() {
            if(mFoods == null) {
                if(CommonUtil.isEmpty(loan_data)) {
                    mFoods = new ArrayList<>();
                } else {
                    Gson gson = new Gson();
                    // 利用TypeToken的方式获取泛型信息，将Json数组字符串转为list
                    Type type = new TypeToken<ArrayList<Food>>(){}.getType();
                    mFoods = gson.fromJson(loan_data, type);
                }
            }
            return mFoods;
        }

        public static class Food {
            public int food_id;
            public String food_name;
            public String food_value; // 数量
            public int unit_id;
            public String unit_name;
        }
    }
}
