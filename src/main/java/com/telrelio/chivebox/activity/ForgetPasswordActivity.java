/*
 * Resets a password by phone number: the user asks for a verification code, then submits the
 * phone, the new password and the code. Requesting a code starts a 60-second countdown that
 * MyHandler runs through delayed messages. During the countdown the code button is disabled and
 * shows the seconds left, and a failed code request ends it early. Submitting shows a loading
 * dialog and disables the submit button until the request finishes, and success closes the screen.
 */
package com.telrelio.chivebox.activity;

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
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    QMUIRoundButton btnGetCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    QMUIRoundButton btnLogin;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    QMUITipDialog mQMUITipDialog;

    MyHandler mMyHandler;
    /**
     * Message codes that MyHandler reads through the activity instance. The three TIME codes drive
     * the countdown.
     */
    private final int MESSAGE_INIT = 0;
    private final int MESSAGE_CODE = 1;
    private final int MESSAGE_TIME_START = 2;
    private final int MESSAGE_TIME_TICK = 3;
    private final int MESSAGE_TIME_END = 4;


    /**
     * Static and holding the activity only weakly, so pending delayed messages do not keep a
     * closed activity reachable. Once the activity is collected, messages are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ForgetPasswordActivity> mActivity;
        /**
         * Seconds currently shown on the button. Each START resets it to 60.
         */
        private int leftTime = 60;
        public MyHandler(ForgetPasswordActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ForgetPasswordActivity activity = mActivity.get();

            if (activity == null)
                return;

            // START shows 60s at once, disables the button and schedules the first tick one second
            // later.
            if (msg.what == activity.MESSAGE_TIME_START) {
                leftTime = 60;
                activity.btnGetCode.setText("60s");
                activity.btnGetCode.setEnabled(false);
                this.sendEmptyMessageDelayed(activity.MESSAGE_TIME_TICK, 1000);

            } else if (msg.what == activity.MESSAGE_TIME_TICK) {
                // Starting from 60, the ticks show 59s down to 1s. At 1 the next message is END
                // instead of another tick, so the button re-enables about 60 seconds after START.
                leftTime--;
                activity.btnGetCode.setText(leftTime + "s");
                if (leftTime > 1)
                    this.sendEmptyMessageDelayed(activity.MESSAGE_TIME_TICK, 1000);
                else
                    this.sendEmptyMessageDelayed(activity.MESSAGE_TIME_END, 1000);
            } else if (msg.what == activity.MESSAGE_TIME_END) {
                // Drops any ticks still queued. This matters when END comes early from a failed
                // code request, because the countdown then stops instead of running on.
                this.removeMessages(activity.MESSAGE_TIME_TICK);
                activity.btnGetCode.setEnabled(true);
                activity.btnGetCode.setText("获取验证码");
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    public void doOnCreate() {
        //init topbar
        topBar.setTitle("忘记密码").setTextColor(Color.WHITE);
        topBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mQMUITipDialog = new QMUITipDialog.Builder(this)
                .setTipWord("正在修改新密码")
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create(false);
        mMyHandler = new MyHandler(this);

    }

    @OnClick({R.id.btn_get_code, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:

                // Only emptiness and an 11-character length are checked. The countdown starts
                // right after the request is sent, not when it succeeds.
                if (TextUtils.isEmpty(etUsername.getText())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                } else if (etUsername.getText().length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                getCode(etUsername.getText().toString());
                mMyHandler.sendEmptyMessage(MESSAGE_TIME_START);

                break;
            case R.id.btn_login:

                if (TextUtils.isEmpty(etUsername.getText())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                } else if (etUsername.getText().length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                } else if (etPassword.getText().length() < 8) {
                    ToastUtils.showShort("密码不得短于8位");
                    return;
                } else if (etCode.getText().length() != 6) {
                    ToastUtils.showShort("请输入正确的验证码");
                    return;
                }
                // Disabled to block repeat submits. The request's onFinish enables it again.
                btnLogin.setEnabled(false);
                forgetPassword(etUsername.getText().toString(), etPassword.getText().toString(), etCode.getText().toString());
                break;
        }
    }

    private void getCode(String username) {
        JSONObject params = new JSONObject();
        try {
            params.put("phone", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtil.post("/api/mobile/auth/forget/verification", params, new MyJSONObjectRequestListener() {

            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                ToastUtils.showShort("获取验证码成功");
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                ToastUtils.showShort("获取验证码失败！ code: " + code + " message: " + message);
                // Ends the countdown early so the user can ask for a code again at once.
                mMyHandler.sendEmptyMessage(MESSAGE_TIME_END);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    private void forgetPassword(String username, String password, String code) {
        mQMUITipDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("phone", username);
            params.put("password", password);
            params.put("checkCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.post("/api/mobile/auth/password", params, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                Logger.d(data);
                ToastUtils.showShort("修改密码成功，请用新密码登录");
                finish();

            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                ToastUtils.showShort("修改密码失败！ code: " + code + " message: " + message);

            }

            @Override
            public void onFinish() {
                // Undoes the button disable and the loading dialog that were set up before the
                // request was sent.
                btnLogin.setEnabled(true);
                mQMUITipDialog.dismiss();
            }
        });
    }
}
