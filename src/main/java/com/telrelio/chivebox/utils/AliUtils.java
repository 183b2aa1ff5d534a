/*
 * Opens item and shop pages in the Taobao client through the Alibaba Baichuan trade SDK, and makes
 * sure the user is logged in before doing so. The public jump methods take one of two paths.
 * prepareJumpTo only needs an SDK login. prepareJumpToWithAuth also needs the cached app user
 * record from Config to hold both a special id and a relation id; if it does not, it opens an
 * authorization page instead of jumping. Both paths end in jumpTo, which builds the show and
 * affiliate parameters and opens a page either from a page object or from an address. Login,
 * logout and the dialog-based bind check read that same shared user record.
 */
package com.telrelio.chivebox.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.telrelio.chivebox.Bean.UserInfoBean;
import com.telrelio.chivebox.activity.CustomerWebViewActivity;
import com.telrelio.chivebox.activity.WebViewActivity;
import com.telrelio.chivebox.app.Config;

import java.util.HashMap;
import java.util.Map;

public class AliUtils {
    /**
     * Type flags passed through to jumpTo; only JUMP_TO_SHOP_DETAIL, combined with a shop page
     * object, changes the parameters that are sent.
     */
    public static int JUMP_TO_GOOD_DETAIL = 0;
    private static int JUMP_TO_SHOP_DETAIL = 1;

    /**
     * Shows the SDK login screen and forwards its result to the caller's callback, which may be
     * null. Debug mode is switched on for the shared login instance on every call. On success the
     * current session is logged before the result is forwarded.
     */
    public static void BindAliAccount(final AlibcLoginCallback callback) {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.turnOnDebug();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                Logger.i("获取淘宝用户信息: " + AlibcLogin.getInstance().getSession());
                if (callback != null) {
                    callback.onSuccess(loginResult, openId, userNick);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.d("code= " + code + " msg=" + msg);
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });

    }

    /**
     * Logs out of the SDK and forwards the outcome; a null callback is allowed and only the log
     * line is written.
     */
    public static void UnBindAliAccount(final AlibcLoginCallback callback) {
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                Logger.d("loginResult=" + loginResult + " openId=" + openId + " userNick=" + userNick);
                if (callback != null) {
                    callback.onSuccess(loginResult, openId, userNick);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.d("code= " + code + " msg=" + msg);
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * A user counts as bound only when both ids are positive. For example, specialId 5 with
     * relationId 0 returns false. The bean must not be null.
     */
    public static boolean isBindTaobaoWebView(UserInfoBean userInfoBean) {
        return userInfoBean.getSpecialId() > 0 && userInfoBean.getRelationId() > 0;
    }

    /**
     * Opens an item by its id through a detail page object; this path checks SDK login only, not
     * the relation id.
     */
    public static void jumpToDetailPage(Activity activity, String itemId, @Nullable AlibcTradeCallback callback) {
        AlibcBasePage basePage = new AlibcDetailPage(itemId);
        prepareJumpTo(activity, basePage, null, JUMP_TO_GOOD_DETAIL, null, callback);
    }


    /**
     * Opens a shop by seller id; this path needs both login and binding, and itemId is forwarded
     * to jumpTo for the shop extra parameters.
     */
    public static void jumpToShopDetailPage(Activity activity, String sellerId, String itemId, @Nullable AlibcTradeCallback callback) {
        AlibcBasePage basePage = new AlibcShopPage(sellerId);
        prepareJumpToWithAuth(activity, basePage, null, JUMP_TO_SHOP_DETAIL, itemId, callback);
    }

    /**
     * The address-based shop jump passes no page object, so jumpTo opens the address, and the
     * shop-only extra is skipped because basePage is not a shop page.
     */
    public static void jumpToShopDetailPageWithURL(Activity activity, String url, String itemId, @Nullable AlibcTradeCallback callback) {
        prepareJumpTo(activity, null, url, JUMP_TO_SHOP_DETAIL, itemId, callback);
    }

    /**
     * Address-based item jump that requires both login and binding; JumpDelegate.gotoTaoBao
     * reaches the SDK through here.
     */
    public static void jumpToGoodDetailPageWithURL(Activity activity, String url, @Nullable AlibcTradeCallback callback) {
        Logger.i("url=" + url);
        prepareJumpToWithAuth(activity, null, url, JUMP_TO_GOOD_DETAIL, null, callback);
    }

    /**
     * Starts the authorization page in CustomerWebViewActivity with the app user id as the state
     * value, so the server can match the grant to this user. The doubled %% in the format string
     * yields a literal %, so the encoded question mark survives String.format.
     */
    private static void authWithWebView(Activity activity, AlibcBasePage basePage, String url, int type, String itemId, @Nullable AlibcTradeCallback callback) {
        Intent intent = new Intent(activity, CustomerWebViewActivity.class);
        intent.putExtra("BUNDLE_KEY_URL", String.format("https://oauth.m.taobao.com/authorize?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https://api.app.example/api/mobile/user/bind/tbuser%%3F&state=%s", Config.getUserInfoBean().getId()));
        intent.putExtra("BUNDLE_KEY_TITLE", "绑定淘宝账号");
        activity.startActivity(intent);
    }

    /**
     * 在真正跳转前进行一些判断,如果未登陆，则先获取登陆信息
     */
    private static void prepareJumpTo(Activity activity, AlibcBasePage basePage, String url, int type, String itemId, @Nullable AlibcTradeCallback callback) {
        // When the SDK reports no login, the login runs first and on success this method calls
        // itself, so the login state is checked again before jumpTo runs.
        if (!AlibcLogin.getInstance().isLogin()) {
            BindAliAccount(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult, String openId, String userNick) {
                    prepareJumpTo(activity, basePage, url, type, itemId, callback);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A failed login shows the code and message to the user and forwards them to
                    // the caller; no jump happens.
                    ToastUtils.showShort("淘宝绑定失败， code=" + code + " message=" + msg);
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        } else {
            jumpTo(activity, basePage, url, type, itemId, callback);
        }
    }

    private static void prepareJumpToWithAuth(Activity activity, AlibcBasePage basePage, String url, int type, String itemId, @Nullable AlibcTradeCallback callback) {
        if (!AlibcLogin.getInstance().isLogin()) {
            BindAliAccount(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult, String openId, String userNick) {
                    // Requests a refresh of the cached user record after login, then moves on to
                    // the binding check.
                    Config.updateUserInfoBean();
                    isAuth(activity, basePage, url, type, itemId, callback);
                }

                @Override
                public void onFailure(int code, String msg) {
                    Logger.i("淘宝绑定失败， code=" + code + " message=" + msg);
                    ToastUtils.showShort("淘宝绑定失败");
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        } else {
            isAuth(activity, basePage, url, type, itemId, callback);
        }
    }

    /**
     * Unbound users are sent to the authorization page; bound users go straight to jumpTo.
     */
    private static void isAuth(Activity activity, AlibcBasePage basePage, String url, int type, String itemId, @Nullable AlibcTradeCallback callback) {
        if (!isBindTaobaoWebView(Config.getUserInfoBean())) {
            authWithWebView(activity, basePage, url, type, itemId, callback);
        } else {
            jumpTo(activity, basePage, url, type, itemId, callback);
        }
    }

    /**
     * @param activity
     * @param basePage 不为null时使用openByBizCode打开，url被忽略
     * @param url      basePage 为null时使用openByUrl打开该地址
     * @param itemId
     * @param callback
     */
    public static void jumpTo(Activity activity, AlibcBasePage basePage, String url, int type, String itemId, @Nullable AlibcTradeCallback callback) {

        // Opens pages natively in the taobao client, sets the page to return to on back, and falls
        // back to the download page when native opening fails.
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");//设置唤起哪个客户端

        alibcShowParams.setBackUrl("alisdk://");//设置Activity回退的时候，返回到的页面
        /**
         * 设置当手淘无法打开页面时的降级方案
         */
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);

        /**
         * 淘客参数
         */
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        // The affiliate parameters are created empty and then given the pid, the adzone id and an
        // extras map that carries the app key.
        alibcTaokeParams.setPid("YOUR_PID");

        alibcTaokeParams.setAdzoneid("YOUR_ADZONE_ID");

        Map<String, String> taokeParam = new HashMap<String, String>();
        taokeParam.put("taokeAppkey", "YOUR_TAOKE_APPKEY");//此处为淘客app key

        // The seller extra is added only when the type is shop and a real shop page object is
        // given, so the address-based shop jump never sets it.
        if (type == JUMP_TO_SHOP_DETAIL && basePage instanceof AlibcShopPage) {
            taokeParam.put("sellerId", itemId);
        }
        alibcTaokeParams.setExtraParams(taokeParam);

        Map<String, String> trackParam = new HashMap<>();

        if (basePage != null) {
            // The business code is chosen from the page class: "shop" for a shop page, otherwise
            // "detail".
            AlibcTrade.openByBizCode(activity,
                    basePage,
                    null,
                    new WebViewClient(),
                    new WebChromeClient(),
                    basePage instanceof AlibcShopPage ? "shop" : "detail",
                    alibcShowParams,
                    alibcTaokeParams,
                    trackParam,
                    new AlibcTradeCallback() {
                        @Override
                        public void onTradeSuccess(AlibcTradeResult result) {
                            Logger.i("open detail page success");
                            if (callback != null) {
                                callback.onTradeSuccess(result);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Logger.e("code=" + code + ", msg=" + msg);
                            // Code -1 also shows a toast; every failure, including -1, is
                            // forwarded to the caller's callback.
                            if (code == -1) {
                                ToastUtils.showShort("唤端失败，失败模式为none");
                            }
                            if (callback != null) {
                                callback.onFailure(code, msg);
                            }
                        }
                    });
        } else {
            Logger.d(url);

            AlibcTrade.openByUrl(activity,
                    "",
                    !url.startsWith("http") ? "http:" + url : url,
                    null,
                    new WebViewClient(),
                    new WebChromeClient(),
                    alibcShowParams,
                    alibcTaokeParams,
                    trackParam,
                    new AlibcTradeCallback() {

                        @Override
                        public void onTradeSuccess(AlibcTradeResult tradeResult) {
                            //打开成功
                            Logger.i("request success");
                            if (callback != null) {
                                callback.onTradeSuccess(tradeResult);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            //打开失败
                            Logger.e("code=" + code + ", msg=" + msg);
                            if (code == -1) {
                                ToastUtils.showShort("msg=" + msg);
                            }
                            if (callback != null) {
                                callback.onFailure(code, msg);
                            }
                        }
                    });
        }
    }

    /**
     * Returns true at once when the user is bound. Otherwise it shows a dialog that cannot be
     * cancelled, whose only action opens the wap authorization page in WebViewActivity with
     * goodUrl attached as an extra. In that case it returns false without waiting for the user.
     */
    public static boolean checkTaobaoBindStatus(Context context, String goodUrl) {
        if (!isBindTaobaoWebView(Config.getUserInfoBean())) {
            new QMUIDialog.MessageDialogBuilder(context)
                    .setTitle("绑定淘宝账号")
                    .setMessage("使用本应用需要先绑定淘宝账号，才能获得返利福利！")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addAction("去绑定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog qmuiDialog, int i) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("BUNDLE_KEY_URL", String.format("https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https://api.app.example/api/mobile/user/bind/tbuser%%3F&state=%s&view=wap", Config.getUserInfoBean().getId()));
                            intent.putExtra("BUNDLE_KEY_TITLE", "绑定淘宝账号");
                            intent.putExtra("goodUrl", goodUrl);
                            context.startActivity(intent);
                            qmuiDialog.dismiss();
                        }
                    }).show();
            // Reached as soon as the dialog is shown, so a false result means the caller should
            // not go on to the purchase.
            return false;
        } else {
            return true;
        }
    }
}
