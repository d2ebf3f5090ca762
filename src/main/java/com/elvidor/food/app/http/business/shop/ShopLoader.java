/*
 * Wraps four ShopService calls: creating a shop or department, and listing departments or staff.
 * The constructor builds the Retrofit-backed service once through RetrofitServiceManager. Each
 * method passes the service's Observable through the inherited observe call. It then maps the
 * result with a PayLoad, which turns the BaseResponse wrapper into its bare payload type, such as
 * Shop or a list of Department.
 */
package com.elvidor.food.app.http.business.shop;

import com.elvidor.food.app.http.ObjectLoader;
import com.elvidor.food.app.http.PayLoad;
import com.elvidor.food.app.http.RetrofitServiceManager;

import java.util.ArrayList;

import rx.Observable;

public class ShopLoader extends ObjectLoader {
    private ShopService mShopService;

    public ShopLoader() {
        mShopService = RetrofitServiceManager.getInstance().create(ShopService.class);
    }

    /**
     * user_id goes out as the user_id field. parent_id is posted under the form key Parent_id.
     */
    public Observable<Shop> shopCreate(String store_name, int user_id, int parent_id) {
        return observe(mShopService.create(store_name, user_id, parent_id)).map(new PayLoad<Shop>());

    }

    public Observable<Department> depCreate(int store_id, String department) {
        return observe(mShopService.depCreate(store_id, department)).map(new PayLoad<Department>());
    }

    public Observable<ArrayList<Department>> depList(int store_id) {
        return observe(mShopService.depList(store_id)).map(new PayLoad<ArrayList<Department>>());
    }

    /**
     * The staff of one store and department.
     */
    public Observable<ArrayList<Staff>> staffList(int store_id, int depart_id) {
        return observe(mShopService.staffList(store_id, depart_id)).map(new PayLoad<ArrayList<Staff>>());
    }
}
