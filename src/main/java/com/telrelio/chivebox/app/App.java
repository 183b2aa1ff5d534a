/*
 * Runs once at process start and initialises every library the app uses, one after another:
 * utilities and logging first, then networking, the local database, WeChat, push, crash reporting,
 * analytics and the trade SDK. The trade SDK reports its result through a callback that only logs,
 * so nothing here waits for it.
 */
package com.telrelio.chivebox.app;

import android.app.Application;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.androidnetworking.AndroidNetworking;
import com.blankj.utilcode.util.Utils;
import com.igexin.sdk.PushManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.telrelio.chivebox.server.GeTuiIntentServer;
import com.telrelio.chivebox.server.GeTuiPushServer;
import com.telrelio.chivebox.utils.WeChatUtils;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;

/**
 * Initialises the libraries and SDKs once per process. ObjectBox comes before anything that reads
 * Config, since Config loads the user from it.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Comes first because it hands the application to the utilcode helpers, such as SPUtils
        // and ToastUtils, that later code uses.
        Utils.init(this);
        // Without an adapter Logger prints nothing, so it is added before any Logger call, the
        // trade callbacks included.
        Logger.addLogAdapter(new AndroidLogAdapter());
        AndroidNetworking.initialize(this);
        ObjectBox.init(this);
        WeChatUtils.getInstance().init(this);
        PushManager.getInstance().initialize(this, GeTuiPushServer.class);
        // Registered right after initialize, so push intents are routed to GeTuiIntentServer from
        // then on.
        PushManager.getInstance().registerPushIntentService(this, GeTuiIntentServer.class);
        // Bugly also serves the upgrade check (Beta.checkUpgrade).
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        // Channel "default", phone device type; the last argument, the push secret, is empty.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "default", UMConfigure.DEVICE_TYPE_PHONE, "");
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Logger.i("AlibcTradeSDK init success");
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure is only logged; no retry follows.
                Logger.e("AlibcTradeSDK init failed, code: " + code + " message: " + msg);
            }
        });
    }
}
