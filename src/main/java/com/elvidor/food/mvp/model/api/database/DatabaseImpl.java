/*
 * Implements IDatabase over User and Contact DAOs taken once from the shared session in the
 * constructor. Each row carries two keys: the auto-assigned tableId and the record's own id.
 * Insert and update methods look up the stored row, copy its tableId onto the incoming object and
 * update it, so a repeated call overwrites that row instead of adding one. Deletes go by record
 * id, single lookups by tableId, and queryContacts by u_id.
 */
package com.elvidor.food.mvp.model.api.database;

import com.elvidor.food.mvp.model.entity.Contact;
import com.elvidor.food.mvp.model.entity.ContactDao;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.mvp.model.entity.UserDao;

import java.util.ArrayList;

/**
 * 数据库操作实现
 */

public class DatabaseImpl implements IDatabase {
  private UserDao mUserDao;
  private ContactDao mContactDao;
  /**
   * Both DAOs are captured here, so every method works against the DAOs of the session returned at
   * construction.
   */
  public DatabaseImpl() {
    mUserDao = GreenDaoHelper.getDaoSession().getUserDao();
    mContactDao = GreenDaoHelper.getDaoSession().getContactDao();
  }

  /**
   * Upsert keyed by id. With no match, the insert's return value, the new row key, is passed back.
   * With a match, the incoming user takes that row's tableId so update rewrites it, and the
   * existing tableId is returned.
   */
  @Override
  public long insertUser(User user) {
    User u = mUserDao.queryBuilder().where(UserDao.Properties.Id.eq(user.getId())).build().unique();
    if(u==null)
      return mUserDao.insert(user);
    else {
      user.setTableId(u.getTableId());
      mUserDao.update(user);
      return u.getTableId();
    }
  }

  /**
   * Takes the record id, not tableId, and returns false when no row has it.
   */
  @Override
  public boolean delUser(long id) {
    User user = mUserDao.queryBuilder().where(UserDao.Properties.Id.eq(id)).build().unique();
    if(user!=null) {
      mUserDao.deleteByKey(user.getTableId());
      return true;
    }
    else return false;
  }

  /**
   * A known tableId updates directly. Otherwise the row is resolved by id and inserted if absent.
   */
  @Override
  public void updateUser(User user) {
    if(user.getTableId()==null) {
      User u = mUserDao.queryBuilder().where(UserDao.Properties.Id.eq(user.getId())).build().unique();
      if(u!=null) {
        user.setTableId(u.getTableId());
        mUserDao.update(user);
      } else {
        mUserDao.insert(user);
      }

    } else {
      mUserDao.update(user);
    }
  }

  /**
   * Matches on tableId only, so the argument's other fields play no part.
   */
  @Override
  public User queryUser(User user) {
    return mUserDao.queryBuilder().where(UserDao.Properties.TableId.eq(user.getTableId())).unique();
  }

  @Override
  public User queryUser(Long id) {
    return mUserDao.queryBuilder().where(UserDao.Properties.TableId.eq(id)).unique();
  }

  /**
   * Matching is by mobile, not id. Two contacts with the same mobile but ids 5 and 9 end up as one
   * row holding the second contact's data, with the first row's tableId returned.
   */
  @Override
  public long insertContact(Contact contact) {

    Contact model = mContactDao.queryBuilder()
            .where(ContactDao.Properties.Mobile.eq(contact.mobile)).build().unique();
    if(model==null) {
      return mContactDao.insert(contact);
    }
    else {

      contact.setTableId(model.getTableId());
      mContactDao.update(contact);
      return  model.getTableId();
    }
  }

  @Override
  public boolean delContact(long id) {
    Contact contact = mContactDao.queryBuilder().where(ContactDao.Properties.Id.eq(id)).build().unique();
    if(contact!=null) {
      mContactDao.deleteByKey(contact.getTableId());
      return true;
    }
    else return false;
  }

  /**
   * Unlike insertContact, a missing tableId is resolved by id.
   */
  @Override
  public void updateContact(Contact contact) {
    if(contact.getTableId()==null) {
      Contact model= mContactDao.queryBuilder().where(ContactDao.Properties.Id.eq(contact.getId())).build().unique();
      if(model!=null) {
        contact.setTableId(model.getTableId());
        mContactDao.update(contact);
      } else {
        mContactDao.insert(contact);
      }
    } else {
      mContactDao.update(contact);
    }
  }

  @Override
  public ArrayList<Contact> queryContacts(int u_id) {
    return  (ArrayList<Contact> )mContactDao.queryBuilder().where(ContactDao.Properties.U_id.eq(u_id)).build().list();
  }

  @Override
  public Contact queryContact(int tableId) {
    return  mContactDao.queryBuilder().where(ContactDao.Properties.TableId.eq(tableId)).unique();
  }
}
