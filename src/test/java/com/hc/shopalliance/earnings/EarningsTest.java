/*
 * Drives the earnings screens under Robolectric against the base class's stub server. Each test
 * stages JSON replies, opens a screen from the main tab or by its own intent, and waits for the
 * text or request it expects. It then taps through to the next screen and checks the intent extras
 * and request parameters sent. Helpers walk view trees to find wheels and labels, turn date
 * pickers, wait for pull-to-refresh to close, and read the shared request log. The overridden
 * waitUntil also moves the main looper's clock on each poll, which any delayed first load depends
 * on.
 */
package com.hc.shopalliance.earnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.AppTestBase;
import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.AwardDetailsActivity;
import com.hc.shopalliance.activity.DividendActivity;
import com.hc.shopalliance.activity.EarningsActivity;
import com.hc.shopalliance.activity.EarningsAllActivity;
import com.hc.shopalliance.activity.EarningsDetailsActivity;
import com.hc.shopalliance.activity.EarningsEventsActivity;
import com.hc.shopalliance.activity.EarningsListActivity;
import com.hc.shopalliance.activity.EarningsTicketWActivity;
import com.hc.shopalliance.activity.EarningsWineActivity;
import com.hc.shopalliance.activity.MainActivity;
import com.hc.shopalliance.activity.MerchantProgress;
import com.hc.shopalliance.activity.MerchantsTradingLS;
import com.hc.shopalliance.activity.MyAgentActivity;
import com.hc.shopalliance.activity.MyMerchantActivity;
import com.hc.shopalliance.activity.PerformanceActivity;
import com.hc.shopalliance.activity.PerformanceDetailsActivity;
import com.hc.shopalliance.customize.CircularCartogramView;
import com.hc.shopalliance.customize.CircularThreeView;
import com.hc.shopalliance.util.PreferenceUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Earnings tab, performance drill-down, earnings overview, dividend ranking, PerformanceActivity. */
public class EarningsTest extends AppTestBase {

    /**
     * Two merchant rows under policy 7. The first has a full name, a trading sum of 1200.50, a net
     * time and active_status 2. The second has a masked name, zero trading, no net time and
     * active_status 1; its trading action ends in a toast rather than a new screen. Because the
     * same body comes back for every page, a load-more doubles the list from 2 rows to 4.
     */
    private static final String MERCHANTS = "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"son_id\":1,\"sn\":\"LS20230001\","
            + "\"policy_id\":7,\"policy_name\":\"立刷电签\",\"mer_code\":\"M8800001\",\"mer_name\":\"王记小吃\",\"deal_money\":1200.50,"
            + "\"net_time\":\"2023-05-02 09:00:00\",\"active_status\":2},{\"son_id\":12,\"sn\":\"YS20230002\",\"policy_id\":7,"
            + "\"policy_name\":\"立刷电签\",\"mer_code\":\"M8800002\",\"mer_name\":\"刘*\",\"deal_money\":0,\"active_status\":1}]}";

    // ---------- helpers ----------

    /** Lets the clock run as well: a refresh layout not yet on screen starts its first load 400 ms later. */
    @Override
    protected void waitUntil(BooleanSupplier cond) {
        // Each poll idles 50 ms of virtual time before checking the condition. Without that, posts
        // delayed on the main looper would never run and the wait could not succeed. A 400 ms
        // delay therefore passes after about eight polls.
        super.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return cond.getAsBoolean();
        });
    }

    /**
     * Depth-first, pre-order walk that adds the root itself when it matches, then each child in
     * index order, filling and returning the caller's list. pick relies on this order to map the
     * first wheel found to the year, the second to the month and the third to the day.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
        return into;
    }

    /** Turns the wheels of the open date picker (year, month, day) as a finger does, then taps 确认. */
    private static void pick(int... ymd) {
        // Assumes the latest dialog is the picker that the preceding click just opened.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = find(picker, NumberPicker.class, new ArrayList<>());
        for (int i = 0; i < ymd.length; i++) {
            // NumberPicker.setValue does not notify listeners, so the internal setter is called by
            // reflection with notify set to true, which fires the picker's change listeners as a
            // real scroll would. Passing two values turns only the year and month wheels. More
            // values than there are wheels throws an IndexOutOfBoundsException.
            ReflectionHelpers.callInstanceMethod(wheels.get(i), "setValueInternal",
                    ClassParameter.from(int.class, ymd[i]), ClassParameter.from(boolean.class, true));
        }
        // Clicks every TextView whose text is exactly the confirm label. If none matches, nothing
        // is confirmed and no request follows.
        for (TextView t : find(picker, TextView.class, new ArrayList<>())) {
            if ("确认".contentEquals(t.getText())) {
                t.performClick();
            }
        }
    }

    /** Waits until a pull-to-refresh has closed again, as a person would before the next tap. */
    private void settled(SmartRefreshLayout refresh) {
        // Tapping while a refresh is still open can be swallowed or can race with the pending
        // load, so callers wait for the None state first.
        waitUntil(() -> refresh.getState() == RefreshState.None);
    }

    /**
     * getChildAt counts attached rows, not adapter positions, so the index means the n-th row laid
     * out on screen. It returns null when fewer rows are attached.
     */
    private static View row(View parent, int recyclerId, int index) {
        return ((RecyclerView) parent.findViewById(recyclerId)).getChildAt(index);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A screen started by its intent (as its caller does, or for screens nothing opens) for the logged-in agent. */
    private Activity start(Class<? extends Activity> type, Intent intent) {
        // Stores a fixed account creation time so that screens reading it see a known value.
        loggedIn();
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "create_time", "2022-03-15 09:30:00");
        // setClass overwrites any component on the caller's intent. setup() runs create, start and
        // resume and makes the window visible, so views can be found as soon as this returns.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Calendar.add rolls the year, so an offset of -1 taken in January gives December of the
     * previous year. Both the zone and the locale are the JVM defaults.
     */
    private static String month(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, offset);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    /** The genres (tabs) the per-policy counts were asked for, in order. */
    private List<String> countGenres() {
        List<String> list = new ArrayList<>();
        // Locks the shared request list while streaming it, so no entry is added part way through
        // the read.
        synchronized (server.requests) {
            server.requests.stream().filter(r -> r.path.equals("data/newActivateMachineTypeCount")).forEach(r -> list.add(r.params.get("genre")));
        }
        // Sorting makes the result independent of which tab asked first, so "[1, 2, 3]" holds
        // whatever order the fragments loaded in.
        Collections.sort(list);
        return list;
    }

    // ---------- earnings tab ----------

    @Test
    public void earningsTabShowsTheMonthThenAPickedDayHidesAmountsAndOpensTheTeamLists() throws IOException {
        // The earnings tab is the second fragment of MainActivity, so later lookups use index 1.
        Activity main = launchMain();
        main.findViewById(R.id.ll_main_tab2).performClick();
        View tab = ((MainActivity) main).fragments.get(1).getView();
        // The first load uses the base class's default replies. "商户新增：12个" is the cue that both
        // the earnings call and the achievements call have been rendered.
        waitUntil(() -> texts(main).contains("商户新增：12个"));
        String page = texts(main);
        assertTrue(page.contains("¥ 3,520.80") && page.contains("¥ 45,860.20") && page.contains("激活硬件：124台"));
        assertTrue(page.contains("268,500.00") && page.contains("1,865,300.00") && page.contains("查看近半年"));
        // With no day picked, the achievements request carries the current month as yyyy-MM.
        assertEquals(month(0), server.last("data/achievements").get("date"));

        // Staged before the date is picked, so the reload that the pick triggers renders these
        // team figures (5 merchants). That makes a visible change to wait on.
        reply("data/achievements", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"agent_count\":36,\"merchant_count\":152,"
                + "\"my\":{\"volume\":1200,\"machines\":1,\"merchants\":2,\"agent\":0,\"active\":1},"
                + "\"team\":{\"volume\":8800,\"machines\":6,\"merchants\":5,\"agent\":1,\"active\":4}}}");
        // The refresh from the first load must close before the date button is tapped, or the tap
        // may race with it.
        settled(tab.findViewById(R.id.layout_refresh));
        tab.findViewById(R.id.agent_date_button).performClick();
        // Switches the popup to day mode so that the picker shows three wheels.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_day_text).performClick();
        NumberPicker year = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>()).get(0);
        // The year wheel's bounds run from 2022 up to the current year, compared as one "min-max"
        // string.
        assertEquals(2022 + "-" + Calendar.getInstance().get(Calendar.YEAR), year.getMinValue() + "-" + year.getMaxValue());
        // Picking 2023, 5 and 8 makes both the earnings and the achievements requests send
        // "2023-05-08". The labels then switch to day wording ("8号…", "近一周") in place of the month
        // wording.
        pick(2023, 5, 8);
        waitUntil(() -> texts(main).contains("商户新增：5个"));
        assertEquals("2023-05-08", server.last("data/myEarnings").get("date"));
        assertEquals("2023-05-08", server.last("data/achievements").get("date"));
        assertTrue(texts(main).contains("8号个人业绩") && texts(main).contains("查看近一周"));

        // The eye icon masks the balance as four asterisks and persists showMoney as false, so the
        // choice survives a restart.
        tab.findViewById(R.id.visibility_icon).performClick();
        assertEquals("****", ((TextView) tab.findViewById(R.id.agent_balance_text)).getText().toString());
        assertFalse(PreferenceUtil.getBoolean(main, "showMoney", true));

        // The team-agent entry forwards the picked day as date_time. The merchant entry is checked
        // only for its target screen.
        tab.findViewById(R.id.team_agent_layout).performClick();
        Intent agents = shadowOf(main).getNextStartedActivity();
        assertEquals(MyAgentActivity.class.getName(), agents.getComponent().getClassName());
        assertEquals("2023-05-08", agents.getStringExtra("date_time"));
        tab.findViewById(R.id.team_merchant_layout).performClick();
        assertEquals(MyMerchantActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedEarningsReplyShowsItsMessageAndStopsTheSpinner() throws IOException {
        // Staged before launch so that the very first earnings call fails with code 500.
        reply("data/myEarnings", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        Activity main = launchMain();
        SmartRefreshLayout refresh = ((MainActivity) main).fragments.get(1).getView().findViewById(R.id.layout_refresh);
        waitUntil(() -> "服务繁忙".equals(lastToast()));
        settled(refresh);
        // No achievements request appears, so the second call is made only after the earnings call
        // succeeds.
        assertNull(server.last("data/achievements"));
    }

    // ---------- performance drill-down ----------

    @Test
    public void performanceDrillsDownToTheFourTabsAndTheFullList() throws IOException {
        // Two months of history, so the list adapter must hold exactly 2 rows. The first row
        // (268,500.00) also fills the header.
        reply("data/achievementsRecent", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"date\":\"2023-05\",\"volume\":268500.00,"
                + "\"machines\":25,\"merchants\":12,\"agent\":3,\"active\":18},{\"date\":\"2023-04\",\"volume\":1000,\"machines\":5,"
                + "\"merchants\":2,\"agent\":1,\"active\":4}]}");
        reply("data/newActivateMachineTypeCount", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"son_id\":1,\"policy_id\":7,"
                + "\"policy_name\":\"立刷电签\",\"count\":6}]}");
        reply("data/newMerchantDetails", MERCHANTS);
        reply("data/newActivateMachineDetails", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"sn\":\"LS20230009\",\"policy_id\":7,"
                + "\"user_name\":\"李小明\",\"active_status\":0,\"active_time\":\"2023-05-05 11:00:00\",\"end_time\":\"2023-08-31\"}]}");
        reply("data/newAgent", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"agent_count\":\"2\",\"agent_list\":[{\"create_time\":"
                + "\"2023-05-06 12:00:00\",\"machines\":4,\"real_status\":2,\"user_name\":\"赵六\",\"user_phone\":\"13600136000\"}]}}");
        Activity main = launchMain();
        main.findViewById(R.id.ll_main_tab2).performClick();
        ((MainActivity) main).fragments.get(1).getView().findViewById(R.id.personal_jump_detail_text).performClick();
        Activity earnings = follow(main);
        waitUntil(() -> texts(earnings).contains("5月个人业绩"));
        assertTrue(texts(earnings).contains("商户新增：12个") && texts(earnings).contains("268,500.00"));
        assertEquals(2, ((EarningsActivity) earnings).adapter.getItemCount());
        // type "1" marks personal figures, as opposed to "2" for the team in the agent test below.
        assertEquals("1", server.last("data/achievementsRecent").get("type"));
        assertEquals(month(0), server.last("data/achievementsRecent").get("date"));

        // Tapping the first month row opens the detail tabs for that month (2023-05).
        row(earnings.getWindow().getDecorView(), R.id.recycler_view, 0).performClick();
        EarningsDetailsActivity details = (EarningsDetailsActivity) follow(earnings);
        // Names are masked to the first and last character, and the agent total comes from the
        // string agent_count "2" rather than from the list length.
        waitUntil(() -> texts(details).contains("商户名称: 王**吃") && texts(details).contains("总客户新增（ 2人 ）"));
        assertTrue(texts(details).contains("( 6 )台") && texts(details).contains("赵*    136****6000"));
        Map<String, String> types = server.last("data/newActivateMachineTypeCount");
        // Counts are requested with type 1, the month and genre 3 for the default merchant tab.
        assertEquals("1/2023-05/3", types.get("type") + "/" + types.get("date") + "/" + types.get("genre"));
        Map<String, String> preview = server.last("data/newMerchantDetails");
        // The preview asks for policy 7, genre 3, page 1 and only 5 rows, while the full list
        // further down asks for 15.
        assertEquals("7/3/1/5", preview.get("policy_id") + "/" + preview.get("genre") + "/" + preview.get("page") + "/" + preview.get("rows"));
        assertEquals("1", server.last("data/newAgent").get("page"));

        // Opening the activation tab adds a second count request; by the time both activation
        // texts show, genres 1, 2 and 3 have all been requested.
        details.findViewById(R.id.tab2_container).performClick();
        waitUntil(() -> texts(details).contains("活动截止时间：2023-08-31") && texts(details).contains("激活时间：2023-05-05 11:00:00"));
        assertEquals("[1, 2, 3]", countGenres().toString());
        assertTrue(texts(details).contains("机具用户：李*明"));

        // The more container of the first policy row opens the full merchant list for that policy.
        row(details.fragments.get(0).getView(), R.id.mRecyclerView, 0).findViewById(R.id.cl_containerNewTo).performClick();
        PerformanceDetailsActivity full = (PerformanceDetailsActivity) follow(details);
        waitUntil(() -> texts(full).contains("商户编号：M8800001"));
        Map<String, String> first = server.last("data/newMerchantDetails");
        // The full list repeats the preview's policy, type, month and genre but starts at page 1
        // with 15 rows.
        assertEquals("7/1/2023-05/3/1/15", first.get("policy_id") + "/" + first.get("type") + "/" + first.get("date") + "/"
                + first.get("genre") + "/" + first.get("page") + "/" + first.get("rows"));
        settled(full.refreshLayout);
        // Load-more fetches page 2. The canned reply is the same two rows, so the adapter grows
        // from 2 to 4.
        full.refreshLayout.autoLoadMore();
        waitUntil(() -> full.adapter.getItemCount() == 4);
        assertEquals("2", server.last("data/newMerchantDetails").get("page"));
    }

    @Test
    public void aMerchantRowOfMyListOpensItsTradingScreenOrItsProgress() throws IOException {
        reply("data/newMerchantDetails", MERCHANTS);
        // isMe true together with page_genre 4 selects the "my merchants" variant, whose rows
        // carry the trading and progress actions. The empty date_time is passed through unchanged.
        PerformanceDetailsActivity full = (PerformanceDetailsActivity) start(PerformanceDetailsActivity.class, new Intent()
                .putExtra("policy_name", "立刷电签").putExtra("policy_id", "7").putExtra("count", "2").putExtra("data_type", "1")
                .putExtra("date_time", "").putExtra("page_genre", "4").putExtra("isMe", true));
        // The trading sum is shown with two decimals (1200.50) and no thousands separator.
        waitUntil(() -> texts(full).contains("累计交易金额：1200.50"));
        assertEquals("4", server.last("data/newMerchantDetails").get("genre"));

        // A row tap opens an action dialog. Trading forwards the merchant name and sn, and
        // progress forwards policy_id and sn.
        row(full.getWindow().getDecorView(), R.id.rlv_data, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_action_trading).performClick();
        Intent trading = shadowOf(full).getNextStartedActivity();
        assertEquals(MerchantsTradingLS.class.getName(), trading.getComponent().getClassName());
        assertEquals("王记小吃/LS20230001", trading.getStringExtra("mer_name") + "/" + trading.getStringExtra("sn"));

        row(full.getWindow().getDecorView(), R.id.rlv_data, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_action_progress).performClick();
        Intent progress = shadowOf(full).getNextStartedActivity();
        assertEquals(MerchantProgress.class.getName(), progress.getComponent().getClassName());
        assertEquals("7/LS20230001", progress.getStringExtra("policy_id") + "/" + progress.getStringExtra("sn"));

        // For the second row (active_status 1, zero trading) the trading action starts nothing and
        // shows a custom toast instead.
        row(full.getWindow().getDecorView(), R.id.rlv_data, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_action_trading).performClick();
        assertNull(shadowOf(full).getNextStartedActivity());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message);
        assertEquals("暂未开放查看交易", toast.getText().toString());
    }

    @Test
    public void loadingMoreNewAgentsAsksForTheNextPageAndAppendsIt() throws IOException {
        // agent_count "26" and real_status 0 make the row show the unverified label.
        reply("data/newAgent", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"agent_count\":\"26\",\"agent_list\":[{\"create_time\":"
                + "\"2023-05-06 12:00:00\",\"machines\":4,\"real_status\":0,\"user_name\":\"赵六\",\"user_phone\":\"13600136000\"}]}}");
        EarningsDetailsActivity details = (EarningsDetailsActivity) start(EarningsDetailsActivity.class,
                new Intent().putExtra("type_id", "2").putExtra("date_time", "2023-05"));
        // type_id "2" selects the team title and is sent as type "2" on the agent request.
        assertEquals("团队业绩", text(details, R.id.title_view));
        details.findViewById(R.id.tab1_container).performClick();
        View agents = details.fragments.get(1).getView();
        SmartRefreshLayout refresh = agents.findViewById(R.id.fmTitleRefresh);
        waitUntil(() -> texts(details).contains("未实名") && refresh.getState() == RefreshState.None);
        assertEquals("2", server.last("data/newAgent").get("type"));
        // Load-more sends page 2 and appends the same single agent again, giving 2 rows.
        refresh.autoLoadMore();
        waitUntil(() -> ((RecyclerView) agents.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() == 2);
        assertEquals("2", server.last("data/newAgent").get("page"));
    }

    @Test
    public void theFullListLaysOutAllFifteenRowsToScrollThrough() throws IOException {
        // Fifteen identical rows. The check is that every one is attached after layout, not only
        // the rows that fit on screen.
        String row = "{\"son_id\":1,\"sn\":\"LS20230001\",\"policy_id\":7,\"mer_code\":\"M8800001\",\"mer_name\":\"王记小吃\","
                + "\"deal_money\":1,\"net_time\":\"2023-05-02 09:00:00\",\"active_status\":2}";
        reply("data/newMerchantDetails", "{\"code\":200,\"msg\":\"成功\",\"data\":[" + String.join(",", Collections.nCopies(15, row)) + "]}");
        PerformanceDetailsActivity full = (PerformanceDetailsActivity) start(PerformanceDetailsActivity.class, new Intent()
                .putExtra("policy_name", "立刷电签").putExtra("policy_id", "7").putExtra("count", "15").putExtra("page_genre", "3"));
        RecyclerView list = full.findViewById(R.id.rlv_data);
        // Waits for both the data and a finished layout pass, since child count is only final once
        // no layout is pending.
        waitUntil(() -> full.adapter.getItemCount() == 15 && !list.isLayoutRequested());
        assertEquals(15, list.getChildCount());
    }

    // ---------- earnings overview ----------

    @Test
    public void earningsOverviewByMonthAndItsDayBreakdown() throws IOException {
        // The expected total of 730.00 equals the sum of every money field:
        // 300+100+50+150+20+80+10+10+10.
        reply("data/incomeDetails", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"coupon\":3,\"wine_coupon\":2,\"direct_money\":300,"
                + "\"team_money\":100,\"ls_money\":50,\"wine_money\":150,\"ls_fee_money\":20,\"ls_no_fee_money\":80,"
                + "\"one_era_money\":10,\"two_era_money\":10,\"three_era_money\":10,\"sm_img\":\"\"}}");
        EarningsListActivity list = (EarningsListActivity) start(EarningsListActivity.class, new Intent());
        waitUntil(() -> texts(list).contains("¥ 730.00"));
        // The first overview request sends an empty date, meaning no month has been picked yet.
        assertEquals("", server.last("data/incomeDetails").get("date"));
        // "(400.00)" matches direct plus team, 300+100.
        assertTrue(texts(list).contains("(400.00)") && texts(list).contains("3 张"));
        CircularCartogramView direct = list.findViewById(R.id.directCartogram);
        // Direct against team: 300/400 gives 75% and 100/400 gives 25%.
        assertEquals("75%/25%", direct.firstLabel + "/" + direct.secondLabel);
        CircularThreeView three = list.findViewById(R.id.threeRingView);
        // Three equal shares of 30 show as 33%, 33% and 34%, which adds up to 100.
        assertEquals("33%/33%/34%", three.firstLabel + "/" + three.secondLabel + "/" + three.thirdLabel);
        settled(list.mRefreshLayout);
        // Clears the redraw flag so the later check proves the ring redrew for the new data, not
        // for its first draw.
        shadowOf(three).clearWasInvalidated();
        // one_era rises to 20, so its share becomes 20/40, which is 50%.
        reply("data/incomeDetails", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"coupon\":3,\"wine_coupon\":2,\"direct_money\":300,"
                + "\"team_money\":100,\"ls_money\":50,\"wine_money\":150,\"ls_fee_money\":20,\"ls_no_fee_money\":80,"
                + "\"one_era_money\":20,\"two_era_money\":10,\"three_era_money\":10,\"sm_img\":\"\"}}");
        list.findViewById(R.id.btnMenu).performClick();
        // Only year and month are picked, so the overview request carries "2023-05".
        pick(2023, 5);
        waitUntil(() -> server.last("data/incomeDetails").get("date").equals("2023-05") && "50%".equals(three.firstLabel));
        assertTrue(shadowOf(three).wasInvalidated());

        // The team money chart below divides 50 and 150 out of 200, giving 25% and 75%.
        reply("data/incomeDetailsType", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"direct_micro_deal\":3,\"direct_big_deal\":1,"
                + "\"direct_micro_money\":30,\"direct_big_money\":10,\"team_micro_deal\":6,\"team_big_deal\":4,"
                + "\"team_micro_money\":50,\"team_big_money\":150,\"sm_img\":\"\"}}");
        list.findViewById(R.id.allEarningsLayout).performClick();
        Activity all = follow(list);
        assertTrue(all instanceof EarningsAllActivity);
        waitUntil(() -> texts(all).contains("¥ 254.00"));
        // The breakdown screen is opened with type "1".
        assertEquals("1", server.last("data/incomeDetailsType").get("type"));
        assertEquals("(10.00)/¥ 6/¥ 4", text(all, R.id.teamMicroDealText) + "/" + text(all, R.id.teamDealText) + "/"
                + text(all, R.id.teamMoneyText));
        CircularCartogramView teamMoney = all.findViewById(R.id.teamBigChart);
        assertEquals("25%/75%", teamMoney.firstLabel + "/" + teamMoney.secondLabel);
        settled(all.findViewById(R.id.refreshLayout));
        all.findViewById(R.id.filterButton).performClick();
        // Day mode adds the day wheel, so the breakdown request carries a full yyyy-MM-dd date.
        ShadowDialog.getLatestDialog().findViewById(R.id.dayButton).performClick();
        pick(2023, 5, 8);
        waitUntil(() -> server.last("data/incomeDetailsType").get("date").equals("2023-05-08"));
    }

    @Test
    public void rewardListsOpenAnAwardAndCouponListsOpenATicket() throws IOException {
        // All amounts are zero. The chart must show 0%/0% rather than failing on a zero
        // denominator.
        reply("data/incomeDetails", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"coupon\":0,\"wine_coupon\":0,\"direct_money\":0,"
                + "\"team_money\":0,\"ls_money\":0,\"wine_money\":0,\"ls_fee_money\":0,\"ls_no_fee_money\":0,"
                + "\"one_era_money\":0,\"two_era_money\":0,\"three_era_money\":0}}");
        // in_time is the literal string "null", and the list shows create_time as the time.
        // mer_name packs a name and a phone number in parentheses.
        reply("data/incomeDetailsList", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"create_time\":\"2023-05-02 10:00:00\","
                + "\"in_money\":88.00,\"in_sources\":\"直推奖励\",\"in_time\":\"null\",\"mer_name\":\"王记小吃(13500135000)\"}]}");
        EarningsListActivity list = (EarningsListActivity) start(EarningsListActivity.class, new Intent());
        waitUntil(() -> texts(list).contains("¥ 0.00"));
        assertEquals("0%/0%", ((CircularCartogramView) list.findViewById(R.id.teamCartogram)).firstLabel + "/"
                + ((CircularCartogramView) list.findViewById(R.id.teamCartogram)).secondLabel);

        list.findViewById(R.id.directEarningsLayout).performClick();
        Activity expand = follow(list);
        waitUntil(() -> texts(expand).contains("类型：直推奖励"));
        assertTrue(texts(expand).contains("总拓展奖励") && texts(expand).contains("时间：2023-05-02 10:00:00"));
        // Each entry sends its own type: direct rewards 1, machine tickets 4 and wine tickets 5.
        // The failure test below adds team rewards as 3.
        assertEquals("1", server.last("data/incomeDetailsList").get("type"));
        row(expand.getWindow().getDecorView(), R.id.rv_earnings_money, 0).performClick();
        Activity award = follow(expand);
        assertTrue(award instanceof AwardDetailsActivity);
        // The award screen shows the number from the parentheses apart from the merchant name,
        // together with the amount and the time.
        waitUntil(() -> texts(award).contains("13500135000"));
        assertTrue(texts(award).contains("王记小吃") && texts(award).contains("88.00") && texts(award).contains("2023-05-02 10:00:00"));

        reply("data/incomeDetailsList", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"coupon\":\"3\",\"create_time\":"
                + "\"2023-05-03 09:00:00\",\"sn\":\"LS20230001\"}]}");
        list.findViewById(R.id.ticketMLayout).performClick();
        Activity machine = follow(list);
        waitUntil(() -> texts(machine).contains("类型：立刷机器券"));
        assertEquals("4", server.last("data/incomeDetailsList").get("type"));
        row(machine.getWindow().getDecorView(), R.id.revTicketsData, 0).performClick();
        Activity machineTicket = follow(machine);
        waitUntil(() -> texts(machineTicket).contains("LS20230001"));
        // The machine ticket detail shows the sn, the ticket type and the count with "张" appended.
        assertTrue(texts(machineTicket).contains("立刷机器券") && texts(machineTicket).contains("3张"));

        reply("data/incomeDetailsList", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"coupon\":\"1\",\"create_time\":"
                + "\"2023-05-04 09:00:00\",\"order_no\":\"DD2023050401\",\"sub_name\":\"李娜(13900139000)\"}]}");
        list.findViewById(R.id.ticketWLayout).performClick();
        Activity wine = follow(list);
        waitUntil(() -> texts(wine).contains("类型：红酒优惠券"));
        assertEquals("5", server.last("data/incomeDetailsList").get("type"));
        // The refresh must close before the month button is tapped, or the picked month may not
        // trigger its own request.
        settled(((EarningsTicketWActivity) wine).refreshLayout);
        wine.findViewById(R.id.btnDate).performClick();
        pick(2023, 5);
        // Picking a month re-requests the wine tickets with date "2023-05".
        waitUntil(() -> "2023-05".equals(server.last("data/incomeDetailsList").get("date")));
        settled(((EarningsTicketWActivity) wine).refreshLayout);
        row(wine.getWindow().getDecorView(), R.id.revTicketsData, 0).performClick();
        Activity wineTicket = follow(wine);
        waitUntil(() -> texts(wineTicket).contains("DD2023050401"));
        // The buyer field "name(phone)" is shown as separate name and phone texts.
        assertTrue(texts(wineTicket).contains("红酒优惠券") && texts(wineTicket).contains("李娜") && texts(wineTicket).contains("13900139000"));
    }

    @Test
    public void aFailedOverviewShowsTheServersMessageAndAnEmptyRewardListItsEmptyView() throws IOException {
        // The overview fails with code 500, and the reward list is staged empty.
        reply("data/incomeDetails", "{\"code\":500,\"msg\":\"统计中，请稍后\"}");
        reply("data/incomeDetailsList", "{\"code\":200,\"msg\":\"成功\",\"data\":[]}");
        Activity list = start(EarningsListActivity.class, new Intent());
        waitUntil(() -> "统计中，请稍后".equals(lastToast()));
        list.findViewById(R.id.teamEarningsLayout).performClick();
        Activity expand = follow(list);
        // Also waits for the list request itself, so that the empty view is judged after the reply
        // and not before it.
        waitUntil(() -> server.last("data/incomeDetailsList") != null && expand.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("3", server.last("data/incomeDetailsList").get("type"));
        assertEquals("活动达标奖励", text(expand, R.id.tv_art_center));
    }

    @Test
    public void theEarningsDetailAndTheBreakdownEachShowOnlyTheirOwnViews() {
        Activity detail = start(EarningsActivity.class, new Intent().putExtra("data_type", "2"));
        // isShown also checks ancestors, so a filter button inside a hidden container counts as
        // hidden.
        assertTrue(texts(detail).contains("团队业绩") && !texts(detail).contains("收益明细"));
        assertFalse(detail.findViewById(R.id.filterButton).isShown());
        Activity all = start(EarningsAllActivity.class, new Intent());
        assertTrue(texts(all).contains("收益明细") && all.findViewById(R.id.filterButton).isShown());
        // The breakdown screen hides both the title bar and the list, showing only its own summary
        // views.
        assertFalse(all.findViewById(R.id.title_bar).isShown() || all.findViewById(R.id.recycler_view).isShown());
    }

    @Test
    public void eventsAndWineScreensOnlyKeepThePickedMonth() {
        EarningsEventsActivity events = (EarningsEventsActivity) start(EarningsEventsActivity.class, new Intent());
        events.findViewById(R.id.date_filter_btn).performClick();
        pick(2023, 5);
        // The picked month is only stored on the screen.
        assertEquals("2023-05", events.selectedMonth);
        EarningsWineActivity wine = (EarningsWineActivity) start(EarningsWineActivity.class, new Intent());
        wine.findViewById(R.id.image_pick_date).performClick();
        pick(2022, 4);
        assertEquals("2022-04", wine.selectedDate);
        // Neither screen sends any request, whether on start or after a pick.
        assertTrue(server.requests.isEmpty());
    }

    // ---------- dividend ----------

    @Test
    public void dividendShowsThePoolsMyRankAndTheRankingOfLastMonth() throws IOException {
        // No month parameter is given here. The month bonus, my rank and the ranking list are all
        // asked for the previous month.
        reply("allBonus", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"sum_money\":\"1250000.00\"}}");
        reply("monthBonus", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"sum_money\":\"86000.00\"}}");
        reply("myRankingBonus", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"rank\":\"5\",\"sum_bonus\":\"3200.00\"}}");
        reply("myRankingBonusList", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"bonus_level\":3,\"is_self\":0,\"rank\":\"1\","
                + "\"sum_bonus\":\"12000.00\",\"user_name\":\"王强\"},{\"bonus_level\":1,\"is_self\":1,\"rank\":\"5\","
                + "\"sum_bonus\":\"3200.00\",\"user_name\":\"张伟\"}]}");
        Activity main = launchMain();
        main.findViewById(R.id.ll_agent_income).performClick();
        Activity dividend = follow(main);
        // "排名： 1" comes from the first ranking row, while rank_view shows 5 from my own ranking
        // reply.
        waitUntil(() -> texts(dividend).contains("排名： 1") && texts(dividend).contains("1250000.00")
                && texts(dividend).contains("86000.00") && texts(dividend).contains("3200.00"));
        // The first ranked name is masked after its first character, and bonus_level 3 is rendered
        // as the third-tier label.
        assertTrue(texts(dividend).contains("王*") && texts(dividend).contains("三档分红"));
        assertEquals("5", text(dividend, R.id.rank_view));
        assertEquals(2, ((DividendActivity) dividend).rankingAdapter.getItemCount());
        assertEquals(month(-1), server.last("monthBonus").get("y_m"));
        // My ranking request must carry both the previous month and user id 1001.
        assertEquals(month(-1) + "/1001", server.last("myRankingBonus").get("y_m") + "/" + server.last("myRankingBonus").get("user_id"));
        assertEquals(month(-1), server.last("myRankingBonusList").get("y_m"));

        // The rules button is disabled while its dialog is open, so a second tap cannot stack a
        // second dialog.
        dividend.findViewById(R.id.rules_button).performClick();
        assertTrue(texts(dividend).contains("上榜规则") && texts(dividend).contains("一次性采购1000台，可上榜三档分红"));
        assertFalse(dividend.findViewById(R.id.rules_button).isEnabled());
        Dialog rules = ShadowDialog.getLatestDialog();
        // Dismissing through this button closes the dialog and enables the rules button again.
        rules.findViewById(R.id.tv_nextTime).performClick();
        assertFalse(rules.isShowing());
        assertTrue(dividend.findViewById(R.id.rules_button).isEnabled());
    }

    @Test
    public void withoutARankingIShowAsNotRanked() {
        // With no ranking reply staged, both the rank and the bonus sum show the not-ranked text.
        Activity dividend = start(DividendActivity.class, new Intent());
        waitUntil(() -> server.last("myRankingBonus") != null && "未上榜".equals(text(dividend, R.id.rank_view)));
        assertEquals("未上榜", text(dividend, R.id.sum_bonus_view));
    }

    // ---------- PerformanceActivity ----------

    @Test
    public void performanceActivityShowsItsTitleAndGoesBack() {
        Activity performance = start(PerformanceActivity.class, new Intent());
        assertTrue(texts(performance).contains("业绩"));
        // The back button finishes the screen, and the screen sends no request at any point.
        performance.findViewById(R.id.ib_back).performClick();
        assertTrue(performance.isFinishing());
        assertTrue(server.requests.isEmpty());
    }
}
