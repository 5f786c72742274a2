/*
 * Drives the account flows end to end under Robolectric. Each test seeds preferences and server
 * replies through the base class, then launches SplashActivity or reaches LoginActivity from the
 * main screen. It taps real views and checks the toasts, the next started screen, the stored
 * preferences and the form fields the API server recorded. The helpers build on each other:
 * openLogin yields a login screen past its consent dialog, openRegister starts from there, and
 * reachedMain follows a successful login into MainActivity. A reply is a file the server reads
 * when asked, so every reply call comes before the tap or launch that sends its request.
 */
package com.hc.shopalliance.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.shopalliance.AppTestBase;
import com.hc.shopalliance.R;
import com.hc.shopalliance.ShopApplication;
import com.hc.shopalliance.SplashActivity;
import com.hc.shopalliance.activity.LoginActivity;
import com.hc.shopalliance.activity.MainActivity;
import com.hc.shopalliance.activity.RegisterActivity;
import com.hc.shopalliance.activity.SettingActivity;
import com.hc.shopalliance.activity.VersionUpdatingActivity;
import com.hc.shopalliance.util.PreferenceUtil;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import javax.imageio.ImageIO;

/** Offered update, SMS login, password login, registration, logout and forced re-login. */
public class LoginTest extends AppTestBase {
    /**
     * A bare code-200 reply used for SMS codes and phone checks; SettingsTest imports it
     * statically.
     */
    static final String OK = "{\"code\":200,\"msg\":\"操作成功\"}";
    /**
     * The user_id matches the "1001" reachedMain expects in userId. The token "tk2002" differs
     * from the "tk1001" that loggedIn stores, so a later profile request carrying "tk2002" shows
     * the app took the token from this reply.
     */
    static final String LOGGED_IN = "{\"code\":200,\"msg\":\"登录成功\",\"data\":{\"user_id\":\"1001\",\"token\":\"tk2002\"}}";
    /**
     * A String.format template whose %s fills is_force: "1" gives the forced dialog, "0" the
     * optional one. With status "1" the splash and version screens show the new-version text.
     */
    static final String UPDATE = "{\"code\":200,\"msg\":\"成功\",\"data\":{\"status\":\"1\",\"is_force\":\"%s\",\"v_url\":\"https://dl.example/app.apk\"}}";

    @Before
    public void freshProcess() {
        // The static firstStart outlives a test within one JVM. Setting it back to true makes each
        // test meet the login screen as a freshly started process would.
        LoginActivity.firstStart = true;
    }

    @After
    public void clearScan() {
        // scan points the capture screen at a PNG through this property. Clearing it keeps a later
        // test from reading an image left over from an earlier one.
        System.clearProperty("zxing.scan.image");
    }

    /**
     * setText sets the field directly, with no key events, though text watchers still run. It is
     * static so SettingsTest can import it.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The login and register forms refuse to send until this agreement checkbox is ticked.
     */
    static void tick(Activity a) {
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A guest who agreed before opens 我的 → 设置: the app asks for a login, and the login screen for consent again. */
    private LoginActivity openLogin() {
        // These preferences describe a guest who saw the guide and agreed before but has no
        // userId, so the splash goes straight to MainActivity with no profile request.
        guideSeen();
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "dyb_needAgree", false);
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "agreeAgreement", "yes");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = follow(splash);
        // The settings entry on the user tab needs a login, so MainActivity starts LoginActivity
        // rather than SettingActivity.
        main.findViewById(R.id.ll_main_tab3).performClick();
        main.findViewById(R.id.setting_layout).performClick();
        LoginActivity login = (LoginActivity) follow(main);
        // The login screen asks for consent again even though agreeAgreement is already "yes".
        // Tapping agree must store "yes" once more.
        assertTrue(texts(login).contains("用户注册协议和隐私政策"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_agree).performClick();
        assertEquals("yes", PreferenceUtil.getString(login, "agreeAgreement", ""));
        return login;
    }

    /**
     * Waits for the screen the login reply starts, since that reply arrives asynchronously.
     */
    private Activity reachedMain(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Activity main = follow(from);
        assertTrue(main instanceof MainActivity);
        assertTrue(from.isFinishing());
        assertEquals("1001", PreferenceUtil.getString(main, "userId", ""));
        // The name comes from the default personalInfo data, so this also proves the profile
        // request made after login succeeded.
        assertEquals("张伟", PreferenceUtil.getString(main, "user_name", ""));
        return main;
    }

    @Test
    public void forcedUpdateOffersOnlyTheDownload() throws IOException {
        reply("versionUpdate", String.format(UPDATE, "1"));
        loggedIn();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The check waits until the dialog's text is on screen, because the update check is
        // asynchronous.
        waitUntil(() -> texts(splash).contains("发现新版本"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A forced update hides the cancel button and makes the dialog non-cancelable, so neither
        // back nor an outside tap can skip it.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_update_version_cancel).getVisibility());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        dialog.findViewById(R.id.dialog_update_version_sure).performClick();
        // Confirming opens the download URL with ACTION_VIEW, the intent a browser would take.
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://dl.example/app.apk", browser.getDataString());
        // The start chain stops at the dialog: although the user is logged in, no profile request
        // is sent.
        assertNull(server.last("user/personalInfo"));
    }

    @Test
    public void optionalUpdateCanBeSkipped() throws IOException {
        reply("versionUpdate", String.format(UPDATE, "0"));
        loggedIn();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> texts(splash).contains("以后再说"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_version_cancel).performClick();
        // Cancelling an optional update resumes the start chain as far as MainActivity.
        reachedMain(splash);
    }

    @Test
    public void guestSkippingAnOptionalUpdateReachesMainWithoutAProfileRequest() throws IOException {
        reply("versionUpdate", String.format(UPDATE, "0"));
        guideSeen();
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "dyb_needAgree", false);
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "agreeAgreement", "yes");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> texts(splash).contains("以后再说"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_version_cancel).performClick();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(follow(splash) instanceof MainActivity);
        // With no userId the chain skips the profile request entirely.
        assertNull(server.last("user/personalInfo"));
    }

    @Test
    public void backFromTheBrowserAfterAgreeingDoesNotAskForConsentAgain() throws Exception {
        reply("versionUpdate", String.format(UPDATE, "1"));
        guideSeen();
        // The controller is kept so the splash can later be paused and resumed as if it had left
        // for the browser.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // No dyb_needAgree is stored, so the splash shows its consent dialog first, and the update
        // check waits for this tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.app_agree).performClick();
        waitUntil(() -> texts(splash).contains("发现新版本"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_version_sure).performClick();
        // Pause, stop, restart and resume are the callbacks a screen gets on the way back from the
        // browser.
        controller.pause().stop().restart().resume();
        assertFalse(texts(splash).contains("用户注册协议和隐私政策"));
        // The sleep and idle give any request sent from onResume time to arrive before the count
        // is checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one version request means the return from the browser does not check the version
        // again.
        assertEquals(1, server.requests.stream().filter(r -> r.path.equals("versionUpdate")).count());
    }

    @Test
    public void settingsCheckTheVersion() throws IOException {
        Activity main = launchMain();
        main.findViewById(R.id.ll_main_tab3).performClick();
        main.findViewById(R.id.setting_layout).performClick();
        Activity settings = follow(main);
        settings.findViewById(R.id.version_layout).performClick();
        Activity updating = follow(settings);
        assertTrue(updating instanceof VersionUpdatingActivity);
        // The default data offers no update, so the first check reports the latest version.
        waitUntil(() -> texts(updating).contains("当前已是最新版本"));
        // The new reply applies from the next request on, so the second version screen sees an
        // update.
        reply("versionUpdate", String.format(UPDATE, "0"));
        settings.findViewById(R.id.version_layout).performClick();
        Activity again = follow(settings);
        waitUntil(() -> texts(again).contains("发现新版本"));
        again.findViewById(R.id.version_updating_button).performClick();
        assertEquals("https://dl.example/app.apk", shadowOf(again).getNextStartedActivity().getDataString());
    }

    @Test
    public void logInWithPhoneAndSmsCode() throws IOException {
        reply("user/verify_code", OK);
        reply("user/login", LOGGED_IN);
        LoginActivity login = openLogin();
        type(login, R.id.login_phone_edit, "13800138000");
        login.findViewById(R.id.btn_get_code).performClick();
        // the label as the code is sent: later idling runs the home screen's animations, whose frames move the clock on
        String[] label = new String[1];
        // The label is read at the moment the toast appears and stored through the array. The
        // assignment is never null, so only the toast decides the condition.
        waitUntil(() -> "短信验证码已下发".equals(lastToast()) && (label[0] = text(login, R.id.btn_get_code)) != null);
        assertEquals("13800138000", server.last("user/verify_code").get("user_phone"));
        // The type field picks the purpose of the code. Across these tests it is "1" for login,
        // "2" for register, "3" for resetting a password, "4" for the old phone and "5" for the
        // new one.
        assertEquals("1", server.last("user/verify_code").get("type"));
        assertEquals("60 s", label[0]);
        type(login, R.id.login_code_edit, "123456");
        tick(login);
        login.findViewById(R.id.btn_login).performClick();
        reachedMain(login);
        assertEquals("123456", server.last("user/login").get("code"));
        assertEquals("13800138000", server.last("user/login").get("user_phone"));
        assertEquals("13800138000", PreferenceUtil.getString(login, "userPhone", ""));
        // The profile request after login carries the token from the login reply.
        assertEquals("tk2002", server.last("user/personalInfo").get("token"));
    }

    @Test
    public void smsCodeWaitsSixtySecondsAndLoginChecksItsFields() throws IOException {
        reply("user/verify_code", OK);
        LoginActivity login = openLogin();
        login.findViewById(R.id.btn_get_code).performClick();
        // An empty phone number is refused locally, with a toast and no request.
        assertEquals("请正确输入手机号", lastToast());
        type(login, R.id.login_phone_edit, "13800138000");
        login.findViewById(R.id.btn_get_code).performClick();
        waitUntil(() -> "短信验证码已下发".equals(lastToast()));
        login.findViewById(R.id.btn_get_code).performClick();
        // A second tap during the countdown only toasts the remaining seconds.
        assertTrue(lastToast().endsWith("秒后再试"));
        // Sixty-one seconds of looper time run the 60-second countdown out, and the button gets
        // its first label back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(login, R.id.btn_get_code));
        // A single request proves the tap during the countdown sent nothing.
        assertEquals(1, server.requests.stream().filter(r -> r.path.equals("user/verify_code")).count());

        // The login checks run in this order: the checkbox first, then the SMS code.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请先勾选阅读App用户协议及隐私政策", lastToast());
        tick(login);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输短信验证码", lastToast());
        assertNull(server.last("user/login"));
    }

    @Test
    public void logInWithPhoneAndPassword() throws IOException {
        reply("user/pwdLogin", LOGGED_IN);
        LoginActivity login = openLogin();
        // The switch button toggles to password mode; its label then names the other mode, and the
        // password field appears.
        login.findViewById(R.id.login_switch_mode).performClick();
        assertEquals("验证码登录", text(login, R.id.login_switch_mode));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_password_layout).getVisibility());
        type(login, R.id.login_phone_edit, "13800138000");
        type(login, R.id.login_password_edit, "abc12");
        tick(login);
        login.findViewById(R.id.btn_login).performClick();
        // "abc12" has five characters and is refused; the next try with six goes through.
        assertEquals("请输入6-20位密码", lastToast());
        assertNull(server.last("user/pwdLogin"));
        type(login, R.id.login_password_edit, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        reachedMain(login);
        assertEquals("abc123", server.last("user/pwdLogin").get("pwd"));
        assertEquals("13800138000", server.last("user/pwdLogin").get("user_phone"));
        // The password travels in the request body and never in the URL's query, whose text is
        // "null" when the URL had none.
        assertFalse(query("user/pwdLogin").contains("pwd="));
    }

    @Test
    public void wrongPasswordStaysOnLogin() throws IOException {
        reply("user/pwdLogin", "{\"code\":500,\"msg\":\"密码错误\"}");
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_switch_mode).performClick();
        type(login, R.id.login_phone_edit, "13800138000");
        type(login, R.id.login_password_edit, "abc123");
        tick(login);
        login.findViewById(R.id.btn_login).performClick();
        // The server's message is shown as the toast.
        waitUntil(() -> "密码错误".equals(lastToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login stores no userId.
        assertEquals("", PreferenceUtil.getString(login, "userId", ""));
    }

    /** The user taps the scan button and points the camera at a QR code of text. */
    private void scan(RegisterActivity register, String text) throws IOException {
        // Encodes the text as a 240×240 QR bitmap. Its ARGB pixels are copied into a BufferedImage
        // so that ImageIO can write them as a PNG for the capture screen to read.
        Bitmap qr = CodeUtils.createImage(text, 240, 240, null);
        int[] pixels = new int[240 * 240];
        qr.getPixels(pixels, 0, 240, 0, 0, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 240, 240, pixels, 0, 240);
        Path png = Files.createTempFile("scan", ".png");
        ImageIO.write(image, "png", png.toFile());
        System.setProperty("zxing.scan.image", png.toString());
        // With camera and storage already granted, the scan button goes straight to the scanner
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        register.findViewById(R.id.act_register_scan_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(register).getNextStartedActivityForResult();
        // The capture screen is started for a result with request code 101.
        assertEquals(101, request.requestCode);
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        // The capture screen's result goes back to the register screen as the system would deliver
        // it on return.
        shadowOf(register).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    private RegisterActivity openRegister() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_register).performClick();
        return (RegisterActivity) follow(login);
    }

    @Test
    public void registerWithTheDefaultInviteCode() throws IOException {
        reply("user/verify_code", OK);
        reply("user/signIn", LOGGED_IN);
        RegisterActivity register = openRegister();
        type(register, R.id.act_register_phone_edit, "13800138000");
        register.findViewById(R.id.act_register_verify_button).performClick();
        waitUntil(() -> "短信验证码已下发".equals(lastToast()));
        // Type "2" asks for a code meant for registration.
        assertEquals("2", server.last("user/verify_code").get("type"));
        type(register, R.id.act_register_verify_code_edit, "654321");
        tick(register);
        register.findViewById(R.id.act_register_register_button).performClick();
        // An empty invite field makes the register button ask, in a dialog, whether to use the
        // default code.
        assertTrue(texts(register).contains("您未填写邀请码,是否使用默认邀请码"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_invite_sure).performClick();
        assertEquals("111DYB", text(register, R.id.act_register_invite_edit));
        // Accepting only fills the field; the user has to tap register again before anything is
        // sent.
        assertNull(server.last("user/signIn"));
        register.findViewById(R.id.act_register_register_button).performClick();
        reachedMain(register);
        assertEquals("13800138000", server.last("user/signIn").get("user_phone"));
        // The invite code is sent in the user_id field.
        assertEquals("111DYB", server.last("user/signIn").get("user_id"));
        assertEquals("654321", server.last("user/signIn").get("code"));
    }

    @Test
    public void registerScansTheInviteCodeAndChecksItsFields() throws IOException {
        RegisterActivity register = openRegister();
        scan(register, ShopApplication.registerUrl + "?agentName=张伟&code=AB12");
        assertEquals("扫码成功", lastToast());
        // A QR code holding the registration URL puts its code parameter into the invite field.
        assertEquals("AB12", text(register, R.id.act_register_invite_edit));
        scan(register, "https://other.example/pay?id=9");
        assertEquals("不是店友宝推广二维码", lastToast());
        // A QR code holding any other URL is refused with a toast and leaves the earlier code in
        // place.
        assertEquals("AB12", text(register, R.id.act_register_invite_edit));

        type(register, R.id.act_register_phone_edit, "13800138000");
        register.findViewById(R.id.act_register_register_button).performClick();
        // The register checks run in this order: the code first, then the checkbox.
        assertEquals("请输入验证码", lastToast());
        type(register, R.id.act_register_verify_code_edit, "654321");
        register.findViewById(R.id.act_register_register_button).performClick();
        assertEquals("请先勾选阅读App用户协议及隐私政策", lastToast());
        assertNull(server.last("user/signIn"));
    }

    @Test
    public void logOutFromSettings() {
        Activity main = launchMain();
        main.findViewById(R.id.ll_main_tab3).performClick();
        main.findViewById(R.id.setting_layout).performClick();
        Activity settings = follow(main);
        assertTrue(settings instanceof SettingActivity);
        settings.findViewById(R.id.logout_button).performClick();
        Intent intent = shadowOf(settings).peekNextStartedActivity();
        // NEW_TASK together with CLEAR_TASK clears the back stack, which is why main finishes as
        // well.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertTrue(follow(settings) instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        // The default "x" tells a value stored as "" apart from one that is missing.
        assertEquals("", PreferenceUtil.getString(main, "userId", "x"));
        assertEquals("", PreferenceUtil.getString(main, "user_phone", "x"));
    }

    @Test
    public void anExpiredSessionOnATabGoesBackToLogin() throws IOException {
        // Only the earnings tab gets a 401, so MainActivity itself must start the login screen.
        reply("data/myEarnings", "{\"code\":401,\"msg\":\"登录已过期\"}");
        loggedIn();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = follow(splash);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(follow(main) instanceof LoginActivity);
        assertTrue(main.isFinishing());
        // The token is cleared along with the session.
        assertEquals("", PreferenceUtil.getString(main, "userToken", "x"));
    }

    @Test
    public void anExpiredSessionAtStartGoesToLogin() throws IOException {
        reply("user/personalInfo", "{\"code\":401,\"msg\":\"登录已过期\"}");
        loggedIn();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(follow(splash) instanceof LoginActivity);
        assertTrue(splash.isFinishing());
        assertEquals("", PreferenceUtil.getString(splash, "userId", "x"));
        // After the 401 the start chain stops before it asks for the activity list.
        assertNull(server.last("activityList"));
    }

    @Test
    public void aRefusedStepOfTheStartChainGoesToLogin() throws IOException {
        // A refusal with code 500 from any step of the start chain sends the user to login, just
        // as a 401 does.
        reply("hotNews", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        loggedIn();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(follow(splash) instanceof LoginActivity);
    }
}
