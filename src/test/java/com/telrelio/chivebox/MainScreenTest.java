/*
 * Robolectric tests that launch the main activity through the Device rule and drive it with
 * clicks, scrolls, back presses and reflection. Each test then checks the feed's item count, the
 * activity on top, the pager's tab index, toasts or the intents sent outside the app. Every test
 * calls openMain first, because it stores the activity in the main field that all the instance
 * helpers read. The feed assertions count eight fixed cells ahead of the goods. The goods number
 * 20 after the first load, 30 after one more page, and stay at 30 after a further scroll.
 */
package com.telrelio.chivebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.telrelio.chivebox.Bean.GoodInfoBean;
import com.telrelio.chivebox.activity.GoodDetailActivity;
import com.telrelio.chivebox.activity.LoginActivity;
import com.telrelio.chivebox.activity.MainActivity;
import com.telrelio.chivebox.activity.SearchActivity;
import com.telrelio.chivebox.tangram.MainPageGoodItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/** The main screen's tabs, back key and popup, and the home feed with its goods waterfall. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public Device device = new Device();

    /**
     * Set only by openMain, and read by feedItems, scrollFeedToEnd, tapTab and currentTab, so
     * calling those helpers before openMain dereferences null.
     */
    private Activity main;

    private Activity openMain() {
        main = device.launch(new Intent(device.app(), MainActivity.class));
        device.settle();
        return main;
    }

    private int feedItems() {
        RecyclerView list = main.findViewById(R.id.main_recycleView);
        return list.getAdapter().getItemCount();
    }

    private void scrollFeedToEnd() {
        final RecyclerView list = main.findViewById(R.id.main_recycleView);
        // Jumping to the last adapter position and then scrolling a further 10 px gives scroll
        // listeners a real downward movement as well as the jump, before settle lets any resulting
        // load finish.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, 10);
        device.settle();
    }

    private void tapTab(int index) {
        ((ViewGroup) main.findViewById(R.id.mainTabSegment)).getChildAt(index).performClick();
        device.settle();
    }

    private int currentTab() {
        return ((ViewPager) main.findViewById(R.id.mainViewPage)).getCurrentItem();
    }

    @Test
    public void feedPagesTheWaterfallUntilTheServerHasNoMore() {
        openMain();
        // Five cards (banner, icons, spacer, title, waterfall) hold eight cells before the goods.
        assertTrue(Device.visibleTexts(main).contains("猜你喜欢"));
        // Eight fixed cells plus a first page of 20 goods gives 28.
        assertEquals(8 + 20, feedItems());
        scrollFeedToEnd();
        // One scroll to the end appends 10 more goods: 8 + 30 = 38.
        assertEquals(8 + 30, feedItems());
        scrollFeedToEnd();
        // A further scroll adds nothing, so the count stays at 38.
        assertEquals(8 + 30, feedItems());
    }

    @Test
    public void tappingAGoodsCellOpensItsDetail() {
        openMain();
        final RecyclerView list = main.findViewById(R.id.main_recycleView);
        // Position 8 is the first goods cell, right after the eight fixed cells.
        list.scrollToPosition(8);
        device.settle();
        MainPageGoodItemView cell = null;
        // Only children currently laid out are searched, and the loop stops at the first goods
        // cell it meets.
        for (int i = 0; i < list.getChildCount() && cell == null; i++) {
            if (list.getChildAt(i) instanceof MainPageGoodItemView) {
                cell = (MainPageGoodItemView) list.getChildAt(i);
            }
        }
        assertNotNull(cell);
        cell.performClick();
        device.settle();
        // The detail screen receives the tapped good as a serializable extra under
        // BUNDLE_KEY_BEAN, and a positive item id shows a real record was passed.
        GoodInfoBean bean = (GoodInfoBean) device.top(GoodDetailActivity.class).getIntent().getSerializableExtra("BUNDLE_KEY_BEAN");
        assertTrue(bean.getItemId() > 0);
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        openMain();
        scrollFeedToEnd();
        assertEquals(8 + 30, feedItems());
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener field
        // is read to fire onRefresh as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first so that the final assertion proves the refresh handler
        // turned it off again.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        device.settle();
        // The count drops from 38 back to 28, so the refresh replaces the list with the first page
        // instead of appending to it.
        assertEquals(8 + 20, feedItems());
        assertTrue(!swipe.isRefreshing());
    }

    @Test
    public void searchBarAndMessageButtonOpenTheirScreens() {
        openMain();
        main.findViewById(R.id.rl_main_search).performClick();
        device.settle();
        device.top(SearchActivity.class).finish();
        device.settle();
        main.findViewById(R.id.btn_message).performClick();
        device.settle();
        // This test never logs in, and the message button leads to the login screen.
        device.top(LoginActivity.class);
    }

    @Test
    public void meTabWithoutTokenOpensLoginAndLeavesTheTab() {
        openMain();
        // Switching to tab 1 first sets the tab that should stay selected once the login screen,
        // opened by tab 2, is dismissed.
        tapTab(1);
        tapTab(2);
        device.top(LoginActivity.class).finish();
        device.settle();
        assertEquals(1, currentTab());
    }

    @Test
    public void returningFromAnotherScreenKeepsTheHomeTab() {
        openMain();
        main.findViewById(R.id.rl_main_search).performClick();
        device.settle();
        // Without a class argument, top() gives whatever activity is in front, here the search
        // screen.
        device.top().finish();
        device.settle();
        assertEquals(0, currentTab());
    }

    @Test
    public void backOnceShowsTheTipAndTwiceGoesHome() {
        openMain();
        // onBackPressed is called directly instead of sending a key event.
        main.onBackPressed();
        device.settle();
        assertEquals("再次按返回键回到桌面", Device.lastToast());
        // device.external holds the intents that left the app; after one press it is still empty,
        // so only the tip was shown.
        assertTrue(device.external.isEmpty());
        main.onBackPressed();
        device.settle();
        // The second press sends an intent in the home category, handing control to the launcher.
        assertTrue(device.external.get(0).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void popupShowsTheSplashImageFromTheBackend() throws Exception {
        openMain();
        device.until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return popupImage() != null;
            }
        });
    }

    /** The popup's image, found among the windows the app has open. */
    private static View popupImage() throws Exception {
        // WindowManagerGlobal is a hidden framework singleton whose mViews list holds the root
        // view of every open window, including popups that sit outside the activity's own view
        // tree.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        for (Object root : (List<?>) views.get(global)) {
            View image = byId((View) root, R.id.iv_image);
            if (image != null) {
                return image;
            }
        }
        return null;
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match in child order, or null.
     */
    private static View byId(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byId(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void feedWithTheBackendDownShowsTheErrorToast() {
        // The backend is stopped before launch, so the very first feed request fails.
        device.backend.stop();
        openMain();
        assertTrue(Device.toasts().contains("加载首页数据错误 connectionError"));
        // Not even the eight fixed cells appear when the first load fails.
        assertEquals(0, feedItems());
    }
}
