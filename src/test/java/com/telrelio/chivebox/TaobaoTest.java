/*
 * Checks the goods detail buy and shop buttons, the Taobao binding flow and the community pages'
 * buy button, reading what AlibcTrade.lastOpened recorded and what device.backend keeps for a
 * user. Account 13800000001 starts out bound, so its links carry relationId 3000000002, while
 * 13800000000 starts unbound and gets 3000000001 once bound, as bindTaobao sets 3000000000 plus
 * the user id.
 */
package com.telrelio.chivebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.blankj.utilcode.util.GsonUtils;
import com.telrelio.chivebox.Bean.CommunityBean;
import com.telrelio.chivebox.Bean.GoodInfoBean;
import com.telrelio.chivebox.activity.CustomerWebViewActivity;
import com.telrelio.chivebox.activity.GoodDetailActivity;
import com.telrelio.chivebox.activity.LoginActivity;
import com.telrelio.chivebox.activity.MainActivity;
import com.telrelio.chivebox.activity.WebViewActivity;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.utils.AliUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Buy, open shop and bind Taobao through the trade stand-in, and community H5 pages with their buy button. */
@RunWith(RobolectricTestRunner.class)
public class TaobaoTest {
    static final String COUPON = "api.app.example/h5/coupon?itemId=610000000001&activityId=act0001";
    @Rule
    public Device device = new Device();

    /**
     * Clears lastOpened first so that an assertion sees only what this click opened, and null
     * means nothing was opened.
     */
    private void buy(GoodDetailActivity detail) {
        AlibcTrade.lastOpened = null;
        detail.findViewById(R.id.btn_shop_info_buy).performClick();
        device.settle();
    }

    @Test
    public void buyOpensTheCouponLinkWithTheRelationIdInTaobao() {
        device.login("13800000001", "12345678");
        GoodDetailActivity detail = GoodsTest.openLink(device, "610000000001");
        buy(detail);
        // The bound account's relationId is appended to the coupon link.
        assertEquals("http://" + COUPON + "&relationId=3000000002", AlibcTrade.lastOpened.url);
        assertEquals(AlibcTrade.TAOBAO_DOWNLOAD_URL, device.external.get(device.external.size() - 1).getDataString());
        // Waits until the backend has logged exactly one report of type 5 (buy) for the goods.
        device.until(() -> device.backend.reports(610000000001L, 5) == 1);
    }

    @Test
    public void openShopShowsTheSellersShop() {
        device.login("13800000001", "12345678");
        GoodDetailActivity detail = GoodsTest.openLink(device, "610000000001");
        detail.findViewById(R.id.ll_shop_info_shop).performClick();
        device.settle();
        // The shop page, the "shop" biz code and the sellerId extra all carry the seller id
        // 2200000057.
        assertEquals("2200000057", ((AlibcShopPage) AlibcTrade.lastOpened.page).shopId);
        assertEquals("shop", AlibcTrade.lastOpened.bizCode);
        assertEquals("2200000057", AlibcTrade.lastOpened.taokeParams.extraParams.get("sellerId"));
    }

    /** Taobao's sign-in page answers by redirecting to the bind URL; the page's WebViewClient gets it as a WebView would. */
    private static void redirectToBind(Activity page, final String state) {
        final WebView webView = page.findViewById(R.id.webview);
        // The "?&" mirrors a redirect_uri ending in "?", which Backend.query tolerates. The state
        // is the user id that bindTaobao looks up.
        final Uri bind = Uri.parse("https://api.app.example/api/mobile/user/bind/tbuser?&code=tb" + state + "&state=" + state);
        // The client is called directly with a request that reports the bind URL as a main-frame
        // GET redirect with no gesture and empty headers.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return bind; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        });
    }

    @Test
    public void unboundBuyGoesThroughTaobaosOauthPageAndBindsTheAccount() {
        device.login("13800000000", "12345678");
        GoodDetailActivity detail = GoodsTest.openLink(device, "610000000001");
        buy(detail);
        // An unbound buyer is sent to the authorize page inside the app. Its state=1 is the id of
        // user 13800000000.
        CustomerWebViewActivity oauth = device.top(CustomerWebViewActivity.class);
        assertTrue(AlibcTrade.lastOpened.inWebView);
        assertTrue(AlibcTrade.lastOpened.url, AlibcTrade.lastOpened.url.startsWith("https://oauth.m.taobao.com/authorize?"));
        assertTrue(AlibcTrade.lastOpened.url.endsWith("&state=1"));

        redirectToBind(oauth, "1");
        // After the redirect, the detail page comes back on top with the success toast.
        device.until(() -> device.top() == detail);
        assertEquals("绑定成功", Device.lastToast());
        assertEquals(3000000001L, device.backend.user("13800000000").get("relationId").getAsLong());
        // The locally kept user info also counts as bound, so the second buy goes straight to the
        // coupon link with a relationId.
        assertTrue(AliUtils.isBindTaobaoWebView(Config.getUserInfoBean()));

        buy(detail);
        assertTrue(AlibcTrade.lastOpened.url.startsWith("http://" + COUPON + "&relationId="));
    }

    @Test
    public void bindingWithoutAPurchaseOnlyBinds() {
        device.login("13800000000", "12345678");
        AlibcTrade.lastOpened = null;
        // The bind page as the settings open it: no goods to go on to.
        Intent intent = new Intent(device.app(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.BUNDLE_KEY_URL, "https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_TAOBAO_APP_KEY"
                + "&redirect_uri=https://api.app.example/api/mobile/user/bind/tbuser%3F&state=1&view=wap");
        WebViewActivity oauth = (WebViewActivity) device.launch(intent);
        redirectToBind(oauth, "1");
        device.until(oauth::isFinishing);
        // Binding from here only finishes with result code 996 and opens nothing in Taobao.
        assertEquals(996, shadowOf(oauth).getResultCode());
        assertEquals(3000000001L, device.backend.user("13800000000").get("relationId").getAsLong());
        assertNull(AlibcTrade.lastOpened);
    }

    @Test
    public void buyAsksForLoginFirstAndNeedsALink() {
        // Not logged in: the test waits for the goods name to load, then buy opens LoginActivity,
        // and backing out of it leaves nothing opened.
        Intent intent = new Intent(device.app(), GoodDetailActivity.class);
        intent.putExtra(GoodDetailActivity.BUNDLE_KEY_ID, "610000000001");
        GoodDetailActivity detail = (GoodDetailActivity) device.launch(intent);
        device.until(() -> GoodsTest.text(detail, R.id.tv_good_name).length() > 0);
        buy(detail);
        device.top(LoginActivity.class).finish();
        device.settle();
        assertNull(AlibcTrade.lastOpened);

        // A goods the lists give without a coupon link.
        device.login("13800000001", "12345678");
        // Goods JSON with no coupon link field, so buy shows the empty-link message instead of
        // opening anything.
        GoodInfoBean noLink = GsonUtils.fromJson("{\"itemId\":610000000005,\"title\":\"纯棉圆领短袖T恤女白色打底衫\",\"shortTitle\":\"\","
                + "\"pictUrl\":\"//api.app.example/files/goods/610000000005.png\",\"zkFinalPrice\":\"19.90\",\"couponAmount\":\"0\","
                + "\"tljPerFace\":\"\",\"commissionRate\":\"12\",\"smallImages\":[]}", GoodInfoBean.class);
        intent = new Intent(device.app(), GoodDetailActivity.class);
        intent.putExtra(GoodDetailActivity.BUNDLE_KEY_BEAN, noLink);
        GoodDetailActivity other = (GoodDetailActivity) device.launch(intent);
        buy(other);
        assertTrue(Device.visibleTexts(other).contains("购买链接为空"));
        assertNull(AlibcTrade.lastOpened);
    }

    /**
     * Taps the "社区" tab, waits for the list, opens its first post and returns the CommunityBean
     * the resulting WebViewActivity was started with.
     */
    private CommunityBean firstPostFromTheCommunityTab() {
        MainActivity main = device.startToMain();
        Device.tap(main.getWindow().getDecorView(), "社区");
        device.until(() -> GoodsTest.list(main) != null && GoodsTest.list(main).getChildCount() > 0);
        GoodsTest.list(main).getChildAt(0).performClick();
        device.follow();
        return (CommunityBean) device.top(WebViewActivity.class).getIntent().getSerializableExtra(WebViewActivity.BUNDLE_KEY_FEED_BEAN);
    }

    @Test
    public void communityPageShowsTheH5PageAndItsBuyButtonGoesToTaobao() {
        CommunityBean post = firstPostFromTheCommunityTab();
        WebViewActivity page = device.top(WebViewActivity.class);
        assertEquals(post.getH5Url(), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The page's buy button first asks for login. After logging in as the bound user, it opens
        // the post's url with relationId 3000000002 appended.
        page.findViewById(R.id.btn_login).performClick();
        device.follow();
        LoginActivity login = device.top(LoginActivity.class);
        login.finish();
        device.settle();

        device.login("13800000001", "12345678");
        AlibcTrade.lastOpened = null;
        page.findViewById(R.id.btn_login).performClick();
        device.settle();
        assertEquals(post.getUrl() + "&relationId=3000000002", AlibcTrade.lastOpened.url);
    }

    /**
     * Builds a post with the given url and a fixed h5Url and opens it in CustomerWebViewActivity.
     */
    private CustomerWebViewActivity customerPage(String url) {
        CommunityBean post = GsonUtils.fromJson("{\"id\":102,\"name\":\"韭菜小编\",\"content\":\"法式碎花连衣裙\",\"url\":\"" + url
                + "\",\"h5Url\":\"https://api.app.example/h5/post/102\",\"imageurls\":[]}", CommunityBean.class);
        Intent intent = new Intent(device.app(), CustomerWebViewActivity.class);
        intent.putExtra(CustomerWebViewActivity.BUNDLE_KEY_FEED_BEAN, post);
        return (CustomerWebViewActivity) device.launch(intent);
    }

    @Test
    public void customerPageBindsThroughTheDialogThenGoesOnToTheGoods() {
        device.login("13800000000", "12345678");
        // An empty url only shows the "跳转链接为空" toast.
        CustomerWebViewActivity empty = customerPage("");
        empty.findViewById(R.id.btn_login).performClick();
        assertEquals("跳转链接为空", Device.lastToast());
        empty.finish();

        CustomerWebViewActivity page = customerPage("https://" + COUPON);
        assertEquals("https://api.app.example/h5/post/102", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        AlibcTrade.lastOpened = null;
        page.findViewById(R.id.btn_login).performClick();
        device.settle();
        // An unbound user gets the bind dialog. Its "去绑定" button opens the authorize page with
        // state=1&view=wap.
        assertTrue(Device.visibleTexts(page).toString().contains("使用本应用需要先绑定淘宝账号"));
        Device.tap(Device.lastDialog().getWindow().getDecorView(), "去绑定");
        device.follow();
        WebViewActivity oauth = device.top(WebViewActivity.class);
        assertTrue(shadowOf((WebView) oauth.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("&state=1&view=wap"));

        redirectToBind(oauth, "1");
        device.until(() -> device.top() == page);
        assertEquals(3000000001L, device.backend.user("13800000000").get("relationId").getAsLong());
        // After binding, the page is back on top and the coupon link is opened exactly as the post
        // gave it, with no relationId appended.
        assertEquals("https://" + COUPON, AlibcTrade.lastOpened.url);
    }
}
