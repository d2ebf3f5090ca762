/*
 * Shows short toasts through the application context, so callers need no Activity, but
 * App.onCreate must have run first.
 */
package com.elvidor.food.app.utils;

import android.widget.Toast;

import com.elvidor.food.app.App;

/**
 * 短提示
 */
public class ToastUtil {

    public static void shortShow(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void shortShow(int resId) {
        Toast.makeText(App.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
