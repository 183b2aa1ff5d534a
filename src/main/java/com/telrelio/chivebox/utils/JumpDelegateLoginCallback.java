/*
 * Login callback for the Alibaba auth SDK: on success it only logs the session, and on failure it
 * shows a long toast with the message.
 */
package com.telrelio.chivebox.utils;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;

final class JumpDelegateLoginCallback implements LoginCallback {
    @Override
    public void onSuccess(Session session) {
        Logger.i("session=" + session.toString());
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtils.showLong("loginService fail" + message);
    }
}
