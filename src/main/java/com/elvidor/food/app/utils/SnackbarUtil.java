/*
 * Shows the given text in a Snackbar anchored on the view passed in, either for the long duration
 * or the short one. Snackbar.make walks up from that view to find a parent that can host the bar.
 */
package com.elvidor.food.app.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtil {

    public static void show(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }

    public static void showShort(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }
}
