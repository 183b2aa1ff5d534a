/*
 * Exercises the settings screens end to end as user 2, reaching SettingActivity through
 * MainActivity, login, the third tab and btn_setting. Tests tap rows located by their label text
 * and answer dialogs through Device.lastDialog. Each change is then checked in three places: the
 * backend's user record through server(), the in-memory Config user, and the single UserInfoBean
 * stored in ObjectBox. Results from child activities are handed back with device.deliverResult
 * before the settings rows are read again.
 */
package com.telrelio.chivebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.telrelio.chivebox.Bean.UserInfoBean;
import com.telrelio.chivebox.Bean.WechatUserBean;
import com.telrelio.chivebox.activity.AboutMeActivity;
import com.telrelio.chivebox.activity.BindPhoneActivity;
import com.telrelio.chivebox.activity.LoginActivity;
import com.telrelio.chivebox.activity.MainActivity;
import com.telrelio.chivebox.activity.SettingActivity;
import com.telrelio.chivebox.activity.WebViewActivity;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.app.ObjectBox;
import com.telrelio.chivebox.fragment.MeFragment;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wechat.WeChatApp;

/** Bindings and settings, from the "me" tab's settings button, as user 2 (13800000001, no WeChat). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * server() looks the backend user up by this number, so once the phone has been rebound it
     * finds no one.
     */
    private static final String PHONE = "13800000001";

    @Rule
    public Device device = new Device();

    /**
     * Set by settings(); tests that finish SettingActivity look back at this MainActivity for the
     * me tab's updates.
     */
    private Activity main;

    /**
     * MainActivity is launched and settled before the login, so the login happens while it is
     * already running; the third tab's settings button then opens SettingActivity.
     */
    private SettingActivity settings() {
        main = device.launch(new Intent(device.app(), MainActivity.class));
        device.settle();
        device.login(PHONE, "12345678");
        device.settle();
        ((ViewGroup) main.findViewById(R.id.mainTabSegment)).getChildAt(2).performClick();
        device.settle();
        main.findViewById(R.id.btn_setting).performClick();
        device.settle();
        return device.top(SettingActivity.class);
    }

    /**
     * Taps the view showing this text anywhere in the activity's window, then settles so the
     * click's effects are in place before assertions.
     */
    private void tap(Activity a, String text) {
        Device.tap(a.getWindow().getDecorView(), text);
        device.settle();
    }

    private void tapInDialog(String text) {
        Device.tap(dialog().getWindow().getDecorView(), text);
        device.settle();
    }

    /**
     * Fails unless the last dialog is still showing, so tapInDialog never clicks into a dismissed
     * dialog.
     */
    private static Dialog dialog() {
        assertTrue(Device.lastDialog().isShowing());
        return Device.lastDialog();
    }

    /**
     * Returns the first QMUI list row whose main text equals the label exactly, searching the
     * whole window, and throws AssertionError when there is none.
     */
    private static QMUICommonListItemView row(Activity a, String label) {
        View v = a.getWindow().getDecorView();
        for (View view : rows(v)) {
            if (((QMUICommonListItemView) view).getText().toString().equals(label)) {
                return (QMUICommonListItemView) view;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /**
     * Collects rows depth first; once a view is a list row, its own children are not searched.
     */
    private static List<View> rows(View v) {
        List<View> found = new ArrayList<>();
        if (v instanceof QMUICommonListItemView) {
            found.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(rows(((ViewGroup) v).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * String.valueOf turns a null detail text into "null" instead of throwing.
     */
    private static String detail(Activity a, String label) {
        return String.valueOf(row(a, label).getDetailText());
    }

    private JsonObject server() {
        return device.backend.user(PHONE);
    }

    /**
     * Asserts that the box holds exactly one UserInfoBean, so a change that adds a second record
     * instead of updating the first fails here.
     */
    private static UserInfoBean stored() {
        List<UserInfoBean> users = ObjectBox.get().boxFor(UserInfoBean.class).getAll();
        assertEquals(1, users.size());
        return users.get(0);
    }

    /** The picture Glide was asked to show in the view. */
    private static String shown(View image) {
        // Reads the tag Glide puts on its target view; tests look for "model=" plus the URL in its
        // string form.
        return String.valueOf(image.getTag(R.id.glide_custom_view_target_tag));
    }

    @Test
    public void bindPhoneShowsTheNewNumber() {
        SettingActivity settings = settings();
        tap(settings, "手机号");
        BindPhoneActivity bind = device.top(BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13911112222");
        bind.findViewById(R.id.btn_get_code).performClick();
        device.settle();
        assertEquals("获取验证码成功", Device.lastToast());
        ((EditText) bind.findViewById(R.id.et_code)).setText(device.backend.lastSmsCode("13911112222"));
        bind.findViewById(R.id.btn_submit).performClick();
        device.settle();

        assertEquals("绑定成功", Device.lastToast());
        // Submitting finishes the bind screen back to settings; deliverResult then hands over its
        // result so the phone row is refreshed.
        assertEquals(settings, device.top());
        device.deliverResult(bind, settings);
        assertEquals("13911112222", detail(settings, "手机号"));
        assertEquals("13911112222", Config.getUserInfoBean().getTelephone());
        assertEquals("13911112222", stored().getTelephone());
        // The backend record moved to the new number, so the old phone no longer finds a user.
        assertNull(server());
        assertNotNull(device.backend.user("13911112222"));
    }

    @Test
    public void bindWeChatReachesTheRunningSettings() {
        SettingActivity settings = settings();
        assertEquals("立即绑定", detail(settings, "微信"));
        tap(settings, "微信");
        // The count of external intents before the tap marks where the WeChat request will land in
        // the list.
        int sent = device.external.size();
        tapInDialog("去绑定");
        Intent request = device.external.get(sent);
        // Answers that request with success and the code wx-fresh; the call is asserted to return
        // true.
        assertTrue(WeChatApp.answer(device.app(), request, BaseResp.ErrCode.ERR_OK, "wx-fresh"));
        device.settle();

        assertEquals(settings, device.top());
        assertEquals("已绑定", detail(settings, "微信"));
        // The backend built the nickname from the code: the prefix followed by its last four
        // characters, so wx-fresh gives "resh".
        assertEquals("微信用户resh", server().getAsJsonObject("wechatUser").get("nickname").getAsString());
        assertEquals(1, ObjectBox.get().boxFor(WechatUserBean.class).count());
        tap(settings, "微信");
        // Once WeChat is bound, tapping the row again only toasts that it is already bound.
        assertEquals("已绑定微信", Device.lastToast());
    }

    @Test
    public void anAvatarPickedAndCroppedIsUploadedAndShown() throws Exception {
        SettingActivity settings = settings();
        tap(settings, "头像");
        Activity picker = device.top();
        // The picker is matched by class name.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getClass().getName());
        // The person picks and crops a picture; the library answers with the cropped file, as it does on finishing.
        File cropped = new File(device.app().getCacheDir(), "CROP_avatar.png");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // A real 8x8 PNG is written so the upload has a decodable image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(cropped.getPath());
        media.setCut(true);
        media.setCutPath(cropped.getPath());
        media.setMimeType("image/png");
        // putIntentResult builds the result intent that settings reads, carrying the crop path as
        // the cut path.
        picker.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        picker.finish();
        device.settle();
        // The picker's result is handed to settings only after the picker has finished and the app
        // has settled.
        device.deliverResult(picker, settings);

        String url = server().get("headImgUrl").getAsString();
        // The uploaded file name is made of word characters with a .png extension under
        // files/upload.
        assertTrue(url, url.matches("https://api\\.app\\.example/files/upload/\\w+\\.png"));
        assertEquals(url, Config.getUserInfoBean().getHeadImgUrl());
        assertEquals(url, stored().getHeadImgUrl());
        assertTrue(shown(row(settings, "头像").getAccessoryContainerView().getChildAt(0)).contains("model=" + url));
        settings.finish();
        device.settle();
        Fragment me = null;
        // Keeps the last MeFragment among main's fragments; if there is none, me stays null and
        // getView below throws.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            me = f instanceof MeFragment ? f : me;
        }
        assertTrue(shown(me.getView().findViewById(R.id.iv_avatar)).contains("model=" + url));
    }

    @Test
    public void nicknameSexAndBirthdayAreSavedToTheServerAndTheStoredUser() {
        SettingActivity settings = settings();
        tap(settings, "用户名");
        EditText name = (EditText) find(dialog().getWindow().getDecorView(), EditText.class);
        assertEquals("小葱", name.getText().toString());
        // An empty name is refused: the failure toast shows and neither the server nor the row
        // changes.
        name.setText("");
        tapInDialog("确定");
        assertEquals("修改失败", Device.lastToast());
        assertEquals("小葱", server().get("name").getAsString());
        assertEquals("小葱", detail(settings, "用户名"));
        tap(settings, "用户名");
        ((EditText) find(dialog().getWindow().getDecorView(), EditText.class)).setText("大葱");
        tapInDialog("确定");
        assertEquals("大葱", detail(settings, "用户名"));

        tap(settings, "性别");
        tapInDialog("男");
        assertEquals("男", detail(settings, "性别"));

        tap(settings, "生日");
        DatePicker picker = (DatePicker) find(dialog().getWindow().getDecorView(), DatePicker.class);
        // The picker opens on the stored birthday; DatePicker months are 0-based, so month 2 is
        // March.
        assertEquals(1995, picker.getYear());
        assertEquals(2, picker.getMonth());
        assertEquals(8, picker.getDayOfMonth());
        // Month 11 is December, so the row then reads 2001-12-31.
        picker.updateDate(2001, 11, 31);
        tapInDialog("确认");
        assertEquals("2001-12-31", detail(settings, "生日"));

        JsonObject user = server();
        assertEquals("大葱", user.get("name").getAsString());
        assertEquals("男", user.get("sex").getAsString());
        // The field is named brithday both in the backend JSON and in the bean getter below.
        assertEquals("2001-12-31", user.get("brithday").getAsString());
        assertEquals("大葱", stored().getName());
        assertEquals("男", stored().getSex());
        assertEquals("2001-12-31", stored().getBrithday());
        settings.finish();
        device.settle();
        assertTrue(Device.visibleTexts(main).contains("大葱"));
    }

    /**
     * Depth-first search that checks a parent before its children and returns the first view of
     * the type, or null when there is none.
     */
    private static View find(View v, Class<? extends View> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The agreement page WebViewActivity shows: its title and the address its WebView loads. */
    private String page(Activity a) {
        WebView web = a.findViewById(R.id.webview);
        // Title and last loaded URL are joined by one space, so each assertion compares a single
        // string.
        return ((QMUITopBarLayout) a.findViewById(R.id.topBar)).getTopBar().getTitleView().getText() + " "
                + Shadows.shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void theAboutPageChecksForAnUpgradeAndOpensTheAgreements() {
        tap(settings(), "关于");
        AboutMeActivity about = device.top(AboutMeActivity.class);
        tap(about, "检查版本更新");
        // After the update check, the About screen is still on top.
        assertEquals(about, device.top());
        tap(about, "用户协议");
        assertEquals("用户协议 http://static.vendor.example/static/user_reg_com.html", page(device.top(WebViewActivity.class)));
        // The first agreement page is finished before the second one opens, so top() finds the new
        // WebViewActivity.
        device.top().finish();
        device.settle();
        tap(about, "隐私协议");
        assertEquals("隐私协议 http://static.vendor.example/static/user_priv_com.html", page(device.top(WebViewActivity.class)));
    }

    @Test
    public void logOutAsksThenClearsTheSessionAndReturnsToTheMainScreenLoggedOut() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.btn_exit).performClick();
        device.settle();
        assertTrue(Device.visibleTexts(settings).contains("退出登录?"));
        tapInDialog("取消");
        assertEquals(settings, device.top());
        // Cancelling leaves the session token set.
        assertFalse(Config.TOKEN.isEmpty());

        settings.findViewById(R.id.btn_exit).performClick();
        device.settle();
        tapInDialog("确定");
        Activity after = device.top(MainActivity.class);
        assertEquals("", Config.TOKEN);
        assertEquals("", SPUtils.getInstance().getString("Token"));
        assertEquals("", SPUtils.getInstance().getString("userInfo"));
        assertEquals(0, ObjectBox.get().boxFor(UserInfoBean.class).count());
        // After logout the Config user falls back to an id of 0 rather than null.
        assertEquals(0, Config.getUserInfoBean().getId());
        ((ViewGroup) after.findViewById(R.id.mainTabSegment)).getChildAt(2).performClick();
        device.settle();
        // Without a session the me tab opens LoginActivity, and top() asserts that it is in front.
        device.top(LoginActivity.class);
    }
}
