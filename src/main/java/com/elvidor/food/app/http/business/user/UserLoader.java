/*
 * Wraps UserService calls for login, requesting a mobile code, editing profile data and managing
 * suppliers. Each method runs the service Observable through the inherited observe call and maps
 * it with PayLoad to unwrap the BaseResponse payload. The four supplier methods apply PayLoad
 * inside the observe call rather than after it. They also pass a fixed interface_no: 24 to fetch
 * or search, 63 to add and 64 to delete.
 */
package com.elvidor.food.app.http.business.user;

import com.elvidor.food.app.http.ObjectLoader;
import com.elvidor.food.app.http.PayLoad;
import com.elvidor.food.app.http.RetrofitServiceManager;
import com.elvidor.food.mvp.model.entity.Contact;
import com.elvidor.food.mvp.model.entity.User;

import java.util.ArrayList;

import rx.Observable;

public class UserLoader extends ObjectLoader {
    private UserService mUserService;

    public UserLoader() {
        mUserService = RetrofitServiceManager.getInstance().create(UserService.class);
    }

    public Observable<User> login(String mobile, String password, int role_id) {
        // The password argument is posted under the form key code, and role_id is posted under
        // role.
        return observe(mUserService.login(mobile, password, role_id)).map(new PayLoad<User>());
    }

    public Observable<String> getCode(String mobile) {
        return observe(mUserService.getCode(mobile)).map(new PayLoad<String>());
    }

    public Observable<String> updateInfo(User user) {
        // Reads id, face_pic, name and role_type from the given User. A null user throws
        // NullPointerException before any request is built.
        return observe(mUserService.updateInfo(user.getId(), user.getFace_pic(), user.getName(), user.getRole_type())).map(new PayLoad<String>());
    }

    //获取供应商
    public Observable<ArrayList<Contact>> getSuppliers(int u_id) {
        return observe(mUserService.getSuppliers(24, u_id).map(new PayLoad<ArrayList<Contact>>()));
    }

    //模糊查询供应商
    public Observable<ArrayList<Contact>> getSearchSuppliers(String mobile, String name) {
        return observe(mUserService.getSearchSuppliers(24, mobile, name).map(new PayLoad<ArrayList<Contact>>()));
    }

    //提交供应商
    public Observable<String> addSuppliers(int id, String mobile, String name, int user_id) {

        // id is sent as the supplier_id field, next to the owning user_id.
        return observe(mUserService.addSuppliers(63, id, mobile, name, user_id).map(new PayLoad<String>()));
    }

    //删除供应商
    public Observable<String> delSuppliers(int id, int user_id) {
        // Sends the same supplier_id and user_id pair as addSuppliers, with a different
        // interface_no.
        return observe(mUserService.delSuppliers(64, id, user_id).map(new PayLoad<String>()));
    }

}
