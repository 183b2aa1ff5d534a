/*
 * Robolectric tests of the me tab, the earnings screen with its commission and withdrawal lists,
 * and withdrawing, together with static helpers that MeListsTest also imports. The helpers walk
 * view trees from a root view or an activity's decor view, collecting row texts, finding clickable
 * views by text, reading the title, or reading Glide's requested model, instead of going through
 * adapters. meTab runs start, login and the tab switch, so each test begins from the signed-in me
 * tab. The withdrawal test lowers seed user 1's balance from ¥44.08 to ¥4.08 and moves ¥40.00 into
 * the second me-tab figure.
 */
package com.telrelio.chivebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telrelio.chivebox.activity.BenefitActivity;
import com.telrelio.chivebox.activity.FavoriteGoodListActivity;
import com.telrelio.chivebox.activity.MainActivity;
import com.telrelio.chivebox.activity.MessageListActivity;
import com.telrelio.chivebox.activity.MyFansActivity;
import com.telrelio.chivebox.activity.MyOrderActivity;
import com.telrelio.chivebox.activity.ScoreWelfareActivity;
import com.telrelio.chivebox.activity.SettingActivity;
import com.telrelio.chivebox.activity.SingleListActivity;
import com.telrelio.chivebox.activity.WithdrawActivity;
import com.telrelio.chivebox.fragment.CommunityFragment;
import com.telrelio.chivebox.fragment.MeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The me tab, earnings with its two lists, and withdrawing. Seed user 1's balance is ¥44.08. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MoneyTest {
    @Rule
    public Device device = new Device();

    /** From the app's start through the agreement and countdown to the main screen, logged in, on the me tab. */
    static MeFragment meTab(Device device, String phone) {
        // device.startToMain and device.login do the start and sign-in; then the third tab segment
        // child, index 2, is clicked.
        MainActivity main = device.startToMain();
        device.login(phone, "12345678");
        ((ViewGroup) main.findViewById(R.id.mainTabSegment)).getChildAt(2).performClick();
        device.settle();
        return fragment(main, MeFragment.class);
    }

    /**
     * Returns the first fragment of the class among the manager's fragments; when there is none,
     * it throws AssertionError so the test fails instead of receiving null.
     */
    static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Fails with a NullPointerException when the id is absent, and with a ClassCastException when
     * the view is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of each row the list shows, top to bottom. */
    static List<List<String>> rows(Activity activity) {
        // The list is measured and laid out at 1000 by 100000 px so that it creates views for far
        // more rows than the screen shows; rows beyond that height are still left out.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100000);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            rows.add(texts);
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        // Only the view's own visibility is checked, and empty texts are skipped, so each row
        // holds just the non-empty texts in depth-first order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private Activity open(View entry) {
        entry.performClick();
        device.settle();
        return device.top();
    }

    private void back() {
        device.top().finish();
        device.settle();
    }

    @Test
    public void meTabShowsTheProfileAndIncomeAndEachEntryOpensItsScreen() {
        MeFragment me = meTab(device, "13800000000");
        View v = me.getView();
        assertEquals("韭菜盒子", text(v, R.id.tv_name));
        assertEquals("超级会员", text(v, R.id.btn_level));
        assertEquals("邀请码:999999", text(v, R.id.tv_invite_code));
        assertEquals("粉丝数:3", text(v, R.id.tv_fans_number));
        assertEquals("积分值:120", text(v, R.id.tv_score_value));
        // The three profile figures; after the withdrawal test they read 4.08 and 60.00.
        assertEquals(Arrays.asList("44.08", "20.00", "50.00"), Arrays.asList(text(v, R.id.tv_withdrawal_number),
                text(v, R.id.tv_withdrawaling_number), text(v, R.id.tv_withdrawaled_number)));
        // Images from the fake origin are not fetched, so the assertion reads the URL Glide was
        // given.
        assertEquals("https://api.app.example/files/avatar/1.png", glideModel(v.findViewById(R.id.iv_avatar)));

        // The invite button copies the same 邀请码:999999 text that the tab shows, and confirms this
        // with a toast.
        v.findViewById(R.id.btn_invite).performClick();
        device.settle();
        assertEquals("已经复制到剪贴板", Device.lastToast());
        ClipboardManager clip = (ClipboardManager) device.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码:999999", clip.getPrimaryClip().getItemAt(0).getText().toString());

        assertTrue(open(v.findViewById(R.id.ll_earnings)) instanceof BenefitActivity);
        back();
        assertTrue(open(v.findViewById(R.id.ll_order)) instanceof MyOrderActivity);
        back();
        assertTrue(open(v.findViewById(R.id.ll_fans)) instanceof MyFansActivity);
        back();
        assertTrue(open(v.findViewById(R.id.ll_collection)) instanceof FavoriteGoodListActivity);
        back();
        assertTrue(open(v.findViewById(R.id.ll_score)) instanceof ScoreWelfareActivity);
        back();
        assertTrue(open(v.findViewById(R.id.btn_setting)) instanceof SettingActivity);
        back();
        assertTrue(open(v.findViewById(R.id.btn_message)) instanceof MessageListActivity);
        back();
        Activity guide = open(v.findViewById(R.id.ll_newer));
        // The newbie guide is SingleListActivity type 8.
        assertEquals(8, guide.getIntent().getIntExtra(SingleListActivity.BUNDLE_KEY_TYPE, 0));
        assertEquals("新人手册", title(guide));
        back();
        Activity service = open(v.findViewById(R.id.ll_helper));
        assertEquals("客服中心", title(service));
        back();

        // After every entry is closed, the main activity is in front again.
        MainActivity main = device.top(MainActivity.class);
        // The invite entry switches to the community tab and selects the second page, index 1, of
        // its pager.
        v.findViewById(R.id.ll_invite).performClick();
        device.settle();
        CommunityFragment community = fragment(main, CommunityFragment.class);
        assertTrue(community.isVisible());
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) community.getView().findViewById(R.id.communityViewPager)).getCurrentItem());
    }

    /**
     * Set by earnings(), so that the withdrawal test can read the me tab again after backing out
     * of the screens it opened.
     */
    private MeFragment me;

    private BenefitActivity earnings() {
        me = meTab(device, "13800000000");
        return (BenefitActivity) open(me.getView().findViewById(R.id.ll_earnings));
    }

    @Test
    public void earningsShowTheFiguresAndExplainThem() {
        BenefitActivity benefit = earnings();
        assertEquals("¥44.08", text(benefit.getWindow().getDecorView(), R.id.tv_benefit_money));
        // ¥114.08 equals 44.08 + 20.00 + 50.00, the three figures on the me tab.
        assertEquals("¥114.08", text(benefit.getWindow().getDecorView(), R.id.tv_really_earning));
        // today: own order 2 (¥18.87) and fan 香菜's order 7 (¥1.77); yesterday: own order 4 (¥12.79), 小葱's order 6 (¥0.48)
        assertEquals(Arrays.asList("2", "¥20.64", "2", "¥13.27"), Arrays.asList(text(benefit.getWindow().getDecorView(), R.id.tv_today_count),
                text(benefit.getWindow().getDecorView(), R.id.tv_today_earning), text(benefit.getWindow().getDecorView(), R.id.tv_yesterday_count),
                text(benefit.getWindow().getDecorView(), R.id.tv_yesterday_earning)));
        // Only the format of this month's figure is checked, not its value.
        assertTrue(text(benefit.getWindow().getDecorView(), R.id.tv_now_month_earning).matches("¥\\d+\\.\\d\\d"));

        int[] ids = {R.id.ll_really_earning, R.id.ll_now_month_earning, R.id.ll_last_month_earning, R.id.tv_today, R.id.tv_yesterday};
        String[] tips = {"上月结算的所有订单金额", "本月内创建的所有订单预估收益", "上月内创建的所有订单预估收益", "今日所有订单预估收益情况", "昨日所有订单预估收益情况"};
        // ids and tips line up by index: clicking each header shows the matching tip as a toast.
        for (int i = 0; i < ids.length; i++) {
            benefit.findViewById(ids[i]).performClick();
            device.settle();
            assertEquals(tips[i], Device.lastToast());
        }
    }

    @Test
    public void commissionDetailListsOwnAndFansOrdersWithTheirShare() {
        BenefitActivity benefit = earnings();
        Activity list = open(findByText(benefit, "结算佣金明细"));
        // The settled commission detail is SingleListActivity type 13.
        assertEquals(13, list.getIntent().getIntExtra(SingleListActivity.BUNDLE_KEY_TYPE, 0));
        List<List<String>> rows = rows(list);
        assertEquals(12, dataRows(rows));
        // own settled order 1: the buyer's share; fan 小葱's settled order 5: the inviter's share
        assertTrue(rows.toString(), containsRow(rows, "5G智能手机8+256G大内存拍照手机", "已结算", "¥88.17"));
        assertTrue(rows.toString(), containsRow(rows, "真无线蓝牙耳机主动降噪入耳式", "已结算", "¥3.38"));
        assertTrue(rows.toString(), containsRow(rows, "麻辣小龙虾尾即食250g*2盒", "待结算", "¥0.90"));
    }

    @Test
    public void withdrawingChecksTheBalanceThenRecordsAndLowersIt() {
        BenefitActivity benefit = earnings();
        WithdrawActivity withdraw = (WithdrawActivity) open(benefit.findViewById(R.id.btn_withdraw));
        assertEquals("¥44.08", text(withdraw.getWindow().getDecorView(), R.id.tv_balance));
        ((EditText) withdraw.findViewById(R.id.et_money)).setText("100");
        ((EditText) withdraw.findViewById(R.id.et_account)).setText("支付宝 13800000000");
        // ¥100 is more than the ¥44.08 balance, so the request is refused and the withdrawal
        // screen stays open.
        withdraw.findViewById(R.id.btn_submit).performClick();
        device.settle();
        assertTrue(Device.lastToast(), Device.lastToast().contains("提现金额超过可提现余额 ¥44.08"));
        assertFalse(withdraw.isFinishing());

        ((EditText) withdraw.findViewById(R.id.et_money)).setText("40");
        // ¥40 fits within the balance: the screen closes back to earnings, which now shows 44.08 -
        // 40 = 4.08.
        withdraw.findViewById(R.id.btn_submit).performClick();
        device.settle();
        assertEquals("提现申请已提交", Device.lastToast());
        assertEquals(benefit, device.top());
        assertEquals("¥4.08", text(benefit.getWindow().getDecorView(), R.id.tv_benefit_money));

        Activity records = open(findByText(benefit, "提现记录"));
        // The withdrawal records are type 12, and the new ¥40.00 request appears first as not yet
        // completed.
        assertEquals(12, records.getIntent().getIntExtra(SingleListActivity.BUNDLE_KEY_TYPE, 0));
        List<List<String>> rows = rows(records);
        assertTrue(rows.toString(), rows.get(0).containsAll(Arrays.asList("支付宝 13800000000", "未完成", "¥40.00")));
        assertEquals(3, dataRows(rows));

        back();
        back();
        // The second figure grows from 20.00 to 60.00, that is 20.00 plus the 40.00 just
        // requested.
        assertEquals(Arrays.asList("4.08", "60.00"), Arrays.asList(text(me.getView(), R.id.tv_withdrawal_number),
                text(me.getView(), R.id.tv_withdrawaling_number)));
    }

    /** Rows other than the load-more row. */
    static int dataRows(List<List<String>> rows) {
        // A row counts as data unless it holds the end-of-list text or the loading text.
        int n = 0;
        for (List<String> row : rows) {
            if (!row.contains("没有更多数据") && !row.contains("正在加载中...")) {
                n++;
            }
        }
        return n;
    }

    /** What Glide was asked to load into the view (images of the fake origin are not fetched here). */
    static Object glideModel(View view) {
        try {
            // Glide keeps its request as a tag on the view, and the private model field holds what
            // was asked for; reflection failures are rethrown unchecked.
            Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True only when a single row holds every given text; texts spread across different rows do
     * not match.
     */
    static boolean containsRow(List<List<String>> rows, String... texts) {
        for (List<String> row : rows) {
            if (row.containsAll(Arrays.asList(texts))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fails the test, with the text as the message, when no view shows that text.
     */
    static View findByText(Activity activity, String text) {
        View found = findByText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, found);
        return found;
    }

    /** The top bar's title. */
    static String title(Activity activity) {
        return titleIn(activity.getWindow().getDecorView());
    }

    private static String titleIn(View view) {
        // The title is the first QMUIQQFaceView found in depth-first order from the decor view.
        if (view instanceof com.qmuiteam.qmui.qqface.QMUIQQFaceView) {
            return ((com.qmuiteam.qmui.qqface.QMUIQQFaceView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = titleIn(((ViewGroup) view).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The clickable view that shows the text. */
    static View findByText(View view, String text) {
        // Needs an exact match of the whole text, then climbs from the text view to its first
        // clickable ancestor, or returns the text view itself when it is clickable.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View v = view;
            while (v != null && !v.isClickable()) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
