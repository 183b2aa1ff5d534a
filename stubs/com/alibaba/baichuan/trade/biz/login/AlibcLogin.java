// Stand-in for the Baichuan login (Taobao sign-in) service. Not signed in at start; showLogin plays a successful
// Taobao sign-in of this device's account (made on the first sign-in, kept in memory), logout ends the session.
// Callbacks come on the main thread, as after the login page.
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ali.auth.third.core.model.Session;

import java.util.UUID;

public class AlibcLogin {
    private static final String TAG = "AlibcLogin";
    private static AlibcLogin instance;
    private Session session = new Session(null, null, null);
    private String accountOpenId;
    private boolean debug;

    public static synchronized AlibcLogin getInstance() {
        if (instance == null) {
            instance = new AlibcLogin();
        }
        return instance;
    }

    public void turnOnDebug() {
        debug = true;
    }

    public boolean isLogin() {
        return session.openId != null;
    }

    /** The current session; its fields are null while signed out. */
    public Session getSession() {
        return session;
    }

    public void showLogin(final AlibcLoginCallback callback) {
        if (accountOpenId == null) {
            accountOpenId = UUID.randomUUID().toString().replace("-", "");
        }
        final Session signedIn = new Session(accountOpenId, "tb_" + accountOpenId.substring(0, 8),
                UUID.randomUUID().toString().replace("-", ""));
        session = signedIn;
        if (debug) {
            Log.d(TAG, "signed in: " + signedIn);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(0, signedIn.openId, signedIn.nick));
    }

    public void logout(final AlibcLoginCallback callback) {
        final Session ended = session;
        session = new Session(null, null, null);
        if (debug) {
            Log.d(TAG, "signed out: " + ended);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(0, ended.openId, ended.nick));
    }
}
