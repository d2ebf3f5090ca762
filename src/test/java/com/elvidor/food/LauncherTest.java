/*
 * Smoke test: LoginActivity is taken through its full start-up lifecycle, and its tv_title view
 * must show the i_am_restaurant string.
 */
package com.elvidor.food;

import android.widget.TextView;

import com.elvidor.food.mvp.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherStartsAndShowsItsTitle() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.i_am_restaurant), title.getText().toString());
    }
}
