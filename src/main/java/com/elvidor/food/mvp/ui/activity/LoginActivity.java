/*
 * Logs a user in with a phone number and a verification code sent to it, as the restaurant or
 * supplier type chosen by the "intent_type" extra. Two text watchers keep mPhone and mCode current
 * and enable the get-code and login buttons. getCode starts a 60 second TimeCount that keeps the
 * code button disabled and shows the remaining seconds. mTimeCount is null whenever no countdown
 * runs, and both the phone watcher and TimeCount.onFinish rely on that. A successful login stores
 * the returned user in the database, opens HomeActivity and finishes.
 */
package com.elvidor.food.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvidor.food.R;
import com.elvidor.food.app.Constants;
import com.elvidor.food.app.base.SimpleActivity;
import com.elvidor.food.app.http.Fault;
import com.elvidor.food.app.http.business.user.UserLoader;
import com.elvidor.food.app.utils.ToastUtil;
import com.elvidor.food.mvp.model.api.database.DatabaseImpl;
import com.elvidor.food.mvp.model.api.database.IDatabase;
import com.elvidor.food.mvp.model.entity.User;

import rx.functions.Action1;

public class LoginActivity extends SimpleActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    private UserLoader        mUserLoader;
    private IDatabase mDatabase;
    private String    mPhone;
    private String    mCode;
    /**
     * Non-null only while a countdown runs; onFinish sets it back to null.
     */
    private TimeCount mTimeCount;
    /**
     * Sent with the login request.
     */
    private int       mType;
    /**
     * Countdown length in milliseconds; with the 1000 ms interval the code button shows a falling
     * seconds count for one minute.
     */
    private static final int mTime = 60000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initEventAndData() {
        // Without the extra, the screen acts as the restaurant login.
        mType = getIntent().getIntExtra("intent_type", Constants.TYPE_RESTAURANT);

        if (mType == Constants.TYPE_RESTAURANT) {
            tvTitle.setText(R.string.i_am_restaurant);
        } else {
            tvTitle.setText(R.string.i_am_a_supplier);
        }

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mPhone = etPhone.getText().toString().trim();
                mCode = etCode.getText().toString().trim();
                // Only exactly 11 trimmed characters enable the code button, and not while a
                // countdown runs; the characters are not checked for digits.
                tvCode.setEnabled(mPhone.length() == 11 && mTimeCount == null);
                tvLogin.setEnabled(mCode.length() > 0 && mPhone.length() > 0);
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mCode = etCode.getText().toString().trim();
                mPhone = etPhone.getText().toString().trim();
                // The code watcher leaves tvCode alone, so only phone edits or the countdown's end
                // change that button.
                tvLogin.setEnabled(mCode.length() > 0 && mPhone.length() > 0);
            }
        });

        mUserLoader = new UserLoader();
        mDatabase = new DatabaseImpl();
    }

    @OnClick({R.id.iv_back, R.id.tv_code, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_code:
                getCode();
                break;
            case R.id.tv_login:
                login();
                break;
        }
    }

    /**
     * Uses mPhone as last set by the phone watcher. On failure the button stays enabled so the
     * user can retry, and no countdown starts.
     */
    public void getCode() {
        showProgressDialog();
        mUserLoader.getCode(mPhone)
                   .subscribe(new Action1<String>() {
                       @Override
                       public void call(String message) {
                           ToastUtil.shortShow(message);
                           // Disabled here because the watcher only re-checks on text changes;
                           // while mTimeCount is set, further typing keeps the button disabled.
                           tvCode.setEnabled(false);
                           mTimeCount = new TimeCount(mTime, 1000);
                           mTimeCount.start();
                           dismissProgressDialog();
                       }
                   }, new Action1<Throwable>() {
                       @Override
                       public void call(Throwable throwable) {
                           dismissProgressDialog();
                           if (throwable instanceof Fault) {
                               Fault fault = (Fault) throwable;
                               ToastUtil.shortShow(fault.getMessage());
                           } else {
                               ToastUtil.shortShow(R.string.net_error);
                           }
                       }
                   });
    }

    /**
     * Sends the phone, code and type captured by the watchers.
     */
    public void login() {
        showProgressDialog();
        mUserLoader.login(mPhone, mCode, mType)
                   .subscribe(new Action1<User>() {
                       @Override
                       public void call(User user) {
                           // The user is stored before HomeActivity starts, so that screen can
                           // read it from the database.
                           mDatabase.insertUser(user);
                           startActivity(new Intent(mContext, HomeActivity.class));
                           // no countdown exists when no code was requested in this session
                           if (mTimeCount != null) {
                               mTimeCount.cancel();
                           }
                           dismissProgressDialog();
                           finish();
                       }
                   }, new Action1<Throwable>() {
                       @Override
                       public void call(Throwable throwable) {
                           dismissProgressDialog();
                           if (throwable instanceof Fault) {
                               Fault fault = (Fault) throwable;
                               ToastUtil.shortShow(fault.getMessage());
                           } else {
                               ToastUtil.shortShow(R.string.net_error);
                           }
                       }
                   });

    }

    @Override
    protected void onDestroy() {
        // 倒计时不再更新已关闭的页面
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Integer division drops the remainder; for example 59400 ms becomes "59".
     */
    private String showTime(long currTime) {
        return Long.toString(currTime / 1000);
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the field lets the phone watcher enable the button again on later edits.
            mTimeCount = null;
            tvCode.setText(R.string.get_code);
            tvCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Called about once a second with the remaining time, shown as whole seconds in the
            // code_info text.
            tvCode.setText(getString(R.string.code_info, showTime(millisUntilFinished)));
        }
    }
}
