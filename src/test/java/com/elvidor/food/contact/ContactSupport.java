/*
 * Helpers for the contact tests. freshMobile hands out unused numbers. await blocks on an RxJava
 * request by draining the main looper. signIn runs the app's real login against the shared stub
 * server and saves the user locally, so screens see that user as signed in. openContacts waits
 * until the list has loaded a given number of rows, and rows reads each row back as text.
 * PhoneBook answers contact queries from rows set by installPhoneBook.
 */
package com.elvidor.food.contact;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvidor.food.AppTestSupport;
import com.elvidor.food.R;
import com.elvidor.food.app.http.business.user.UserLoader;
import com.elvidor.food.mvp.model.api.database.DatabaseImpl;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.mvp.ui.activity.ContactActivity;
import com.elvidor.food.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Observable;

import static org.robolectric.Shadows.shadowOf;

/**
 * 本目录测试的辅助：新手机号、登录、给用户加供应商、读列表行，以及手机通讯录（com.android.contacts 的替身）
 */
final class ContactSupport {
    /**
     * The random start is between 10000000 and 89999999, so every number is 158 followed by eight
     * digits, eleven digits in all.
     */
    private static long sNext = 10000000L + new Random().nextInt(80000000);

    private ContactSupport() {
    }

    /** 替身后台里没用过的手机号 */
    static synchronized String freshMobile() {
        return "158" + (sNext++);
    }

    /** 等待请求结果，失败时抛出 */
    @SuppressWarnings("unchecked")
    static <T> T await(Observable<T> observable) {
        final List<Object> box = new ArrayList<>();
        // onNext and onError both land in the same box, so the wait ends on the first value or
        // error, whichever comes first.
        observable.subscribe(box::add, box::add);
        AppTestSupport.waitFor(() -> !box.isEmpty());
        if (box.get(0) instanceof Throwable) {
            // A failed request fails the test directly, with the original error as the cause.
            throw new AssertionError((Throwable) box.get(0));
        }
        return (T) box.get(0);
    }

    /** 像登录页一样登录并存下用户，应用据此读当前用户 */
    static User signIn(String mobile) {
        StubServer server = AppTestSupport.server();
        UserLoader loader = new UserLoader();
        // A code is requested first, so the stub has one on record for lastCode to return.
        await(loader.getCode(mobile));
        User user = await(loader.login(mobile, server.lastCode(mobile), 1));
        // The user is stored in the local database, which is where the app looks up the current
        // user.
        new DatabaseImpl().insertUser(user);
        return user;
    }

    static void addSupplier(User user, String name, String mobile) {
        await(new UserLoader().addSuppliers(0, mobile, name, user.getId()));
    }

    /** 打开供应商列表，等它载入 count 个供应商 */
    static ContactActivity openContacts(Intent intent, int count) {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
        // Also waits until the latest dialog has closed, so a test starts only after the loading
        // dialog is gone.
        AppTestSupport.waitFor(() -> rows(list(activity)).size() == count && !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /** ButterKnife 的防连击要等主线程空闲后才放开下一次点击 */
    static void click(View view) {
        view.performClick();
        // Idling the main looper lets the click debounce reset, so a second click right afterwards
        // is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.list_view);
    }

    /** 列表各行：有字母标题时为 "标题:名字"，否则为名字 */
    static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            // The list's refresh header sits in a wrapping adapter; unwrapping it means only
            // supplier rows are counted.
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A new row view is built for every index, so this works without the rows being on
            // screen.
            View row = adapter.getView(i, null, list);
            TextView prompt = (TextView) row.findViewById(R.id.prompt);
            String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
            rows.add(prompt.getVisibility() == View.VISIBLE ? prompt.getText() + ":" + name : name);
        }
        return rows;
    }

    /** 手机通讯录：行为 {名字, 号码} */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself; it shares the rows
         * with installPhoneBook.
         */
        private static String[][] sRows = {};

        static void installPhoneBook(String[]... rows) {
            sRows = rows;
            // Registers this class for the contacts authority and grants READ_CONTACTS, so the
            // app's phone-book reads succeed.
            Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns all rows, whatever the URI or selection. Each row's values are
            // placed in the caller's projection columns by position, in {name, number} order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : sRows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
