/*
 * Exercises the home dashboard against the fake server and holds helpers that sibling test classes
 * import statically. png writes a blank picture to use as an image address, settle polls while
 * advancing the main looper, toasted finds a toast by text, next reads the last started screen,
 * and ticker reads both ticker lines. The tests cover the pull-to-refresh request chain and its
 * failure, tile navigation for agents and guests, and hidden amounts. They also cover the unread
 * badge with the notice dialog and the two launch dialogs chosen by real-name status.
 */
package com.hc.shopalliance.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.hc.shopalliance.AppTestBase;
import com.hc.shopalliance.R;
import com.hc.shopalliance.SplashActivity;
import com.hc.shopalliance.activity.MessageDetailsActivity;
import com.hc.shopalliance.customize.TextSwitchView;
import com.hc.shopalliance.util.PreferenceUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import cn.bingoogolapple.bgabanner.BGABanner;

/** Home dashboard and tiles, today's amounts, unread badge and notice, real-name reminder and buying guide. */
public class HomeTest extends AppTestBase {

    /** A picture file of w x h pixels, as an image address the app can load. */
    static String png(int w, int h) throws Exception {
        // Each call makes a new temp file, so pictures never overwrite one another; the image is
        // all black, and only its size matters.
        File f = File.createTempFile("img", ".png");
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getAbsolutePath();
    }

    /** Like waitUntil, but the clock of the main looper moves on too (animations, delayed posts). */
    static void settle(BooleanSupplier cond) throws InterruptedException {
        // At most 400 rounds of 10 ms real sleep plus 50 ms of looper time, which gives about 4 s
        // of wall time and 20 s of simulated time before giving up.
        for (int i = 0; i < 400 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more after the loop, so a condition met on the last round still passes.
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** Whether a toast with this text was shown (the app's own layout_toast or a plain one). */
    static boolean toasted(String text) {
        // The first check covers plain toasts; custom toasts keep their text in a toast_text view
        // of their own layout, so every shown toast's view is also searched.
        return ShadowToast.showedToast(text) || shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> t.getView() != null
                && t.getView().findViewById(R.id.toast_text) != null && text.contentEquals(((TextView) t.getView().findViewById(R.id.toast_text)).getText()));
    }

    /** The screen the activity (or one of its fragments, through the application) started last. */
    static String next(Activity activity) {
        // getNextStartedActivity consumes the intent, so a later call sees only later starts; a
        // miss on the activity falls back to the application's queue.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        intent = intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns the bare class name, so ".activity.LoginActivity" becomes "LoginActivity", or
        // null when nothing was started.
        return intent == null ? null : intent.getComponent().getShortClassName().replace(".activity.", "");
    }

    /** The ticker's lines (the TextSwitcher keeps the shown one and the next one). */
    static String ticker(Activity main) {
        ViewGroup tsv = main.findViewById(R.id.tsv_latest_orders);
        // Children 0 and 1 are the switcher's two TextViews, joined by "|" so a check can match
        // either line.
        return ((TextView) tsv.getChildAt(0)).getText() + "|" + ((TextView) tsv.getChildAt(1)).getText();
    }

    private String personalInfo(String from, String to) throws Exception {
        // Reads the stock reply from the test data folder and swaps one fragment, so a test can
        // change a single field such as real_status.
        return new String(Files.readAllBytes(data.resolve("user/personalInfo.json")), StandardCharsets.UTF_8).replace(from, to);
    }

    @Test
    public void dashboardShowsBannerPolicyHotImageAndTickerAndPullReloadsTheChain() throws Exception {
        // A 300 x 150 picture, so its 2:1 shape can be checked against the view's sizing below.
        String hot = png(300, 150);
        reply("activityList", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"activity_id\":\"11\",\"x_img\":\"http://127.0.0.1/a/11.png\",\"status\":1,\"details_img\":[\"http://127.0.0.1/a/11_1.png\",\"http://127.0.0.1/a/11_2.png\"]}]}");
        reply("hotNews", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"hot_img\":\"" + hot + "\"}]}");
        reply("order/latestTenOrders", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"user_name\":\"王芳\",\"user_phone\":\"13712345678\",\"num\":\"10.0\"}]}");
        Activity main = launchMain();
        BGABanner banner = main.findViewById(R.id.car_vp_helper);
        assertEquals(1, banner.getItemCount());
        banner.getItemImageView(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        // The banner click hands the activity's detail images on as the raw JSON array string.
        assertEquals("[\"http://127.0.0.1/a/11_1.png\",\"http://127.0.0.1/a/11_2.png\"]", details.getStringExtra("json_array"));

        RecyclerView policies = main.findViewById(R.id.recycle_view);
        assertEquals(3, policies.getChildCount());
        policies.getChildAt(1).findViewById(R.id.home_policy_image).performClick();
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(".activity.ProductDescriptionActivity", product.getComponent().getShortClassName());
        assertEquals("2", product.getStringExtra("son_id"));

        ImageView hotImage = main.findViewById(R.id.iv_home_hot);
        waitUntil(() -> hotImage.getDrawable() != null);
        // The view's height is set to half its width, the same 2:1 ratio as the source picture; a
        // 600 px wide view would get 300.
        assertEquals(hotImage.getWidth() / 2, hotImage.getLayoutParams().height);
        // The buyer's name is masked to its first character and the count num 10.0 is shown as the
        // integer 10.
        assertTrue(ticker(main).contains("恭喜王*在线采机10台，星河汇大舞台欢迎大家！"));

        reply("order/latestTenOrders", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"user_name\":\"赵磊\",\"user_phone\":\"13600001111\",\"num\":\"3.0\"}]}");
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        settle(() -> ticker(main).contains("恭喜赵*在线采机3台"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_latest_orders).getVisibility());
        for (String path : new String[]{"policyView", "hotNews", "homePageShowMessage"}) {
            // Each step of the refresh chain was requested exactly twice, once at launch and once
            // by the pull.
            assertEquals(path, 2, server.requests.stream().filter(r -> r.path.equals(path)).count());
        }

        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        // Waits until the layout is idle again, so the second autoRefresh starts a fresh refresh.
        settle(() -> refresh.getState() == RefreshState.None);
        reply("order/latestTenOrders", "{\"code\":200,\"msg\":\"成功\",\"data\":[]}");
        refresh.autoRefresh();
        // An empty order list hides the whole ticker block, unlike a failed hot list, which leaves
        // it.
        settle(() -> main.findViewById(R.id.cl_latest_orders).getVisibility() == View.GONE);
    }

    @Test
    public void anEmptyHotListLeavesTheDashboardStanding() throws Exception {
        // An empty hot list must not break the rest of the page; the ticker block still shows.
        reply("hotNews", "{\"code\":200,\"msg\":\"成功\",\"data\":[]}");
        Activity main = launchMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_latest_orders).getVisibility());
    }

    @Test
    public void afterAPullTheTickerStillStopsWithTheScreen() throws Exception {
        Activity main = launchMain();
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        // Waiting for the second hotNews request means the pull has run its chain before the
        // screen is paused and stopped.
        settle(() -> server.requests.stream().filter(r -> r.path.equals("hotNews")).count() == 2);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        // After real time passes, no message 1 may be pending in the switcher's handler, so the
        // pull left no ticker running past onStop.
        Thread.sleep(3600);
        assertFalse(((TextSwitchView) main.findViewById(R.id.tsv_latest_orders)).handler.hasMessages(1));
    }

    @Test
    public void aFailedStepOfTheChainShowsItsMessageAndKeepsThePage() throws Exception {
        Activity main = launchMain();
        // Set after launch so only the pull fails; hotNews stays at its single launch request, and
        // the launch's three policy rows remain.
        reply("policyView", "{\"code\":500,\"msg\":\"政策加载失败\"}");
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        settle(() -> toasted("政策加载失败"));
        assertEquals(1, server.requests.stream().filter(r -> r.path.equals("hotNews")).count());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.recycle_view)).getChildCount());
    }

    @Test
    public void tilesOpenTheirScreens() {
        Activity main = launchMain();
        int[] tiles = {R.id.ll_buy_machine, R.id.tv_buy_machine, R.id.ll_buy_record, R.id.ll_my_agent, R.id.ll_agent_income,
                R.id.ll_promotion, R.id.ll_suggest, R.id.ll_asset_transfer, R.id.ib_message, R.id.cl_latest_orders, R.id.ll_account};
        String[] screens = {"BuyMachineActivity", "BuyMachineActivity", "BuyListActivity", "MyAgentActivity", "DividendActivity",
                "PromoteActivity", "SuggestActivity", "TransferActivity", "MessageListActivity", "MessageListActivity", "MyAccountActivity"};
        // tiles and screens are parallel arrays; index 3 is the agent tile, whose intent also
        // carries the current month as yyyy-MM.
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertTrue(screens[i], intent != null);
            assertEquals(screens[i], intent.getComponent().getShortClassName().replace(".activity.", ""));
            if (i == 3) {
                assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), intent.getStringExtra("date_time"));
            }
        }
        // These two tiles only toast and the service button only copies a number, so no screen may
        // have started after the loop.
        main.findViewById(R.id.ll_promotion_center).performClick();
        assertEquals("展业商城功能暂未开放", lastToast());
        main.findViewById(R.id.ll_more).performClick();
        assertEquals("敬请期待更多功能", lastToast());
        main.findViewById(R.id.ib_service).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("075500000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aGuestGetsTheOpenTilesAndIsAskedToLogInForTheOthers() {
        Context c = RuntimeEnvironment.getApplication();
        // With the agreement accepted and the first run marked done, the splash leads to home
        // without anyone logged in.
        PreferenceUtil.put(c, "dyb_needAgree", false);
        PreferenceUtil.put(c, "agreeAgreement", "yes");
        PreferenceUtil.put(c, "isFirst", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = follow(splash);
        // A guest sees zero amounts, and the totals request is never sent.
        assertEquals("0.00", ((TextView) main.findViewById(R.id.tv_moneyA)).getText().toString());
        assertNull(server.last("data/totalTradeAndEarnings"));
        main.findViewById(R.id.ll_buy_machine).performClick();
        assertEquals("BuyMachineActivity", next(main));
        // Each of these tiles sends a guest to login instead of its own screen, while the buy tile
        // stays open.
        for (int id : new int[]{R.id.ll_buy_record, R.id.ll_my_agent, R.id.ll_asset_transfer, R.id.ib_message, R.id.ll_account}) {
            main.findViewById(id).performClick();
            assertEquals("LoginActivity", next(main));
        }
    }

    @Test
    public void eyeIconsHideAndShowTodaysAmounts() {
        Activity main = launchMain();
        assertEquals("1001", server.last("data/totalTradeAndEarnings").get("user_id"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), server.last("data/totalTradeAndEarnings").get("date"));
        TextView a = main.findViewById(R.id.tv_moneyA);
        TextView b = main.findViewById(R.id.tv_moneyB);
        // Amounts arrive asynchronously; A shows a thousands separator and two decimals.
        waitUntil(() -> "58,620.00".equals(a.getText().toString()));
        assertEquals("186.35", b.getText().toString());
        // Each eye icon toggles only its own amount and stores its state, showMoney for A and
        // showMoneyB for B.
        main.findViewById(R.id.iv_show_moneyA).performClick();
        assertEquals("****", a.getText().toString());
        assertEquals("186.35", b.getText().toString());
        assertFalse(PreferenceUtil.get(main, "showMoney", true));
        main.findViewById(R.id.iv_show_moneyB).performClick();
        assertEquals("****", b.getText().toString());
        main.findViewById(R.id.iv_show_moneyA).performClick();
        assertEquals("58,620.00", a.getText().toString());
        assertTrue(PreferenceUtil.get(main, "showMoney", false));
        assertFalse(PreferenceUtil.get(main, "showMoneyB", true));
    }

    @Test
    public void unreadBadgeAndTheNoticePopUpOpenTheNotice() throws Exception {
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "guide_dialog", false);
        // A count of 3.9 is shown as 3, so the badge truncates rather than rounds.
        reply("messageUnreadCount", "{\"code\":200,\"msg\":\"成功\",\"data\":\"3.9\"}");
        reply("homePageShowMessage", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"notice_id\":\"32\",\"title\":\"系统升级通知\",\"content\":\"今晚22点系统升级。\",\"notice_time\":\"2023-05-20 10:00:00\",\"is_read\":0}]}");
        Activity main = launchMain();
        TextView badge = main.findViewById(R.id.tv_total_amount);
        waitUntil(() -> "3".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        waitUntil(() -> texts(main).contains("系统升级通知"));
        // The home notice request is sent with is_type 2, and its dialog shows the content with
        // confirm and cancel buttons.
        assertEquals("2", server.last("homePageShowMessage").get("is_type"));
        assertTrue(texts(main).contains("今晚22点系统升级。 | 确定 | 取消"));
        // Confirming opens the notice details, which then mark notice 32 read for user 1001.
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        Activity notice = follow(main);
        assertTrue(notice instanceof MessageDetailsActivity);
        assertTrue(texts(notice).contains("系统升级通知"));
        assertTrue(texts(notice).contains("今晚22点系统升级。"));
        waitUntil(() -> server.last("messageSetRead") != null);
        assertEquals("32", server.last("messageSetRead").get("notice_id"));
        assertEquals("1001", server.last("messageSetRead").get("user_id"));
    }

    @Test
    public void noUnreadHidesTheBadge() throws Exception {
        reply("messageUnreadCount", "{\"code\":200,\"msg\":\"成功\",\"data\":0}");
        Activity main = launchMain();
        // A zero count hides the badge as INVISIBLE, which keeps its space, rather than GONE.
        waitUntil(() -> main.findViewById(R.id.tv_total_amount).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void anAgentWithoutRealNameIsSentToCertification() throws Exception {
        // real_status 0 in the profile brings up the certification prompt instead of the buying
        // guide, and the notice request is then never made.
        reply("user/personalInfo", personalInfo("\"real_status\":\"1\"", "\"real_status\":\"0\""));
        Activity main = launchMain();
        assertTrue(texts(main).contains("请先进行实名认证，认证完成后方可购机。"));
        assertFalse(texts(main).contains("新手引导"));
        assertNull(server.last("homePageShowMessage"));
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        assertEquals("CertificationActivity", next(main));
    }

    @Test
    public void theBuyingGuideLeadsToTheMachines() {
        Activity main = launchMain();
        // With the stock profile and guide_dialog left unset, the buying-guide prompt appears.
        assertTrue(texts(main).contains("恭喜您已完成实名认证，是否进行新手购机引导!"));
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        assertFalse(PreferenceUtil.get(main, "guide_dialog", true));
        assertTrue(PreferenceUtil.get(main, "start_guide", false));
        // Draining the main looper lets the overlay appear before its hint text is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(main).contains("点击这里采购机具"));
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The overlay is the decor view's last child; an ACTION_UP 5 px inside the buy tile's
        // window position reaches the tile through it.
        View layer = decor.getChildAt(decor.getChildCount() - 1);
        int[] at = new int[2];
        main.findViewById(R.id.guide_buy).getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        assertEquals("BuyMachineActivity", next(main));
        // Finishing the overlay clears home_guide, so the guide is marked done.
        assertFalse(PreferenceUtil.get(main, "home_guide", true));
    }
}
