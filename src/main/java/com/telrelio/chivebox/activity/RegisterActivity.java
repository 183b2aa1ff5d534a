/*
 * Registers a new account with a phone number, SMS verification code and password, and can link a
 * WeChat token passed in the Intent. The code button checks the phone, posts a verification
 * request and starts a 60-second countdown run by MyHandler, which keeps the button disabled until
 * the countdown ends or the request fails. The register button checks every field, disables
 * itself, shows a loading dialog and posts the registration. On success, the returned user info
 * and token are stored in SharedPreferences, ObjectBox and Config before the invite-code screen
 * opens.
 */
package com.telrelio.chivebox.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.Bean.UserInfoBean;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.app.ObjectBox;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import io.objectbox.Box;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.btn_login)
    QMUIRoundButton btnLogin;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    QMUIRoundButton btnGetCode;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_main)
    LinearLayout llMain;

    QMUITipDialog mQMUITipDialog;

    public static final String BUNDLE_KEY_WECHAT_TEMP_TOKEN = "BUNDLE_KEY_WECHAT_TEMP_TOKEN";

    /**
     * Read from the Intent in doOnCreate. It is null when the Intent carries no token, and
     * register sends it only when it is non-empty.
     */
    String wechatTempToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void doOnCreate() {


        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorAccent));

        tvProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvProtocol.getPaint().setAntiAlias(true);

        // Must exist before any click arrives: onViewClicked posts MESSAGE_TIME_START to it, and
        // getCode's onError posts MESSAGE_TIME_END.
        mMyHandler = new MyHandler(this);

        // Built once and reused: shown at the start of register and dismissed in the request's
        // onFinish.
        mQMUITipDialog = new QMUITipDialog.Builder(this).setTipWord("正在注册").setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create(false);


        wechatTempToken = getIntent().getStringExtra(BUNDLE_KEY_WECHAT_TEMP_TOKEN);


    }

    @OnClick({R.id.btn_get_code, R.id.btn_login, R.id.tv_protocol, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // 获取验证码
            case R.id.btn_get_code:

                // Only the length is checked, which must be exactly 11 characters; the characters
                // themselves are not checked.
                if (TextUtils.isEmpty(etUsername.getText())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                } else if (etUsername.getText().length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                getCode(etUsername.getText().toString());
                // The countdown starts when the request is sent, not when it succeeds. onError
                // posts MESSAGE_TIME_END, which stops it and enables the button again.
                mMyHandler.sendEmptyMessage(MESSAGE_TIME_START);
                break;
            // 注册
            case R.id.btn_login:
                // Checks run in order and stop at the first failure: phone present, phone 11
                // characters, password at least 8 characters, code exactly 6 characters. For
                // example, a 7-character password shows the password toast even if the code is
                // also wrong.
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
                // Disabled so a second registration cannot start while this one is in flight; the
                // listener's onFinish enables it again.
                btnLogin.setEnabled(false);
                register(etUsername.getText().toString(), etPassword.getText().toString(), etCode.getText().toString());
                break;
            case R.id.tv_protocol:
                gotoProtocolPage();
                break;
            default:
                break;
        }
    }

    private void gotoInviteCodePage() {
        Intent intent = new Intent(this, InputInviteCodeActivity.class);
        intent.putExtra("BUNDLE_KEY_FROM", InputInviteCodeActivity.FROM_REGISTER);
        startActivity(intent);
        finish();
    }

    private void gotoProtocolPage() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("BUNDLE_KEY_URL", "http://files.example/static/user_reg_com.html");
        intent.putExtra("BUNDLE_KEY_TITLE", "用户协议");
        startActivity(intent);
    }

    private void getCode(String phone) {
        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Success only shows a toast. The countdown was already started by the caller, and only
        // onError stops it early.
        NetworkUtil.post("/api/mobile/auth/verification", params, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                ToastUtils.showShort("获取验证码成功");
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                ToastUtils.showShort("获取验证码失败！ code: " + code + " message: " + message);
                mMyHandler.sendEmptyMessage(MESSAGE_TIME_END);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void register(String phone, String password, String checkCode) {

        mQMUITipDialog.show();

        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
            params.put("password", password);
            params.put("checkCode", checkCode);
            // TextUtils.isEmpty covers both null and "", so the wechatToken key is left out when
            // the Intent had no token.
            if (!TextUtils.isEmpty(wechatTempToken)) {
                params.put("wechatToken", wechatTempToken);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtil.post("/api/mobile/auth/register", params, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                ToastUtils.showShort("注册成功");


                // The user info is saved as its raw JSON string and also parsed into a
                // UserInfoBean; optString gives "" when data lacks the key.
                SPUtils.getInstance().put("userInfo", data.optString("userInfo"));

                UserInfoBean userInfo = GsonUtils.fromJson(data.optString("userInfo"), UserInfoBean.class);

                Config.setUserInfoBean(userInfo);

                Box<UserInfoBean> userInfoBox = ObjectBox.get().boxFor(UserInfoBean.class);
                // removeAll before put leaves exactly one UserInfoBean in the box: the newly
                // registered user.
                userInfoBox.removeAll();
                userInfoBox.put(userInfo);


                // The token is held in Config for the running process and saved under the SPUtils
                // key "Token".
                Config.TOKEN = data.optString("token");


                SPUtils.getInstance().put("Token", Config.TOKEN);

                // Opens the invite-code screen and finishes this activity, so Back does not return
                // to registration.
                gotoInviteCodePage();
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                ToastUtils.showShort("注册失败！ code: " + code + " message: " + message);

            }

            // Undoes the disabled register button from onViewClicked and hides the dialog shown at
            // the start of register.
            @Override
            public void onFinish() {
                btnLogin.setEnabled(true);
                mQMUITipDialog.dismiss();
            }
        });
    }

    // handler 计时

    MyHandler mMyHandler;

    /**
     * Message codes for MyHandler. They are instance fields, so the handler reads them through the
     * activity it references.
     */
    private final int MESSAGE_INIT = 0;
    private final int MESSAGE_CODE = 1;
    private final int MESSAGE_TIME_START = 2;
    private final int MESSAGE_TIME_TICK = 3;
    private final int MESSAGE_TIME_END = 4;

    /**
     * Static, holding the activity only through a WeakReference, so queued countdown messages do
     * not keep a finished activity alive. Once the activity is gone, messages are ignored.
     */
    private static class MyHandler extends Handler {

        /**
         * Seconds shown on the code button; reset to 60 on every MESSAGE_TIME_START.
         */
        private int leftTime = 60;

        private final WeakReference<RegisterActivity> mActivity;

        public MyHandler(RegisterActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }

            if (msg.what == activity.MESSAGE_INIT) {

            } else if (msg.what == activity.MESSAGE_CODE) {


            } else if (msg.what == activity.MESSAGE_TIME_START) {

                leftTime = 60;
                activity.btnGetCode.setText(leftTime + "s");
                activity.btnGetCode.setEnabled(false);

                // Each tick schedules the next one a second later, so only one tick is pending at
                // a time.
                sendEmptyMessageDelayed(activity.MESSAGE_TIME_TICK, 1000);
            } else if (msg.what == activity.MESSAGE_TIME_TICK) {
                leftTime -= 1;
                activity.btnGetCode.setText(leftTime + "s");
                // The display goes 60 at start, then 59 down to 1, one second apart. When it
                // reaches 1, END is scheduled a second later instead of another tick, so the
                // button stays disabled for about 60 seconds.
                if (leftTime > 1) {
                    sendEmptyMessageDelayed(activity.MESSAGE_TIME_TICK, 1000);
                } else {
                    sendEmptyMessageDelayed(activity.MESSAGE_TIME_END, 1000);
                }


            } else if (msg.what == activity.MESSAGE_TIME_END) {
                // Removes a pending tick, so an END sent from getCode's onError stops the
                // countdown partway instead of letting it run on.
                removeMessages(activity.MESSAGE_TIME_TICK);
                activity.btnGetCode.setEnabled(true);
                activity.btnGetCode.setText("获取验证码");
            }
        }
    }


}
