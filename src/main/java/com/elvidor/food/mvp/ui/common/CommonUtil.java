/*
 * Stateless static helpers used across screens. They check strings (blank, mainland mobile format,
 * disallowed symbols and emoji), convert dp to px, show and hide the soft keyboard, and open this
 * app's settings page. They also read the device phone book into a map keyed by normalized number.
 */
package com.elvidor.food.mvp.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elvidor.food.app.utils.PinYin;
import com.elvidor.food.mvp.model.entity.Contact;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class CommonUtil {

    /** 大陆手机号：1开头，第二位3-9，共11位 */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /** 不允许输入的特殊符号 */
    private static final String ILLEGAL_CHARACTERS = "`~#$%^&*|\\/<>{}[]'\"=";

    /**
     * null、空串或只有空白都算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isMobileNO(String mobile) {
        // Example: "13812345678" matches. "12812345678" fails on the second digit, and
        // "+8613812345678" fails as well, so numbers must be normalized first, as
        // getPhoneContracts does.
        return MOBILE_PATTERN.matcher(mobile).matches();
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. Example: 3dp at density 1.5 gives 4.5 + 0.5 =
        // 5.0, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 是否含有特殊符号或表情
     */
    public static boolean hasIllegalCharacter(String str) {
        // Checks one char at a time. A code point above U+FFFF, such as most emoji, is stored as a
        // surrogate pair, so isSurrogate catches either half. An empty string returns false.
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // 表情：代理对(U+10000以上)和杂项符号区 U+2600-U+27BF
            if (ILLEGAL_CHARACTERS.indexOf(c) >= 0 || Character.isSurrogate(c)
                    || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏当前页面的软键盘
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so it works whichever view has focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * @param show true 弹出软键盘，false 隐藏
     */
    public static void showKeyboard(View view, boolean show) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 打开本应用的设置页，去开启权限
     */
    public static void goToPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * 读取手机通讯录
     *
     * @return 手机号 -> 联系人，号码去掉空格、横线和开头的+86
     */
    public static HashMap<String, Contact> getPhoneContracts(Context context) {
        // Keyed by number, so when several entries normalize to the same number only the last one
        // read is kept.
        HashMap<String, Contact> map = new HashMap<>();
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        } catch (SecurityException e) {
            // 没有读取通讯录权限，返回空表，页面显示无联系人
            return map;
        }
        if (cursor == null) {
            return map;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                // Example: "+86 138-1234-5678" becomes "+8613812345678" and then "13812345678".
                number = number.replace(" ", "").replace("-", "");
                if (number.startsWith("+86")) {
                    number = number.substring(3);
                }
                Contact contact = new Contact(name, number);
                // 排序用：首字拼音，同音时按首字编码
                contact.mSortStr = PinYin.getPinYin(name);
                // A blank name gets key 0; otherwise the key is the first character's code.
                contact.mSortKey = isEmpty(name) ? 0 : name.charAt(0);
                map.put(number, contact);
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws.
            cursor.close();
        }
        return map;
    }
}
