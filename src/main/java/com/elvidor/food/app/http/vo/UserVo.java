/*
 * Extends Model with a public User field named data.
 */
package com.elvidor.food.app.http.vo;

import com.elvidor.food.mvp.model.entity.Model;
import com.elvidor.food.mvp.model.entity.User;

public class UserVo  extends Model {
    public User data;
}
