/*
 * Declares the persistence operations for User and Contact records: upsert-style inserts returning
 * a row key, deletes reporting whether a row existed, updates and lookups.
 */
package com.elvidor.food.mvp.model.api.database;

import com.elvidor.food.mvp.model.entity.Contact;
import com.elvidor.food.mvp.model.entity.User;

import java.util.ArrayList;

/**
 * 数据库操作
 */

public interface IDatabase {
    /**
     * 数据操作接口
     */
    long insertUser(User user);

    boolean delUser(long user_id);

    void updateUser(User user);

    User queryUser(User user);

    User queryUser(Long id);

    long insertContact(Contact contact);

    boolean delContact(long id);

    void updateContact(Contact contact);

    ArrayList<Contact> queryContacts(int u_id);

    Contact queryContact(int id);
}
