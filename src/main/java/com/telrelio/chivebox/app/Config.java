package com.telrelio.chivebox.app;

import com.blankj.utilcode.util.SPUtils;
import com.telrelio.chivebox.Bean.UserInfoBean;
import com.telrelio.chivebox.Bean.WechatUserBean;
import com.tencent.tauth.Tencent;

import java.util.List;

import io.objectbox.Box;

/**
 * Process-wide session state. TOKEN starts from the stored "Token" (empty when logged out); the
 * user comes back lazily from ObjectBox, so it survives a restart without a profile request.
 */
public class Config {
    public static String TOKEN = SPUtils.getInstance().getString("Token");
    /**
     * A deep link that waits for the main screen, or empty.
     */
    public static String tempJumpScheme = "";
    public static Tencent sTencent;

    private static UserInfoBean sUserInfoBean;

    /**
     * Never null: the stored user with its WeChat account, or an empty bean when nobody is logged in.
     */
    public static UserInfoBean getUserInfoBean() {
        if (sUserInfoBean == null) {
            List<UserInfoBean> users = ObjectBox.get().boxFor(UserInfoBean.class).getAll();
            sUserInfoBean = users.isEmpty() ? new UserInfoBean() : users.get(0);
            List<WechatUserBean> wechatUsers = ObjectBox.get().boxFor(WechatUserBean.class).getAll();
            if (!wechatUsers.isEmpty()) {
                sUserInfoBean.setWechatUser(wechatUsers.get(0));
            }
        }
        return sUserInfoBean;
    }

    /**
     * null logs out: the stored user and WeChat account are removed. Callers store a new user
     * themselves; its WeChat account is stored here.
     */
    public static void setUserInfoBean(UserInfoBean userInfoBean) {
        sUserInfoBean = userInfoBean;
        if (userInfoBean == null) {
            ObjectBox.get().boxFor(UserInfoBean.class).removeAll();
        }
        putWechatUser(userInfoBean);
    }

    /**
     * Stores the current user after a local change; idx is kept, so the row is replaced.
     */
    public static void updateUserInfoBean() {
        ObjectBox.get().boxFor(UserInfoBean.class).put(getUserInfoBean());
        putWechatUser(sUserInfoBean);
    }

    /**
     * wechatUser is no property of UserInfoBean, so it is kept as the only row of its own box.
     */
    private static void putWechatUser(UserInfoBean userInfoBean) {
        Box<WechatUserBean> box = ObjectBox.get().boxFor(WechatUserBean.class);
        box.removeAll();
        if (userInfoBean != null && userInfoBean.getWechatUser() != null) {
            userInfoBean.getWechatUser().idx = 0;
            box.put(userInfoBean.getWechatUser());
        }
    }
}
