/*
 * Binds a phone number to the current user. The user enters an 11-character number and requests a
 * verification code, then submits the number with a 6-character code. Requesting a code posts to
 * the verification endpoint and starts a 60-second countdown on the code button. The countdown
 * runs on delayed messages handled by a handler that holds the activity only weakly. A successful
 * bind writes the number into the cached user info and returns it as the activity result, then
 * moves on according to the origin passed in the launching intent.
 */
package com.telrelio.chivebox.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    QMUIRoundButton btnGetCode;
    @BindView(R.id.btn_submit)
    QMUIRoundButton btnSubmit;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * Created in doOnCreate; the click handler and onDestroy use it, and it reads the message
     * codes below through the activity.
     */
    MyHandler mMyHandler;
    /**
     * MESSAGE_INIT and MESSAGE_CODE reach the handler but it returns without doing anything for
     * them.
     */
    private final int MESSAGE_INIT = 0;
    private final int MESSAGE_CODE = 1;

    private final int MESSAGE_TIME_START = 2;
    private final int MESSAGE_TIME_TICK = 3;
    private final int MESSAGE_TIME_END = 4;

    public static final String BUNDLE_KEY_FROM = "BUNDLE_KEY_FROM";

    public static final int FROM_REGISTER = 0;
    public static final int FROM_SETTING = 1;

    /**
     * Origin screen read from the intent; -1 means the extra was absent.
     */
    int from = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getIntExtra(BUNDLE_KEY_FROM, -1);
        // finish() only schedules the close, so onCreate still returns normally after it.
        if (from == -1) {
            finish();
        }
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    public void doOnCreate() {
        initTopBar();
        mMyHandler = new MyHandler(this);
    }

    private void initTopBar() {
        topBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        QMUIQQFaceView tvTitle = topBar.setTitle("绑定手机");
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(18);
        topBar.addLeftImageButton(R.drawable.icon_topbar_back_icon, R.id.left_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
    }

    @OnClick({R.id.btn_get_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                if (TextUtils.isEmpty(etPhone.getText())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                // Only the length is checked, so any 11 characters are accepted as a number.
                if (etPhone.getText().length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                getCode(etPhone.getText().toString());
                // The countdown starts as soon as the request is sent, without waiting for the
                // reply. A failed request posts MESSAGE_TIME_END, which stops it and enables the
                // button again.
                mMyHandler.sendEmptyMessage(MESSAGE_TIME_START);
                break;
            case R.id.btn_submit:
                if (TextUtils.isEmpty(etPhone.getText())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (etPhone.getText().length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                // An empty code also fails here, since its length 0 is not 6.
                if (etCode.getText().length() != 6) {
                    ToastUtils.showShort("请输入正确的验证码");
                    return;
                }

                // Disabled so a second submit can't start while a bind request is in flight; the
                // listener's onFinish enables it again.
                btnSubmit.setEnabled(false);
                bindPhone(etPhone.getText().toString(), etCode.getText().toString());
                break;
        }
    }

    private void getCode(String phone) {
        JSONObject param = new JSONObject();
        try {
            // A JSONException here is only printed, and the request is still sent.
            param.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.post("/api/mobile/auth/verification", param, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                ToastUtils.showShort("获取验证码成功");
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                ToastUtils.showShort("获取验证码失败！ code: " + code + " message: " + message);
                // Ends the countdown early so the user can ask for a code again without waiting
                // out the 60 seconds.
                mMyHandler.sendEmptyMessage(MESSAGE_TIME_END);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void bindPhone(String phone, String code) {
        JSONObject param = new JSONObject();
        try {
            param.put("phone", phone);
            param.put("checkCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.post("/api/mobile/auth/bindPhone", param, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                ToastUtils.showShort("绑定成功");
                // The cached user info is changed before Config.updateUserInfoBean is called, so
                // that call sees the new telephone.
                Config.getUserInfoBean().setTelephone(phone);
                Config.updateUserInfoBean();
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                // Result code REQUEST_OK carries the bound number under "phone".
                setResult(SettingActivity.REQUEST_OK, intent);
                // Picks the next screen from the origin saved in onCreate.
                doOnFinish();

            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                ToastUtils.showShort("绑定失败！ code: " + code + " message: " + message);
                // The handler ignores MESSAGE_CODE, so a failed bind only shows the toast;
                // onFinish re-enables the submit button.
                mMyHandler.sendEmptyMessage(MESSAGE_CODE);
            }

            @Override
            public void onFinish() {
                btnSubmit.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick when the activity is destroyed.
        if (mMyHandler.leftTime > 0)
            mMyHandler.removeMessages(MESSAGE_TIME_TICK);
    }


    /**
     * From registration, opens the invite-code screen with the same origin and closes; from
     * settings, just closes; any other value does nothing.
     */
    private void doOnFinish() {
        switch (from) {
            case FROM_REGISTER:
                Intent intent = new Intent(this, InputInviteCodeActivity.class);
                intent.putExtra(BUNDLE_KEY_FROM, FROM_REGISTER);
                startActivity(intent);
                finish();
                break;
            case FROM_SETTING:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed unless the origin is settings, so a user coming from registration can
        // only leave through the top bar button or a successful bind.
        if (from == FROM_SETTING)
            super.onBackPressed();
    }

    /**
     * Static, with a weak reference, so queued delayed messages don't keep the activity reachable;
     * once it is collected, messages are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<BindPhoneActivity> mActivity;
        /**
         * Seconds still shown on the code button during a countdown.
         */
        private int leftTime = 60;

        public MyHandler(BindPhoneActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BindPhoneActivity activity = mActivity.get();

            if (activity == null) {
                return;
            }
            if (msg.what == activity.MESSAGE_INIT || msg.what == activity.MESSAGE_CODE) {
                return;
            } else if (msg.what == activity.MESSAGE_TIME_START) {
                // Example: the button shows 60s at once, is disabled, and the first tick is queued
                // one second later.
                leftTime = 60;
                activity.btnGetCode.setText("60s");
                activity.btnGetCode.setEnabled(false);
                sendEmptyMessageDelayed(activity.MESSAGE_TIME_TICK, 1000);

            } else if (msg.what == activity.MESSAGE_TIME_TICK) {
                // Example: ticks at 1s to 59s show 59s down to 1s; at leftTime 1 the check fails,
                // so END is queued and the button comes back about 60 seconds after START.
                leftTime--;
                activity.btnGetCode.setText(leftTime + "s");
                if (leftTime > 1)
                    sendEmptyMessageDelayed(activity.MESSAGE_TIME_TICK, 1000);
                else
                    sendEmptyMessageDelayed(activity.MESSAGE_TIME_END, 1000);
            } else if (msg.what == activity.MESSAGE_TIME_END) {
                // Needed when END arrives early from a failed code request, while a tick is still
                // queued.
                removeMessages(activity.MESSAGE_TIME_TICK);
                activity.btnGetCode.setEnabled(true);
                activity.btnGetCode.setText("获取验证码");
            }
        }
    }
}
