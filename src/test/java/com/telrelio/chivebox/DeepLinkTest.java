package com.telrelio.chivebox;

import static com.telrelio.chivebox.BrowseTest.link;
import static com.telrelio.chivebox.BrowseTest.scrollToEnd;
import static com.telrelio.chivebox.BrowseTest.tap;
import static com.telrelio.chivebox.BrowseTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.telrelio.chivebox.Bean.GoodInfoBean;
import com.telrelio.chivebox.activity.CategoryActivity;
import com.telrelio.chivebox.activity.CustomActivity;
import com.telrelio.chivebox.activity.GoodDetailActivity;
import com.telrelio.chivebox.activity.GoodsListActivity;
import com.telrelio.chivebox.activity.JumpActivity;
import com.telrelio.chivebox.activity.MainActivity;
import com.telrelio.chivebox.activity.SingleListActivity;
import com.telrelio.chivebox.activity.SplashActivity;
import com.telrelio.chivebox.activity.WebViewActivity;
import com.telrelio.chivebox.app.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deep links through JumpActivity and JumpDelegate, and the custom page they open. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    /**
     * Before each test the rule clears Config.TOKEN and Config.tempJumpScheme, so every test
     * starts logged out with no held link.
     */
    @Rule
    public Device device = new Device();

    /** Opens the link as Android does for a tapped chivebox:// URL: the VIEW intent resolved through the manifest. */
    private Activity view(String link) {
        // resolveActivity with CATEGORY_BROWSABLE only matches activities whose intent filter
        // declares that category, as a link tapped in a browser requires.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // When no filter accepts the link, target is null and the next line throws, so a link the
        // manifest doesn't route fails the test here.
        ResolveInfo target = device.app().getPackageManager().resolveActivity(view, 0);
        // Device.launch takes the class from the intent's component, so the resolved activity has
        // to be set explicitly.
        view.setComponent(new ComponentName(target.activityInfo.packageName, target.activityInfo.name));
        return device.launch(view);
    }

    /** Opens the link as a tapped push notification does: JumpActivity with the "scheme" extra. */
    private Activity push(String link) {
        // settle() lets JumpActivity do its work and, through follow(), start whatever it asked
        // for. The assert requires JumpActivity to finish in every case, even for links it drops.
        // top() is then null when nothing else opened, which linksThatCannotBeReadAreDropped
        // relies on.
        Activity jump = device.launch(new Intent(device.app(), JumpActivity.class).putExtra("scheme", link));
        device.settle();
        assertTrue(jump.isFinishing());
        return device.top();
    }

    @Test
    public void linkWithoutTokenWaitsForTheSplashAndOpensOnceOnTheMainScreen() {
        String tmall = link("list/source", "{\"SourceId\":\"1\"}");
        Activity jump = view(tmall);
        assertTrue(jump instanceof JumpActivity);
        device.settle();
        // With no token the link is only stored, and the splash takes its place on top.
        assertEquals(tmall, Config.tempJumpScheme);
        device.top(SplashActivity.class);

        // The three steps a first start needs: grant the permissions, agree in the dialog, let the
        // 3500 ms countdown run out in device time.
        device.grantRequestedPermissions(device.top());
        device.settle();
        Device.lastDialog().findViewById(R.id.agreeBT).performClick();
        device.run(3500);
        GoodsListActivity list = device.top(GoodsListActivity.class);
        assertEquals("1", list.getIntent().getStringExtra("BUNDLE_KEY_SOURCE_ID"));
        assertEquals(3, list.getIntent().getIntExtra("BUNDLE_KEY_FROM_TYPE", -1));
        // Once opened, the held link is reset to "", so it opens only once.
        assertEquals("", Config.tempJumpScheme);
        assertTrue(Device.visibleTexts(list).contains("法式碎花连衣裙"));

        // Finishing the list uncovers MainActivity, so the splash went to the main screen and the
        // link opened on top of it.
        list.finish();
        device.run(1000);
        device.top(MainActivity.class);
    }

    @Test
    public void withATokenEveryTargetOpensItsScreenWithItsExtras() {
        // Static state outlives a test inside the sandbox, so it is reset here; otherwise the last
        // assert could pass on a URL from an earlier test.
        AlibcTrade.lastOpened = null;
        device.login("13800000001", "12345678");

        Activity a = push(link("list/billboard", "{\"Title\":\"女装热销榜\",\"BillboardID\":\"15\"}"));
        assertTrue(a instanceof SingleListActivity);
        assertEquals("女装热销榜", title(a));
        assertExtras(a, "BUNDLE_KEY_TYPE", 6, "BUNDLE_KEY_DATA", "15");
        a = push(link("list/category", "{\"CategoryID\":\"1601\"}"));
        // Each list path gives its own from-type: category 1, material 2, source 3. The billboard
        // above uses BUNDLE_KEY_TYPE 6 on SingleListActivity instead.
        assertExtras(a, "BUNDLE_KEY_FROM_TYPE", 1, "BUNDLE_KEY_CATEGORY_ID", "1601");
        a = push(link("list/material", "{\"MaterialID\":\"3786\"}"));
        assertExtras(a, "BUNDLE_KEY_FROM_TYPE", 2, "BUNDLE_KEY_MATERIAL_ID", "3786");
        a = push(link("list/source", "{\"SourceId\":\"3\"}"));
        assertExtras(a, "BUNDLE_KEY_FROM_TYPE", 3, "BUNDLE_KEY_SOURCE_ID", "3");
        assertTrue(push(link("page/category", "{}")) instanceof CategoryActivity);
        a = push(link("page/goodDetail", "{\"GoodID\":\"610000000016\"}"));
        assertTrue(a instanceof GoodDetailActivity);
        assertExtras(a, "BUNDLE_KEY_ID", "610000000016");
        a = push(link("page/customPage", "{\"Title\":\"数码好物\",\"PageID\":\"digital\"}"));
        assertTrue(a instanceof CustomActivity);
        assertExtras(a, "BUNDLE_KEY_TITLE", "数码好物", "BUNDLE_KEY_PAGE_ID", "digital");
        a = push(link("webView/inner", "{\"url\":\"https://api.app.example/h5/guide/1\"}"));
        assertTrue(a instanceof WebViewActivity);
        assertExtras(a, "BUNDLE_KEY_URL", "https://api.app.example/h5/guide/1");

        // This path is written "webview" in lower case, unlike "webView/inner". Its intent names
        // no component in the app's package, so follow() adds it to device.external instead of
        // launching it.
        push(link("webview/outer", "{\"url\":\"https://www.example.com/sale\"}"));
        Intent browser = device.external.get(device.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/sale", browser.getDataString());
        push(link("webview/openTbBrowser", "{\"url\":\"https://s.click.taobao.com/t?e=7\"}"));
        assertEquals("https://s.click.taobao.com/t?e=7", AlibcTrade.lastOpened.url);
    }

    /**
     * Takes keys and values in alternating pairs; an odd count throws. An int extra comes back
     * boxed, so 6 matches Integer 6. A String "6" would not match. Finishing the activity lets the
     * next push start from the screen below.
     */
    private static void assertExtras(Activity a, Object... keysAndValues) {
        Bundle extras = a.getIntent().getExtras();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            assertEquals(keysAndValues[i + 1], extras.get((String) keysAndValues[i]));
        }
        a.finish();
    }

    @Test
    public void linksThatCannotBeReadAreDropped() {
        device.login("13800000000", "12345678");
        // Taken after login, so any screen a dropped link opened would show up as a change in this
        // count.
        int screens = device.stack.size();
        // The first link has no query at all; the second has a query that is not one
        // BrowseTest.link builds.
        assertNull(push("chivebox://page/category"));
        assertNull(push("chivebox://page/category?bm90IGpzb24="));
        assertNull(push(link("page/nowhere", "{}")));
        // Swapping the scheme leaves a well-formed link that no intent filter of the app handles.
        assertNull(push(link("list/billboard", "{\"BillboardID\":\"14\"}").replace("chivebox", "other")));
        assertEquals(screens, device.stack.size());
    }

    @Test
    public void customPageShowsItsTitleCardsAndGoodsAndFollowsTheirLinks() {
        Activity splash = device.launchApp();
        device.grantRequestedPermissions(splash);
        device.settle();
        Device.lastDialog().findViewById(R.id.agreeBT).performClick();
        device.settle();
        // Tapping the splash image before the countdown ends opens its custom page.
        device.top().findViewById(R.id.iv_splash).performClick();
        device.run(1500);
        CustomActivity page = device.top(CustomActivity.class);
        assertEquals("新人专享", title(page));
        java.util.List<String> texts = Device.visibleTexts(page);
        // Passing the texts as the message prints everything on screen when a card or goods is
        // missing.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("高佣", "聚划算", "数码", "规则", "聚划算好价", "冰丝短袖T恤")));
        // Goods from other lists must not leak into this page.
        assertFalse(texts.contains("法式碎花连衣裙"));

        tap(device, "数码");
        device.run(1000);
        CustomActivity digital = device.top(CustomActivity.class);
        assertEquals("数码好物", title(digital));
        tap(device, "降噪蓝牙耳机");
        GoodDetailActivity detail = device.top(GoodDetailActivity.class);
        // The tapped goods travels to the detail screen as a serialized bean, not as an id.
        assertEquals(610000000018L, ((GoodInfoBean) detail.getIntent().getSerializableExtra("BUNDLE_KEY_BEAN")).getItemId());
    }

    @Test
    public void customPageWaterfallLoadsMoreUntilHasMoreIsFalse() {
        device.login("13800000000", "12345678");
        CustomActivity page = (CustomActivity) push(link("page/customPage", "{\"Title\":\"精选好物\",\"PageID\":\"choice\"}"));
        device.run(1000);
        RecyclerView cells = page.findViewById(R.id.main_recycleView);
        // The page shows 1 cell ahead of the goods, then a first page of 20 goods.
        assertEquals(1 + 20, cells.getAdapter().getItemCount());
        scrollToEnd(device, cells);
        // Scrolling to the end loads the next page, 10 goods. A second scroll adds nothing,
        // because the backend reported no more.
        assertEquals(1 + 30, cells.getAdapter().getItemCount());
        scrollToEnd(device, cells);
        assertEquals(1 + 30, cells.getAdapter().getItemCount());

        SwipeRefreshLayout refresh = page.findViewById(R.id.swipe_refresh_layout);
        // The spinner is set on by hand, so the assert below shows the page turning it off once
        // the reload is done.
        refresh.setRefreshing(true);
        BrowseTest.pull(refresh);
        device.run(1000);
        assertFalse(refresh.isRefreshing());
        // A refresh goes back to the first page (1 + 20). Loading more works again after it (1 +
        // 30), so the no-more state was reset.
        assertEquals(1 + 20, cells.getAdapter().getItemCount());
        scrollToEnd(device, cells);
        assertEquals(1 + 30, cells.getAdapter().getItemCount());
    }

    @Test
    public void customPageWithoutTitleOrPageIdCloses() {
        // Each launch leaves out one of the two extras the page needs. Both must finish, and top()
        // being null shows nothing else opened either.
        Activity noTitle = device.launch(new Intent(device.app(), CustomActivity.class).putExtra("BUNDLE_KEY_PAGE_ID", "digital"));
        Activity noPage = device.launch(new Intent(device.app(), CustomActivity.class).putExtra("BUNDLE_KEY_TITLE", "数码好物"));
        device.settle();
        assertTrue(noTitle.isFinishing());
        assertTrue(noPage.isFinishing());
        assertNull(device.top());
    }
}
