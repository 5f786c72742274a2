/*
 * Covers the screens behind 我的 → 设置 and the agreement pages. Each test logs in with launchMain,
 * opens settings, follows a tapped entry with open, fills the form, then checks the toast, whether
 * the screen finishes and the fields the API server recorded. profile rewrites one field of the
 * default profile reply; it must run before the launch because the start chain fetches the
 * profile. The settings screen is kept in a controller so backToSettings can bring it to the front
 * again after a child screen finishes. Static reading flags on CertificationActivity are reset
 * before the agreement timer tests, because they outlive a single test.
 */
package com.hc.shopalliance.account;

import static com.hc.shopalliance.account.LoginTest.OK;
import static com.hc.shopalliance.account.LoginTest.text;
import static com.hc.shopalliance.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.AppTestBase;
import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.AboutUsActivity;
import com.hc.shopalliance.activity.AgreementActivity;
import com.hc.shopalliance.activity.BankCardActivity;
import com.hc.shopalliance.activity.CancelAccountActivity;
import com.hc.shopalliance.activity.CertificationActivity;
import com.hc.shopalliance.activity.LoginActivity;
import com.hc.shopalliance.activity.LoginPwdActivity;
import com.hc.shopalliance.activity.PhoneChangeActivity;
import com.hc.shopalliance.activity.PrivacyTxtActivity;
import com.hc.shopalliance.activity.PwdChangeActivity;
import com.hc.shopalliance.activity.PwdResetActivity;
import com.hc.shopalliance.activity.PwdSettingActivity;
import com.hc.shopalliance.activity.SellAgreementActivity;
import com.hc.shopalliance.activity.SettingActivity;
import com.hc.shopalliance.activity.SuggestActivity;
import com.hc.shopalliance.activity.WebPageActivity;
import com.hc.shopalliance.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

/** Login password, phone change, payment password, feedback, settings, about, cancel, agreements. */
public class SettingsTest extends AppTestBase {
    /**
     * Two image URLs, so the agreement screens' lists are expected to hold two items.
     */
    private static final String IMAGES = "{\"code\":200,\"msg\":\"成功\",\"data\":[\"http://127.0.0.1:9/img/a1.png\",\"http://127.0.0.1:9/img/a2.png\"]}";

    /**
     * Kept so tests can check that MainActivity finishes when the session ends.
     */
    private Activity main;
    /**
     * Kept so backToSettings can run this screen's restart and resume callbacks.
     */
    private ActivityController<? extends Activity> settingsController;

    /** The agent's profile as the server sends it, with key set to value. */
    private void profile(String key, String value) throws IOException {
        // Reads the default reply from the source data directory, not the test's copy, so each
        // call starts from the untouched profile.
        String json = new String(Files.readAllBytes(Paths.get("stubs/api-server/data/user/personalInfo.json")), StandardCharsets.UTF_8);
        // Replaces the first "key":"…" pair whose value is a quoted string, whatever that value
        // is. For example, profile("real_status","0") writes "real_status":"0". A key with an
        // unquoted value is not matched, and the reply stays as it was.
        reply("user/personalInfo", json.replaceFirst("\"" + key + "\":\"[^\"]*\"", "\"" + key + "\":\"" + value + "\""));
    }

    /** A logged-in agent opens 我的 → 设置. */
    private Activity openSettings() {
        main = launchMain();
        main.findViewById(R.id.ll_main_tab3).performClick();
        main.findViewById(R.id.setting_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Builds settings from the captured intent, and not through follow, so the controller is
        // kept.
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        settingsController = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        return settingsController.get();
    }

    /** The settings screen comes back to the front. */
    private void backToSettings() {
        settingsController.pause().stop().restart().resume();
    }

    private Activity open(Activity from, int id, Class<? extends Activity> type) {
        from.findViewById(id).performClick();
        Activity screen = follow(from);
        // Compares exact classes, so a subclass of the expected screen would fail.
        assertEquals(type, screen.getClass());
        return screen;
    }

    private void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String clipboard() {
        ClipboardManager manager = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, which holds the text the last copy put there.
        return manager.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private long sent(String path) {
        // Counts every request sent to the path since the test began.
        return server.requests.stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void resetTheLoginPasswordBySms() throws IOException {
        reply("user/verify_code", OK);
        reply("user/resetPwd", "{\"code\":200,\"msg\":\"密码已重置\"}");
        Activity reset = open(openSettings(), R.id.login_pwd_layout, LoginPwdActivity.class);
        tap(reset, R.id.tv_login_pwd_getCode);
        waitUntil(() -> "短信验证码已下发".equals(lastToast()));
        assertEquals("13800138000", server.last("user/verify_code").get("user_phone"));
        // Type "3" is the code meant for resetting a password.
        assertEquals("3", server.last("user/verify_code").get("type"));
        type(reset, R.id.et_login_pwd_code, "246810");
        type(reset, R.id.et_login_pwd_password, "newpass1");
        type(reset, R.id.et_login_password2, "newpass1");
        tap(reset, R.id.btn_confirm);
        // The screen finishes on success, which is the signal that the reply came back.
        waitUntil(reset::isFinishing);
        assertEquals("密码已重置", lastToast());
        Map<String, String> sent = server.last("user/resetPwd");
        assertEquals("13800138000", sent.get("user_phone"));
        assertEquals("246810", sent.get("code"));
        assertEquals("newpass1", sent.get("pwd"));
        // The new password goes in the body only, and never in the URL.
        assertFalse(query("user/resetPwd").contains("pwd="));
    }

    @Test
    public void loginPasswordFormChecksCodeLengthAndConfirmation() {
        Activity reset = open(openSettings(), R.id.login_pwd_layout, LoginPwdActivity.class);
        // The form checks run in this order: the code, a length of 6 to 20 for the password, a
        // non-empty confirmation, then a match. None of them sends a request.
        tap(reset, R.id.btn_confirm);
        assertEquals("请输入短信验证码", lastToast());
        type(reset, R.id.et_login_pwd_code, "246810");
        type(reset, R.id.et_login_pwd_password, "12345");
        tap(reset, R.id.btn_confirm);
        assertEquals("请输入6-20位密码", lastToast());
        type(reset, R.id.et_login_pwd_password, "123456");
        tap(reset, R.id.btn_confirm);
        assertEquals("请输入确认密码", lastToast());
        type(reset, R.id.et_login_password2, "654321");
        tap(reset, R.id.btn_confirm);
        assertEquals("两次输入密码不匹配", lastToast());
        assertNull(server.last("user/resetPwd"));
    }

    @Test
    public void changeTheBoundPhoneInTwoStages() throws IOException {
        reply("user/verify_code", OK);
        reply("user/verifyOldPhone", OK);
        reply("user/verifyNewPhone", OK);
        Activity change = open(openSettings(), R.id.phone_change_layout, PhoneChangeActivity.class);
        // The first stage shows the bound phone number from the profile.
        assertTrue(texts(change).contains("13800138000"));
        tap(change, R.id.id_btn_cap_verify_code);
        waitUntil(() -> "短信验证码已下发".equals(lastToast()));
        // Type "4" asks for a code to the old number.
        assertEquals("4", server.last("user/verify_code").get("type"));
        assertEquals("13800138000", server.last("user/verify_code").get("user_phone"));
        type(change, R.id.id_et_cap_verify_code, "1111");
        tap(change, R.id.id_btn_cap_get_verify);
        waitUntil(() -> "验证通过, 请填写要更换的手机号".equals(lastToast()));
        assertEquals("1111", server.last("user/verifyOldPhone").get("code"));
        // The old phone check sends the code together with the stored userId.
        assertEquals("1001", server.last("user/verifyOldPhone").get("user_id"));
        // stage 2: the new number, its code and the submit button show
        for (int id : new int[]{R.id.id_et_cap_old_phone, R.id.id_et_cap_verify_code, R.id.id_btn_cap_verify_code, R.id.id_btn_cap_get_verify}) {
            assertTrue(change.findViewById(id).isShown());
        }
        // Entering stage 2 empties the code field and resets the code button's countdown label.
        assertEquals("", text(change, R.id.id_et_cap_verify_code));
        assertEquals("获取验证码", text(change, R.id.id_btn_cap_verify_code));
        type(change, R.id.id_et_cap_old_phone, "13900139001");
        tap(change, R.id.id_btn_cap_verify_code);
        // The toast is the same as for the first code, so the wait counts requests instead.
        waitUntil(() -> sent("user/verify_code") == 2);
        // Type "5" asks for a code to the new number.
        assertEquals("5", server.last("user/verify_code").get("type"));
        assertEquals("13900139001", server.last("user/verify_code").get("user_phone"));
        type(change, R.id.id_et_cap_verify_code, "2222");
        tap(change, R.id.id_btn_cap_get_verify);
        waitUntil(() -> shadowOf(change).peekNextStartedActivity() != null);
        // A successful change ends the session and starts the login screen.
        assertEquals("手机号变更成功, 请重新登录!", lastToast());
        assertEquals("13900139001", server.last("user/verifyNewPhone").get("user_phone"));
        assertEquals("2222", server.last("user/verifyNewPhone").get("code"));
        assertEquals(LoginActivity.class, follow(change).getClass());
        // The stored phone number is cleared, so the default "x" is not returned.
        assertEquals("", PreferenceUtil.getString(change, "userPhone", "x"));
    }

    @Test
    public void phoneChangeRefusesAnEmptyCodeAndTheSameNumber() throws IOException {
        reply("user/verifyOldPhone", OK);
        Activity change = open(openSettings(), R.id.phone_change_layout, PhoneChangeActivity.class);
        tap(change, R.id.id_btn_cap_get_verify);
        assertEquals("请输入验证码", lastToast());
        assertNull(server.last("user/verifyOldPhone"));
        type(change, R.id.id_et_cap_verify_code, "1111");
        tap(change, R.id.id_btn_cap_get_verify);
        waitUntil(() -> "验证通过, 请填写要更换的手机号".equals(lastToast()));
        type(change, R.id.id_et_cap_old_phone, "13800138000");
        tap(change, R.id.id_btn_cap_verify_code);
        // The old number typed as the new one is refused locally, without a request.
        assertEquals("新手机号不能和原手机号相同", lastToast());
        // A number of seven digits fails the phone format check.
        type(change, R.id.id_et_cap_old_phone, "1390013");
        tap(change, R.id.id_btn_cap_verify_code);
        assertEquals("请正确输入手机号", lastToast());
        // Stage 1 sent its code without asking for one first, and stage 2 refused both numbers, so
        // no code request was ever made.
        assertNull(server.last("user/verify_code"));
    }

    @Test
    public void resetThePaymentPasswordBySms() throws IOException {
        reply("user/verify_code", OK);
        reply("user/resetPayPassword", "{\"code\":200,\"msg\":\"支付密码已重置\"}");
        Activity reset = open(openSettings(), R.id.pwd_reset_layout, PwdResetActivity.class);
        // The SMS code is checked before anything else on the form.
        tap(reset, R.id.submit_pwd_reset_btn);
        assertEquals("请输入短信验证码", lastToast());
        tap(reset, R.id.login_sms_code_btn);
        waitUntil(() -> "短信验证码已下发".equals(lastToast()));
        assertEquals("3", server.last("user/verify_code").get("type"));
        type(reset, R.id.login_sms_edit, "3333");
        type(reset, R.id.windrawal_new_pwd, "123456");
        type(reset, R.id.windrawal_confirm_pwd, "123455");
        tap(reset, R.id.submit_pwd_reset_btn);
        assertEquals("两次输入密码不匹配", lastToast());
        assertNull(server.last("user/resetPayPassword"));
        type(reset, R.id.windrawal_confirm_pwd, "123456");
        tap(reset, R.id.submit_pwd_reset_btn);
        waitUntil(reset::isFinishing);
        assertEquals("支付密码已重置", lastToast());
        Map<String, String> sent = server.last("user/resetPayPassword");
        assertEquals("1001", sent.get("user_id"));
        assertEquals("3333", sent.get("code"));
        assertEquals("123456", sent.get("pay_password"));
        // Neither password field appears in the URL query.
        assertFalse(query("user/resetPayPassword").contains("password="));
    }

    @Test
    public void setAPaymentPasswordWhenNoneIsSet() throws IOException {
        reply("user/setPayPassword", "{\"code\":200,\"msg\":\"设置成功\"}");
        // The profile must say no payment password is set before the launch fetches it; the entry
        // then opens the screen for setting one.
        profile("pay_pswd", "0");
        Activity settings = openSettings();
        Activity set = open(settings, R.id.pay_pwd_layout, PwdSettingActivity.class);
        type(set, R.id.pwd_edit, "123456");
        type(set, R.id.confirm_edit, "123457");
        tap(set, R.id.confirm_button);
        // When both entries have six digits but differ, the mismatch is reported. A five-digit
        // confirmation gets the length message instead, so length is checked before the match.
        assertEquals("两次输入的密码不匹配", lastToast());
        type(set, R.id.confirm_edit, "12345");
        tap(set, R.id.confirm_button);
        assertEquals("请输入6位确认密码", lastToast());
        assertNull(server.last("user/setPayPassword"));
        type(set, R.id.confirm_edit, "123456");
        tap(set, R.id.confirm_button);
        waitUntil(set::isFinishing);
        assertEquals("设置成功", lastToast());
        assertEquals("123456", server.last("user/setPayPassword").get("pay_password"));
        assertEquals("1001", server.last("user/setPayPassword").get("user_id"));
        assertFalse(query("user/setPayPassword").contains("password="));
        // Once the screen is back in front, the same entry opens the change screen, so settings
        // has learned a password now exists.
        backToSettings();
        open(settings, R.id.pay_pwd_layout, PwdChangeActivity.class);
    }

    @Test
    public void changeThePaymentPassword() throws IOException {
        reply("user/updatePayPassword", "{\"code\":200,\"msg\":\"修改成功\"}");
        Activity change = open(openSettings(), R.id.pay_pwd_layout, PwdChangeActivity.class);
        tap(change, R.id.submit_pwd_change_btn);
        // An empty original password is refused first.
        assertEquals("请输入六位原密码", lastToast());
        type(change, R.id.old_pwd_edit, "111111");
        type(change, R.id.windrawal_new_pwd, "222222");
        type(change, R.id.windrawal_confirm_pwd, "222223");
        tap(change, R.id.submit_pwd_change_btn);
        assertEquals("新密码与确认密码不匹配", lastToast());
        assertNull(server.last("user/updatePayPassword"));
        type(change, R.id.windrawal_confirm_pwd, "222222");
        tap(change, R.id.submit_pwd_change_btn);
        waitUntil(change::isFinishing);
        assertEquals("修改成功", lastToast());
        Map<String, String> sent = server.last("user/updatePayPassword");
        assertEquals("111111", sent.get("old_password"));
        assertEquals("222222", sent.get("new_password"));
        // Old and new passwords travel in separate body fields, and neither appears in the query.
        assertFalse(query("user/updatePayPassword").contains("password="));
    }

    @Test
    public void sendFeedback() throws IOException {
        reply("user/feedback", "{\"code\":200,\"msg\":\"感谢您的反馈\"}");
        Activity suggest = open(openSettings(), R.id.suggest_layout, SuggestActivity.class);
        tap(suggest, R.id.btn_submit);
        assertEquals("请填写您的意见或者反馈信息", lastToast());
        assertNull(server.last("user/feedback"));
        type(suggest, R.id.et_subtopic_title, "希望增加夜间模式");
        // The counter updates as the text is set: eight characters out of a limit of 100.
        assertEquals("8/100", text(suggest, R.id.tv_subtopic_count));
        tap(suggest, R.id.btn_submit);
        waitUntil(suggest::isFinishing);
        assertEquals("感谢您的反馈", lastToast());
        assertEquals("希望增加夜间模式", server.last("user/feedback").get("content"));
        assertEquals("1001", server.last("user/feedback").get("user_id"));
    }

    @Test
    public void feedbackFromTheHomeTabOnAnExpiredSessionGoesToLogin() throws IOException {
        reply("user/feedback", "{\"code\":401,\"msg\":\"登录已过期\"}");
        main = launchMain();
        // The feedback entry on the home tab opens the same screen as the one in settings.
        Activity suggest = open(main, R.id.ll_suggest, SuggestActivity.class);
        type(suggest, R.id.et_subtopic_title, "建议");
        tap(suggest, R.id.btn_submit);
        waitUntil(() -> shadowOf(suggest).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class, follow(suggest).getClass());
        // A 401 on submit finishes MainActivity too, not just the feedback screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsHub() {
        Activity settings = openSettings();
        String version = text(settings, R.id.version_text);
        // The version label must be filled in, and must not show the text "null".
        assertFalse(version.isEmpty() || version.equals("null"));
        // The default profile has no bound card, so the row offers to bind one.
        assertEquals("绑定结算卡", text(settings, R.id.bank_status_text));
        Activity about = open(settings, R.id.about_layout, AboutUsActivity.class);
        // The about screen shows the same version, with a prefix.
        assertEquals("版本号: " + version, text(about, R.id.about_us_version_text));
        tap(about, R.id.about_us_phone_text);
        assertEquals("01000000000", clipboard());
        assertEquals("已复制", lastToast());
        open(about, R.id.about_us_agreement_text, AgreementActivity.class);
        waitUntil(() -> server.last("imageData") != null);
        // The user agreement asks for images of type "1".
        assertEquals("1", server.last("imageData").get("type"));
        assertTrue(open(about, R.id.about_us_privacy_text, PrivacyTxtActivity.class) != null);
        assertTrue(open(about, R.id.about_us_web_text, WebPageActivity.class) != null);

        Activity cancel = open(settings, R.id.cancel_account_layout, CancelAccountActivity.class);
        tap(cancel, R.id.service_button);
        assertEquals("01012345678", clipboard());
        // Cancelling the account only copies the service phone number. It starts no screen and
        // sends no request whose path contains "cancel".
        assertNull(shadowOf(cancel).getNextStartedActivity());
        assertTrue(server.requests.stream().noneMatch(r -> r.path.contains("cancel")));

        tap(settings, R.id.bank_card_layout);
        Intent card = shadowOf(settings).getNextStartedActivity();
        assertEquals(BankCardActivity.class.getName(), card.getComponent().getClassName());
        // The bank card screen is started in add mode when no card is bound.
        assertEquals("add", card.getStringExtra("type"));
        Activity partner = open(Robolectric.buildActivity(BankCardActivity.class, card).setup().get(), R.id.TxtProtocol, AgreementActivity.class);
        assertEquals("共享经济合作伙伴协议", text(partner, R.id.tv_title));
        // The partner agreement asks for type "5". The wait is needed because the request is
        // asynchronous.
        waitUntil(() -> "5".equals(server.last("imageData").get("type")));
    }

    @Test
    public void settingsAsksForRealNameBeforeTheBankCard() throws IOException {
        profile("real_status", "0");
        Activity settings = openSettings();
        tap(settings, R.id.bank_card_layout);
        // Without real-name verification the bank card row shows a toast and opens nothing.
        assertEquals("请先进行实名认证", lastToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void agreementsOfTheUserCentreShowTheirImages() throws IOException {
        reply("imageData", IMAGES);
        main = launchMain();
        main.findViewById(R.id.ll_main_tab3).performClick();
        // Each pair is a layout id and the image type its agreement requests: "4" for the first,
        // "2" for the second.
        for (int[] entry : new int[][]{{R.id.agreement_one_layout, 4}, {R.id.agreement_two_layout, 2}}) {
            main.findViewById(entry[0]).performClick();
            Activity agreement = follow(main);
            // The two URLs in IMAGES become two list items once the reply has been handled.
            waitUntil(() -> ((RecyclerView) agreement.findViewById(R.id.rv_recycler)).getAdapter().getItemCount() == 2);
            assertEquals("" + entry[1], server.last("imageData").get("type"));
            // Opened from the user tab, these agreements show no reading countdown.
            assertEquals("", text(agreement, R.id.tv_grow_tip));
        }
    }

    @Test
    public void theServiceRulesMustBeReadSixSeconds() throws IOException {
        reply("imageData", IMAGES);
        Bundle bundle = new Bundle();
        bundle.putString("img_type", "2");
        bundle.putBoolean("read_rules", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtras(bundle);
        // readRules is static, so it is reset before it is checked.
        CertificationActivity.readRules = false;
        // The first screen is destroyed before its six seconds are up. Seven seconds of looper
        // time afterwards leave the flag unset, so the countdown dies with the screen.
        Robolectric.buildActivity(AgreementActivity.class, intent).setup().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(CertificationActivity.readRules);
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        assertEquals("请您认真阅读协议, 阅读至少六秒以上 ", lastToast());
        // A read_rules of false starts the countdown at "6" and shows the toast asking for six
        // seconds of reading.
        assertEquals("6", text(agreement, R.id.tv_grow_tip));
        assertFalse(CertificationActivity.readRules);
        // Seven seconds pass the six-second mark: the flag is set and the tip is emptied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(CertificationActivity.readRules);
        assertEquals("", text(agreement, R.id.tv_grow_tip));
    }

    @Test
    public void theSalesAgreementNamesTheAgentAndMustBeReadSixSeconds() {
        // The static flag is reset so that only this screen can set it.
        CertificationActivity.readSellAgreement = false;
        Bundle bundle = new Bundle();
        bundle.putString("user_name", "张伟");
        bundle.putBoolean("read_sell", false);
        Activity sell = Robolectric.buildActivity(SellAgreementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SellAgreementActivity.class).putExtras(bundle)).setup().get();
        assertTrue(texts(sell).contains("乙方(店友宝服务商)：张伟"));
        // The countdown label starts at "6S" and is emptied when the time is up.
        assertEquals("6S", text(sell, R.id.tv_countdown));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(CertificationActivity.readSellAgreement);
        assertEquals("", text(sell, R.id.tv_countdown));
    }

    @Test
    public void loginLinksOpenTheAgreementPrivacyAndWebPages() throws IOException {
        reply("imageData", IMAGES);
        // With firstStart true the login screen shows its consent dialog.
        LoginActivity.firstStart = true;
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Rejecting consent keeps the user on the login screen, and its links still open their
        // pages.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reject).performClick();
        Activity agreement = open(login, R.id.app_agreement_text, AgreementActivity.class);
        waitUntil(() -> ((RecyclerView) agreement.findViewById(R.id.rv_recycler)).getAdapter().getItemCount() == 2);
        // The login screen's agreement link asks for type "1", the same as the about screen.
        assertEquals("1", server.last("imageData").get("type"));
        assertTrue(texts(open(login, R.id.app_privacy_text, PrivacyTxtActivity.class)).contains("隐私政策"));
        assertTrue(texts(open(login, R.id.webpage, WebPageActivity.class)).contains("用户服务协议"));
    }
}
