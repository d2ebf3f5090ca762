/*
 * Exercises the numeric keypad shown under the purchase screen's product grid. A template purchase
 * list is put in ACache before PlaceActivity opens. Taps on grid rows and keypad keys are then
 * checked through the quantity text of the affected rows. mGrid and mCalculator are set early in
 * the test and used by press and count.
 */
package com.elvidor.food.place;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.elvidor.food.R;
import com.elvidor.food.app.http.business.library.Unit;
import com.elvidor.food.app.http.business.loan.LoanLoader;
import com.elvidor.food.app.utils.ACache;
import com.elvidor.food.mvp.ui.activity.PlaceActivity;
import com.elvidor.food.mvp.ui.dialog.EditDialog;
import com.elvidor.food.mvp.ui.widget.CalculatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static com.elvidor.food.place.PlaceFixture.await;
import static com.elvidor.food.place.PlaceFixture.click;
import static com.elvidor.food.place.PlaceFixture.find;
import static com.elvidor.food.place.PlaceFixture.row;
import static com.elvidor.food.place.PlaceFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculatorViewTest {

    private CalculatorView mCalculator;
    private RecyclerView mGrid;

    /**
     * Each key goes through PlaceFixture.click, which idles the main looper between presses so
     * consecutive taps register.
     */
    private void press(int... keys) {
        for (int key : keys) {
            click(find(mCalculator, key));
        }
    }

    private String count(int position) {
        // Reads the quantity together with its unit, for example "7斤".
        return text(find(row(mGrid, position), R.id.tv_cout));
    }

    /** 点商品打开键盘：数字、小数点、删除的规则；单位格设单位，最后一格加单位；下一个跳过分类头和添加格 */
    @Test
    public void keysUnitsAndNextFillTheGrid() {
        PlaceFixture.signIn();
        // 同 TemplateActivity：缓存“中餐馆采购单”：蔬菜 土豆 白菜 西红柿，肉类 猪肉 鸡蛋
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        // The first model from getModels is cached under "cache_loan" before PlaceFixture.place
        // builds the activity.
        cache.put("cache_loan", await(new LoanLoader().getModels()).get(0));
        PlaceActivity place = PlaceFixture.place(PlaceActivity.TYPE_TEMPLATE);
        mGrid = find(place, R.id.rv_content);
        mCalculator = find(place, R.id.calculator);
        click(row(mGrid, 0));
        // Row 0 is the category header, which does not open the keypad.
        assertEquals(View.GONE, mCalculator.getVisibility());
        click(row(mGrid, 1));
        assertEquals(View.VISIBLE, mCalculator.getVisibility());

        // Four digits give "123", so input is capped at three digits.
        press(R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four);
        assertEquals("123斤", count(1));
        press(R.id.tv_delete, R.id.tv_point, R.id.tv_five);
        // Delete drops the 3, leaving 12; then ".5" is appended.
        assertEquals("12.5斤", count(1));
        press(R.id.tv_delete, R.id.tv_delete, R.id.tv_delete, R.id.tv_delete);
        press(R.id.tv_point, R.id.tv_one, R.id.tv_point, R.id.tv_five, R.id.tv_five);
        // Four deletes clear "12.5". A point on an empty value is ignored, a second point is
        // ignored, and a digit past one decimal place is dropped, giving "1.5".
        assertEquals("1.5斤", count(1));
        press(R.id.tv_delete, R.id.tv_delete, R.id.tv_delete, R.id.tv_zero, R.id.tv_zero, R.id.tv_seven);
        // Three deletes clear "1.5". Then leading zeros collapse, so 0, 0, 7 gives "7".
        assertEquals("7斤", count(1));

        press(R.id.tv_unit);
        GridView units = find(mCalculator, R.id.gv_unit);
        // Unit entry 3 changes row 1's unit to "颗" and keeps the number.
        units.performItemClick(null, 3, 3);
        shadowOf(getMainLooper()).idle();
        assertEquals("7颗", count(1));
        // Position 7 is the empty-named add entry that PlaceFixture.signIn appends. It opens
        // EditDialog instead of setting a unit.
        units.performItemClick(null, 7, 7);
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EditDialog && dialog.isShowing());
        click(dialog.findViewById(R.id.tv_confirm));
        // Confirming with an empty name only shows a toast and leaves the dialog open.
        assertEquals(place.getString(R.string.unit_empty_info), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_unit)).setText("筐");
        click(dialog.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
        assertEquals("筐", ((Unit) units.getAdapter().getItem(7)).getItem_name());
        @SuppressWarnings("unchecked")
        ArrayList<Unit> cached = (ArrayList<Unit>) cache.getAsObject("cache_unit_list");
        // The new unit takes position 7 in the cached list, and the empty add entry moves to 8.
        assertEquals("筐", cached.get(7).getItem_name());
        assertEquals("", cached.get(8).getItem_name());

        // Unit-next moves input on to row 2, so the digit lands there.
        press(R.id.tv_unit_next, R.id.tv_two);
        assertEquals("2颗", count(2));
        // The first next goes to row 3, which stays at 0. The second skips the add cell at 4 and
        // the header at 5 and lands on row 6.
        press(R.id.tv_next, R.id.tv_next, R.id.tv_nine);
        assertEquals("0斤", count(3));
        assertEquals("9公斤", count(6));

        // 键盘开着时点添加格：收起键盘，打开语音面板
        click(find(row(mGrid, 8), R.id.iv_add));
        assertEquals(View.GONE, mCalculator.getVisibility());
        assertEquals(View.VISIBLE, find(place, R.id.speechview).getVisibility());
    }
}
