/*
 * Shows a web page under a titled top bar, loading either the URL passed in the intent or the page
 * of a CommunityBean. doOnCreate reads the extras and sets up the bar, then initView configures
 * the WebView and its client. The client keeps http and https navigation inside the view and turns
 * navigation to one fixed binding address into a native GET handled by bindAliAccount. That
 * request updates the user info in Config, sets the activity result and finishes. With a
 * CommunityBean, an extra button leads to login or to the item's link.
 */
package com.telrelio.chivebox.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;
import com.telrelio.chivebox.Bean.CommunityBean;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.utils.AliUtils;
import com.telrelio.chivebox.utils.JumpDelegate;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {
    /**
     * Title extra; when it is empty the bar starts with a default label, and each finished page's
     * title replaces it.
     */
    String title;
    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    public static final String BUNDLE_KEY_URL = "BUNDLE_KEY_URL";
    public static final String BUNDLE_KEY_FEED_BEAN = "BUNDLE_KEY_FEED_BEAN";

    String url;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    CommunityBean mCommunityBean;
    @BindView(R.id.btn_login)
    QMUIRoundButton btnLogin;

    Handler mHandler;
    /**
     * Read from the "goodUrl" extra; null when the caller passed none.
     */
    String goodUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    public void doOnCreate() {
        Logger.i("doOnCreate");
        title = getIntent().getStringExtra(BUNDLE_KEY_TITLE);
        goodUrl = getIntent().getStringExtra("goodUrl");
        if (TextUtils.isEmpty(title)) {
            initTopBar("网页");
        } else {
            initTopBar(title);
        }
        url = getIntent().getStringExtra(BUNDLE_KEY_URL);
        mCommunityBean = (CommunityBean) getIntent().getSerializableExtra(BUNDLE_KEY_FEED_BEAN);
        mHandler = new Handler();
        initView();
    }

    /**
     * Resumes the page and its timers with the activity; resumeTimers and pauseTimers act on every
     * WebView in the process, not only this one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
        webview.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webview.onPause();
        webview.pauseTimers();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.destroy();
    }

    private void initView() {
        webview.setWebViewClient(new QMUIWebViewClient(false, true) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Logger.i("request.getUrl()=" + request.getUrl());
                if (request.getUrl().getScheme().equals("http") || request.getUrl().getScheme().equals("https")) {
                    // A prefix match, so any query part on the binding address is passed to
                    // bindAliAccount unchanged.
                    if (request.getUrl() != null && request.getUrl().toString().startsWith("https://api.app.example/api/mobile/user/bind/tbuser")) {
                        bindAliAccount(request.getUrl().toString());
                        return true;
                    }
                    view.loadUrl(request.getUrl().toString());
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Without a title extra, the bar follows the document title of each page that
                // finishes loading.
                if (TextUtils.isEmpty(title)) {
                    updateTopBar(webView.getTitle());
                }
            }
        });
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Compatibility mode lets an https page load some http subresources, such as images, which
        // the strictest mode blocks.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Page scripts see InJavaScriptLocalObj as java_obj, and only its annotated getSource
        // method is callable.
        webview.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        Logger.i("url==" + url);
        // The url extra wins. With no url but a CommunityBean, the bean's H5 page loads and the
        // login button is made visible; with neither, nothing loads.
        if (TextUtils.isEmpty(url)) {
            if (mCommunityBean != null) {
                webview.loadUrl(mCommunityBean.getH5Url());
                btnLogin.setVisibility(View.VISIBLE);
            }
        } else {
            webview.loadUrl(url);
        }
    }


    /**
     * Colors the status bar and top bar with colorPrimary, styles the title white, bold and size
     * 18, and adds a back button that finishes the activity.
     */
    private void initTopBar(final String title) {
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        topBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        QMUIQQFaceView titleView = topBar.setTitle(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        topBar.addLeftImageButton(R.drawable.icon_topbar_back_icon, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Restyles the title the same way as initTopBar, since setTitle is called afresh for each
     * finished page.
     */
    private void updateTopBar(final String title) {
        QMUIQQFaceView titleView = topBar.setTitle(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);

    }

    /**
     * The button is made visible only on the CommunityBean path, so mCommunityBean is set when it
     * is tapped. An empty item link stops with a toast, a missing token opens LoginActivity, and
     * otherwise the link goes to JumpDelegate.
     */
    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        if (TextUtils.isEmpty(mCommunityBean.getUrl())) {
            ToastUtils.showShort("跳转链接为空");
            return;
        }
        if (TextUtils.isEmpty(Config.TOKEN)) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        JumpDelegate.gotoTaoBao(mCommunityBean.getUrl(), WebViewActivity.this);
    }

    /**
     * GETs the intercepted address itself instead of letting the page load it. On success the
     * relation and special IDs in Config's user info are set to 1 and saved, and the result is
     * REQUEST_OK. On error a toast shows the message and code, and the result is REQUEST_CANCEL.
     * onFinish then closes the activity.
     */
    private void bindAliAccount(String bindUrl) {
        NetworkUtil.get(bindUrl, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                Logger.d(data.toString());
                ToastUtils.showShort("绑定成功");
                //set ali account bind status
                Config.getUserInfoBean().setRelationId(1L);
                Config.getUserInfoBean().setSpecialId(1L);
                Config.updateUserInfoBean();
                setResult(SettingActivity.REQUEST_OK);
                // Only a bind started for a purchase (the bind dialog) carries goodUrl; from the
                // settings there is nothing to go on to.
                if (goodUrl != null) {
                    AliUtils.jumpTo(WebViewActivity.this, null, goodUrl, AliUtils.JUMP_TO_GOOD_DETAIL, null, null);
                }
            }

            @Override
            public void onError(int code, String message, JSONObject response, ANError error) {
                ToastUtils.showShort("绑定失败 " + message + " code=" + code);
                setResult(SettingActivity.REQUEST_CANCEL);
            }

            @Override
            public void onFinish() {
                finish();
            }
        });
    }

    /**
     * Bridge object for page scripts; getSource only logs the string it is given.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getSource(String source) {
            Logger.d(source);
        }
    }
}
