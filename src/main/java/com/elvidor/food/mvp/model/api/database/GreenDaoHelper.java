/*
 * Opens food.db once, creating or upgrading its tables through DaoMaster.OpenHelper, and keeps one
 * DaoSession in a static that all callers share.
 */
package com.elvidor.food.mvp.model.api.database;

import android.content.Context;

import com.elvidor.food.mvp.model.entity.DaoMaster;
import com.elvidor.food.mvp.model.entity.DaoSession;

/**
 * GreenDao 数据库：App 启动时打开，之后各处共用一个会话
 */
public class GreenDaoHelper {

    private static final String DB_NAME = "food.db";

    private static DaoSession sDaoSession;

    /**
     * 在 App.onCreate 中调用
     */
    public static void initDatabase(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME);
        // getWritableDb opens the file and triggers table creation on first use.
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        sDaoSession = daoMaster.newSession();
    }

    /**
     * Returns null until initDatabase has run.
     */
    public static DaoSession getDaoSession() {
        return sDaoSession;
    }
}
