/*
 * Drives the app under Robolectric through its browsing screens and checks the names, counts and
 * orders they show: category tiles leading to goods lists, filter-bar sorts, paged loading, the
 * billboard ranking, rejection of unknown list types, and search with its history. The helpers
 * find views by their exact shown text with a depth-first walk of the view tree. They read goods
 * out of the list fragment index by index until getItem gives null, and compute a final price from
 * the bean's string fields. Each test gets a fresh Device rule and follows every UI action with
 * device.run or device.settle, so queued main-looper work finishes before it asserts. The helpers
 * link, tap and pull are package-visible, and CommunityTest calls pull.
 */
package com.telrelio.chivebox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrelio.chivebox.Bean.GoodInfoBean;
import com.telrelio.chivebox.activity.BillBoardActivity;
import com.telrelio.chivebox.activity.CategoryActivity;
import com.telrelio.chivebox.activity.GoodDetailActivity;
import com.telrelio.chivebox.activity.GoodsListActivity;
import com.telrelio.chivebox.activity.JumpActivity;
import com.telrelio.chivebox.activity.MainActivity;
import com.telrelio.chivebox.activity.SearchActivity;
import com.telrelio.chivebox.activity.SingleListActivity;
import com.telrelio.chivebox.fragment.SingleListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

/** Categories, goods lists and the billboard, and search, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Rule
    public Device device = new Device();

    /** A server link: chivebox://host/path?<Base64 of the JSON>. */
    static String link(String hostPath, String json) {
        return "chivebox://" + hostPath + "?" + Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** Taps the shown text as a finger does: the nearest view around it that takes clicks. */
    static void tap(Device device, String text) {
        // The search starts at the top activity's decor view, so only that window counts; text
        // shown in a dialog's own window is not searched. The first match in depth-first order
        // wins.
        View v = find(device.top().getWindow().getDecorView(), text);
        assertTrue("no view shows " + text, v != null);
        // Climbs from the text view to the first ancestor with a click listener, such as a tile or
        // row container whose label itself is not clickable. The climb assumes such an ancestor
        // exists.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Lets the work posted by the click run before the caller looks at the screen.
        device.settle();
    }

    /**
     * Like find, but it keeps every match in pre-order instead of stopping at the first. This is
     * needed where one label appears several times, such as a group name in the left column, as a
     * header and as a tile.
     */
    private static List<View> findAll(View v, String text) {
        List<View> all = new ArrayList<>();
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // hidden pages are skipped. The text must match exactly, not merely contain the label.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            all.add(v);
        }
        // The instanceof check sits in the loop condition, so a leaf view runs the loop zero
        // times.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.addAll(findAll(((ViewGroup) v).getChildAt(i), text));
        }
        return all;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String title(Activity a) {
        // Reads the title from the QMUI top bar inside the layout with id topBar; the cast fails
        // on a screen without that layout.
        return ((QMUITopBarLayout) a.findViewById(R.id.topBar)).getTopBar().getTitle().toString();
    }

    static void scrollToEnd(Device device, RecyclerView list) {
        // Scrolling to the last index is what makes the lists fetch their next page in the tests
        // below, and run(1000) gives that request and the rebind time to finish. An empty adapter
        // would give position -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        device.run(1000);
    }

    /** What a pull on the list does: the layout's refresh listener runs. */
    static void pull(SwipeRefreshLayout layout) {
        try {
            // Reads the private mListener field by reflection and calls onRefresh directly, with
            // no gesture or spinner. A missing field surfaces as IllegalStateException, and a
            // layout with no listener set fails with a NullPointerException.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The goods the list screen holds, in the order shown. */
    private static List<GoodInfoBean> goods(Activity a) {
        // Both GoodsListActivity and SingleListActivity host their list as the fragment in
        // R.id.fragment, so the same helper serves both.
        SingleListFragment list = (SingleListFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.fragment);
        List<GoodInfoBean> shown = new ArrayList<>();
        // The loop stops at the first null, so it relies on getItem returning null past the end
        // rather than throwing.
        for (int i = 0; list.getItem(i) != null; i++) {
            shown.add((GoodInfoBean) list.getItem(i));
        }
        return shown;
    }

    private static List<String> names(List<GoodInfoBean> goods) {
        List<String> names = new ArrayList<>();
        for (GoodInfoBean g : goods) {
            // Mirrors the row label: the short title when it is non-empty, otherwise the full
            // title.
            names.add(g.getShortTitle().isEmpty() ? g.getTitle() : g.getShortTitle());
        }
        return names;
    }

    private static BigDecimal price(GoodInfoBean g) {
        // Final price = zkFinalPrice − couponAmount − tljPerFace, where the last term is used only
        // when it is non-empty. BigDecimal built from strings keeps the decimals exact, so "19.9"
        // − "10" with an empty tljPerFace gives exactly 9.9, which passes a ≤ 9.9 check.
        BigDecimal p = new BigDecimal(g.getZkFinalPrice()).subtract(new BigDecimal(g.getCouponAmount()));
        return g.getTljPerFace().isEmpty() ? p : p.subtract(new BigDecimal(g.getTljPerFace()));
    }

    private static void search(Activity a, String keyword) {
        EditText box = a.findViewById(R.id.et_search);
        box.setText(keyword);
        // Sends the action straight to the box's editor-action handling, as pressing the
        // keyboard's search key would, with no IME involved.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    // ---- categories ----

    @Test
    public void categoryTileFromTheHomeIconOpensItsGoodsList() {
        device.startToMain();
        tap(device, "分类");
        device.run(1000);
        CategoryActivity categories = device.top(CategoryActivity.class);
        List<String> texts = Device.visibleTexts(categories);
        // The first 11 texts pin both panes: the six group names in the left column, then the
        // right pane's "女装" header with its three tiles and the next group's "男装" header.
        assertEquals(Arrays.asList("女装", "男装", "美食", "数码", "母婴", "家居", "女装", "连衣裙", "T恤", "半身裙", "男装"), texts.subList(0, 11));

        tap(device, "连衣裙");
        device.run(1000);
        GoodsListActivity list = device.top(GoodsListActivity.class);
        // The tapped tile's category id reaches the list screen as a string extra.
        assertEquals("1601", list.getIntent().getStringExtra("BUNDLE_KEY_CATEGORY_ID"));
        assertEquals(Arrays.asList("法式碎花连衣裙", "雪纺印花连衣裙"), names(goods(list)));
    }

    @Test
    public void aChildlessGroupShowsOneTileOfItself() {
        device.launch(new Intent(device.app(), CategoryActivity.class));
        device.run(1000);
        tap(device, "家居");
        List<String> texts = Device.visibleTexts(device.top());
        // Skips the first six texts (the left column) and looks for the right pane's run "母婴, 母婴,
        // 家居, 家居", a header followed by one tile named after the group itself. indexOfSubList
        // gives -1 when the run is absent.
        assertTrue(texts.toString(), Collections.indexOfSubList(texts.subList(6, texts.size()), Arrays.asList("母婴", "母婴", "家居", "家居")) >= 0);

        View tile = device.top().findViewById(R.id.linkage);
        // Among the "家居" texts inside the linkage view, keeps the one whose parent has the id
        // ll_item, which is the tile. Headers and left-column entries have other parents.
        for (View v : findAll(tile, "家居")) {
            if (v.getParent() instanceof View && ((View) v.getParent()).getId() == R.id.ll_item) {
                tile = (View) v.getParent();
            }
        }
        tile.performClick();
        device.run(1000);
        GoodsListActivity list = device.top(GoodsListActivity.class);
        // The childless group's tile passes the group's own id.
        assertEquals("90", list.getIntent().getStringExtra("BUNDLE_KEY_CATEGORY_ID"));
        assertEquals(5, goods(list).size());
    }

    @Test
    public void categoryKeywordSearchRunsOnlyOnTheSearchActionWithText() {
        CategoryActivity categories = (CategoryActivity) device.launch(new Intent(device.app(), CategoryActivity.class));
        device.settle();
        // Neither an empty keyword with the search action nor a keyword with the DONE action may
        // leave the category screen. device.top(CategoryActivity.class) below only confirms it is
        // still in front.
        search(categories, "");
        EditText box = categories.findViewById(R.id.et_search);
        box.setText("耳机");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        device.settle();
        device.top(CategoryActivity.class);

        search(categories, "耳机");
        device.run(1000);
        GoodsListActivity list = device.top(GoodsListActivity.class);
        // A keyword search opens the list with from-type 0 and no filter bar.
        assertEquals(0, list.getIntent().getIntExtra("BUNDLE_KEY_FROM_TYPE", -1));
        assertEquals(View.GONE, list.findViewById(R.id.filterBar).getVisibility());
        assertEquals(Arrays.asList("三合一数据线", "降噪蓝牙耳机", "游戏耳机"), names(goods(list)));
    }

    // ---- goods lists ----

    @Test
    public void filterBarSortsChangeTheOrderOfTheCategoryList() {
        device.startToMain();
        tap(device, "女装");
        device.run(1000);
        GoodsListActivity list = device.top(GoodsListActivity.class);
        assertEquals(6, goods(list).size());

        // The first tap on a sort label orders ascending and the second tap reverses it, for sales
        // volume here and for the computed price below. The comparisons are non-strict, so ties
        // pass.
        tap(device, "销量");
        device.run(500);
        List<GoodInfoBean> shown = goods(list);
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(shown.get(i - 1).getVolume() <= shown.get(i).getVolume());
        }
        tap(device, "销量");
        device.run(500);
        shown = goods(list);
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(shown.get(i - 1).getVolume() >= shown.get(i).getVolume());
        }
        tap(device, "价格");
        device.run(500);
        shown = goods(list);
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(price(shown.get(i - 1)).compareTo(price(shown.get(i))) <= 0);
        }
        tap(device, "价格");
        device.run(500);
        shown = goods(list);
        // The size is checked again so that re-sorting neither drops nor duplicates rows.
        assertEquals(6, shown.size());
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(price(shown.get(i - 1)).compareTo(price(shown.get(i))) >= 0);
        }
    }

    @Test
    public void homeIconsOpenTheMaterialAndSourceLists() {
        device.startToMain();
        tap(device, "9块9");
        device.run(1000);
        GoodsListActivity list = device.top(GoodsListActivity.class);
        assertEquals(View.GONE, list.findViewById(R.id.filterBar).getVisibility());
        List<GoodInfoBean> shown = goods(list);
        assertEquals(4, shown.size());
        for (GoodInfoBean g : shown) {
            // Every goods' final price is at most 9.9; compareTo ignores scale, so 9.90 and 9.9
            // count as equal.
            assertTrue(price(g).compareTo(new BigDecimal("9.9")) <= 0);
        }
        // Closing the list brings the home screen back to the front, so the next tap can find "天猫"
        // there.
        list.finish();
        device.settle();

        tap(device, "天猫");
        device.run(1000);
        assertEquals(12, goods(device.top(GoodsListActivity.class)).size());
    }

    @Test
    public void goodsListLoadsMoreWhileHasMoreAndOpensTheTappedGoods() {
        // Logs in before opening the material list through JumpActivity with a server link.
        device.login("13800000000", "12345678");
        device.launch(new Intent(device.app(), JumpActivity.class).putExtra("scheme", link("list/material", "{\"MaterialID\":\"3756\"}")));
        device.run(1000);
        GoodsListActivity list = device.top(GoodsListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // 20 rows at first, 30 after one scroll to the end, and still 30 with the "没有更多数据" footer
        // after another, so loading stops once no more pages are reported.
        assertEquals(20, goods(list).size());
        scrollToEnd(device, rows);
        assertEquals(30, goods(list).size());
        scrollToEnd(device, rows);
        assertEquals(30, goods(list).size());
        assertTrue(Device.visibleTexts(list).contains("没有更多数据"));

        GoodInfoBean last = goods(list).get(29);
        // The holder for position 29 exists only because scrollToEnd left that row laid out;
        // findViewHolderForAdapterPosition gives null for rows that are not laid out.
        rows.findViewHolderForAdapterPosition(29).itemView.performClick();
        device.settle();
        GoodDetailActivity detail = device.top(GoodDetailActivity.class);
        // The detail screen gets the tapped bean as a Serializable extra, compared here by item
        // id.
        assertEquals(last.getItemId(), ((GoodInfoBean) detail.getIntent().getSerializableExtra("BUNDLE_KEY_BEAN")).getItemId());
    }

    @Test
    public void billboardFromTheHomeIconRanksHotGoodsAndLoadsMore() {
        device.startToMain();
        tap(device, "热销榜");
        device.run(1000);
        SingleListActivity board = device.top(SingleListActivity.class);
        assertEquals("实时热销榜", title(board));
        List<String> texts = Device.visibleTexts(board);
        // The billboard shows each row's rank before its name, so the first two texts are "1" and
        // the top item.
        assertEquals(Arrays.asList("1", "一次性洗脸巾纯棉加厚3卷"), texts.subList(0, 2));
        RecyclerView rows = board.findViewById(R.id.recyclerView);
        assertEquals(20, goods(board).size());
        scrollToEnd(device, rows);
        assertEquals(30, goods(board).size());

        // Scrolls back so that row 0 has a bound view holder again before it is clicked.
        rows.scrollToPosition(0);
        device.settle();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        device.settle();
        GoodDetailActivity detail = device.top(GoodDetailActivity.class);
        assertEquals(610000000027L, ((GoodInfoBean) detail.getIntent().getSerializableExtra("BUNDLE_KEY_BEAN")).getItemId());
    }

    @Test
    public void billboardScreenShowsItsOneRankingPage() {
        Activity board = device.launch(new Intent(device.app(), BillBoardActivity.class));
        device.settle();
        // The ranking starts one text later here than on SingleListActivity, so subList starts at
        // 1.
        assertEquals(Arrays.asList("1", "一次性洗脸巾纯棉加厚3卷"), Device.visibleTexts(board).subList(1, 3));
    }

    @Test
    public void aListScreenWithoutAKnownTypeCloses() {
        // Both an out-of-range type 7 and type 0 make the screen finish during launch.
        for (int type : new int[]{0, 7}) {
            Activity screen = device.launch(new Intent(device.app(), SingleListActivity.class).putExtra(SingleListActivity.BUNDLE_KEY_TYPE, type));
            assertTrue(screen.isFinishing());
        }
    }

    // ---- search ----

    @Test
    public void searchShowsHotWordsAndKeepsHistoryNewestFirstForTheNextVisit() {
        device.startToMain().findViewById(R.id.rl_main_search).performClick();
        device.run(1000);
        SearchActivity page = device.top(SearchActivity.class);
        TagGroup hot = page.findViewById(R.id.tag_hot_group);
        // The eight hot words, in the order the backend sends them.
        assertArrayEquals(new String[]{"连衣裙", "手机", "零食", "耳机", "T恤", "纸尿裤", "枕头", "茶叶"}, hot.getTags());

        search(page, "耳机");
        device.run(1000);
        GoodsListActivity list = device.top(GoodsListActivity.class);
        // The keyword carries over into the list screen's own search box.
        assertEquals("耳机", ((EditText) list.findViewById(R.id.et_search)).getText().toString());
        assertEquals(3, goods(list).size());
        // Closing the list returns to the same search page, which then runs the second search.
        list.finish();
        device.settle();
        search(page, "保温杯");
        device.run(1000);
        assertEquals(Arrays.asList("儿童保温杯"), names(goods(device.top(GoodsListActivity.class))));
        device.top().finish();
        device.settle();
        page.findViewById(R.id.btn_cancel).performClick();
        device.settle();

        device.top(MainActivity.class).findViewById(R.id.rl_main_search).performClick();
        device.run(1000);
        page = device.top(SearchActivity.class);
        // On the next visit the history lists the later search, "保温杯", before "耳机".
        assertArrayEquals(new String[]{"保温杯", "耳机"}, ((TagGroup) page.findViewById(R.id.tag_group)).getTags());
        // On the second visit the hot group gains a ninth tag, index 8, holding the last keyword
        // searched.
        assertEquals("保温杯", ((TagGroup) page.findViewById(R.id.tag_hot_group)).getTags()[8]);
    }

    @Test
    public void emptySearchDoesNothingAndTagsSearchWithoutRecording() {
        SearchActivity page = (SearchActivity) device.launch(new Intent(device.app(), SearchActivity.class));
        device.settle();
        TagGroup history = page.findViewById(R.id.tag_group);
        // A fresh Device rule starts with no history.
        assertEquals(0, history.getTags().length);
        search(page, "");
        device.settle();
        device.top(SearchActivity.class);
        assertEquals(0, history.getTags().length);

        // Tapping a hot tag opens the list with that word as its keyword, but the history stays
        // empty afterwards.
        tap(device, "零食");
        device.run(1000);
        GoodsListActivity list = device.top(GoodsListActivity.class);
        assertEquals("零食", list.getIntent().getStringExtra("BUNDLE_KEY_KEYWORD"));
        assertEquals(3, goods(list).size());
        list.finish();
        device.settle();
        assertEquals(0, history.getTags().length);
    }
}
