// Stand-in for the WeChat app's side of the (served) WeChat OpenSDK: it answers a request the app's
// IWXAPI.sendReq started for com.tencent.mm by sending the response back to the app's
// <package>.wxapi.WXEntryActivity through the SDK's own channel, MMessageActV2, from the com.tencent.mm package
// and with the SDK token, so that IWXAPI.handleIntent accepts it and rebuilds the Resp from the extras.
package wechat;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public final class WeChatApp {
    /** Extra of a request or response Bundle that holds its command type. */
    private static final String COMMAND_TYPE = "_wxapi_command_type";

    private WeChatApp() {
    }

    /**
     * Answers request: a SendAuth.Req gets a SendAuth.Resp with the request's state and, for
     * ERR_OK, code; a SendMessageToWX.Req gets a SendMessageToWX.Resp (code unused). Both keep the
     * request's transaction. Returns whether the response intent was started.
     */
    public static boolean answer(Context context, Intent request, int errCode, String code) {
        Bundle extras = request.getExtras();
        BaseResp resp;
        switch (extras.getInt(COMMAND_TYPE)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Req auth = new SendAuth.Req(extras);
                SendAuth.Resp authResp = new SendAuth.Resp();
                authResp.state = auth.state;
                authResp.code = errCode == BaseResp.ErrCode.ERR_OK ? code : null;
                authResp.transaction = auth.transaction;
                resp = authResp;
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp();
                resp.transaction = new SendMessageToWX.Req(extras).transaction;
                break;
            default:
                throw new IllegalArgumentException("no WeChat answer for command " + extras.getInt(COMMAND_TYPE));
        }
        resp.errCode = errCode;
        return send(context, extras.getString(ConstantsAPI.APP_PACKAGE), resp);
    }

    /** Sends resp to appPackage's WXEntryActivity as WeChat does (e.g. a Resp with another state). */
    public static boolean send(Context context, String appPackage, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        // No targetClassName: the SDK addresses <appPackage>.wxapi.WXEntryActivity.
        args.targetPkgName = appPackage;
        args.bundle = bundle;
        // Started directly rather than through a PendingIntent.
        args.launchMode = 0;
        Context weChat = new ContextWrapper(context.getApplicationContext()) {
            @Override
            public String getPackageName() {
                return ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
            }
        };
        return MMessageActV2.send(weChat, args);
    }
}
