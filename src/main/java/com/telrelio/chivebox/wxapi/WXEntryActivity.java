/*
 * Receives the WeChat SDK callback intent, reports the outcome of an authorization or share
 * request, then closes itself. doOnCreate passes the launching intent to the shared IWXAPI with
 * this activity as handler, which calls back onReq or onResp. A successful authorization is acted
 * on only when its returned state equals the login state held by WeChatUtils. A state starting
 * with "WX_LOGIN_BIND_" then sends the code to SettingActivity, and any other matching state sends
 * it to LoginActivity.
 */
package com.telrelio.chivebox.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.activity.BaseActivity;
import com.telrelio.chivebox.activity.LoginActivity;
import com.telrelio.chivebox.activity.SettingActivity;
import com.telrelio.chivebox.utils.WeChatUtils;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_wxentry);
    }

    @Override
    public void doOnCreate() {
        WeChatUtils.getInstance().getIWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are only logged; nothing is shown and the activity is not finished
        // here.
        LogUtils.d("onReq, baseReq.openId=", baseReq.openId, " baseReq.transaction=",
                baseReq.transaction, " baseReq.getType()=", baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.d("onResp, baseReq.openId=", baseResp.openId, " baseReq.transaction=",
                baseResp.transaction, " baseReq.getType()=", baseResp.getType());
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;

            // Each authorization outcome shows a short toast, except a matching success, which
            // starts the next activity instead.
            switch (authResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.showShort("您拒绝了授权");
                    break;

                case BaseResp.ErrCode.ERR_OK:
                    // A response whose state differs from the stored login state gets only an
                    // error toast and starts no activity.
                    if (authResp.state.equals(WeChatUtils.getInstance().getLoginState())) {
                        // The prefix picks the flow, e.g. state "WX_LOGIN_BIND_x" goes to
                        // SettingActivity, while any other matching state goes to LoginActivity.
                        if (authResp.state.startsWith("WX_LOGIN_BIND_")) {
                            //如果需要绑定
                            Intent intent = new Intent(this, SettingActivity.class);
                            // Both target activities receive the authorization code under the same
                            // extra key.
                            intent.putExtra("BUNDLE_KEY_WECHAT_CODE", authResp.code);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, LoginActivity.class);
                            intent.putExtra("BUNDLE_KEY_WECHAT_CODE", authResp.code);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.showShort("非法启动");
                    }
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showShort("您取消了授权");
                    break;

                default:
                    ToastUtils.showShort("微信登录失败，错误码:" + authResp.errCode);
                    break;
            }
        } else if (baseResp instanceof SendMessageToWX.Resp) {
            SendMessageToWX.Resp sendResp = (SendMessageToWX.Resp) baseResp;

            switch (sendResp.errCode) {
                // A failed send and a user cancel fall through to the same failure toast.
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showShort("分享失败");
                    break;

                case BaseResp.ErrCode.ERR_OK:
                    ToastUtils.showShort("分享成功");
                    break;

                default:
                    ToastUtils.showShort("微信登录失败，错误码:" + sendResp.errCode);
                    break;
            }
        }

        // Runs for every response type, including ones that are neither authorization nor share,
        // so the activity does not stay open after a response.
        finish();
    }
}
