/*
 * Robolectric tests that drive the merchant screens against a stubbed server. Each test first
 * registers canned JSON replies by endpoint name with reply. It then opens an activity, either
 * from the main screen's merchant tile or directly with buildActivity and an Intent, and waits
 * until the reply is rendered. Last, it checks the request parameters the server recorded
 * (server.last) and the flattened screen text (texts). Row actions go through a dialog read with
 * ShadowDialog.getLatestDialog, so the row click must come before the dialog lookup. Started
 * screens are either run with follow or only inspected with getNextStartedActivity.
 */
package com.hc.shopalliance.trading;

import static com.hc.shopalliance.trading.DealTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.AppTestBase;
import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.MerchantDetailsActivity;
import com.hc.shopalliance.activity.MerchantListActivity;
import com.hc.shopalliance.activity.MerchantProgress;
import com.hc.shopalliance.activity.MerchantsTradingLS;
import com.hc.shopalliance.activity.MyMerchantActivity;
import com.hc.shopalliance.activity.PerformanceDetailsActivity;
import com.hc.shopalliance.util.PreferenceUtil;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** My merchants, a terminal's activity progress, merchants by policy and one merchant's details. */
public class MerchantTest extends AppTestBase {

    /**
     * Polls the condition and advances the paused Robolectric main looper by 100 ms before each
     * check. Posted work such as reply callbacks and refresh animations only runs during that
     * idling, so without it the condition could never change.
     */
    private void await(BooleanSupplier cond) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cond.getAsBoolean();
        });
    }

    /** 30 merchants: merchant i has a total of i*100, joined on day i of May; merchant 7 is a JL (son_id 6) terminal. */
    private static String merchants(int n) {
        // Besides the fields named above, merchant i gets policy_id 40 + i, sn "SN" plus i padded
        // to four digits, this_sum 31 - i and last_sum i % 5. For example, merchant 1 gives
        // SN0001, policy 41 and the sums 100, 30 and 1.
        StringBuilder sb = new StringBuilder("{\"code\":200,\"msg\":\"成功\",\"data\":[");
        for (int i = 1; i <= n; i++) {
            // A comma goes in front of every item from the second on, so the array stays valid
            // JSON. With n = 0 the data array is empty.
            sb.append(i > 1 ? "," : "").append(String.format("{\"son_id\":%d,\"policy_id\":%d,\"policy_name\":\"政策%d\",\"sn\":\"SN%04d\","
                    + "\"mer_name\":\"商户%d\",\"sum_deal\":%d,\"this_sum\":%d,\"last_sum\":%d,\"is_log\":\"\",\"is_sleep\":0,"
                    + "\"net_time\":\"2024-05-%02d 10:00:00\"}", i == 7 ? 6 : 99, 40 + i, i, i, i, i * 100, 31 - i, i % 5, i));
        }
        return sb.append("]}").toString();
    }

    /**
     * Opening from the main screen makes the list request carry the logged-in user's id (1001 in
     * the first test). The method returns only after the request is recorded and the refresh
     * layout is back to None, so the first page is already shown.
     */
    private MyMerchantActivity openMyMerchants() throws Exception {
        Activity main = launchMain();
        main.findViewById(R.id.team_merchant_layout).performClick();
        MyMerchantActivity merchants = (MyMerchantActivity) follow(main);
        await(() -> server.last("queryMerchantList") != null && merchants.refreshLayout.getState() == RefreshState.None);
        return merchants;
    }

    /**
     * Reads from the activity's shownMerchants list rather than from the views, so it follows sort
     * and search order even for rows that are not laid out.
     */
    private String shown(MyMerchantActivity merchants, int position) {
        return merchants.shownMerchants.get(position).getMer_name();
    }

    @Test
    public void myMerchantsSearchSortRemarkAndTrades() throws Exception {
        // With 30 merchants, the first page shows 22 and one load-more adds the remaining 8.
        reply("queryMerchantList", merchants(30));
        reply("updateSnRemarks", "{\"code\":200,\"msg\":\"修改成功\"}");
        MyMerchantActivity merchants = openMyMerchants();
        assertEquals("1001", server.last("queryMerchantList").get("user_id"));
        // The row text for merchant 1 joins its fields: this_sum 31 - 1 = 30 and last_sum 1 % 5 =
        // 1.
        assertEquals(22, merchants.adapter.getItemCount());
        assertTrue(texts(merchants).contains("商户名：商户1 | SN：SN0001 | 终端信息：政策1 | 入网时间：2024-05-01 10:00:00 | 累计交易：100 | 本月交易：30 | 上月交易：1"));
        assertEquals(View.GONE, merchants.tipLayout.getVisibility());

        // one load-more, then a sort shows the top of the sorted list
        merchants.refreshLayout.autoLoadMore();
        // Waits for the load-more reply to be appended, bringing the count from 22 to 30.
        await(() -> merchants.adapter.getItemCount() == 30);
        merchants.sortImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tag2_tv).performClick();
        // Sorting shows the first page of 22 again even after all 30 were loaded, so only position
        // 0 is checked.
        assertEquals(22, merchants.adapter.getItemCount());
        assertEquals("商户30", shown(merchants, 0));
        merchants.sortImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tag1_tv).performClick();
        assertEquals("商户1", shown(merchants, 0));
        merchants.sortImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tag3_tv).performClick();
        // last_sum is i % 5, so 4 is its largest value, and merchant 4 is the first merchant that
        // has it.
        assertEquals("商户4", shown(merchants, 0));
        merchants.sortImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tag4_tv).performClick();
        assertEquals("商户30", shown(merchants, 0));

        // search by SN; leaving the search shows the first page again
        merchants.searchTab.performClick();
        ((EditText) merchants.findViewById(R.id.search_et)).setText("SN0007");
        // The filtered count is expected straight after setText, with no wait; only merchant 7 has
        // SN0007.
        assertEquals(1, merchants.adapter.getItemCount());

        // a remark for the found merchant
        row(merchants, R.id.merchant_rv, 0).findViewById(R.id.item_layout).performClick();
        // The row dialog's remark item opens a second dialog, so getLatestDialog is read again to
        // reach the edit field and the confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.remark_item).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_et)).setText("老客户");
        ShadowDialog.getLatestDialog().findViewById(R.id.certain_tv).performClick();
        // Once the update reply arrives, the row shows the remark in parentheses after the name.
        // The request sends the sn and the remark as is_log.
        await(() -> texts(merchants).contains("商户名：商户7(老客户)"));
        assertEquals("SN0007", server.last("updateSnRemarks").get("sn"));
        assertEquals("老客户", server.last("updateSnRemarks").get("is_log"));
        assertEquals("修改成功", lastToast());
        // Cancelling the search brings back the first page of 22. Searching for the remark text
        // then finds merchant 7, so remarks take part in the search.
        merchants.cancelButton.performClick();
        assertEquals(22, merchants.adapter.getItemCount());
        ((EditText) merchants.findViewById(R.id.search_et)).setText("老客户");
        assertEquals("商户7", shown(merchants, 0));

        // its trades: son_id 6 is a JL terminal
        row(merchants, R.id.merchant_rv, 0).findViewById(R.id.item_layout).performClick();
        // Merchant 7's son_id 6 picks MerchantsTradingJL, which is compared as a class-name
        // string.
        ShadowDialog.getLatestDialog().findViewById(R.id.transaction_item).performClick();
        Intent trades = shadowOf(merchants).getNextStartedActivity();
        assertEquals("com.hc.shopalliance.activity.MerchantsTradingJL", trades.getComponent().getClassName());
        assertEquals("SN0007", trades.getStringExtra("sn"));
        assertEquals("商户7", trades.getStringExtra("mer_name"));

        // a channel not open yet
        merchants.cancelButton.performClick();
        // After the search is cancelled, row 0 is taken from the full list. Every merchant except
        // 7 has son_id 99, and for that value the test expects a toast and no started activity.
        row(merchants, R.id.merchant_rv, 0).findViewById(R.id.item_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.transaction_item).performClick();
        assertEquals("暂未开放查看交易", lastToast());
        assertNull(shadowOf(merchants).getNextStartedActivity());
    }

    @Test
    public void noMerchantsShowsTheTip() throws Exception {
        // An empty data array should show the tip layout and leave the adapter empty.
        reply("queryMerchantList", "{\"code\":200,\"msg\":\"成功\",\"data\":[]}");
        MyMerchantActivity merchants = openMyMerchants();
        assertEquals(View.VISIBLE, merchants.tipLayout.getVisibility());
        assertEquals(0, merchants.adapter.getItemCount());
    }

    @Test
    public void terminalProgress() throws Exception {
        reply("queryMerchantList", merchants(1));
        // Two progress stages: the first has one dated entry, and the second has an empty
        // data_list. The expected text shows that an empty stage adds only its title and content.
        reply("progressDetails", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"title\":\"激活返现\",\"content\":\"已完成\",\"data_list\":"
                + "[{\"title\":\"2024-05-02\",\"content\":\"激活成功\"}]},{\"title\":\"达标返现\",\"content\":\"进行中\",\"data_list\":[]}]}");
        MyMerchantActivity merchants = openMyMerchants();
        row(merchants, R.id.merchant_rv, 0).findViewById(R.id.item_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.schedule_item).performClick();
        // The schedule item starts the progress screen for the row's terminal. Its request carries
        // the sn and policy_id 41 (40 + 1).
        Activity progress = follow(merchants);
        await(() -> texts(progress).contains("进行中"));
        assertEquals("SN0001", server.last("progressDetails").get("sn"));
        assertEquals("41", server.last("progressDetails").get("policy_id"));
        assertTrue(texts(progress), texts(progress).contains("激活返现 | 已完成 | 2024-05-02 | 激活成功 | 达标返现 | 进行中"));
        assertEquals(View.GONE, progress.findViewById(R.id.empty_view).getVisibility());

        reply("progressDetails", "{\"code\":200,\"msg\":\"成功\",\"data\":[]}");
        // Builds MerchantProgress directly with the same extras the row passes. An empty data
        // array must then make the empty view visible.
        MerchantProgress empty = Robolectric.buildActivity(MerchantProgress.class,
                new Intent().putExtra("policy_id", "41").putExtra("sn", "SN0001")).setup().get();
        await(() -> empty.emptyView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void merchantsByPolicyAndOneMerchantsDetails() throws Exception {
        loggedIn();
        // One policy with count 6, and one merchant of that policy with active_status 2.
        reply("data/newActivateMachineTypeCount", "{\"code\":200,\"data\":[{\"policy_id\":41,\"policy_name\":\"乐刷电签\",\"count\":6}]}");
        reply("data/newMerchantDetails", "{\"code\":200,\"data\":[{\"son_id\":1,\"policy_id\":41,\"policy_name\":\"乐刷电签\",\"sn\":\"SN0001\","
                + "\"mer_name\":\"便利店\",\"deal_money\":880.50,\"net_time\":\"2024-05-01 10:00:00\",\"active_status\":2}]}");
        MerchantListActivity list = Robolectric.buildActivity(MerchantListActivity.class, new Intent().putExtra("date_time", "2024-05")).setup().get();
        await(() -> texts(list).contains("已激活"));
        // The whole recorded parameter map is compared as text, so any added, dropped or renamed
        // parameter fails it. The date value comes from the date_time extra.
        assertEquals("{user_id=1001, token=tk1001, type=1, date=2024-05, genre=4}", server.last("data/newActivateMachineTypeCount").toString());
        assertEquals("4", server.last("data/newMerchantDetails").get("genre"));
        assertTrue(texts(list), texts(list).contains("我的商户 | 乐刷电签 | ( 6 )台"));
        // The list masks the merchant name as 便*店 and keeps deal_money at two decimals (880.50).
        // active_status 2 renders as 已激活.
        assertTrue(texts(list), texts(list).contains("商户名称: 便*店 | 累计交易金额：880.50 | 乐刷电签 机具编号：SN0001 | 已激活 | 入网时间：2024-05-01 10:00:00"));

        // a merchant row: its trades by channel
        View policy = row(list, R.id.rv_list, 0);
        RecyclerView inner = policy.findViewById(R.id.rv_detail);
        // Each policy row holds its own inner RecyclerView of merchants. The trading action in the
        // device dialog starts MerchantsTradingLS for son_id 1.
        inner.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.custom_device_root).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_action_trading).performClick();
        Intent trades = shadowOf(list).getNextStartedActivity();
        assertEquals(MerchantsTradingLS.class.getName(), trades.getComponent().getClassName());
        assertEquals("SN0001", trades.getStringExtra("sn"));
        // the policy row: the full list of that policy
        policy.findViewById(R.id.cl_containerNewTo).performClick();
        Intent all = shadowOf(list).getNextStartedActivity();
        assertEquals(PerformanceDetailsActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("41", all.getStringExtra("policy_id"));

        // The details screen reads one JSON object from the objectData extra. The merchant code
        // and the SN are masked to their first and last four characters: M8888777766 becomes
        // M888****7766 and SN00012345 becomes SN00****2345. active_status "1" shows as 已绑定.
        Intent one = new Intent().putExtra("objectData", "{\"mer_name\":\"便利店\",\"mer_code\":\"M8888777766\",\"son_name\":\"乐刷\",\"policy_name\":\"乐刷电签\","
                + "\"gift_name\":\"流量卡\",\"sn\":\"SN00012345\",\"active_time\":\"2024-05-02\",\"active_status\":\"1\",\"end_time\":\"2024-08-01\","
                + "\"net_time\":\"2024-05-01\",\"deal_money\":\"880.50\"}");
        // The user name is stored before the activity is built, and the text is asserted right
        // after setup, so the name must already appear in the first layout.
        PreferenceUtil.put(list, "user_name", "张伟");
        Activity details = Robolectric.buildActivity(MerchantDetailsActivity.class, one).setup().get();
        assertEquals("商户详情 | 便*店 | M888****7766 | 张伟 | 乐刷电签 | 终端编号： | SN00****2345 | 服务商： | 乐刷 | 入网时间： | 2024-05-01 | 2024-08-01 | "
                + "2024-05-02 | 已绑定 | 流量卡 | ¥ 880.50 | ", texts(details));
    }
}
