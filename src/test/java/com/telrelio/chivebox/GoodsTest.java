package com.telrelio.chivebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.telrelio.chivebox.Bean.GoodInfoBean;
import com.telrelio.chivebox.activity.FavoriteGoodListActivity;
import com.telrelio.chivebox.activity.GoodDetailActivity;
import com.telrelio.chivebox.activity.LoginActivity;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.fragment.SingleListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Goods detail (by link, by a list tap), favourites (add, list, edit, cancel, paging). */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    /**
     * One of the test user's three starting favourites, which
     * aGoodsAlreadyInTheFavouritesCountsAsAdded relies on.
     */
    static final String DRESS = "610000000001";
    @Rule
    public Device device = new Device();

    /** Opens a goods-detail link as the system delivers it to the app, and waits for the goods to show. */
    static GoodDetailActivity openLink(Device device, String goodId) {
        // NO_WRAP stops Base64 from inserting line breaks, which would split the link's query.
        String query = Base64.encodeToString(("{\"GoodID\":\"" + goodId + "\"}").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("chivebox://page/goodDetail?" + query));
        // Resolved through the manifest as the system would; Device.launch needs the component
        // set.
        link.setComponent(device.app().getPackageManager().resolveActivity(link, 0).getComponentInfo().getComponentName());
        device.launch(link);
        // Starts whatever the link's first activity asked for, which should be the detail screen.
        device.follow();
        final GoodDetailActivity detail = device.top(GoodDetailActivity.class);
        // The name arrives from the backend on another thread, so this waits in real time (at most
        // 10 s) while running the looper.
        device.until(() -> text(detail, R.id.tv_good_name).length() > 0);
        return detail;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    /** Rows of the list as they are laid out now, with their positions. */
    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // View type 1 marks a goods row; other items, such as the footer at the end of a list,
            // are skipped. Only rows laid out now are counted, not every adapter item.
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == 1) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    @Test
    public void linkShowsTheGoodsWithCouponCommissionBannerAndAllSimilarGoods() {
        device.login("13800000000", "12345678");
        GoodDetailActivity detail = openLink(device, DRESS);
        assertEquals("法式碎花连衣裙女夏季新款收腰显瘦中长款裙子", text(detail, R.id.tv_good_name));
        assertEquals("99", text(detail, R.id.tv_shop_info_price));
        assertEquals("129.00", text(detail, R.id.tv_shop_info_old_price));
        assertEquals("¥30", text(detail, R.id.tv_coupon_price));
        // The coupon runs from yesterday to six days ahead, in the backend's data and here alike,
        // so both sides must read the same date.
        assertEquals(LocalDate.now().minusDays(1) + "-" + LocalDate.now().plusDays(6), text(detail, R.id.tv_coupon_time));
        // rate 20.5 × (129 − 30) × 0.01 × levelOneCount 70 (super member) × 0.01 × 0.9
        assertEquals("预计佣金:12.79", text(detail, R.id.tv_shop_info_earn_money));
        assertEquals(3, ((BGABanner) detail.findViewById(R.id.banner_shop)).getItemCount());

        // Every similar goods (29, two pages) is laid out inside the page's scroll view, none cut off.
        RecyclerView similar = list(detail);
        // 30 items are 29 goods plus one other item. All 29 rows being laid out at once means the
        // list is measured at full height inside the scroll view, with no recycling.
        device.until(() -> similar.getAdapter().getItemCount() == 30 && rows(similar).size() == 29);
        View last = rows(similar).get(28);
        View container = detail.findViewById(R.id.fragment);
        assertTrue(last.getBottom() <= similar.getHeight() && similar.getHeight() <= container.getHeight());
        // The goods on the page is not offered again among its similar goods.
        assertFalse(texts(similar).contains("法式碎花连衣裙"));
    }

    /**
     * Unlike Device.visibleTexts, this keeps empty texts and hidden views, so a footer's first
     * text is found wherever it is.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    @Test
    public void tappingASimilarGoodsOpensItsDetailAndReportsTheView() {
        device.login("13800000000", "12345678");
        GoodDetailActivity detail = openLink(device, DRESS);
        RecyclerView similar = list(detail);
        device.until(() -> !rows(similar).isEmpty());
        // The first similar goods is opened with its bean in the intent. Its name must match the
        // bean right away, without a request.
        rows(similar).get(0).performClick();
        device.follow();
        GoodDetailActivity next = device.top(GoodDetailActivity.class);
        GoodInfoBean bean = (GoodInfoBean) next.getIntent().getSerializableExtra(GoodDetailActivity.BUNDLE_KEY_BEAN);
        assertEquals(bean.getTitle(), text(next, R.id.tv_good_name));
        // Waits until the backend's count for this goods with kind 1 reaches exactly one; that
        // count can only change once the detail's request arrives.
        device.until(() -> device.backend.reports(bean.getItemId(), 1) == 1);
    }

    /**
     * No login here, and the goods is passed by id, so the detail loads it from the backend
     * itself.
     */
    private GoodDetailActivity openLoggedOut(String goodId) {
        Intent intent = new Intent(device.app(), GoodDetailActivity.class);
        intent.putExtra(GoodDetailActivity.BUNDLE_KEY_ID, goodId);
        GoodDetailActivity detail = (GoodDetailActivity) device.launch(intent);
        device.until(() -> text(detail, R.id.tv_good_name).length() > 0);
        return detail;
    }

    private JsonArray favourites() {
        return device.backend.user("13800000000").getAsJsonArray("favorites");
    }

    @Test
    public void favouriteAsksForLoginFirstThenAddsAndTurnsFilled() {
        GoodDetailActivity detail = openLoggedOut("610000000002");
        detail.findViewById(R.id.ll_shop_info_favorite).performClick();
        // Logged out, a tap on favourite starts LoginActivity instead of sending a request.
        device.follow();
        LoginActivity login = device.top(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("12345678");
        login.findViewById(R.id.btn_login).performClick();
        // After a successful login, the login screen closes back onto this same detail.
        device.until(() -> device.top() == detail);

        detail.findViewById(R.id.ll_shop_info_favorite).performClick();
        device.until(() -> "收藏商品成功！".equals(Device.lastToast()));
        assertFalse(detail.findViewById(R.id.ll_shop_info_favorite).isEnabled());
        // The new favourite goes to the front: 3 seeded + 1 = 4.
        assertEquals(610000000002L, favourites().get(0).getAsLong());
        assertEquals(4, favourites().size());
    }

    @Test
    public void aGoodsAlreadyInTheFavouritesCountsAsAdded() {
        device.login("13800000000", "12345678");
        GoodDetailActivity detail = openLink(device, DRESS);
        // DRESS is already a favourite. The app still shows success and disables the button, and
        // the backend keeps 3 with no duplicate.
        detail.findViewById(R.id.ll_shop_info_favorite).performClick();
        device.until(() -> "收藏商品成功！".equals(Device.lastToast()));
        assertFalse(detail.findViewById(R.id.ll_shop_info_favorite).isEnabled());
        assertEquals(3, favourites().size());
    }

    /**
     * rows counts adapter items, so it is the number of favourites plus one; the wait ends once
     * that many are loaded.
     */
    private FavoriteGoodListActivity openFavourites(int rows) {
        FavoriteGoodListActivity favourites = (FavoriteGoodListActivity) device.launch(new Intent(device.app(), FavoriteGoodListActivity.class));
        device.until(() -> list(favourites).getAdapter().getItemCount() == rows);
        return favourites;
    }

    private static CheckBox box(View row) {
        return row.findViewById(R.id.cb_select);
    }

    @Test
    public void editModeSelectAllAndCancelRemoveExactlyTheSelected() {
        device.login("13800000000", "12345678");
        FavoriteGoodListActivity favourites = openFavourites(4);
        RecyclerView list = list(favourites);
        assertEquals("法式碎花连衣裙", ((TextView) rows(list).get(0).findViewById(R.id.tv_title)).getText().toString());
        // Outside edit mode the boxes are INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, box(rows(list).get(0)).getVisibility());

        favourites.findViewById(R.id.btn_setting).performClick();
        device.settle();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.rl_bottom).getVisibility());
        for (View row : rows(list)) assertEquals(View.VISIBLE, box(row).getVisibility());
        favourites.findViewById(R.id.btn_cancel).performClick();
        // The toast is checked before settling, so it must be shown on the same call as the tap.
        assertEquals("请选择需要取消收藏的商品", Device.lastToast());
        device.settle();

        // Select all, then uncheck the second row: of the three favourites, the first and third
        // get removed.
        favourites.findViewById(R.id.cb_all).performClick();
        device.settle();
        for (View row : rows(list)) assertTrue(box(row).isChecked());
        box(rows(list).get(1)).performClick();
        device.settle();
        favourites.findViewById(R.id.btn_cancel).performClick();
        assertTrue(Device.visibleTexts(favourites).toString().contains("是否取消收藏"));
        Device.tap(Device.lastDialog().getWindow().getDecorView(), "是");
        // One row is left, and the backend keeps only 610000000016, which was the second row.
        device.until(() -> rows(list).size() == 1);
        assertEquals(610000000016L, favourites().get(0).getAsLong());
        assertEquals(1, favourites().size());
        // The row left is the goods a tap opens.
        rows(list).get(0).performClick();
        device.follow();
        assertEquals(610000000016L, ((GoodInfoBean) device.top(GoodDetailActivity.class).getIntent().getSerializableExtra(GoodDetailActivity.BUNDLE_KEY_BEAN)).getItemId());
    }

    @Test
    public void refreshingTheFavouritesLeavesEditModeWithItsCheckboxes() {
        device.login("13800000000", "12345678");
        FavoriteGoodListActivity favourites = openFavourites(4);
        favourites.findViewById(R.id.btn_setting).performClick();
        device.settle();
        // setBundle with an empty bundle reloads the list. The asserts before settle show edit
        // mode is left on that same call, and the boxes go only once the rows are redrawn.
        SingleListFragment fragment = (SingleListFragment) favourites.getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.setBundle(new android.os.Bundle());
        assertEquals(View.GONE, favourites.findViewById(R.id.rl_bottom).getVisibility());
        for (int i = 0; i < 3; i++) assertFalse(((GoodInfoBean) fragment.getItem(i)).showCheckBox);
        device.settle();
        for (View row : rows(list(favourites))) assertEquals(View.INVISIBLE, box(row).getVisibility());
    }

    @Test
    public void goodsWithoutACouponAmountShowNoCoupon() {
        // A bean with a price but no coupon amount, shown without login and without waiting:
        // "59.90" is displayed as "59.9".
        GoodInfoBean bean = new com.google.gson.Gson().fromJson("{\"itemId\":610000000002,\"title\":\"纯棉T恤\",\"zkFinalPrice\":\"59.90\"}", GoodInfoBean.class);
        GoodDetailActivity detail = (GoodDetailActivity) device.launch(new Intent(device.app(), GoodDetailActivity.class).putExtra(GoodDetailActivity.BUNDLE_KEY_BEAN, bean));
        assertEquals("59.9", text(detail, R.id.tv_shop_info_price));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_promotion_list).getVisibility());
    }


    /** Adds a favourite as another client of the backend would (the app's own way is the detail's button). */
    private void collect(long itemId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(device.backend.origin() + "/api/mobile/user/collect").openConnection();
        c.setDoOutput(true);
        // Config.TOKEN holds the token the app got at login, so the request counts for the same
        // user; the backend must answer status 1.
        c.setRequestProperty("auth", Config.TOKEN);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"itemId\":" + itemId + "}").getBytes(StandardCharsets.UTF_8));
        }
        try (java.io.Reader in = new java.io.InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            assertEquals(1, new JsonParser().parse(in).getAsJsonObject().get("status").getAsInt());
        }
    }

    @Test
    public void loadMoreAppendsTheNextPageOfFavourites() throws Exception {
        device.login("13800000000", "12345678");
        // The ids 2 to 30 are 29 goods. Skipping 9 and 16, which are already favourites, leaves 27
        // requests: 3 + 27 = 30.
        for (long id = 610000000002L; id <= 610000000030L; id++) {
            if (id != 610000000009L && id != 610000000016L) collect(id);
        }
        assertEquals(30, favourites().size());
        // The first page shows 20 goods plus the footer.
        FavoriteGoodListActivity favourites = openFavourites(21);
        RecyclerView list = list(favourites);
        String first = ((TextView) rows(list).get(0).findViewById(R.id.tv_title)).getText().toString();
        list.scrollToPosition(20);
        // Reaching the footer at position 20 loads the remaining 10 goods, giving 30 + 1 items.
        device.until(() -> list.getAdapter().getItemCount() == 31);
        list.scrollToPosition(0);
        device.settle();
        // The first row is unchanged, so loading more appends rather than replacing.
        assertEquals(first, ((TextView) rows(list).get(0).findViewById(R.id.tv_title)).getText().toString());
        list.scrollToPosition(30);
        device.settle();
        // All 30 goods are loaded, so the last child is the footer saying there is nothing more.
        assertEquals("没有更多数据", texts(list.getChildAt(list.getChildCount() - 1)).get(0));
    }
}
