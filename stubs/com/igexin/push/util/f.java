// Stand-in for the GeTui SDK's hand-off to the app: the app's intent service and the context its callbacks get
// (both set by PushManager.registerPushIntentService), callbacks on the main thread.
package com.igexin.push.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.igexin.sdk.GTIntentService;

public class f {
    public static Context context;
    public static GTIntentService service;

    /** Once the client id is stored: tells the app's intent service its pid, client id and online state. */
    public static void a() {
        final Context ctx = context;
        final GTIntentService target = service;
        final String clientId = com.igexin.push.core.f.s;
        if (target == null || clientId == null) {
            return;
        }
        post(() -> {
            target.onReceiveServicePid(ctx, Process.myPid());
            target.onReceiveClientId(ctx, clientId);
            target.onReceiveOnlineState(ctx, true);
        });
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
