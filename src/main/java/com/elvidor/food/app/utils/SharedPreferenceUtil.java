/*
 * Stores two boolean switches, night mode and no-image mode, in the app's private preferences file
 * my_sp. Each getter and setter reopens that file through getAppSp, which depends on
 * App.getInstance returning the application. A key that was never written reads as false.
 */
package com.elvidor.food.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvidor.food.app.App;

public class SharedPreferenceUtil {

    // 设置SharedPreferences文件名
    private static final String SHAREDPREFERENCES_NAME = "my_sp";

    /**
     * 获取当前的Sp 配置
     *
     * @return the app sp
     */
    public static SharedPreferences getAppSp() {
        return App.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    // 设置默认的夜间模式状态
    private static final boolean DEFAULT_NIGHT_MODE = false;

    // 获取夜间模式开关状态
    public static boolean getNightModeState() {
        return getAppSp().getBoolean("night_mode", DEFAULT_NIGHT_MODE);
    }

    // 设置保存夜间模式状态
    public static void setNightModeState(boolean state) {
        SharedPreferences sp = getAppSp();
        // apply commits to memory at once and writes to disk in the background. A read right after
        // the call sees the new value.
        sp.edit().putBoolean("night_mode", state).apply();
    }

    // 设置默认的是否省流量显示图片
    private static final boolean DEFAULT_NO_IMAGE = false;

    // 获取省流量开关状态
    public static boolean getNoImageState() {
        return getAppSp().getBoolean("no_image", DEFAULT_NO_IMAGE);
    }

    // 设置保存省流量开关状态
    public static void setNoImageState(boolean state) {
        SharedPreferences sp = getAppSp();
        sp.edit().putBoolean("no_image", state).apply();
    }
}
