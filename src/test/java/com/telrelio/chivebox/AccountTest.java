/*
 * Drives the account screens end to end under Robolectric through the Device rule: it launches
 * activities, lets posted work run, moves the clock on, reports the last toast and dialog,
 * collects intents sent outside the app, and fronts a fake backend whose users and SMS codes the
 * tests read back. Each test starts at MainActivity, reaches login through the third tab, then
 * types and clicks through the real layouts. Sessions are checked in three places: Config.TOKEN,
 * the stored "Token" preference and the UserInfoBean rows in ObjectBox. WeChat tests hand the
 * outgoing auth intent to a fake WeChat app that answers into WXEntryActivity.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.telrelio.chivebox.Bean.UserInfoBean;
import com.telrelio.chivebox.activity.ForgetPasswordActivity;
import com.telrelio.chivebox.activity.InputInviteCodeActivity;
import com.telrelio.chivebox.activity.LoginActivity;
import com.telrelio.chivebox.activity.MainActivity;
import com.telrelio.chivebox.activity.RegisterActivity;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.app.ObjectBox;
import com.telrelio.chivebox.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import wechat.WeChatApp;

/** Login, register with SMS and invite code, forgotten password, WeChat login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * An unregistered number: registration tests create it, and the refusal test asserts that the
     * backend still has no user for it.
     */
    private static final String NEW_PHONE = "13912345678";

    /**
     * A JUnit rule field, so every test method gets a fresh Device.
     */
    @Rule
    public Device device = new Device();

    /**
     * setText replaces the whole field, so retyping in a test overwrites rather than appends.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Settling before returning lets the click's requests, toasts and new activities happen before
     * the next assertion.
     */
    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        device.settle();
    }

    /**
     * Settled so the tabs and first requests are done before loginFromMeTab clicks.
     */
    private Activity main() {
        Activity main = device.launch(new Intent(device.app(), MainActivity.class));
        device.settle();
        return main;
    }

    /** The "me" tab: without a token it opens the login screen. */
    private LoginActivity loginFromMeTab(Activity main) {
        ((ViewGroup) main.findViewById(R.id.mainTabSegment)).getChildAt(2).performClick();
        device.settle();
        // With no token, tapping tab index 2 opens LoginActivity, which is then taken from the top
        // of the stack.
        return device.top(LoginActivity.class);
    }

    private List<UserInfoBean> storedUsers() {
        return ObjectBox.get().boxFor(UserInfoBean.class).getAll();
    }

    /**
     * Logged out means all three stores are empty: the static token, the stored preference and
     * every UserInfoBean row.
     */
    private void assertLoggedOut() {
        assertEquals("", Config.TOKEN);
        assertEquals("", SPUtils.getInstance().getString("Token"));
        assertTrue(storedUsers().isEmpty());
    }

    /**
     * Compares the session with the backend's record: the cached bean carries the server id and
     * phone, exactly one user row is stored, and the "userInfo" preference mentions the phone.
     */
    private void assertSessionOf(String phone) {
        JsonObject user = device.backend.user(phone);
        assertFalse(Config.TOKEN.isEmpty());
        assertEquals(Config.TOKEN, SPUtils.getInstance().getString("Token"));
        assertEquals(user.get("id").getAsInt(), Config.getUserInfoBean().getId());
        assertEquals(phone, Config.getUserInfoBean().getTelephone());
        assertEquals(1, storedUsers().size());
        assertEquals(phone, storedUsers().get(0).getTelephone());
        assertTrue(SPUtils.getInstance().getString("userInfo").contains(phone));
    }

    @Test
    public void loginFromTheMeTabStoresTheSessionAndTheTabShowsTheUser() {
        Activity main = main();
        LoginActivity login = loginFromMeTab(main);
        type(login, R.id.et_username, "13800000000");
        type(login, R.id.et_password, "12345678");
        click(login, R.id.btn_login);

        assertTrue(login.isFinishing());
        assertSessionOf("13800000000");
        assertEquals("韭菜盒子", Config.getUserInfoBean().getName());
        assertEquals(main, device.top());
        // Page 2 is the me page, the tab that opened login.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.mainViewPage)).getCurrentItem());
        List<String> texts = Device.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("韭菜盒子") && texts.contains("邀请码:999999") && texts.contains("超级会员"));
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() {
        // Each click leaves one toast, checked in order: empty phone, then a 10-digit phone, then
        // a 7-character password, then a well-formed login that only the server refuses.
        LoginActivity login = loginFromMeTab(main());
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", Device.lastToast());
        type(login, R.id.et_username, "1380000000");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", Device.lastToast());
        type(login, R.id.et_username, "13800000000");
        type(login, R.id.et_password, "1234567");
        click(login, R.id.btn_login);
        assertEquals("密码不得短于8位", Device.lastToast());
        type(login, R.id.et_password, "87654321");
        click(login, R.id.btn_login);
        // Server refusals show as "登录失败！ code: <code> message: <message>"; the fake backend sends
        // code 0.
        assertEquals("登录失败！ code: 0 message: 手机号或密码错误", Device.lastToast());
        assertEquals(login, device.top());
        assertLoggedOut();
    }

    /** Register opens on the login screen; returns it with the phone and password typed in. */
    private RegisterActivity register(String phone) {
        LoginActivity login = loginFromMeTab(main());
        click(login, R.id.tv_register);
        RegisterActivity register = device.top(RegisterActivity.class);
        type(register, R.id.et_username, phone);
        // 9 characters, longer than the 8-character minimum that login enforces.
        type(register, R.id.et_password, "secret-88");
        return register;
    }

    @Test
    public void registerWithTheSmsCodeThenBindTheInvitersCode() {
        RegisterActivity register = register(NEW_PHONE);
        click(register, R.id.btn_get_code);
        assertEquals("获取验证码成功", Device.lastToast());
        // The code comes from the fake backend's record of the SMS it sent.
        type(register, R.id.et_code, device.backend.lastSmsCode(NEW_PHONE));
        click(register, R.id.btn_login);

        assertEquals("注册成功", Device.lastToast());
        InputInviteCodeActivity invite = device.top(InputInviteCodeActivity.class);
        // Registration already sets up the session before any invite code is bound.
        assertSessionOf(NEW_PHONE);
        click(invite, R.id.btn_submit);
        assertEquals("请输入邀请码", Device.lastToast());
        type(invite, R.id.et_code, "123123");
        click(invite, R.id.btn_submit);
        assertEquals("绑定失败！ code: 0 message: 邀请码不存在", Device.lastToast());
        // Read before binding so the check below can prove the inviter gained exactly one fan.
        int fans = device.backend.user("13800000000").get("fansCount").getAsInt();
        // The default code is 999999, shown in the login test as the invite code of 13800000000,
        // so that account gains the fan.
        click(invite, R.id.tv_default_code);
        assertEquals("999999", text(invite, R.id.et_code));
        click(invite, R.id.btn_submit);

        assertEquals("绑定成功", Device.lastToast());
        device.top(MainActivity.class);
        assertEquals(fans + 1, device.backend.user("13800000000").get("fansCount").getAsInt());
    }

    @Test
    public void registerCountsDownAndRefusesBadInput() {
        // Starts with an empty phone so the first click hits the empty check.
        RegisterActivity register = register("");
        click(register, R.id.btn_get_code);
        assertEquals("请输入手机号", Device.lastToast());
        // Six digits, so it fails the format check.
        type(register, R.id.et_username, "139123");
        click(register, R.id.btn_get_code);
        assertEquals("请输入正确的手机号", Device.lastToast());

        type(register, R.id.et_username, NEW_PHONE);
        click(register, R.id.btn_get_code);
        // The countdown starts at 60s and disables the button; after 1000 ms it reads 59s, and
        // after the remaining 59000 ms (60000 in all) the label and enabled state come back.
        assertEquals("60s", text(register, R.id.btn_get_code));
        assertFalse(register.findViewById(R.id.btn_get_code).isEnabled());
        device.run(1000);
        assertEquals("59s", text(register, R.id.btn_get_code));
        device.run(59000);
        assertEquals("获取验证码", text(register, R.id.btn_get_code));
        assertTrue(register.findViewById(R.id.btn_get_code).isEnabled());

        String code = device.backend.lastSmsCode(NEW_PHONE);
        // Picks a code that must differ from the real one: if the sent code is 000000 it types
        // 000001, otherwise 000000.
        type(register, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        click(register, R.id.btn_login);
        assertEquals("注册失败！ code: 0 message: 验证码错误或已过期", Device.lastToast());

        // An existing number is refused both when asking for a code and when registering with the
        // earlier valid code, so no user is created for NEW_PHONE.
        type(register, R.id.et_username, "13800000000");
        click(register, R.id.btn_get_code);
        assertEquals("获取验证码失败！ code: 0 message: 该手机号已注册", Device.lastToast());
        type(register, R.id.et_code, code);
        click(register, R.id.btn_login);
        assertEquals("注册失败！ code: 0 message: 该手机号已注册", Device.lastToast());
        assertEquals(register, device.top());
        assertNull(device.backend.user(NEW_PHONE));
        assertLoggedOut();
    }

    @Test
    public void aForgottenPasswordIsReplacedWithTheSmsCode() {
        LoginActivity login = loginFromMeTab(main());
        click(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = device.top(ForgetPasswordActivity.class);
        type(forget, R.id.et_username, "13912340000");
        click(forget, R.id.btn_get_code);
        assertEquals("获取验证码失败！ code: 0 message: 该手机号未注册", Device.lastToast());
        type(forget, R.id.et_username, "13800000001");
        // Waits a full 60 s countdown before asking again, so the second request cannot be blocked
        // by a countdown started by the first click.
        device.run(60000);
        click(forget, R.id.btn_get_code);
        assertEquals("获取验证码成功", Device.lastToast());
        type(forget, R.id.et_password, "new-pass-1");
        type(forget, R.id.et_code, device.backend.lastSmsCode("13800000001"));
        click(forget, R.id.btn_login);

        assertEquals("修改密码成功，请用新密码登录", Device.lastToast());
        assertEquals(login, device.top());
        type(login, R.id.et_username, "13800000001");
        // The old password must now fail before the new one is accepted.
        type(login, R.id.et_password, "12345678");
        click(login, R.id.btn_login);
        assertEquals("登录失败！ code: 0 message: 手机号或密码错误", Device.lastToast());
        type(login, R.id.et_password, "new-pass-1");
        click(login, R.id.btn_login);
        assertSessionOf("13800000001");
    }

    // ---- WeChat ----

    /** Taps the WeChat button; returns the auth request the app sent to the WeChat app. */
    private Intent askWeChat(LoginActivity login) {
        // device.external collects intents sent outside the app; one click must add exactly one,
        // addressed to WeChat's package.
        int sent = device.external.size();
        click(login, R.id.ll_wechat);
        assertEquals(sent + 1, device.external.size());
        Intent request = device.external.get(sent);
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        return request;
    }

    /** The WeChat app's answer reaches WXEntryActivity, which passes the code on and closes. */
    private void weChatAnswers(Intent request, int errCode, String code) {
        // Every entry of the stack is checked, since the relay activity must be gone entirely, not
        // only from the top.
        assertTrue(WeChatApp.answer(device.app(), request, errCode, code));
        device.settle();
        for (int i = 0; i < device.stack.size(); i++) {
            assertFalse(device.stack.get(i).get() instanceof WXEntryActivity);
        }
    }

    @Test
    public void aRegisteredWeChatUserLandsOnTheMainScreenLoggedIn() {
        LoginActivity login = loginFromMeTab(main());
        // The backend links "wx-demo" to 13800000000, so login completes without the account
        // dialog.
        weChatAnswers(askWeChat(login), BaseResp.ErrCode.ERR_OK, "wx-demo");

        assertTrue(login.isFinishing());
        device.top(MainActivity.class);
        assertSessionOf("13800000000");
        assertEquals("韭菜盒子", Config.getUserInfoBean().getName());
        assertEquals("小韭菜", Config.getUserInfoBean().getWechatUser().getNickname());
    }

    /** A WeChat user the server does not know gets the dialog asking whether there is an account. */
    private LoginActivity newWeChatUser(String choice) {
        LoginActivity login = loginFromMeTab(main());
        // The backend does not know "wx-newbie", so login stays on top and shows the choice
        // dialog.
        weChatAnswers(askWeChat(login), BaseResp.ErrCode.ERR_OK, "wx-newbie");
        assertEquals(login, device.top());
        Dialog dialog = Device.lastDialog();
        assertTrue(Device.visibleTexts(login).contains("是否已有本软件账号?"));
        // choice is the text of the dialog button to press: "登录" or "去注册" in the tests below.
        Device.tap(dialog.getWindow().getDecorView(), choice);
        device.settle();
        assertFalse(dialog.isShowing());
        return login;
    }

    @Test
    public void aNewWeChatUserLogsInByPhoneToBindIt() {
        LoginActivity login = newWeChatUser("登录");
        // Choosing login creates no session; the WeChat account is bound only once phone login
        // succeeds.
        assertLoggedOut();
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "12345678");
        click(login, R.id.btn_login);

        assertSessionOf("13800000001");
        // The backend now holds the nickname it created for the new WeChat user under 13800000001.
        assertEquals("微信用户wbie", device.backend.user("13800000001").getAsJsonObject("wechatUser").get("nickname").getAsString());
    }

    @Test
    public void aNewWeChatUserRegistersWithIt() {
        newWeChatUser("去注册");
        RegisterActivity register = device.top(RegisterActivity.class);
        type(register, R.id.et_username, NEW_PHONE);
        type(register, R.id.et_password, "secret-88");
        click(register, R.id.btn_get_code);
        type(register, R.id.et_code, device.backend.lastSmsCode(NEW_PHONE));
        click(register, R.id.btn_login);

        device.top(InputInviteCodeActivity.class);
        assertSessionOf(NEW_PHONE);
        // Registering after the dialog carries the WeChat account along, into both the local bean
        // and the backend record.
        assertNotNull(Config.getUserInfoBean().getWechatUser());
        assertNotNull(device.backend.user(NEW_PHONE).get("wechatUser"));
    }

    @Test
    public void aDeniedCancelledOrForeignWeChatAnswerShowsItsToast() {
        LoginActivity login = loginFromMeTab(main());
        // Denied and cancelled answers each show their own toast and leave no session.
        weChatAnswers(askWeChat(login), BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("您拒绝了授权", Device.lastToast());
        weChatAnswers(askWeChat(login), BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("您取消了授权", Device.lastToast());

        // A new request is sent, but the response is delivered straight to the app's package with
        // a chosen state instead of as WeChat's answer; the app refuses it with a toast and no
        // session, although "wx-demo" logs in when answered normally.
        askWeChat(login);
        SendAuth.Resp forged = new SendAuth.Resp();
        forged.errCode = BaseResp.ErrCode.ERR_OK;
        forged.code = "wx-demo";
        forged.state = "WX_LOGIN_1";
        assertTrue(WeChatApp.send(device.app(), device.app().getPackageName(), forged));
        device.settle();
        assertEquals("非法启动", Device.lastToast());
        assertEquals(login, device.top());
        assertLoggedOut();
    }
}
