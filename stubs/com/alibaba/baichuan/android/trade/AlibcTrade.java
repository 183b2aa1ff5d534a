// Stand-in for the Baichuan trade SDK's open calls, on a device without the Taobao app. Each call is recorded in
// lastOpened. Given a WebView, the page is loaded in it with the caller's clients. Otherwise the Taobao app is
// asked for and is absent: with the download fail mode the user goes to the app's download page, else
// callback.onFailure(-1, ...) as for the fail mode none.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
    /** Download page of the Taobao app, for AlibcNativeFailModeJumpDOWNLOAD. */
    public static final String TAOBAO_DOWNLOAD_URL = "market://details?id=com.taobao.taobao";
    /** The latest open call, for a test or run to read. */
    public static volatile Opened lastOpened;

    public static int openByBizCode(Activity activity, AlibcBasePage page, WebView webView, WebViewClient webViewClient,
                                    WebChromeClient webChromeClient, String bizCode, AlibcShowParams showParams,
                                    AlibcTaokeParams taokeParams, Map<String, String> trackParams, AlibcTradeCallback callback) {
        lastOpened = new Opened(page, bizCode, page.getUrl(), webView != null, showParams, taokeParams, trackParams);
        return open(activity, page.getUrl(), webView, webViewClient, webChromeClient, showParams, callback);
    }

    public static int openByUrl(Activity activity, String identity, String url, WebView webView, WebViewClient webViewClient,
                                WebChromeClient webChromeClient, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> trackParams, AlibcTradeCallback callback) {
        lastOpened = new Opened(null, null, url, webView != null, showParams, taokeParams, trackParams);
        return open(activity, url, webView, webViewClient, webChromeClient, showParams, callback);
    }

    /** Returns 0 when the page was shown (in the WebView or as the download page), -1 otherwise. */
    private static int open(Activity activity, String url, WebView webView, WebViewClient webViewClient,
                            WebChromeClient webChromeClient, AlibcShowParams showParams, AlibcTradeCallback callback) {
        if (webView != null) {
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            webView.loadUrl(url);
            return 0;
        }
        if (showParams != null && showParams.getNativeOpenFailedMode() == AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TAOBAO_DOWNLOAD_URL)));
            return 0;
        }
        if (callback != null) {
            callback.onFailure(-1, "Taobao app is not installed");
        }
        return -1;
    }

    /** What an open call asked for; page and bizCode are null for openByUrl. */
    public static final class Opened {
        public final AlibcBasePage page;
        public final String bizCode;
        public final String url;
        public final boolean inWebView;
        public final AlibcShowParams showParams;
        public final AlibcTaokeParams taokeParams;
        public final Map<String, String> trackParams;

        Opened(AlibcBasePage page, String bizCode, String url, boolean inWebView, AlibcShowParams showParams,
               AlibcTaokeParams taokeParams, Map<String, String> trackParams) {
            this.page = page;
            this.bizCode = bizCode;
            this.url = url;
            this.inWebView = inWebView;
            this.showParams = showParams;
            this.taokeParams = taokeParams;
            this.trackParams = trackParams;
        }

        @Override
        public String toString() {
            return "Opened{page=" + page + ", bizCode=" + bizCode + ", url=" + url + ", inWebView=" + inWebView
                    + ", showParams=" + showParams + ", taokeParams=" + taokeParams + ", trackParams=" + trackParams + "}";
        }
    }
}
