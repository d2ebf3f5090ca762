/*
 * Wraps a User in a public field named data.
 */
package com.elvidor.food.app.http.business.user;

import com.elvidor.food.mvp.model.entity.User;

public class UserSubject {
    public User data;
}
