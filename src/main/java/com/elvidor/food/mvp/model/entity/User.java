/*
 * Holds one user record as private fields behind getters and setters. tableId is the storage key
 * and is null until set. id is the record's own number, which DatabaseImpl matches on for insert,
 * delete and update. Every field besides tableId and id is a String with no default, so a User
 * from the no-argument constructor has null in each of them.
 */
package com.elvidor.food.mvp.model.entity;

/**
 "mobile": 手机号
 "name": 名字
 "face_pic": 头像
 "last_login": 最后登录时间
 "role_type": 角色类型
 "shop_id": 店铺id
 "depart_id": 部门id
 "is_register": 是否注册 0-是，1-不是
 "power": 权限
 "id": id
 *
 */
public class User {
    /**
     * Boxed so null can mark a user with no stored row. updateUser treats null as the cue to
     * resolve the row by id first.
     */
    private Long tableId; //自动增加
    private String mobile;
    private String name;
    private String face_pic;
    private String last_login;
    private String role_type;
    private String shop_id;
    private String depart_id;
    /**
     * Kept as a String here, while Contact stores the same flag as an int.
     */
    private String is_register;
    private String power;
    /**
     * Primitive, so it is 0 on a User from the no-argument constructor. insertUser then matches
     * any stored row whose id is 0.
     */
    private int id;


    /**
     * Assigns each argument to its field without checks. tableId may be null for a user not yet
     * stored.
     */
    public User(Long tableId, String mobile, String name, String face_pic, String last_login, String role_type, String shop_id, String depart_id, String is_register, String power, int id) {
        this.tableId=tableId;
        this.mobile = mobile;
        this.name=name;
        this.face_pic=face_pic;
        this.last_login=last_login;
        this.role_type=role_type;
        this.shop_id=shop_id;
        this.depart_id=depart_id;
        this.is_register=is_register;
        this.power=power;
        this.id=id;
    }

    public User() {
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFace_pic() {
        return face_pic;
    }

    public void setFace_pic(String face_pic) {
        this.face_pic = face_pic;
    }

    public String getLast_login() {
        return last_login;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public String getRole_type() {
        return role_type;
    }

    public void setRole_type(String role_type) {
        this.role_type = role_type;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getDepart_id() {
        return depart_id;
    }

    public void setDepart_id(String depart_id) {
        this.depart_id = depart_id;
    }

    public String getIs_register() {
        return is_register;
    }

    public void setIs_register(String is_register) {
        this.is_register = is_register;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
