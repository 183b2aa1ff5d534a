/*
 * Drives the community tab of the main screen: the feed's view types and picture counts, poster
 * sharing with reuse of the saved file, a post's H5 page, login gating, and the share-money tab's
 * invite code. community() reaches a tab by clicking segment children, then finds the page inside
 * the ViewPager by a view only that page holds. feed() and layout() force the RecyclerView to a
 * 1080×20000 layout so every post gets a bound view holder. sharedFile() waits for
 * SharePictureActivity, takes the file path it was given, and closes it through the share sheet's
 * cancel button, so the next share starts from the community page again.
 */
package com.telrelio.chivebox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.EncryptUtils;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.telrelio.chivebox.activity.LoginActivity;
import com.telrelio.chivebox.activity.MainActivity;
import com.telrelio.chivebox.activity.SharePictureActivity;
import com.telrelio.chivebox.activity.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;

/** The community tab's feed (item types by image count, share poster, H5 page) and its share-money tab. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * Expected URLs start with this origin, and poster file names are checked against the MD5 hex
     * of the full poster URL.
     */
    private static final String ORIGIN = "https://api.app.example";

    @Rule
    public Device device = new Device();

    /** Starts the app through the splash (logged in or not) and taps the community tab, then the given inner tab. */
    private View community(boolean login, int innerTab) {
        if (login) {
            device.login("13800000000", "12345678");
        }
        MainActivity main = device.startToMain();
        ((ViewGroup) main.findViewById(R.id.mainTabSegment)).getChildAt(1).performClick();
        device.settle();
        // Inner tab 0 is the feed, which is already selected, so nothing is clicked for it.
        if (innerTab != 0) {
            ((ViewGroup) main.findViewById(R.id.communityTabSegment)).getChildAt(innerTab).performClick();
            device.settle();
        }
        ViewGroup pager = main.findViewById(R.id.communityViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Pages are told apart by their content, the feed's recyclerView or the share-money
            // page's btn_share_post, because the pager may also hold neighbouring pages in any
            // child order.
            if (page.findViewById(innerTab == 0 ? R.id.recyclerView : R.id.btn_share_post) != null) {
                return page;
            }
        }
        throw new AssertionError("page not found");
    }

    /** The feed's list, laid out tall enough to bind every post. */
    private RecyclerView feed(View page) {
        return layout(page.findViewById(R.id.recyclerView));
    }

    private RecyclerView layout(RecyclerView list) {
        // An exact 1080×20000 measure and layout fits every post without scrolling. Tests call
        // layout again after returning from another activity so the holders are bound afresh.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private View post(RecyclerView list, int position) {
        // A position that is not laid out has no holder, which fails with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String sharedFile() {
        // Waits until the share page is in front, since the poster must be downloaded first.
        device.until(() -> device.top() instanceof SharePictureActivity);
        String path = device.top().getIntent().getStringExtra(SharePictureActivity.BUNDLE_KEY_FILE_PATH);
        // The share sheet's cancel button closes the share page.
        cancelButton(Device.lastDialog().getWindow().getDecorView()).performClick();
        device.settle();
        assertTrue(!(device.top() instanceof SharePictureActivity));
        return path;
    }

    private static View cancelButton(View view) {
        // contentEquals compares characters, so styled text still matches.
        if (view instanceof TextView && "取消".contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cancelButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static byte[] head(String path) throws Exception {
        byte[] b = new byte[4];
        try (FileInputStream in = new FileInputStream(path)) {
            // Fails if the file holds fewer than 4 bytes; the callers compare those bytes with the
            // PNG signature 0x89 'P' 'N' 'G'.
            assertEquals(4, in.read(b));
        }
        return b;
    }

    @Test
    public void feedShowsPostsByImageCountWithTheirTexts() {
        RecyclerView list = feed(community(false, 0));
        // Newest first: posts 101..105 carry 0, 1, 3, 6 and 2 pictures.
        int[] types = new int[5];
        int[] images = new int[5];
        for (int i = 0; i < 5; i++) {
            types[i] = list.getAdapter().getItemViewType(i);
            images[i] = ((QMUIFloatLayout) post(list, i).findViewById(R.id.image_floatLayout)).getChildCount();
        }
        // Picture counts 0, 1, 3, 6 and 2 map to types 0, 1, 2, 3 and 2, so 2 and 3 pictures share
        // type 2, and 6 pictures get type 3.
        assertArrayEquals(new int[]{0, 1, 2, 3, 2}, types);
        assertArrayEquals(new int[]{0, 1, 3, 6, 2}, images);
        assertTrue(Device.visibleTexts(device.top()).contains("吃货小分队"));
        assertTrue(Device.visibleTexts(device.top()).contains("办公室零食三件套：坚果、辣条、手撕面包，一次买齐。"));
    }

    @Test
    public void shareDownloadsThePostersOncePerPostAndOpensTheSharePage() throws Exception {
        RecyclerView list = feed(community(true, 0));
        post(list, 2).findViewById(R.id.btn_share).performClick();
        String first = sharedFile();
        // The poster the backend rendered for post 103 and the user's invite code.
        assertTrue(first.endsWith(EncryptUtils.encryptMD5ToString(ORIGIN + "/files/poster/post-103-999999.png")));
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head(first));

        // Sharing the same post again yields the same path, so that poster file is reused.
        post(layout(list), 2).findViewById(R.id.btn_share).performClick();
        assertEquals(first, sharedFile());

        // Position 3, post 104, gets its own poster file.
        post(layout(list), 3).findViewById(R.id.btn_share).performClick();
        String other = sharedFile();
        assertNotEquals(first, other);
        assertTrue(other.endsWith(EncryptUtils.encryptMD5ToString(ORIGIN + "/files/poster/post-104-999999.png")));
    }

    @Test
    public void comingBackFromAPostKeepsTheFeedTab() {
        View page = community(true, 0);
        ViewPager pager = device.top().findViewById(R.id.communityViewPager);
        assertEquals(0, pager.getCurrentItem());
        post(feed(page), 0).performClick();
        device.settle();
        device.top(WebViewActivity.class).finish();
        device.settle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void withoutLoginShareAndTheShareMoneyTabOpenLogin() {
        RecyclerView list = feed(community(false, 0));
        // Without a login, the share button opens LoginActivity; finishing it returns to the feed.
        post(list, 0).findViewById(R.id.btn_share).performClick();
        device.settle();
        device.top(LoginActivity.class).finish();
        device.settle();

        ((ViewGroup) device.top().findViewById(R.id.communityTabSegment)).getChildAt(1).performClick();
        device.settle();
        device.top(LoginActivity.class).finish();
        device.settle();
        // Back without logging in: the feed again.
        assertEquals(0, ((ViewPager) device.top().findViewById(R.id.communityViewPager)).getCurrentItem());
    }

    @Test
    public void aPostOpensItsH5PageWithTheBuyButton() {
        RecyclerView list = feed(community(false, 0));
        post(list, 1).performClick();
        device.settle();
        WebViewActivity page = device.top(WebViewActivity.class);
        WebView web = page.findViewById(R.id.webview);
        // Robolectric's WebView shadow records the last URL loaded; position 1 is post 102.
        assertEquals(ORIGIN + "/h5/post/102", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_login).getVisibility());
        // Buying needs a login first.
        page.findViewById(R.id.btn_login).performClick();
        device.settle();
        device.top(LoginActivity.class);
    }

    @Test
    public void aPostTappedWhileTheFeedRefreshesOpensThatPost() {
        View page = community(false, 0);
        RecyclerView list = feed(page);
        int rows = list.getAdapter().getItemCount();
        // The refresh is started and the row tapped before settling, so the tap lands while the
        // reload is pending. After returning, the row count matches the count before the refresh.
        BrowseTest.pull(page.findViewById(R.id.swipe_refresh_layout));
        post(list, 1).performClick();
        device.settle();
        assertEquals(ORIGIN + "/h5/post/102", shadowOf((WebView) device.top(WebViewActivity.class).findViewById(R.id.webview)).getLastLoadedUrl());
        device.top().finish();
        device.settle();
        assertEquals(rows, feed(page).getAdapter().getItemCount());
    }

    @Test
    public void shareMoneyTabShowsTheInviteCodeCopiesItAndSharesThePoster() throws Exception {
        View page = community(true, 1);
        assertEquals("999999", ((TextView) page.findViewById(R.id.tv_invite_code)).getText().toString());

        page.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) device.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the code as the first item of the primary clip.
        assertEquals("999999", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已经复制到剪贴板", Device.lastToast());
        device.settle();

        page.findViewById(R.id.btn_share_post).performClick();
        String poster = sharedFile();
        assertTrue(poster.endsWith(EncryptUtils.encryptMD5ToString(ORIGIN + "/files/poster/invite-999999.png")));
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head(poster));
        // More than 1000 bytes shows a real image was written, not just a header.
        assertTrue(new File(poster).length() > 1000);

        page.findViewById(R.id.btn_share_post).performClick();
        // A second share of the invite poster gives the same file path.
        assertEquals(poster, sharedFile());
    }
}
