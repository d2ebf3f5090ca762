/*
 * Ties the DAOs together: it registers a DaoConfig for UserDao and ContactDao, creates or drops
 * both tables, and hands out DaoSession objects built from those configs. OpenHelper creates the
 * tables on a fresh database. On any schema version change it drops and recreates them, so stored
 * rows are lost.
 */
package com.elvidor.food.mvp.model.entity;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 数据库入口：建表、创建会话
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this number makes OpenHelper.onUpgrade run on existing installs.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        UserDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which each DaoSession reads for its DAO configs.
        registerDaoClass(UserDao.class);
        registerDaoClass(ContactDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities, so loading the same key twice in this session
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 首次打开时建表；版本升级时删表重建
     */
    public static class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // No IF NOT EXISTS is needed, because onCreate only runs on a new database file.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with IF EXISTS first, so a table that is already missing does not stop the
            // rebuild.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
