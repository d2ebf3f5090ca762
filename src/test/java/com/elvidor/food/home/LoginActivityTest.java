/*
 * Robolectric tests of LoginActivity against the stub server. The "intent_type" extra chooses the
 * role: 1 shows the restaurant title and stores role "1", and 2 shows the supplier title and
 * stores "2". requestCode types a mobile, taps the code button and waits for the sent toast.
 * loginWithSentCode then enters the code the server recorded and waits for the page to finish. The
 * tests cover button enabling, the code countdown, the stored user, the opened HomeActivity and
 * the wrong-code path.
 */
package com.elvidor.food.home;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elvidor.food.AppTestSupport;
import com.elvidor.food.R;
import com.elvidor.food.mvp.model.api.database.DatabaseImpl;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.mvp.ui.activity.HomeActivity;
import com.elvidor.food.mvp.ui.activity.LoginActivity;
import com.elvidor.food.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Set in setUp. Its lastCode is the only way the tests learn which code was sent.
     */
    private StubServer mServer;

    @Before
    public void setUp() {
        mServer = AppTestSupport.server();
    }

    private static LoginActivity open(int type) {
        Intent intent = new Intent().putExtra("intent_type", type);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static TextView view(LoginActivity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /** 填手机号，点获取验证码，等替身回话 */
    private void requestCode(final LoginActivity activity, String mobile) {
        ((EditText) view(activity, R.id.et_phone)).setText(mobile);
        view(activity, R.id.tv_code).performClick();
        // The request is asynchronous, so success is detected by the toast text rather than by
        // returning from the click.
        AppTestSupport.waitFor(() -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** 用替身发出的验证码登录，等到页面结束 */
    private void loginWithSentCode(final LoginActivity activity, String mobile) {
        requestCode(activity, mobile);
        ((EditText) view(activity, R.id.et_code)).setText(mServer.lastCode(mobile));
        shadowOf(Looper.getMainLooper()).idle();
        view(activity, R.id.tv_login).performClick();
        // A successful login finishes the page, and only then are the stored user and the started
        // activity checked.
        AppTestSupport.waitFor(activity::isFinishing);
    }

    @Test
    public void codeButtonAsksForCodeCountsDownAndLoginNeedsBothFields() {
        LoginActivity activity = open(1);
        assertEquals(activity.getString(R.string.i_am_restaurant), view(activity, R.id.tv_title).getText().toString());
        TextView code = view(activity, R.id.tv_code);
        TextView login = view(activity, R.id.tv_login);

        ((EditText) view(activity, R.id.et_phone)).setText("1370000100");
        assertFalse(code.isEnabled());
        requestCode(activity, "13700001001");
        assertNotNull(mServer.lastCode("13700001001"));
        // Right after a code is sent, the code button stays disabled during the countdown, and
        // login is disabled while the code field is empty.
        assertFalse(code.isEnabled());
        assertFalse(login.isEnabled());

        // After 1.5 s the label reads "59" through the code_info format. After a further 60 s it
        // returns to get_code and the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(activity.getString(R.string.code_info, "59"), code.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(activity.getString(R.string.get_code), code.getText().toString());
        assertTrue(code.isEnabled());

        ((EditText) view(activity, R.id.et_code)).setText("123456");
        assertTrue(login.isEnabled());
    }

    @Test
    public void loginWithSentCodeStoresUserAndOpensHome() {
        LoginActivity activity = open(1);
        loginWithSentCode(activity, "13700001002");

        // Local key 1 is the single row written by this login.
        User user = new DatabaseImpl().queryUser(1L);
        assertEquals("13700001002", user.getMobile());
        assertEquals("1", user.getRole_type());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void supplierTitleAndRoleTwoIsSent() {
        LoginActivity activity = open(2);
        assertEquals(activity.getString(R.string.i_am_a_supplier), view(activity, R.id.tv_title).getText().toString());
        loginWithSentCode(activity, "13700001003");
        assertEquals("2", new DatabaseImpl().queryUser(1L).getRole_type());
    }

    @Test
    public void wrongCodeToastsServerErrorAndStays() {
        LoginActivity activity = open(1);
        requestCode(activity, "13700001004");
        // The test picks whichever of the two codes differs from the sent one, so the code is
        // always wrong. If "000000" was sent, "111111" is typed.
        String wrong = "000000".equals(mServer.lastCode("13700001004")) ? "111111" : "000000";
        ((EditText) view(activity, R.id.et_code)).setText(wrong);
        shadowOf(Looper.getMainLooper()).idle();
        view(activity, R.id.tv_login).performClick();
        // The server's error message is shown as a toast.
        AppTestSupport.waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // On failure the page stays open, starts nothing and writes no local user.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(new DatabaseImpl().queryUser(1L));
    }
}
