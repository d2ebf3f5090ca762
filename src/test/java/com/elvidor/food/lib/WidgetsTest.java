/*
 * Robolectric tests of custom widgets and helpers, built inside a plain FragmentActivity. They
 * cover symbol filtering in two edit texts, the clear button and when it shows, HeadView's initial
 * and default size, the confirm dialog's prompt, the two SharedPreferenceUtil switches and
 * SnackbarUtil showing its text.
 */
package com.elvidor.food.lib;

import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvidor.food.R;
import com.elvidor.food.app.utils.SharedPreferenceUtil;
import com.elvidor.food.app.utils.SnackbarUtil;
import com.elvidor.food.mvp.ui.dialog.MyConfirmDialog;
import com.elvidor.food.mvp.ui.widget.EditTextWithClearButon;
import com.elvidor.food.mvp.ui.widget.FilterEditText;
import com.elvidor.food.mvp.ui.widget.HeadView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * A new activity is created for each test; it serves as the context and, where needed, the
     * parent view.
     */
    private FragmentActivity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** 打进特殊符号：提示并退回上一次的文字 */
    private void assertUndoesSymbol(EditText edit) {
        edit.setText("土豆");
        // Typing "#" is rejected: the text goes back to its previous value and the
        // illegal_character_info toast is shown.
        edit.append("#");
        assertEquals("土豆", edit.getText().toString());
        assertEquals(mActivity.getString(R.string.illegal_character_info), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterEditTextUndoesSpecialSymbol() {
        assertUndoesSymbol(new FilterEditText(mActivity));
    }

    @Test
    public void clearButtonShowsWithTextAndClearsOnTapInItsStrip() {
        EditTextWithClearButon edit = new EditTextWithClearButon(mActivity);
        // Index 2 is the right compound drawable, which stays null while the field is empty.
        assertNull(edit.getCompoundDrawables()[2]);
        assertUndoesSymbol(edit);
        ((FrameLayout) mActivity.findViewById(android.R.id.content)).addView(edit, 600, 80);
        edit.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 600, 80);
        assertNotNull(edit.getCompoundDrawables()[2]);
        // A tap at x = 100 is outside the strip and leaves the text alone.
        tap(edit, 100);
        assertEquals("土豆", edit.getText().toString());
        // Disabling the field hides the button, and a tap inside the strip (x = 595) then does
        // nothing.
        edit.setEnabled(false);
        assertNull(edit.getCompoundDrawables()[2]);
        tap(edit, 595);
        assertEquals("土豆", edit.getText().toString());
        edit.setEnabled(true);
        // Once enabled again, the same tap clears the text, and the button hides because the field
        // is empty.
        tap(edit, 595);
        assertEquals("", edit.getText().toString());
        assertNull(edit.getCompoundDrawables()[2]);
    }

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_UP is sent, at mid-height (y = 40), straight to onTouchEvent.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 40, 0));
    }

    @Test
    public void headViewShowsFirstCharacterAtTheDefaultSize() {
        HeadView head = new HeadView(mActivity);
        // The icon's default width is 100 dp converted to pixels for this display.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, mActivity.getResources().getDisplayMetrics());
        assertEquals(size, head.findViewById(R.id.head_icon).getLayoutParams().width);
        head.setName("王老板");
        TextView name = (TextView) head.findViewById(R.id.head_name);
        // setName shows only the first character, and null shows an empty string.
        assertEquals("王", name.getText().toString());
        head.setName((String) null);
        assertEquals("", name.getText().toString());
    }

    @Test
    public void confirmDialogShowsTheGivenPrompt() {
        // The last argument is the prompt text, which the dialog shows and makes visible.
        MyConfirmDialog dialog = new MyConfirmDialog(mActivity, R.string.ts_back_info, R.string.dialog_no_save,
                R.string.dialog_save, R.color.color_text_pre, "草稿");
        TextView prompt = (TextView) dialog.findViewById(R.id.dialog_prompt);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals("草稿", prompt.getText().toString());
    }

    @Test
    public void preferencesKeepTheirTwoSwitches() {
        // Both switches start false, and setting one does not change the other.
        assertFalse(SharedPreferenceUtil.getNightModeState());
        SharedPreferenceUtil.setNightModeState(true);
        assertTrue(SharedPreferenceUtil.getNightModeState());
        assertFalse(SharedPreferenceUtil.getNoImageState());
        SharedPreferenceUtil.setNoImageState(true);
        SharedPreferenceUtil.setNightModeState(false);
        assertTrue(SharedPreferenceUtil.getNoImageState());
        assertFalse(SharedPreferenceUtil.getNightModeState());
    }

    @Test
    public void snackbarShows() {
        View view = new View(mActivity);
        ((FrameLayout) mActivity.findViewById(android.R.id.content)).addView(view);
        SnackbarUtil.show(view, "已保存");
        // The snackbar is added through the main-thread queue, so the looper is drained before
        // searching.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasText(mActivity.findViewById(android.R.id.content), "已保存"));
    }

    /**
     * Walks the view tree depth-first and stops at the first TextView whose text equals the
     * target.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
