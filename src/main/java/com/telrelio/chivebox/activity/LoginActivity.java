/*
 * Signs the user in either with phone number and password or through WeChat authorization.
 * Password login posts the credentials, plus a pending WeChat token when the user chose one, and
 * on success stores the returned profile and session token before closing. WeChat login sends an
 * auth request from the button, and the resulting code arrives in a new intent to be exchanged
 * with the server. A registered WeChat user gets a session token at once and the profile is
 * fetched before the main page opens. An unregistered user picks between linking through password
 * login and registering with the temporary token.
 */
package com.telrelio.chivebox.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.telrelio.chivebox.Bean.UserInfoBean;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.app.ObjectBox;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;
import com.telrelio.chivebox.utils.WeChatUtils;

import io.objectbox.Box;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * Extra key for the WeChat authorization code, read in onNewIntent.
     */
    public static final String BUNDLE_KEY_WECHAT_CODE = "BUNDLE_KEY_WECHAT_CODE";
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.btn_login)
    QMUIRoundButton btnLogin;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;

    /**
     * Loading dialog shared by login and checkWXSession; the onFinish callbacks of both dismiss
     * it.
     */
    QMUITipDialog mQMUITipDialog;
    /**
     * Temporary WeChat token, set only when the user says they already have an account. The next
     * password login sends it as wechatToken so the two get linked.
     */
    String wxTempToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void doOnCreate() {
        tvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvRegister.getPaint().setAntiAlias(true);//抗锯齿

        tvForgetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvForgetPassword.getPaint().setAntiAlias(true);//抗锯齿

        // create(false) makes the dialog not cancelable, so the user cannot dismiss it while a
        // request runs.
        mQMUITipDialog = new QMUITipDialog.Builder(this)
                .setTipWord("正在登录")
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent carrying a non-empty code starts the exchange; other new intents are
        // ignored.
        if (!TextUtils.isEmpty(intent.getStringExtra(BUNDLE_KEY_WECHAT_CODE))) {
            checkWXSession(intent.getStringExtra(BUNDLE_KEY_WECHAT_CODE));
        }
    }

    @OnClick({R.id.tv_register, R.id.btn_login, R.id.closeImage, R.id.ll_wechat, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.btn_login:
                if (TextUtils.isEmpty(etUsername.getText())) {
                    ToastUtils.showShort("请输入手机号");
                } else if (etUsername.getText().length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号");
                } else if (etPassword.getText().length() < 8) {
                    ToastUtils.showShort("密码不得短于8位");
                } else {
                    login(etUsername.getText().toString(), etPassword.getText().toString());
                }
                break;
            case R.id.ll_wechat:
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The state from WeChatUtils travels with the auth request and is returned with
                // the authorization result.
                req.state = WeChatUtils.getInstance().generalLoginState();
                WeChatUtils.getInstance().getIWXAPI().sendReq(req);
                break;
            case R.id.closeImage:
                finish();
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    private void startMainPage() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish removes login from the back stack, so Back from the main page does not come back
        // here.
        finish();
    }

    private void login(String username, String password) {
        mQMUITipDialog.show();
        JSONObject jo = new JSONObject();
        try {
            jo.put("phone", username);
            jo.put("password", password);
            // A pending WeChat token is attached so the server can link that WeChat identity
            // during this login.
            if (!TextUtils.isEmpty(wxTempToken)) {
                jo.put("wechatToken", wxTempToken);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.post("/api/mobile/auth/login", jo, new MyJSONObjectRequestListener() {

            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // The profile is kept in three places: raw JSON under "userInfo" in SPUtils, the
                // parsed bean in Config, and ObjectBox.
                SPUtils.getInstance().put("userInfo", data.optString("userInfo"));

                UserInfoBean userInfoBean = GsonUtils.fromJson(data.optString("userInfo"), UserInfoBean.class);
                Config.setUserInfoBean(userInfoBean);
                Box<UserInfoBean> userInfoBeanBox = ObjectBox.get().boxFor(UserInfoBean.class);
                // removeAll before put leaves exactly one stored UserInfoBean, the current user's.
                userInfoBeanBox.removeAll();
                userInfoBeanBox.put(userInfoBean);

                // The session token is held in Config and also saved under "Token" in SPUtils, so
                // it lasts across app launches.
                Config.TOKEN = data.optString("token");

                SPUtils.getInstance().put("Token", Config.TOKEN);
                // Closes back to whichever screen opened login instead of starting the main page.
                finish();
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError anError) {
                ToastUtils.showShort("登录失败！ code: " + code + " message: " + message);
            }

            @Override
            public void onFinish() {
                btnLogin.setEnabled(true);
                mQMUITipDialog.dismiss();
            }
        });
    }

    private void checkWXSession(String wxCode) {
        mQMUITipDialog.show();
        JSONObject jo = new JSONObject();
        try {
            jo.put("code", wxCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.post("/api/mobile/auth/getWechatToken", jo, new MyJSONObjectRequestListener() {

            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                // This local shadows the wxTempToken field. The field is assigned only if the user
                // picks the login action below.
                final String wxTempToken = data.optString("token");
                // For a registered WeChat user the returned token is already the session token, so
                // it is stored directly and the profile fetch follows.
                if (data.optBoolean("isRegistered")) {
                    // 执行登录
                    Config.TOKEN = wxTempToken;
                    SPUtils.getInstance().put("Token", Config.TOKEN);
                    getUserInfo();

                } else {
                    // For an unregistered user, a dialog lets them choose between linking an
                    // existing account and creating a new one.
                    new QMUIDialog.MessageDialogBuilder(LoginActivity.this)
                            .setMessage("是否已有本软件账号?")
                            .addAction("登录", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    // 登录
                                    LoginActivity.this.wxTempToken = wxTempToken;
                                    dialog.dismiss();
                                }
                            })
                            .addAction("去注册", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    // 注册
                                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                                    // The temporary token is handed to RegisterActivity under this
                                    // key.
                                    intent.putExtra("BUNDLE_KEY_WECHAT_TEMP_TOKEN", wxTempToken);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(true)
                            .create().show();
                }
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError anError) {
                ToastUtils.showShort("获取微信票据失败！ code: " + code + " message: " + message);
            }

            @Override
            public void onFinish() {
                btnLogin.setEnabled(true);
                mQMUITipDialog.dismiss();
            }
        });
    }

    /**
     * Finishes WeChat login for registered users. It runs after Config.TOKEN is set, fetches the
     * profile, stores it the same way password login does, and then opens the main page.
     */
    private void getUserInfo() {
        JSONObject jo = new JSONObject();
        NetworkUtil.post("/api/mobile/user/getInfo", jo, new MyJSONObjectRequestListener() {

            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                Logger.d(data);
                SPUtils.getInstance().put("userInfo", data.optString("userInfo"));

                UserInfoBean userInfoBean = GsonUtils.fromJson(data.toString(), UserInfoBean.class);
                Logger.i("bean===" + userInfoBean.getWechatUser());
                Config.setUserInfoBean(userInfoBean);
                Box<UserInfoBean> userInfoBeanBox = ObjectBox.get().boxFor(UserInfoBean.class);
                userInfoBeanBox.removeAll();
                userInfoBeanBox.put(userInfoBean);

                startMainPage();
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError anError) {
                Logger.d(code + " message" + message + " response=" + response);
                ToastUtils.showShort("微信登录失败，请重试！ " + message);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
