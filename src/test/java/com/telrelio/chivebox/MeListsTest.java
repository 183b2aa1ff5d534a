/*
 * Robolectric tests that sign in through MoneyTest.meTab, open lists from the me tab, and read
 * their rows with MoneyTest.rows, checking counts and row texts against the backend's seed data.
 * The open and click helpers click a view, settle and return the activity then on top, which is
 * the same activity when a click only filters. back finishes the top activity, so each test
 * unwinds the screens it stacked. The fans test first creates twenty users by calling the
 * backend's HTTP endpoints directly with HttpURLConnection. All tests run in a tall 400 by 2000 dp
 * configuration.
 */
package com.telrelio.chivebox;

import static com.telrelio.chivebox.MoneyTest.containsRow;
import static com.telrelio.chivebox.MoneyTest.dataRows;
import static com.telrelio.chivebox.MoneyTest.findByText;
import static com.telrelio.chivebox.MoneyTest.meTab;
import static com.telrelio.chivebox.MoneyTest.rows;
import static com.telrelio.chivebox.MoneyTest.text;
import static com.telrelio.chivebox.MoneyTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrelio.chivebox.activity.MessageListActivity;
import com.telrelio.chivebox.activity.MyOrderActivity;
import com.telrelio.chivebox.activity.SingleListActivity;
import com.telrelio.chivebox.activity.WebViewActivity;
import com.telrelio.chivebox.fragment.MeFragment;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

/** My orders, my fans, messages, the newbie guide and the service centre, from the me tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MeListsTest {
    @Rule
    public Device device = new Device();

    /**
     * Returns whatever activity is in front after the click, not necessarily a new one.
     */
    private Activity open(View entry) {
        entry.performClick();
        device.settle();
        return device.top();
    }

    private void back() {
        device.top().finish();
        device.settle();
    }

    private Activity click(Activity activity, String text) {
        // findByText fails the test when the text is absent and hands back the text's nearest
        // clickable ancestor.
        return open(findByText(activity, text));
    }

    @Test
    public void orderTabsAndFilterChangeTheRowsAndTheirLabels() {
        MeFragment me = meTab(device, "13800000000");
        MyOrderActivity orders = (MyOrderActivity) open(me.getView().findViewById(R.id.ll_order));
        // Twelve data rows without any filter; the load-more row is not counted.
        assertEquals(12, dataRows(rows(orders)));

        // A click on a status tab reloads the same screen's list, so the returned activity is
        // ignored.
        open(findByText(orders.findViewById(R.id.filterBar), "已结算"));
        List<List<String>> rows = rows(orders);
        assertEquals(5, dataRows(rows));
        // own settled orders show the buyer's share, fans' orders the inviter's; 香菜's order 8 is not settled yet
        assertTrue(rows.toString(), containsRow(rows, "5G智能手机8+256G大内存拍照手机", "已结算", "¥88.17"));
        assertTrue(rows.toString(), containsRow(rows, "真无线蓝牙耳机主动降噪入耳式", "已结算", "¥3.38"));
        assertTrue(rows.toString(), containsRow(rows, "麻辣小龙虾尾即食250g*2盒", "待结算", "¥0.90"));

        // The filter button shows the second filter bar at once, so visibility is checked without
        // settling.
        orders.findViewById(R.id.tv_filter).performClick();
        assertEquals(View.VISIBLE, orders.findViewById(R.id.filterBar1).getVisibility());
        open(findByText(orders.findViewById(R.id.filterBar1), "粉丝"));
        rows = rows(orders);
        // The fans filter leaves three rows, and the own order at ¥88.17 is gone.
        assertEquals(3, dataRows(rows));
        assertFalse(rows.toString(), containsRow(rows, "¥88.17"));

        // Switching back to own orders and then to the expired status combines both filters, which
        // leaves one row.
        open(findByText(orders.findViewById(R.id.filterBar1), "自购"));
        open(findByText(orders.findViewById(R.id.filterBar), "已失效"));
        rows = rows(orders);
        assertEquals(1, dataRows(rows));
        assertTrue(rows.toString(), containsRow(rows, "柠檬蜂蜜水冲饮独立包装30条", "关闭", "¥5.82", "消费金额：¥26.40"));
    }

    /** Registers a user through the backend's own endpoints with an invite code, as the app's register screens do. */
    private void registerFan(String phone, String inviteCode) throws Exception {
        // The verification call makes the backend record an SMS code, which register then reads
        // back through lastSmsCode.
        post("/api/mobile/auth/verification", new JSONObject().put("phone", phone), "");
        JSONObject session = post("/api/mobile/auth/register", new JSONObject().put("phone", phone)
                .put("password", "12345678").put("checkCode", device.backend.lastSmsCode(phone)), "");
        // The token from the register reply's data object authorises binding the new user to
        // invite code 999999, which MoneyTest shows as the invite code of 13800000000.
        post("/api/mobile/auth/bindContributor", new JSONObject().put("contributorCode", inviteCode),
                session.getJSONObject("data").getString("token"));
    }

    private JSONObject post(String path, JSONObject body, String token) throws Exception {
        // The token travels in the auth header; unauthenticated calls pass an empty string.
        HttpURLConnection c = (HttpURLConnection) new URL(device.backend.origin() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("auth", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes Scanner return the whole response body as a single token.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONObject reply = new JSONObject(s.next());
            // Any reply whose status is not 1 fails the test, with the reply's text as the
            // message.
            assertEquals(reply.toString(), 1, reply.getInt("status"));
            return reply;
        }
    }

    @Test
    public void fansShowTheCountAndPageThroughDirectFansUntilTheLast() throws Exception {
        for (int i = 0; i < 20; i++) {
            // Phones run from 13900000000 to 13900000019; for example, i = 19 formats as
            // 13900000019.
            registerFan(String.format("139000000%02d", i), "999999");
        }
        MeFragment me = meTab(device, "13800000000");
        Activity fans = open(me.getView().findViewById(R.id.ll_fans));
        // Three seeded fans plus the twenty just registered give 23.
        assertEquals("我的粉丝(23)", title(fans));
        List<List<String>> rows = rows(fans);
        // The first page holds 20 rows, and the most recently registered fan, 用户0019, appears on
        // it with a masked phone.
        assertEquals(20, dataRows(rows));
        assertTrue(rows.toString(), containsRow(rows, "用户0019", "电话: 139****0019"));
        // rows lays the list out tall enough to show its load-more row, and settling lets the next
        // page arrive; a second round then shows the end of the list.
        device.settle();
        rows = rows(fans);
        device.settle();
        rows = rows(fans);
        // 23 fans in total; index 23 holds the end-of-list row.
        assertEquals(23, dataRows(rows));
        // the oldest fan, with the commission of 小葱's live orders (¥0.48 + ¥3.38 + ¥3.48) and 生姜 as fan
        assertTrue(rows.toString(), containsRow(rows.subList(22, 23), "小葱", "电话: 138****0001", "¥7.34", "粉丝数: 1"));
        assertTrue(rows.toString(), containsRow(rows.subList(23, 24), "没有更多数据"));
    }

    @Test
    public void anAccountWithNoFansOrWithdrawalsSeesEmptyLists() {
        // 13800000003 is a seed account with no fans and no withdrawals.
        MeFragment me = meTab(device, "13800000003");
        assertEquals("普通会员", text(me.getView(), R.id.btn_level));
        Activity fans = open(me.getView().findViewById(R.id.ll_fans));
        assertEquals("我的粉丝(0)", title(fans));
        // An empty list shows a single row holding the empty-state texts and a refresh button.
        assertTrue(rows(fans).get(0).containsAll(java.util.Arrays.asList("暂无数据", "无数据", "刷新")));
        back();
        Activity benefit = open(me.getView().findViewById(R.id.ll_earnings));
        assertEquals("¥0.00", text(benefit.getWindow().getDecorView(), R.id.tv_benefit_money));
        Activity records = click(benefit, "提现记录");
        assertTrue(rows(records).get(0).contains("暂无数据"));
    }

    @Test
    public void messagesShowTheLatestOfEachKindAndEachListOnlyItsKind() {
        MeFragment me = meTab(device, "13800000000");
        Activity messages = open(me.getView().findViewById(R.id.btn_message));
        assertTrue(messages instanceof MessageListActivity);
        List<String> texts = Device.visibleTexts(messages);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("618大促开启，全场领券再减", "系统维护通知", "粉丝下单提醒")));

        String[][] kinds = {{"优惠活动", "618大促开启，全场领券再减", "新人专享9块9包邮"}, {"系统消息", "系统维护通知", "隐私政策更新"},
                {"佣金通知", "粉丝下单提醒", "佣金已结算"}};
        for (int k = 0; k < kinds.length; k++) {
            Activity list = click(messages, kinds[k][0]);
            // The three kinds open SingleListActivity with types 2, 3 and 4, in the order of the
            // kinds array.
            assertEquals(k + 2, list.getIntent().getIntExtra(SingleListActivity.BUNDLE_KEY_TYPE, 0));
            List<List<String>> rows = rows(list);
            assertEquals(rows.toString(), 2, dataRows(rows));
            // Row 0 holds the message that the overview showed as the latest of its kind, and row
            // 1 holds the older one.
            assertTrue(rows.toString(), rows.get(0).contains(kinds[k][1]) && rows.get(1).contains(kinds[k][2]));
            back();
        }

        Activity system = click(messages, "系统消息");
        // The rows call is needed only to lay the list out, so that getChildAt(0) returns a view.
        rows(system);
        WebViewActivity page = (WebViewActivity) open(((RecyclerView) system.findViewById(R.id.recyclerView)).getChildAt(0));
        assertEquals("https://api.app.example/h5/message/3", page.getIntent().getStringExtra(WebViewActivity.BUNDLE_KEY_URL));
    }

    @Test
    public void guideAndServiceCentreListTheirArticlesAndOpenTheirPages() {
        MeFragment me = meTab(device, "13800000000");
        // View ids are stored as strings so that one table can hold them with the texts;
        // Integer.parseInt turns them back into ids.
        String[][] lists = {{"" + R.id.ll_newer, "如何领券购买", "guide/1"}, {"" + R.id.ll_helper, "订单没有同步怎么办", "service/11"}};
        for (String[] l : lists) {
            Activity list = open(me.getView().findViewById(Integer.parseInt(l[0])));
            List<List<String>> rows = rows(list);
            assertEquals(3, dataRows(rows));
            assertTrue(rows.toString(), rows.get(0).contains(l[1]));
            WebViewActivity page = (WebViewActivity) open(((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0));
            // Opening the first article passes its title and its h5 URL to the web view screen.
            assertEquals(l[1], page.getIntent().getStringExtra(WebViewActivity.BUNDLE_KEY_TITLE));
            assertEquals("https://api.app.example/h5/" + l[2], page.getIntent().getStringExtra(WebViewActivity.BUNDLE_KEY_URL));
            // Two backs close the web page and then the list, returning to the me tab for the next
            // entry.
            back();
            back();
        }
    }
}
