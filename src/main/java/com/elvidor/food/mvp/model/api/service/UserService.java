package com.elvidor.food.mvp.model.api.service;

/**
 * 用户功能相关服务
 */
public class UserService {

    /**
     * 登陆
     *
     * @param username 用户名
     * @param password 密码
     */
    public void login(String username, String password) {
    }


}
