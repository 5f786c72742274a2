/*
 * Robolectric tests of the trading statistics screens: the overview, the volume per product, one
 * product's transaction list with its filter screen, and a single transaction. Each test registers
 * canned replies before opening a screen, then drives clicks, date pickers and started-for-result
 * screens. await advances the main looper clock while polling because the refresh headers animate,
 * and row lays a list out at phone size so its row views exist. answer hands a filter screen's
 * result back by hand, since Robolectric does not deliver it.
 */
package com.hc.shopalliance.trading;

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
import com.hc.shopalliance.activity.DealDetailsActivity;
import com.hc.shopalliance.activity.DealScreenActivity;
import com.hc.shopalliance.activity.MyDealActivity;
import com.hc.shopalliance.activity.MyDealDetailsActivity;
import com.hc.shopalliance.activity.MyDealListActivity;
import com.hc.shopalliance.activity.TransferAgentActivity;
import com.hc.shopalliance.util.PreferenceUtil;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/** Trading overview, volumes per product, one product's transactions, their filter and one transaction. */
public class DealTest extends AppTestBase {

    /**
     * Three transactions: two under sn_user_id 1001 (100.00 and 49.50, so 149.50) and one under
     * 2002 (250.50); the two deal_type 2 rows sum to 300.00 and all three to 400.00. Only the
     * second row has the card, fee and merchant fields the single-transaction screen shows.
     */
    private static final String ROWS = "{\"code\":200,\"msg\":\"成功\",\"data\":["
            + "{\"sn\":\"00001111\",\"sn_user_id\":\"1001\",\"deal_type\":1,\"card_type\":3,\"deal_money\":100.00,\"deal_time\":\"2024-05-03 10:00:00\",\"mer_name\":\"便利店\",\"order_no\":\"O2024050300001\"},"
            + "{\"sn\":\"00002222\",\"sn_user_id\":\"2002\",\"deal_type\":2,\"card_type\":1,\"deal_money\":250.50,\"deal_time\":\"2024-05-05 11:00:00\",\"mer_name\":\"水果店\","
            + "\"mer_code\":\"M8888777766\",\"order_no\":\"O2024050500002\",\"card_no\":\"6222020000001234\",\"rate\":0.6,\"deal_fee\":1.50,\"policy_name\":\"乐刷电签\",\"update_time\":\"2024-05-06 01:00:00\"},"
            + "{\"sn\":\"00003333\",\"sn_user_id\":\"1001\",\"deal_type\":2,\"card_type\":3,\"deal_money\":49.50,\"deal_time\":\"2024-05-09 12:00:00\",\"mer_name\":\"面馆\",\"order_no\":\"O2024050900003\"}]}";

    /** Runs the main looper with its clock moving (the refresh headers animate) until cond holds. */
    private void await(BooleanSupplier cond) {
        waitUntil(() -> {
            // Each poll moves the clock 100 ms so that animations and posted delays can finish;
            // plain idling would leave them pending.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cond.getAsBoolean();
        });
    }

    private List<String> sent(String path, String key) {
        // Lists every value of key sent to path in request order, with null where a request lacked
        // it; tests count this list to know how many fetches happened.
        return server.requests.stream().filter(r -> r.path.equals(path)).map(r -> r.params.get(key)).collect(Collectors.toList());
    }

    /** Sets the shown date picker's wheels as a person turns them, then confirms. */
    static void pick(int... ymd) {
        // The wheels are taken in view order as year, month and day. setValue alone does not
        // notify the picker, so its change listener is called with the old and new value as a
        // user's turn would. The first view showing the confirm label is clicked, and get() fails
        // if there is none.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = all(picker.getWindow().getDecorView());
        List<NumberPicker> wheels = views.stream().filter(v -> v instanceof NumberPicker).map(v -> (NumberPicker) v).collect(Collectors.toList());
        for (int i = 0; i < ymd.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(ymd[i]);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, ymd[i]);
        }
        views.stream().filter(v -> v instanceof TextView && "确认".contentEquals(((TextView) v).getText())).findFirst().get().performClick();
    }

    static List<View> all(View view) {
        // Collects view and all its descendants depth first, each parent before its children.
        List<View> list = new ArrayList<>();
        list.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    /** The row at position of a list, laid out as on a phone. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // A width of 1080 and a height of 20000 lay out every row of these short lists, since
        // findViewHolderForAdapterPosition returns null for a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the screen activity started for a result, and hands its result back as the system does. */
    private void answer(Activity from, Consumer<Activity> use) {
        // The request is peeked before follow takes it, so the same intent can be paired with the
        // screen's result code and intent once the screen has finished.
        Intent request = shadowOf(from).peekNextStartedActivity();
        Activity screen = follow(from);
        use.accept(screen);
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private MyDealActivity openOverview() throws Exception {
        // All four overview replies must exist before the click, because the overview fetches them
        // as it opens.
        reply("data/getMonthOrDayTradingVolume", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"sum_volume\":120000,\"own_volume\":30000,\"team_volume\":90000}}");
        reply("data/getTheTotalTradingVolumeWithinThirtyDays", "{\"code\":200,\"data\":[{\"date\":\"05-01\",\"total\":90000},{\"date\":\"05-02\",\"total\":30000}]}");
        reply("data/getAllProductTypesForTheTeam", "{\"code\":200,\"data\":[{\"son_id\":\"1\",\"son_name\":\"乐刷\"}]}");
        reply("data/accessToEachProductNearlyThirtyDaysOfTrading", "{\"code\":200,\"data\":[{\"date\":\"05-01\",\"total\":4500}]}");
        Activity main = launchMain();
        main.findViewById(R.id.my_deal_layout).performClick();
        return (MyDealActivity) follow(main);
    }

    @Test
    public void tradingOverview() throws Exception {
        MyDealActivity deal = openOverview();
        // ¥ 3.00万 is own_volume 30000 divided by 10000, so it only shows once the volume reply has
        // arrived.
        await(() -> texts(deal).contains("乐刷") && texts(deal).contains("¥ 3.00万"));
        LocalDate today = LocalDate.now();
        // The volume is asked for twice with different dates, yesterday's full date for the day
        // figures and the current year-month for the month, in no fixed order, hence the sets.
        assertEquals(new HashSet<>(Arrays.asList(today.minusDays(1) + "", today.toString().substring(0, 7))),
                new HashSet<>(sent("data/getMonthOrDayTradingVolume", "date")));
        assertEquals(today + "", server.last("data/getTheTotalTradingVolumeWithinThirtyDays").get("date"));
        assertEquals("1", server.last("data/accessToEachProductNearlyThirtyDaysOfTrading").get("son_id"));
        // day figures, the month total, its 万 figures for own and team, the ring's shares
        assertTrue(texts(deal), texts(deal).contains("120,000.00 | 120,000.00 | (12.00万) | 30,000.00 | ¥ 3.00万 | 90,000.00 | ¥ 9.00万"));
        // the 30-day line: a point a day, Y labels in 万 up to 10/9 of the peak; the product's own trend chart
        assertEquals(View.VISIBLE, deal.lineChart.getVisibility());
        assertEquals(2, deal.lineChart.getLineChartData().getLines().get(0).getValues().size());
        // The peak daily total is 90000, or 9万; 10/9 of it is 10万, so the Y label at index 10
        // reads 10.0.
        assertEquals("10.0", new String(deal.lineChart.getLineChartData().getAxisYLeft().getValues().get(10).getLabelAsChars()));
        assertEquals(View.VISIBLE, row(deal, R.id.productTrendRecyclerView, 0).findViewById(R.id.chart).getVisibility());

        // the eye masks the total and remembers it
        deal.showMoneyIcon.performClick();
        assertEquals("****", deal.totalAmountText.getText().toString());
        // Masking stores showMoney as false; a second click shows the total again.
        assertFalse(PreferenceUtil.getBoolean(deal, "showMoney", true));
        deal.showMoneyIcon.performClick();
        assertEquals("120,000.00", deal.totalAmountText.getText().toString());

        deal.rulesButton.performClick();
        assertTrue(texts(deal).contains("交易说明"));
        ShadowDialog.getLatestDialog().dismiss();

        // another day: the month figures and the trends follow it, the day figures stay yesterday's
        LocalDate day = today.minusMonths(1).withDayOfMonth(1);
        deal.dateButton.performClick();
        // Year, month and day 1 are picked; two new volume requests follow, and one of them
        // carries the picked year-month.
        pick(day.getYear(), day.getMonthValue(), 1);
        await(() -> sent("data/getMonthOrDayTradingVolume", "date").size() == 4);
        assertTrue(sent("data/getMonthOrDayTradingVolume", "date").subList(2, 4).contains(day.toString().substring(0, 7)));
        assertEquals(day + "", server.last("data/getTheTotalTradingVolumeWithinThirtyDays").get("date"));
        deal.dateText.performClick();
        // Tapping the date opens the per-product screen with the picked day as dateTime.
        assertEquals(day + "", shadowOf(deal).peekNextStartedActivity().getStringExtra("dateTime"));
        assertEquals(MyDealDetailsActivity.class.getName(), shadowOf(deal).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hiddenTotalStaysHiddenAfterARefresh() throws Exception {
        MyDealActivity deal = openOverview();
        await(() -> texts(deal).contains("¥ 3.00万"));
        deal.showMoneyIcon.performClick();
        // The refresh refetches both volumes, which brings the request count to 4, and the mask
        // set before it is kept.
        deal.refreshLayout.autoRefresh();
        await(() -> sent("data/getMonthOrDayTradingVolume", "date").size() == 4);
        assertEquals("****", deal.totalAmountText.getText().toString());
    }

    @Test
    public void ringSharesRoundToTheNearestPercent() throws Exception {
        MyDealActivity deal = openOverview();
        await(() -> texts(deal).contains("¥ 3.00万"));
        reply("data/getMonthOrDayTradingVolume", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"sum_volume\":100,\"own_volume\":29,\"team_volume\":71}}");
        // The flag is cleared first, so wasInvalidated proves that the ring was redrawn after the
        // refresh. 29 and 71 out of 100 give 29% and 71%.
        shadowOf(deal.cartogramView).clearWasInvalidated();
        deal.refreshLayout.autoRefresh();
        await(() -> sent("data/getMonthOrDayTradingVolume", "date").size() == 4);
        assertEquals("29% 71%", deal.cartogramView.firstLabel + " " + deal.cartogramView.secondLabel);
        assertTrue(shadowOf(deal.cartogramView).wasInvalidated());
    }

    @Test
    public void overviewIsBlockedUntilVerifiedAndShowsEmptyTrends() throws Exception {
        // The stored profile is served with real_status changed from 1 to 0, so opening the
        // overview only shows the not-verified toast.
        reply("user/personalInfo", new String(Files.readAllBytes(data.resolve("user/personalInfo.json")), StandardCharsets.UTF_8)
                .replace("\"real_status\":\"1\"", "\"real_status\":\"0\""));
        Activity main = launchMain();
        main.findViewById(R.id.my_deal_layout).performClick();
        assertEquals("您还未实名认证", lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        reply("data/getTheTotalTradingVolumeWithinThirtyDays", "{\"code\":200,\"data\":[{\"date\":\"05-01\",\"total\":0}]}");
        reply("data/getAllProductTypesForTheTeam", "{\"code\":200,\"data\":[]}");
        reply("data/getMonthOrDayTradingVolume", "{\"code\":500,\"msg\":\"查询失败\"}");
        // Built directly: all-zero trend totals and no products show the empty-chart text and hide
        // the line chart, and the failing volume call shows its msg as a toast.
        MyDealActivity deal = Robolectric.buildActivity(MyDealActivity.class).setup().get();
        await(() -> deal.emptyChartText.getVisibility() == View.VISIBLE && "查询失败".equals(lastToast()));
        assertEquals(View.GONE, deal.lineChart.getVisibility());
    }

    @Test
    public void productVolumesTransactionsFilterAndOneTransaction() throws Exception {
        // Two products of 1500 and 500 make the 2,000.00 total shown above their rows.
        reply("data/getMonthOrDayProductTradingVolume", "{\"code\":200,\"data\":[{\"son_id\":\"1\",\"son_name\":\"乐刷\",\"sum_volume\":1500},"
                + "{\"son_id\":\"2\",\"son_name\":\"盛付通\",\"sum_volume\":500}]}");
        reply("data/getMonthOrDayProductTradingDetails", ROWS);
        reply("data/snGetUserInfo", "{\"code\":200,\"data\":{\"user_name\":\"李娜娜\"}}");
        MyDealActivity deal = openOverview();
        deal.dateText.performClick();
        Activity details = follow(deal);
        String month = LocalDate.now().toString().substring(0, 7);
        await(() -> texts(details).contains("盛付通"));
        assertEquals(month, server.last("data/getMonthOrDayProductTradingVolume").get("date"));
        assertTrue(texts(details).contains("¥ 2,000.00 | 乐刷 | 1,500.00 | 盛付通 | 500.00"));
        // one day instead of the month
        LocalDate today = LocalDate.now();
        details.findViewById(R.id.BtnTime).performClick();
        // TxtToDay switches the picker to a single day; the three wheels then set today, and the
        // volume is asked for again with that date.
        ShadowDialog.getLatestDialog().findViewById(R.id.TxtToDay).performClick();
        pick(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        await(() -> sent("data/getMonthOrDayProductTradingVolume", "date").size() == 2);
        assertEquals(today + "", server.last("data/getMonthOrDayProductTradingVolume").get("date"));

        // Row 0 is product son 1. Its list asks for its transactions on the picked day, and the
        // total starts at that product's volume, 1,500.00, not the rows' sum of 400.00.
        row(details, R.id.recyclerView, 0).findViewById(R.id.item_earnings_record_layout).performClick();
        MyDealListActivity list = (MyDealListActivity) follow(details);
        await(() -> texts(list).contains("¥ 49.50"));
        assertEquals("1", server.last("data/getMonthOrDayProductTradingDetails").get("son_id"));
        assertEquals(today + "", server.last("data/getMonthOrDayProductTradingDetails").get("date"));
        assertEquals("1,500.00", list.totalMoneyView.getText().toString());

        // only scan payments, of every agent: two rows and their total
        list.filterButton.performClick();
        answer(list, screen -> {
            screen.findViewById(R.id.deal_filter_agent_layout).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.deal_filter_all_layout).performClick();
            screen.findViewById(R.id.deal_filter_transactionType_layout).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.deal_filter_transaction_scanner_layout).performClick();
            assertTrue(texts(screen), texts(screen).contains("代理商 | 全部 | 交易类型 | 扫码交易 | 卡类型"));
            screen.findViewById(R.id.deal_confirm).performClick();
        });
        assertEquals(2, list.adapter.getItemCount());
        // The scan type keeps the two deal_type 2 rows, and every agent keeps both, so 250.50 +
        // 49.50 = 300.00.
        assertEquals("300.00", list.totalMoneyView.getText().toString());

        row(list, R.id.recycler_view_my_deal_list, 0).findViewById(R.id.item_earnings_record_layout).performClick();
        DealDetailsActivity one = (DealDetailsActivity) follow(list);
        // The user name comes from a separate request by the row's sn, and is shown masked like
        // the other fields checked below.
        await(() -> "李*娜".contentEquals(one.userNameText.getText()));
        assertEquals("00002222", server.last("data/snGetUserInfo").get("sn"));
        assertTrue(texts(one), texts(one).contains("乐刷电签 | 0******2 | 水*店 | M888****7766 | 李*娜 | O202****0002 | 250.50 | 扫码交易 | 贷记卡 | 0.6 | 1.50 | 622202******1234 | 2024-05-05 11:00:00 | 2024-05-06 01:00:00"));
    }

    @Test
    public void filterByAgentSnCardAndDays() throws Exception {
        loggedIn();
        reply("data/getMonthOrDayProductTradingDetails", ROWS);
        Intent intent = new Intent().putExtra("allMoney", "400.00").putExtra("son_id", "1").putExtra("dateTime", "2024-05");
        // allMoney 400.00 is the total the list shows whenever no filter is applied.
        MyDealListActivity list = Robolectric.buildActivity(MyDealListActivity.class, intent).setup().get();
        await(() -> list.adapter.getItemCount() == 3);

        // the screen's defaults: the agent is oneself
        list.filterButton.performClick();
        answer(list, screen -> screen.findViewById(R.id.deal_confirm).performClick());
        // The two rows of sn_user_id 1001 give 100.00 + 49.50 = 149.50.
        assertEquals("149.50", list.totalMoneyView.getText().toString());

        list.filterButton.performClick();
        answer(list, screen -> {
            DealScreenActivity filter = (DealScreenActivity) screen;
            filter.findViewById(R.id.deal_filter_agent_layout).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.deal_filter_agent_layout).performClick();
            // Choosing a particular agent starts TransferAgentActivity, and the agent's receive_id
            // comes back as its result.
            Intent request = shadowOf(filter).peekNextStartedActivity();
            assertEquals(TransferAgentActivity.class.getName(), request.getComponent().getClassName());
            shadowOf(filter).receiveResult(shadowOf(filter).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("receive_id", "2002").putExtra("receive_name", "李娜"));
            filter.snInput.setText("2222");
            filter.findViewById(R.id.deal_filter_card_type_layout).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.deal_filter_card_c1).performClick();
            filter.findViewById(R.id.deal_filter_startDate_layout).performClick();
            pick(2024, 5, 4);
            filter.findViewById(R.id.deal_filter_endDate_layout).performClick();
            pick(2024, 5, 5);
            assertTrue(texts(filter), texts(filter).contains("2222 | 交易时间 | 开始时间 | 2024-05-04 | 结束时间 | 2024-05-05 | 代理商 | 李娜 | 交易类型 | 卡类型 | 贷记卡"));
            filter.findViewById(R.id.deal_confirm).performClick();
            Map<String, String> result = new TreeMap<>();
            for (String k : shadowOf(filter).getResultIntent().getExtras().keySet()) {
                result.put(k, shadowOf(filter).getResultIntent().getStringExtra(k));
            }
            // The result holds one string extra per field, with an empty type because none was
            // chosen; only the 2002 row has an SN containing 2222, card type 1 and a day from the
            // 4th to the 5th, so one row of 250.50 is left.
            assertEquals("{stringAgent=2002, stringCard=1, stringSN=2222, stringTimeJS=2024-05-05, stringTimeKS=2024-05-04, stringType=}",
                    result.toString());
        });
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("250.50", list.totalMoneyView.getText().toString());

        // every agent and nothing else chosen: the list is fetched again, whole
        list.filterButton.performClick();
        answer(list, screen -> {
            screen.findViewById(R.id.deal_filter_agent_layout).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.deal_filter_all_layout).performClick();
            screen.findViewById(R.id.deal_confirm).performClick();
        });
        // With every agent and nothing else chosen, the rows are fetched a second time and the
        // total returns to allMoney.
        await(() -> sent("data/getMonthOrDayProductTradingDetails", "son_id").size() == 2 && list.adapter.getItemCount() == 3);
        assertEquals("400.00", list.totalMoneyView.getText().toString());

        // an end day with no start day keeps the days up to it
        list.filterButton.performClick();
        // The result is injected without opening the filter screen: agent 1001, type 2 and card 3
        // with an end day of the 9th leave only the 49.50 row, since the 1001 row of type 1 is
        // excluded.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("stringAgent", "1001")
                .putExtra("stringSN", "000").putExtra("stringType", "2").putExtra("stringCard", "3").putExtra("stringTimeJS", "2024-05-09"));
        assertEquals("49.50", list.totalMoneyView.getText().toString());
        // a pull shows every row again, and their total
        await(() -> list.refreshLayout.getState() == RefreshState.None);
        // The refresh is started only once the layout is back at None; the pull then fetches a
        // third time and shows all three rows with the 400.00 total.
        list.refreshLayout.autoRefresh();
        await(() -> sent("data/getMonthOrDayProductTradingDetails", "son_id").size() == 3 && list.adapter.getItemCount() == 3);
        assertEquals("400.00", list.totalMoneyView.getText().toString());
    }
}
