/*
 * Holds the Application instance and the screen width in statics for code that has no Context, and
 * opens the shared database once when the process starts.
 */
package com.elvidor.food.app;

import android.app.Application;

import com.elvidor.food.mvp.model.api.database.GreenDaoHelper;

/**
 * 应用入口：保存实例、屏幕宽度，并打开数据库
 */
public class App extends Application {

    /**
     * Null until onCreate runs; ToastUtil reads it through getInstance.
     */
    private static App sInstance;

    /** 屏幕宽度(px) */
    public static int SCREEN_WIDTH;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Constants.PATH_DATA 在类加载时读取 getInstance()，所以这里最先赋值
        sInstance = this;
        // Read once here; nothing shown writes it again, for example after a rotation.
        SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        GreenDaoHelper.initDatabase(this);
    }
}
