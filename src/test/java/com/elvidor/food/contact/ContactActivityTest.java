/*
 * Tests for the supplier list screen. They cover pinyin ordering with one letter prompt per group,
 * pulling the XListView header to refresh and stamp the time, and jumping by letter from the side
 * bar. They also cover the long-press dialog, which offers to ignore new suppliers and to delete
 * others; the empty state after deletion; and picking mode, which returns the tapped supplier as
 * the result. Each test signs in a fresh user and seeds suppliers on the shared stub server,
 * except one that reads seed user 1 without changing it.
 */
package com.elvidor.food.contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvidor.food.R;
import com.elvidor.food.app.utils.DateFormatUtil;
import com.elvidor.food.mvp.model.entity.Contact;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.mvp.ui.activity.ContactActivity;
import com.elvidor.food.mvp.ui.dialog.MyConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static com.elvidor.food.AppTestSupport.waitFor;
import static com.elvidor.food.contact.ContactSupport.addSupplier;
import static com.elvidor.food.contact.ContactSupport.freshMobile;
import static com.elvidor.food.contact.ContactSupport.list;
import static com.elvidor.food.contact.ContactSupport.openContacts;
import static com.elvidor.food.contact.ContactSupport.rows;
import static com.elvidor.food.contact.ContactSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    private static void touch(View view, int action, float y) {
        // Sends a synthetic single-pointer event at x = 10 and the given y, so the view's own
        // touch handling runs.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    /** 长按第一行，返回弹出的确认框 */
    private static Dialog longPressFirst(Activity activity) {
        // Position 1 is the first supplier row, because the refresh header takes position 0. The
        // listener is called directly with no row view.
        list(activity).getOnItemLongClickListener().onItemLongClick(list(activity), null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyConfirmDialog && dialog.isShowing());
        return dialog;
    }

    private static String info(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_info)).getText().toString();
    }

    @Test
    public void browsingSortsByPinyinWithHeadersJumpsByLetterAndPullStampsTime() {
        User user = signIn(freshMobile());
        // The names spread over several first letters, and two of them fall under B, so both a
        // shared group and the letter jumps are tested.
        String[] names = {"王五", "安心", "张三", "陈记", "白菜", "丁香", "毕华", "高山", "何方", "金鱼", "林木", "马力"};
        for (String name : names) {
            addSupplier(user, name, freshMobile());
        }
        ContactActivity activity = openContacts(null, names.length);
        ListView list = list(activity);
        // 毕华 has no prompt, because it follows 白菜 in the same B group.
        assertEquals(Arrays.asList("A:安心", "B:白菜", "毕华", "C:陈记", "D:丁香", "G:高山", "H:何方", "J:金鱼",
                "L:林木", "M:马力", "W:王五", "Z:张三"), rows(list));

        // 下拉头部松手：刷新并记下时间
        touch(list, MotionEvent.ACTION_DOWN, 0);
        // A 400 px drag grows the header by 400 / 1.8 ≈ 222 px. The test relies on this passing
        // the header's trigger height, so that the release starts a refresh.
        touch(list, MotionEvent.ACTION_MOVE, 400);
        touch(list, MotionEvent.ACTION_UP, 400);
        // 500 ms covers the 300 ms header animation plus the refresh that follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView time = (TextView) list.findViewById(R.id.xlistview_header_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        // Only a ten-character prefix of the current time is compared, so the check does not
        // depend on the exact moment the refresh stamped.
        assertTrue(time.getText().toString().contains(DateFormatUtil.getNowTime().substring(0, 10)));

        // 侧栏按 D（第 4 个字母）：列表跳到丁香（第 5 行，前面还有头部）
        View sideBar = activity.findViewById(R.id.side_bar);
        assertEquals(View.VISIBLE, sideBar.getVisibility());
        // y = 3.5/27 of the height is the middle of the fourth of 27 equal slots, which is D.
        touch(sideBar, MotionEvent.ACTION_DOWN, sideBar.getHeight() * 3.5f / 27);
        assertEquals("D", ((TextView) activity.findViewById(R.id.tv_position)).getText().toString());
        // Row 5 is 丁香: header 0, 安心 1, 白菜 2, 毕华 3, 陈记 4.
        waitFor(() -> list.getFirstVisiblePosition() == 5);
    }

    @Test
    public void newSuppliersComeFirstAndTheirLongPressOffersToIgnore() {
        // 种子用户 1：张记蔬菜（isNew 1）、赵姐水产（isNew 0），拼音 zhang 在 zhao 前；只读，不改共用数据
        signIn("13800000001");
        // Built directly, because the seed user's supplier count is not fixed here. The wait
        // instead checks for a known name.
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        waitFor(() -> rows(list(activity)).toString().contains("张记蔬菜"));
        // 赵姐水产 comes first even though zhang sorts before zhao, so this pair is not in plain
        // pinyin order.
        assertEquals("Z:赵姐水产", rows(list(activity)).get(0));

        Dialog dialog = longPressFirst(activity);
        // The first row gets the ignore prompt instead of the delete prompt.
        assertEquals(activity.getString(R.string.contact_ignore_info), info(dialog));
        dialog.findViewById(R.id.dialog_cancel_btn).performClick();
        // Cancelling leaves the row where it was.
        assertEquals("Z:赵姐水产", rows(list(activity)).get(0));
    }

    @Test
    public void longPressConfirmRemovesTheSupplierForGoodAndNoneShowsTheEmptyText() {
        addSupplier(signIn(freshMobile()), "白菜", freshMobile());
        ContactActivity activity = openContacts(null, 1);
        Dialog dialog = longPressFirst(activity);
        assertEquals(activity.getString(R.string.contact_del_info), info(dialog));
        dialog.findViewById(R.id.dialog_confirm_btn).performClick();
        // The row disappears right away, while the success toast comes only after the server
        // replies.
        assertEquals(0, rows(list(activity)).size());
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        // 重新载入：仍然没有，显示空白提示，不显示侧栏
        activity = openContacts(null, 0);
        TextView empty = (TextView) activity.findViewById(R.id.tv_no_data);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.no_contact_info_str), empty.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.side_bar).getVisibility());
    }

    @Test
    public void pickingModeReturnsTheTappedSupplier() {
        User user = signIn(freshMobile());
        String mobile = freshMobile();
        addSupplier(user, "白菜", freshMobile());
        addSupplier(user, "陈记", mobile);
        // The intent_get extra switches the screen into picking mode.
        ContactActivity activity = openContacts(new Intent().putExtra("intent_get", true), 2);

        // Position 2 is 陈记, because the header is 0 and 白菜 is 1.
        list(activity).performItemClick(null, 2, 2);
        assertTrue(activity.isFinishing());
        // A tap in this mode finishes with RESULT_OK and the chosen supplier under bundle_value.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Contact picked = (Contact) shadowOf(activity).getResultIntent().getSerializableExtra("bundle_value");
        assertEquals("陈记", picked.name);
        assertEquals(mobile, picked.mobile);
    }
}
