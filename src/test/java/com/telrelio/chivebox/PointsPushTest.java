/*
 * Drives the app under Robolectric through the Device rule to check the points screen and push
 * messages end to end. Every test first logs user 1 in and reaches MainActivity. The points tests
 * then open ScoreWelfareActivity from the third tab's ll_score entry. The sign-in test compares
 * the score, the StepView step and the button state before and after a tap, then reopens the
 * screen to see what the backend kept. The WebView test calls the screen's WebViewClient with
 * hand-built requests, and the push tests deliver a payload through PushManager and inspect the
 * shadow NotificationManager.
 */
package com.telrelio.chivebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.blankj.utilcode.util.EncodeUtils;
import com.igexin.push.core.c.h;
import com.igexin.sdk.PushManager;
import com.shuhart.stepview.StepView;
import com.telrelio.chivebox.activity.CustomActivity;
import com.telrelio.chivebox.activity.MainActivity;
import com.telrelio.chivebox.activity.ScoreWelfareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Points with the daily sign-in (from the me tab), and push messages into notifications. */
@RunWith(RobolectricTestRunner.class)
public class PointsPushTest {
    /**
     * A JUnit rule field, so a fresh Device is built for each test method.
     */
    @Rule
    public Device device = new Device();

    /** Logs user 1 in and starts the app through the splash to the main screen. */
    private MainActivity loggedInMain() {
        // Login runs before startToMain, so the main screen starts with the user already signed
        // in.
        device.login("13800000000", "12345678");
        return device.startToMain();
    }

    /** Me tab, then its points entry. */
    private ScoreWelfareActivity points(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.mainTabSegment)).getChildAt(2).performClick();
        // Settling after each click lets the tab switch, and then the activity start, finish
        // before the next lookup reads their result.
        device.settle();
        main.findViewById(R.id.ll_score).performClick();
        device.settle();
        return device.top(ScoreWelfareActivity.class);
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The step tracks sign-in days in a row: 2 before today's sign-in and 3 after it, as the first
     * test asserts.
     */
    private static int step(Activity a) {
        return ((StepView) a.findViewById(R.id.step_view)).getCurrentStep();
    }

    @Test
    public void signInAddsTheDaysPointsMovesTheStepAndDisablesTheButton() {
        MainActivity main = loggedInMain();
        ScoreWelfareActivity screen = points(main);
        // User 1: 120 points, two days signed in a row, not yet today.
        assertEquals("120", text(screen, R.id.tv_score));
        assertEquals(2, step(screen));
        assertTrue(screen.findViewById(R.id.btn_sign).isEnabled());
        List<String> texts = Device.visibleTexts(screen);
        // The task list shows the daily sign-in row with its 5-point reward and 0/1 progress, next
        // to the invite-friends row.
        assertTrue(texts.contains("每日签到") && texts.contains("5积分") && texts.contains("0/1") && texts.contains("邀请好友"));

        screen.findViewById(R.id.btn_sign).performClick();
        device.settle();
        // lastToast reads only the most recent toast, so it is checked right after settling,
        // before anything else can show one.
        assertEquals("签到成功", Device.lastToast());
        // Third day in a row: +15.
        assertEquals("135", text(screen, R.id.tv_score));
        assertEquals(3, step(screen));
        assertFalse(screen.findViewById(R.id.btn_sign).isEnabled());
        assertEquals("已签到", text(screen, R.id.btn_sign));
        // The sign-in task's progress moves from 0/1 to 1/1.
        assertTrue(Device.visibleTexts(screen).contains("1/1"));

        // A second tap the same day stops at the local flag, without a refused request.
        screen.findViewById(R.id.btn_sign).performClick();
        device.settle();
        assertEquals("今日已签到", Device.lastToast());

        // The server kept it: the screen opened again shows today signed.
        screen.finish();
        // Settling lets the finish complete, so points() below reaches a new ScoreWelfareActivity
        // rather than the finished one.
        device.settle();
        ScoreWelfareActivity again = points(main);
        assertEquals("135", text(again, R.id.tv_score));
        assertEquals(3, step(again));
        assertFalse(again.findViewById(R.id.btn_sign).isEnabled());
    }

    @Test
    public void detailPageLoadsAndItsLinksOpenInPlace() {
        ScoreWelfareActivity screen = points(loggedInMain());
        WebView web = screen.findViewById(R.id.webview);
        // The detail WebView's first load is the points-rules page.
        assertEquals("https://api.app.example/h5/integral/rules", shadowOf(web).getLastLoadedUrl());
        // With MIXED_CONTENT_NEVER_ALLOW, an https page may not load http subresources.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_score_detail).getVisibility());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A true return means the client handled the link itself, and the last loaded URL shows it
        // was opened in this same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://api.app.example/h5/post/101")));
        assertEquals("https://api.app.example/h5/post/101", shadowOf(web).getLastLoadedUrl());
        // Plain http links are also opened in place, not only https ones.
        assertTrue(client.shouldOverrideUrlLoading(web, request("http://api.app.example/h5/post/102")));
        assertEquals("http://api.app.example/h5/post/102", shadowOf(web).getLastLoadedUrl());
        // A tel: link returns false and is not loaded, so the last URL stays the http one.
        assertFalse(client.shouldOverrideUrlLoading(web, request("tel:10086")));
        assertEquals("http://api.app.example/h5/post/102", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pushMessageShowsANotificationWhoseTapOpensItsScheme() {
        loggedInMain();
        // The push client started with the app, and MainActivity bound the user id as alias.
        String clientId = h.a().get(20);
        assertNotNull(clientId);
        assertEquals("1", h.a().get(19));

        // The scheme's query is the Base64 of a JSON object; its PageID is what the opened
        // CustomActivity must carry.
        String scheme = "chivebox://page/customPage?" + EncodeUtils.base64Encode2String("{\"Title\":\"新人专享\",\"PageID\":\"newcomer\"}".getBytes());
        String id = PushManager.getInstance().deliverTransmitMessage(
                ("{\"title\":\"限时秒杀\",\"content\":\"零点开抢\",\"scheme\":\"" + scheme + "\"}").getBytes());
        device.settle();
        // deliverTransmitMessage returns a message id, and once settled entry 22 must hold that
        // same id.
        assertEquals(id, h.a().get(22));
        NotificationManager nm = (NotificationManager) device.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        // The notification is posted on the media channel, and that channel exists on the manager.
        assertEquals("media", n.getChannelId());
        assertNotNull(nm.getNotificationChannel("media"));
        assertEquals("限时秒杀", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("零点开抢", n.extras.getString(Notification.EXTRA_TEXT));

        try {
            // Sending the content intent does what a tap on the notification does.
            n.contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            // CanceledException is checked, so it is rethrown as an AssertionError to fail the
            // test.
            throw new AssertionError(e);
        }
        device.settle();
        CustomActivity page = device.top(CustomActivity.class);
        // The PageID decoded from the scheme reaches CustomActivity as the BUNDLE_KEY_PAGE_ID
        // extra.
        assertEquals("newcomer", page.getIntent().getStringExtra("BUNDLE_KEY_PAGE_ID"));

        // The next start of the push client keeps its client id.
        PushManager.getInstance().initialize(device.app(), com.telrelio.chivebox.server.GeTuiPushServer.class);
        assertEquals(clientId, h.a().get(20));
    }

    @Test
    public void nonJsonPayloadShowsNothing() {
        loggedInMain();
        // A payload that is not JSON still has its id recorded in entry 22, but no notification is
        // posted.
        String id = PushManager.getInstance().deliverTransmitMessage("hello".getBytes());
        device.settle();
        assertEquals(id, h.a().get(22));
        NotificationManager nm = (NotificationManager) device.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    /**
     * A minimal request for calling shouldOverrideUrlLoading directly: a main-frame GET with a
     * gesture and no redirect, where only getUrl carries the test's data.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }
}
