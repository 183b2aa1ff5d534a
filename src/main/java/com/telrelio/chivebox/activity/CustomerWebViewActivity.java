/*
 * Shows a web page with a top bar. When the intent carries a URL, the page is opened through the
 * trade SDK's openByUrl with this screen's own WebViewClient. Otherwise it loads the H5 page of a
 * CommunityBean and shows a button that opens the bean's link once the account-binding check
 * passes. The client catches the account-binding callback URL, requests it with a GET, stores the
 * binding ids and a result code, and then closes the screen. Resume, pause and destroy are passed
 * on to the WebView.
 */
package com.telrelio.chivebox.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.androidnetworking.error.ANError;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.Bean.CommunityBean;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.utils.AliUtils;
import com.telrelio.chivebox.utils.JumpDelegate;
import com.telrelio.chivebox.utils.MyJSONObjectRequestListener;
import com.telrelio.chivebox.utils.NetworkUtil;

import org.json.JSONObject;

public class CustomerWebViewActivity extends BaseActivity {

    /**
     * Intent extra keys. The title falls back to a default when absent; the URL and the bean may
     * each be missing.
     */
    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    public static final String BUNDLE_KEY_FEED_BEAN = "BUNDLE_KEY_FEED_BEAN";
    public static final String BUNDLE_KEY_URL = "BUNDLE_KEY_URL";
    String url;
    String title;
    CommunityBean mCommunityBean;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    Handler mHandler;


    @BindView(R.id.btn_login)
    QMUIRoundButton btnLogin;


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
        if (TextUtils.isEmpty(title)) {
            initTopBar("网页");
        } else {
            initTopBar(title);
        }
        url = getIntent().getStringExtra(BUNDLE_KEY_URL);
        // May be null. In that case, with no URL, the WebView stays blank and the button stays
        // hidden.
        mCommunityBean = (CommunityBean) getIntent().getSerializableExtra(BUNDLE_KEY_FEED_BEAN);
        mHandler = new Handler();
        initView();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // pauseTimers and resumeTimers act on every WebView in the process, not just this one, so
        // the two calls have to stay paired across onPause and onResume.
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
        // Releases the WebView when the activity is destroyed.
        webview.destroy();
    }

    private void initView() {

        WebSettings webSettings = webview.getSettings();
        // JavaScript is on so the page and the "java_obj" bridge work; mixed-content compatibility
        // lets an HTTPS page load some HTTP resources.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //供 js 调用 java 的接口
        webview.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        Logger.i("url==" + url);
        // A URL from the intent takes priority over the bean. Only the bean path shows the button,
        // because onViewClicked reads the bean's link.
        if (TextUtils.isEmpty(url)) {
            if (null != mCommunityBean) {
                webview.loadUrl(mCommunityBean.getH5Url());
                btnLogin.setVisibility(View.VISIBLE);
            }

        } else {
            openByUrl(url, webview);
        }


    }

    private void openByUrl(String url, WebView webView) {
        // The custom client keeps link navigation inside this WebView and catches the binding
        // callback. Only failure code -1 is shown to the user; every other failure is only logged.
        AlibcTrade.openByUrl(CustomerWebViewActivity.this, "", url, webView,
                new CustomerWebViewClient(), new WebChromeClient(), null, null, null, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult result) {
                        Logger.i("onTradeSuccess request success");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Logger.e("onFailure code=" + code + ", msg=" + msg);
                        //code：错误码，msg：错误信息
                        if (code == -1) {
                            Toast.makeText(CustomerWebViewActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void initTopBar(String title) {
        BarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.colorPrimary));
        topBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        QMUIQQFaceView titleView = topBar.setTitle(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);

        // The left button closes the screen without setting a result.
        topBar.addLeftImageButton(R.drawable.icon_topbar_back_icon, R.id.left_back)
                .setOnClickListener(v -> CustomerWebViewActivity.this.finish());
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        // An empty link only shows a toast. If the binding check returns false, nothing more
        // happens here; otherwise the link is opened.
        if (TextUtils.isEmpty(mCommunityBean.getUrl())) {
            ToastUtils.showShort("跳转链接为空");
            return;
        }
        if (!AliUtils.checkTaobaoBindStatus(this, mCommunityBean.getUrl())) {
            return;
        } else {

            JumpDelegate.gotoTaoBao(mCommunityBean.getUrl(), this);
        }
    }

    private class CustomerWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.i("request.getUrl()=" + url);
            if (url.startsWith("http") || url.startsWith("https")) {
                if (null != url && url.startsWith("https://api.app.example/api/mobile/user/bind/tbuser")) {
                    bindAliAccount(url);
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    //供 js 调用，方法必须添加 @JavascriptInterface 注解
    final class InJavaScriptLocalObj {


        @JavascriptInterface
        public void getSource(String porductAddress) {
            Logger.d(porductAddress);
        }

    }

    private void bindAliAccount(String url) {
        // The callback URL is requested as is. On success, relation and special ids are both set
        // to 1 and saved through Config, and the result is REQUEST_OK; an error gives
        // REQUEST_CANCEL. onFinish closes the screen, so the caller receives the code set just
        // before.
        NetworkUtil.get(url, new MyJSONObjectRequestListener() {
            @Override
            public void onResponse(int status, String message, JSONObject data, JSONObject response) {
                Logger.d(data.toString());
                ToastUtils.showShort("绑定成功");
                Config.getUserInfoBean().setRelationId(1L);
                Config.getUserInfoBean().setSpecialId(1L);
                Config.updateUserInfoBean();
                setResult(SettingActivity.REQUEST_OK);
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
}
