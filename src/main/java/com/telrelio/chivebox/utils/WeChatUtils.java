/*
 * Wraps the WeChat open SDK behind one lazily created shared instance. init must run first: it
 * creates and registers the IWXAPI and listens for WeChat's refresh broadcast so it can register
 * again. Until init runs, the send methods fail on a null API. The class also makes state strings
 * that tag login and bind requests, keeping only the latest one, and sends text or image messages
 * to the scene the caller passes.
 */
package com.telrelio.chivebox.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.security.SecureRandom;

public class WeChatUtils {
    /**
     * Fixed transaction tag put on every image share, so every share request carries the same
     * value.
     */
    public static final String TRANSACTION_SHARE = "TRANSACTION_SHARE";
    private IWXAPI mIWXAPI;//注册到微信
    private Context mContext;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static WeChatUtils sWeChatUtils;
    /**
     * Holds the most recent state from either generator; it is the empty string until one of them
     * runs.
     */
    private String loginState = "";

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static WeChatUtils getInstance() {
        if (sWeChatUtils == null) {
            sWeChatUtils = new WeChatUtils();
        }
        return sWeChatUtils;
    }

    public void init(Context context) {
        this.mContext = context;
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        mIWXAPI = WXAPIFactory.createWXAPI(mContext, APP_ID, false);
        //将应用的appId注册到微信
        mIWXAPI.registerApp(APP_ID);
        //建议动态监听微信启动广播进行注册到微信
        mContext.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                WeChatUtils.getInstance().getIWXAPI().registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public IWXAPI getIWXAPI() {
        return mIWXAPI;
    }

    /**
     * 生成回调值
     *
     * @return
     */
    public String generalLoginState() {
        // The multiplication is done before the string concatenation, so the random part is
        // appended as a decimal in [0, 100). With time 12345 and random 0.5 the result is
        // WX_LOGIN_1234550.0.
        loginState = "WX_LOGIN_" + System.currentTimeMillis() + RANDOM.nextDouble() * 100;
        return loginState;
    }

    /**
     * 生成回调值
     *
     * @return
     */
    public String generalLoginBindState() {
        // Same shape as generalLoginState with a different prefix, and it overwrites the same
        // field, so getLoginState returns whichever state was made last.
        loginState = "WX_LOGIN_BIND_" + System.currentTimeMillis() + RANDOM.nextDouble() * 100;
        return loginState;
    }

    /**
     * 获取回调值
     *
     * @return
     */
    public String getLoginState() {
        return loginState;
    }

    /**
     * 发送文字内容
     *
     * @param content
     * @param type
     */
    public void sendReq(String content, int type) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = content;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // 发送文本类型的消息时，title字段不起作用
        // 标题需要填写，但是标题最长1024字节，所以如果是过长文本，要截取一部分文本填写
        msg.description = content;
        // Both title and description carry the full text.
        msg.title = content;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //transaction字段用于唯一标识一个请求
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // type is a WeChat scene value passed straight through.
        req.scene = type;
        LogUtils.d("sendReq=", mIWXAPI.sendReq(req));
    }

    /**
     * 分享图片
     *
     * @param uri
     * @param type
     */
    public void sharePic(String uri, int type) {
        Bitmap bitmap = ImageUtils.getBitmap(new File(uri));
        // The image object is built from the full bitmap before that bitmap is recycled below.
        WXImageObject imageObject=new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        // Scaling reads bitmap, so the thumbnail has to be made before bitmap is recycled. The
        // thumbnail is always 100 x 200 pixels, whatever the source aspect ratio.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 200, true);
        bitmap.recycle();
        // The thumbnail is encoded as JPEG at quality 100 before thumbBmp is recycled.
        msg.thumbData = ImageUtils.bitmap2Bytes(thumbBmp, Bitmap.CompressFormat.JPEG, 100);
        msg.mediaObject=imageObject;
        thumbBmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TRANSACTION_SHARE;
        req.message = msg;
        req.scene = type;
        LogUtils.d("sendReq=", mIWXAPI.sendReq(req));
    }
}
