/*
 * Drives the account screens end to end under Robolectric, against the BackendServer from
 * AppHarness. Each test fills fields with type and presses views with click. It waits with
 * AppHarness.waitUntil for work that returns from the server, then checks activity results,
 * toasts, what SPUtils stored and what the server now accepts. Screens are chained by hand: the
 * intent one activity started is used to start the next, and its result is handed back with
 * receiveResult. Each test uses its own phone number, so tests share no accounts.
 */
package com.lorvara.huanyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.lorvara.huanyuan.activity.CertificationActivity;
import com.lorvara.huanyuan.activity.CertificationRuleActivity;
import com.lorvara.huanyuan.activity.ChangePasswordActivity;
import com.lorvara.huanyuan.activity.ChoiceLoginActivity;
import com.lorvara.huanyuan.activity.DepositActivity;
import com.lorvara.huanyuan.activity.InspectPhoneActivity;
import com.lorvara.huanyuan.activity.LoginActivity;
import com.lorvara.huanyuan.activity.MainActivity;
import com.lorvara.huanyuan.activity.RegisterActivity;
import com.lorvara.huanyuan.activity.ResetPasswordActivity;
import com.lorvara.huanyuan.activity.SetActivity;
import com.lorvara.huanyuan.activity.UserRuleActivity;
import com.lorvara.huanyuan.utils.SPUtils;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Register, log in, WeChat sign-in, forgot and change passwords, sign out, real-name certification. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Clears any WeChat user set by a test, because formChecksBeforeSignIn expects WeChat sign-in
     * to fail when none is set, and JUnit fixes no test order.
     */
    @After
    public void forgetWechatUser() {
        UMShareAPI.setPlatformInfoForTest(SHARE_MEDIA.WEIXIN, null);
    }

    /**
     * Signs up from LoginActivity's register button, then checks the stored session and that the
     * chosen password logs in.
     */
    @Test
    public void registerWithPhone() {
        BackendServer server = AppHarness.server();
        String phone = "13700000001";
        LoginActivity login = AppHarness.start(LoginActivity.class);
        click(login, R.id.register_btn);
        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        // This captcha is fetched only to record the latest one. The screen loads its own on
        // start, and the wait below ends when that newer one exists, so lastCaptcha is the one the
        // screen shows.
        AppHarness.call("GET", "/user/captcha", null, null);
        String before = server.lastCaptcha();
        RegisterActivity register = AppHarness.start(next);
        AppHarness.waitUntil("captcha", () -> !before.equals(server.lastCaptcha()));
        type(register, R.id.username_edt, phone);
        type(register, R.id.captcha_edt, server.lastCaptcha());
        click(register, R.id.get_code_tv);
        // The resend button becomes disabled once its countdown starts, and only then is the SMS
        // code read from the server.
        AppHarness.waitUntil("SMS code", () -> !register.findViewById(R.id.get_code_tv).isEnabled());
        type(register, R.id.password_edt, "abc12345");
        type(register, R.id.otp_edt, server.lastSmsCode(phone));
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        click(register, R.id.register_btn);
        AppHarness.waitUntil("sign-up", register::isFinishing);

        assertEquals(RegisterActivity.REGISTER_SUCCESS_REQUEST_CODE, shadowOf(register).getResultCode());
        Intent result = shadowOf(register).getResultIntent();
        assertTrue(result.getBooleanExtra("register", false));
        assertSignedIn(phone);
        // The register result is handed back to LoginActivity by hand, and LoginActivity then
        // finishes with 365 itself.
        shadowOf(login).receiveResult(next, shadowOf(register).getResultCode(), result);
        assertTrue(login.isFinishing());
        assertEquals(365, shadowOf(login).getResultCode());
        // the account logs in with the password chosen here
        assertNotNull(AppHarness.logIn(phone, "abc12345"));
    }

    /**
     * Logs in through the mine tab, the choice screen and LoginActivity, then passes each result
     * back up the chain.
     */
    @Test
    public void logInFromTheMineTab() {
        String phone = "13700000002";
        AppHarness.signUp(phone, "abc12345");
        MainActivity main = AppHarness.start(MainActivity.class);
        // While signed out, the mine tab opens ChoiceLoginActivity for a result with request code
        // 365.
        click(main, R.id.mine_bottom_btn);
        ShadowActivity.IntentForResult toChoice = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(365, toChoice.requestCode);
        ChoiceLoginActivity choice = AppHarness.start(toChoice.intent);
        click(choice, R.id.phone_login_btn);
        Intent toLogin = shadowOf(choice).getNextStartedActivityForResult().intent;
        LoginActivity login = AppHarness.start(toLogin);
        type(login, R.id.username_edt, phone);
        type(login, R.id.password_edt, "abc12345");
        click(login, R.id.login_btn);
        AppHarness.waitUntil("log-in", login::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertSignedIn(phone);
        // Once main gets 365, the fragment in continer must be visible.
        shadowOf(choice).receiveResult(toLogin, 0, null);
        assertTrue(choice.isFinishing());
        assertEquals(365, shadowOf(choice).getResultCode());
        shadowOf(main).receiveResult(toChoice.intent, 365, null);
        // idle runs the work main posted while handling the result.
        AppHarness.idle();
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.continer).isHidden());
    }

    /**
     * Signs in with WeChat for a phone that has no account, which binds it to a new account with a
     * password; a failed first attempt is retried.
     */
    @Test
    public void wechatSignInBindsANewPhone() {
        BackendServer server = AppHarness.server();
        String phone = "13700000003";
        Map<String, String> user = new HashMap<>();
        user.put("unionid", "wx-union-3");
        user.put("name", "微信用户");
        user.put("gender", "男");
        user.put("province", "浙江");
        user.put("city", "杭州");
        user.put("profile_image_url", "http://img.example/head.png");
        // Sets the user info that UMShareAPI returns for WeChat in this test.
        UMShareAPI.setPlatformInfoForTest(SHARE_MEDIA.WEIXIN, user);
        ChoiceLoginActivity choice = AppHarness.start(ChoiceLoginActivity.class);
        click(choice, R.id.wechat_login_btn);
        Intent toInspect = shadowOf(choice).getNextStartedActivityForResult().intent;
        InspectPhoneActivity inspect = AppHarness.start(toInspect);
        assertEquals("绑定手机号", text(inspect, R.id.title_name_tv));
        type(inspect, R.id.username_edt, phone);
        click(inspect, R.id.get_code_tv);
        // For a phone with no account the password field is shown, so the wait covers both the SMS
        // code and the server's answer about the phone.
        AppHarness.waitUntil("SMS code and the new-account check", () -> !inspect.findViewById(R.id.get_code_tv).isEnabled()
                && inspect.findViewById(R.id.password_edt).getVisibility() == View.VISIBLE);
        type(inspect, R.id.code_edt, server.lastSmsCode(phone));
        type(inspect, R.id.password_edt, "abc12345");
        // BASE_URL is a static field, so pointing it at a closed local port makes the next request
        // fail; it is put back before the retry.
        String base = com.lorvara.huanyuan.http.HttpUrls.BASE_URL;
        com.lorvara.huanyuan.http.HttpUrls.BASE_URL = "http://127.0.0.1:1"; // the network fails the bind: the dialog closes
        click(inspect, R.id.next_btn);
        AppHarness.waitUntil("the failed bind", () -> "微信登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        com.lorvara.huanyuan.http.HttpUrls.BASE_URL = base;
        click(inspect, R.id.next_btn);
        AppHarness.waitUntil("bind", inspect::isFinishing);

        // A result of 654 from InspectPhoneActivity makes ChoiceLoginActivity finish with 365.
        assertEquals(654, shadowOf(inspect).getResultCode());
        assertSignedIn(phone);
        shadowOf(choice).receiveResult(toInspect, 654, null);
        assertTrue(choice.isFinishing());
        assertEquals(365, shadowOf(choice).getResultCode());
        assertNotNull(AppHarness.logIn(phone, "abc12345"));
    }

    /**
     * Resets a forgotten login password by SMS code, then checks that only the new password logs
     * in.
     */
    @Test
    public void forgottenLoginPasswordIsReset() {
        BackendServer server = AppHarness.server();
        String phone = "13700000004";
        AppHarness.signUp(phone, "abc12345");
        LoginActivity login = AppHarness.start(LoginActivity.class);
        click(login, R.id.forget_btn);
        InspectPhoneActivity inspect = AppHarness.follow(login);
        assertEquals("忘记密码", text(inspect, R.id.title_name_tv));
        type(inspect, R.id.username_edt, phone);
        click(inspect, R.id.get_code_tv);
        AppHarness.waitUntil("SMS code", () -> !inspect.findViewById(R.id.get_code_tv).isEnabled());
        type(inspect, R.id.code_edt, server.lastSmsCode(phone));
        // Once the code is checked, InspectPhoneActivity finishes and the reset screen follows.
        click(inspect, R.id.next_btn);
        AppHarness.waitUntil("code check", inspect::isFinishing);
        ResetPasswordActivity reset = AppHarness.follow(inspect);
        type(reset, R.id.password_edt, "xyz98765");
        type(reset, R.id.confirm_edt, "xyz98765");
        click(reset, R.id.enter_tv);
        AppHarness.waitUntil("reset", reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        assertNotNull(AppHarness.logIn(phone, "xyz98765"));
        // The old password is refused with the server's message, shown as a toast.
        assertEquals("账号或密码错误", failedLogIn(phone, "abc12345"));
    }

    /**
     * Changes the login password from SetActivity, which signs out afterwards.
     */
    @Test
    public void changeLoginPasswordThenSignOut() {
        String phone = "13700000005";
        AppHarness.signUp(phone, "abc12345");
        AppHarness.logIn(phone, "abc12345");
        SetActivity set = AppHarness.start(SetActivity.class);
        click(set, R.id.set_login_pswd_group);
        Intent toChange = shadowOf(set).getNextStartedActivityForResult().intent;
        ChangePasswordActivity change = AppHarness.start(toChange);
        assertEquals("登录密码设置", text(change, R.id.title_name_tv));
        changePassword(change, "abc12345", "new12345");
        // SetActivity reacts to the change result by signing out, which ends it with 1556, as in
        // signOut.
        shadowOf(set).receiveResult(toChange, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        AppHarness.waitUntil("sign-out", set::isFinishing);
        assertEquals(1556, shadowOf(set).getResultCode());

        assertNotNull(AppHarness.logIn(phone, "new12345"));
        assertEquals("账号或密码错误", failedLogIn(phone, "abc12345"));
    }

    /**
     * Resets the trade password by SMS code from the change screen, then changes it on that same
     * screen.
     */
    @Test
    public void resetThenChangeTradePassword() throws Exception {
        BackendServer server = AppHarness.server();
        String phone = "13700000006";
        AppHarness.signUp(phone, "abc12345");
        // The profile load stores the phone number the trade-password reset uses; no phone is
        // typed on InspectPhoneActivity in this test.
        showMineTab(AppHarness.logIn(phone, "abc12345"));
        SetActivity set = AppHarness.start(SetActivity.class);
        click(set, R.id.set_pay_pswd_group);
        ChangePasswordActivity change = AppHarness.follow(set);
        assertEquals("交易密码设置", text(change, R.id.title_name_tv));
        click(change, R.id.reset_pswd_tv);
        InspectPhoneActivity inspect = AppHarness.follow(change);
        click(inspect, R.id.get_code_tv);
        AppHarness.waitUntil("SMS code", () -> !inspect.findViewById(R.id.get_code_tv).isEnabled());
        type(inspect, R.id.code_edt, server.lastSmsCode(phone));
        click(inspect, R.id.next_btn);
        AppHarness.waitUntil("code check", inspect::isFinishing);
        ResetPasswordActivity reset = AppHarness.follow(inspect);
        assertEquals("重置交易密码", text(reset, R.id.title_name_tv));
        type(reset, R.id.password_edt, "pay12345");
        type(reset, R.id.confirm_edt, "pay12345");
        click(reset, R.id.enter_tv);
        AppHarness.waitUntil("reset", reset::isFinishing);
        assertTrue(tradePasswordIs(phone, "pay12345"));

        // change is still open after the reset, so the same screen now changes the new trade
        // password.
        changePassword(change, "pay12345", "pay67890");
        assertTrue(tradePasswordIs(phone, "pay67890"));
        assertFalse(tradePasswordIs(phone, "pay12345"));
    }

    /**
     * Signs out through the confirm dialog and checks that the session is gone on the device, in
     * chat and on the server.
     */
    @Test
    public void signOut() throws Exception {
        String phone = "13700000007";
        AppHarness.signUp(phone, "abc12345");
        AppHarness.logIn(phone, "abc12345");
        // The token is kept from before sign-out so the server can be asked afterwards whether it
        // still takes it.
        String token = AppHarness.token();
        SetActivity set = AppHarness.start(SetActivity.class);
        click(set, R.id.signout_btn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitUntil("sign-out", set::isFinishing);

        assertEquals(1556, shadowOf(set).getResultCode());
        assertEquals(false, SPUtils.get(AppHarness.app(), "login_data", "is_login_key", false));
        assertEquals("", AppHarness.token());
        assertNull(EMClient.getInstance().getCurrentUser());
        // The old token is refused.
        assertEquals(401, AppHarness.call("GET", "/user", null, token).getInt("error"));
    }

    /**
     * A seller passes real-name certification and is sent on to the deposit screen.
     */
    @Test
    public void sellerCertifiesThenPaysTheFee() throws Exception {
        String phone = "13700000008";
        AppHarness.signUp(phone, "abc12345");
        MainActivity main = AppHarness.logIn(phone, "abc12345");
        // Setting restraintIds on the server makes the next profile load store is_payer as false.
        AppHarness.call("PUT", "/user", "{\"restraintIds\":\"1\"}", AppHarness.token());
        showMineTab(main);
        // With a default of true, a missing key also fails this check.
        assertEquals(false, SPUtils.get(AppHarness.app(), "user_data", "is_payer", true));
        CertificationActivity cert = AppHarness.start(CertificationActivity.class);
        type(cert, R.id.real_name_edt, "张三");
        type(cert, R.id.idcard_edt, "11010519491231002X");
        click(cert, R.id.enter_tv);
        AppHarness.waitUntil("certification", cert::isFinishing);

        Intent next = shadowOf(cert).getNextStartedActivity();
        assertEquals(DepositActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_recode", false));
        assertEquals("张三", AppHarness.call("GET", "/user", null, AppHarness.token()).getJSONObject("data").getString("name"));
    }

    /**
     * Each form refuses bad input. The wrong captcha and the unknown user need the server's answer
     * and a wait; the rest are refused right after the click.
     */
    @Test
    public void formChecksBeforeSignIn() {
        BackendServer server = AppHarness.server();
        AppHarness.call("GET", "/user/captcha", null, null);
        String before = server.lastCaptcha();
        RegisterActivity register = AppHarness.start(RegisterActivity.class);
        AppHarness.waitUntil("captcha", () -> !before.equals(server.lastCaptcha()));
        click(register, R.id.get_code_tv);
        assertEquals(register.getString(R.string.please_input_your_username), ShadowToast.getTextOfLatestToast());
        String shown = server.lastCaptcha();
        type(register, R.id.username_edt, "13700000011");
        type(register, R.id.captcha_edt, "0000");
        click(register, R.id.get_code_tv);
        // A wrong captcha is refused and a new one is loaded, and no SMS code exists for the
        // number.
        AppHarness.waitUntil("a new captcha", () -> !shown.equals(server.lastCaptcha()));
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastSmsCode("13700000011"));
        type(register, R.id.password_edt, "abc12345");
        type(register, R.id.captcha_edt, server.lastCaptcha());
        type(register, R.id.otp_edt, "123456");
        click(register, R.id.register_btn);
        assertEquals("请查看并同意用户协议", ShadowToast.getTextOfLatestToast());
        click(register, R.id.show_tv);
        assertEquals(UserRuleActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = AppHarness.start(LoginActivity.class);
        type(login, R.id.username_edt, "1370000");
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.please_input_right_phone), ShadowToast.getTextOfLatestToast());
        // No dialog is left showing after the short number is refused.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("用户不存在", failedLogIn("13700000012", "abc12345"));

        ChoiceLoginActivity choice = AppHarness.start(ChoiceLoginActivity.class);
        click(choice, R.id.wechat_login_btn);
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());
        // With no WeChat user set, sign-in fails and no screen is opened.
        assertNull(shadowOf(choice).getNextStartedActivity());

        InspectPhoneActivity inspect = AppHarness.start(new Intent(AppHarness.app(), InspectPhoneActivity.class)
                .putExtra("type", "forget"));
        type(inspect, R.id.username_edt, "13700000012");
        click(inspect, R.id.next_btn);
        assertEquals(inspect.getString(R.string.please_input_your_phone_captcha), ShadowToast.getTextOfLatestToast());

        // The two passwords differ only in their last digit.
        ResetPasswordActivity reset = AppHarness.start(new Intent(AppHarness.app(), ResetPasswordActivity.class)
                .putExtra("resetToken", "t").putExtra("phone", "13700000012").putExtra("is_pay_pswd", false));
        type(reset, R.id.password_edt, "xyz98765");
        type(reset, R.id.confirm_edt, "xyz98766");
        click(reset, R.id.enter_tv);
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks the password-change and certification forms while signed in.
     */
    @Test
    public void formChecksWhenSignedIn() {
        String phone = "13700000013";
        AppHarness.signUp(phone, "abc12345");
        AppHarness.logIn(phone, "abc12345");
        ChangePasswordActivity change = AppHarness.start(new Intent(AppHarness.app(), ChangePasswordActivity.class)
                .putExtra("code", ChangePasswordActivity.LOGIN_PSWD_CODE));
        // Opened for the login password, the screen hides the reset link.
        assertEquals(View.GONE, change.findViewById(R.id.reset_pswd_tv).getVisibility());
        // Equal old and new passwords are refused right after the click. A wrong old password
        // needs the server's answer, hence the wait below.
        type(change, R.id.old_pswd_edt, "abc12345");
        type(change, R.id.new_pswd_edt, "abc12345");
        type(change, R.id.confirm_edt, "abc12345");
        click(change, R.id.save_tv);
        assertEquals("新密码不能与旧密码相同", ShadowToast.getTextOfLatestToast());
        type(change, R.id.old_pswd_edt, "abc99999");
        type(change, R.id.new_pswd_edt, "new12345");
        type(change, R.id.confirm_edt, "new12345");
        click(change, R.id.save_tv);
        AppHarness.waitUntil("refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        CertificationActivity cert = AppHarness.start(CertificationActivity.class);
        type(cert, R.id.real_name_edt, "张三");
        // The check digit here is 1, where the weighted check computes X, so the number is
        // refused; the valid form below ends in X.
        type(cert, R.id.idcard_edt, "110105194912310021");
        click(cert, R.id.enter_tv);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // With a valid ID, the empty name is what is refused.
        type(cert, R.id.real_name_edt, "");
        type(cert, R.id.idcard_edt, "11010519491231002X");
        click(cert, R.id.enter_tv);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(cert.isFinishing());
        click(cert, R.id.rule_tv);
        assertEquals(CertificationRuleActivity.class.getName(), shadowOf(cert).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    private static void assertSignedIn(String phone) {
        // Checks every sign of a session: the stored flags and phone, and a chat id starting with
        // hy_ that is also the EMClient user and the XGPushManager account. It also checks for a
        // chat token, a salt of 29 characters (the length of a jBCrypt salt string), and that the
        // server accepts the stored token.
        assertEquals(true, SPUtils.get(AppHarness.app(), "login_data", "is_login_key", false));
        assertEquals(phone, SPUtils.get(AppHarness.app(), "login_data", "username", ""));
        assertEquals(true, SPUtils.get(AppHarness.app(), "user_data", "is_payer", false));
        String chatId = (String) SPUtils.get(AppHarness.app(), "login_data", "chat_id", "");
        assertTrue(chatId.startsWith("hy_"));
        assertFalse(((String) SPUtils.get(AppHarness.app(), "login_data", "chat_token", "")).isEmpty());
        assertEquals(29, ((String) SPUtils.get(AppHarness.app(), "login_data", "salt", "")).length());
        assertEquals(chatId, EMClient.getInstance().getCurrentUser());
        assertEquals(chatId, XGPushManager.getRegisteredAccount());
        // The optInt default of -1 makes a missing error field fail too.
        assertEquals(0, AppHarness.call("GET", "/user", null, AppHarness.token()).optInt("error", -1));
    }

    /** Tries the log-in on LoginActivity and returns the toast it shows. */
    private static String failedLogIn(String phone, String password) {
        LoginActivity login = AppHarness.start(LoginActivity.class);
        type(login, R.id.username_edt, phone);
        type(login, R.id.password_edt, password);
        // Clearing the toasts first makes the wait end on this attempt's toast, not an older one.
        ShadowToast.reset();
        click(login, R.id.login_btn);
        AppHarness.waitUntil("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(login.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    private static void changePassword(ChangePasswordActivity change, String old, String now) {
        type(change, R.id.old_pswd_edt, old);
        type(change, R.id.new_pswd_edt, now);
        type(change, R.id.confirm_edt, now);
        click(change, R.id.save_tv);
        AppHarness.waitUntil("change", change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the mine tab, whose profile load stores the phone numbers and the buyer / seller flag. */
    private static void showMineTab(MainActivity main) {
        click(main, R.id.mine_bottom_btn);
        // Waits until phonenum is stored, which the profile load does.
        AppHarness.waitUntil("profile", () -> !"".equals(SPUtils.get(AppHarness.app(), "user_data", "phonenum", "")));
    }

    private static boolean tradePasswordIs(String phone, String password) throws Exception {
        // The password is hashed with the account's salt before it is posted as oldPassword; error
        // 0 means the server took it as the current trade password.
        String salt = AppHarness.call("GET", "/user/signin/salt/" + phone, null, null).getJSONObject("data").getString("salt");
        JSONObject body = new JSONObject().put("oldPassword", BCrypt.hashpw(password, salt));
        return AppHarness.call("POST", "/account/password/validate", body.toString(), AppHarness.token()).getInt("error") == 0;
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * idle after the click runs the posted main-thread work, so the checks right after it see its
     * effects.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHarness.idle();
    }
}
