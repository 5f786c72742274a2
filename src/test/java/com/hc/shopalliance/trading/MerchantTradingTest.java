/*
 * Robolectric tests that open one terminal's trade list from the merchant list, check the total
 * and rows for each payment channel's screen, filter them by type and month, and open one trade's
 * detail. Each test queues canned JSON replies before the taps that fetch them, then polls with
 * await until the screen shows the expected text. The type filter value "0" keeps the large trades
 * and "1" the small ones, and each channel uses its own record field to tell them apart. The
 * filter screen's result comes back either from the real MerchantsTradingScreen or as a hand-made
 * result intent.
 */
package com.hc.shopalliance.trading;

import static com.hc.shopalliance.trading.DealTest.all;
import static com.hc.shopalliance.trading.DealTest.pick;
import static com.hc.shopalliance.trading.DealTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.AppTestBase;
import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.MerchantsTradingDetails;
import com.hc.shopalliance.activity.MerchantsTradingScreen;
import com.hc.shopalliance.activity.MyMerchantActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** One terminal's trades per payment channel, their date and size filter, one trade. */
public class MerchantTradingTest extends AppTestBase {

    /**
     * Each poll first runs 100 ms of main-looper time, so posted callbacks and delayed UI work can
     * finish before cond is checked again.
     */
    private void await(BooleanSupplier cond) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cond.getAsBoolean();
        });
    }

    /**
     * Builds one merchant row per id, all named the same, with sn "SN"+id. son_id goes into the
     * JSON unquoted, so each id must be a numeric literal. With no ids the list is empty and the
     * wait is for zero rows. Returns only once the adapter holds exactly sonIds.length rows, so
     * later row lookups by position are valid.
     */
    private MyMerchantActivity openMyMerchants(String... sonIds) throws Exception {
        StringBuilder list = new StringBuilder("{\"code\":200,\"data\":[");
        for (int i = 0; i < sonIds.length; i++) {
            list.append(i > 0 ? "," : "").append("{\"son_id\":").append(sonIds[i]).append(",\"sn\":\"SN").append(sonIds[i])
                    .append("\",\"mer_name\":\"便利店\",\"sum_deal\":0,\"this_sum\":0,\"last_sum\":0,\"is_log\":\"\"}");
        }
        reply("queryMerchantList", list.append("]}").toString());
        Activity main = launchMain();
        main.findViewById(R.id.team_merchant_layout).performClick();
        MyMerchantActivity merchants = (MyMerchantActivity) follow(main);
        await(() -> merchants.adapter.getItemCount() == sonIds.length);
        return merchants;
    }

    /** The merchant's trades, as 查看交易 in its row's dialog opens them. */
    private Activity trades(MyMerchantActivity merchants, int position) {
        // Row position matches the order of the ids passed to openMyMerchants, because the adapter
        // is checked to hold them in that order.
        row(merchants, R.id.merchant_rv, position).findViewById(R.id.item_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.transaction_item).performClick();
        return follow(merchants);
    }

    /** Taps the filter icon and hands back what the filter screen returns. */
    private void filter(Activity trades, int filterId, String type, String dealTime) {
        trades.findViewById(filterId).performClick();
        // getNextStartedActivity takes the filter-screen request off the queue, so the same icon
        // can be tapped again on the next call.
        Intent request = shadowOf(trades).getNextStartedActivity();
        assertEquals(MerchantsTradingScreen.class.getName(), request.getComponent().getClassName());
        // stringTimeTB is always empty here, so only the type and the deal month drive the
        // filtering under test.
        shadowOf(trades).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("stringType", type).putExtra("stringTimeJY", dealTime).putExtra("stringTimeTB", ""));
    }

    /**
     * fields is spliced after a trailing comma, so it must start with a key and have no leading
     * comma. Every record built here belongs to SN1, with its deal times in May 2024 and its
     * create time on the next day.
     */
    private static String record(String fields) {
        return "{\"sn\":\"SN1\",\"deal_time\":\"2024-05-03 10:00:00\",\"transTime\":\"2024-05-03 10:00:00\",\"payTime\":\"2024-05-03 10:00:00\","
                + "\"create_time\":\"2024-05-04 01:00:00\"," + fields + "}";
    }

    @Test
    public void oneTerminalsTradesFilteredAndOneTrade() throws Exception {
        // Three trades: 2000 in May (pay_type 01), 1500 in June built without record() so its
        // dates differ, and 50 in May (pay_type 03). The expected total is 2000 + 1500 + 50 =
        // 3550.
        reply("data/terminalTradeRecord", "{\"code\":200,\"data\":["
                + record("\"pay_type\":\"01\",\"deal_money\":2000,\"fee_amount\":1230,\"merch_no\":\"M100200\",\"pos_sn\":\"SN1\",\"order_id\":\"OD0001\","
                + "\"busi_sub_type\":\"0104\",\"card_no\":\"622202******1234\"") + ","
                + "{\"pay_type\":\"02\",\"deal_money\":1500,\"deal_time\":\"2024-06-01 09:00:00\",\"create_time\":\"2024-06-02 01:00:00\"},"
                + record("\"pay_type\":\"03\",\"deal_money\":50") + "]}");
        MyMerchantActivity merchants = openMyMerchants("1");
        Activity ls = trades(merchants, 0);
        await(() -> texts(ls).contains("3550"));
        // The list request sends the terminal's sn with page 1 and a row count large enough to
        // fetch everything in one go.
        assertEquals("{sn=SN1, page=1, rows=999999}", server.last("data/terminalTradeRecord").toString());
        assertTrue(texts(ls).contains("商户名称: 便利店 | 交易时间: 2024-05-03 10:00:00 | ¥ 2000"));

        // large trades of May 2024
        ls.findViewById(R.id.mineScreen).performClick();
        // peek leaves the intent queued for follow to open, and the same request object is reused
        // later to hand the screen's result back to ls.
        Intent request = shadowOf(ls).peekNextStartedActivity();
        Activity screen = follow(ls);
        screen.findViewById(R.id.merchantsTradingTypeLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.frame_body).performClick();
        screen.findViewById(R.id.merchantsTradingStartTimeLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textMonth).performClick();
        pick(2024, 5);
        // The summary must show the chosen type and start month 2024-05, with the end month still
        // unchosen.
        assertTrue(texts(screen), texts(screen).contains("大额交易 | 开始时间 | 2024-05 | 结束时间 | 请选择"));
        screen.findViewById(R.id.confirm_button).performClick();
        // Choosing the large-trade type makes the screen return "0", and leaving the TB time unset
        // returns an empty string.
        assertEquals("0", shadowOf(screen).getResultIntent().getStringExtra("stringType"));
        assertEquals("", shadowOf(screen).getResultIntent().getStringExtra("stringTimeTB"));
        shadowOf(ls).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Of the three trades, only the 2000 one is both large and dealt in May, so exactly one
        // row remains.
        assertTrue(texts(ls), texts(ls).contains("2000 | 商户名称: 便利店"));
        assertEquals(1, ((RecyclerView) ls.findViewById(R.id.recyclerMTView)).getAdapter().getItemCount());

        row(ls, R.id.recyclerMTView, 0).findViewById(R.id.Trades_Row).performClick();
        Activity one = follow(ls);
        // The fee_amount of 1230 is expected to show as 12.30, and busi_sub_type 0104 together
        // with the masked card number fill the card-payment fields.
        assertTrue(texts(one), texts(one).contains("便利店 | M100200 | SN1 | OD0001 | 2000 | 手续费 | 12.30 | 银行卡消费 | 内卡借记卡 | 622202******1234 |"));
        // The detail ends with the deal time followed by the create time taken from record().
        assertTrue(texts(one).endsWith("2024-05-03 10:00:00 | 2024-05-04 01:00:00 | "));
    }

    /**
     * Each channel gets its large and small trade, totalling 2000 + 50 = 2050. Filtering with "0"
     * and month 2024-05 must leave total 2000 and one row, and filtering with "1" and no month
     * must leave 50 and one row.
     */
    @Test
    public void everyChannelOpensBySonIdAndSplitsLargeFromSmall() throws Exception {
        // son_id, filter icon, a large and a small trade by that channel's own rule
        Object[][] channels = {
                {"1", "MerchantsTradingLS", R.id.mineScreen, "\"pay_type\":\"02\"", "\"pay_type\":\"31\""},
                {"4", "MerchantsTradingSFT", R.id.iv_tb_filter, "\"issuerCode\":\"CUP\"", "\"issuerCode\":\"CUP\""},
                {"3", "MerchantsTradingZF", R.id.img_screen, "\"transType\":\"1\",\"cardType\":\"1\"", "\"transType\":\"1\",\"cardType\":\"4\""},
                {"5", "MerchantsTradingSMQ", R.id.filter_btn, "\"basicRate\":60", "\"basicRate\":30"},
                {"7", "MerchantsTradingJL", R.id.filterbtn, "\"deal_fee\":10", "\"deal_fee\":0"},
                {"8", "MerchantsTradingHLB", R.id.filter_button, "\"memberFeeRate\":0.006", "\"memberFeeRate\":0.003"},
                {"9", "MerchantsTradingXYF", R.id.ImgFiltrate, "\"deal_fee\":12", "\"deal_fee\":0.1"},
                {"12", "MerchantsTradingLDYS", R.id.image_filter, "\"deal_fee\":12", "\"deal_fee\":0.1"},
                {"13", "MerchantsTradingLDP", R.id.iv_trading_screen, "\"merSigeFee\":\"1200\"", "\"merSigeFee\":\"1\""},
                {"14", "MerchantsTradingXYiF", R.id.filter_button, "\"deal_fee\":12", "\"deal_fee\":0.1"},
                {"15", "MerchantsTradingFZG", R.id.filter_button, "\"pay_type\":\"3\"", "\"pay_type\":\"1\""},
                {"16", "MerchantsTradingJXB", R.id.filterButton, "\"productType\":3", "\"productType\":1"},
        };
        // The merchant rows are created in table order, so row i opens channel i's screen, which
        // is checked through its class name.
        String[] sonIds = new String[channels.length];
        for (int i = 0; i < channels.length; i++) {
            sonIds[i] = (String) channels[i][0];
        }
        MyMerchantActivity merchants = openMyMerchants(sonIds);
        for (int i = 0; i < channels.length; i++) {
            Object[] c = channels[i];
            // The reply is replaced before each row is opened, so every channel's screen reads its
            // own pair of records.
            reply("data/terminalTradeRecord", "{\"code\":200,\"data\":[" + record(c[3] + ",\"deal_money\":2000,\"transAmount\":2000") + ","
                    + record(c[4] + ",\"deal_money\":50,\"transAmount\":50") + "]}");
            Activity trades = trades(merchants, i);
            assertEquals("com.hc.shopalliance.activity." + c[1], trades.getClass().getName());
            await(() -> texts(trades).contains("2050"));
            // The sn sent is "SN"+son_id, as built by openMyMerchants, which ties the request to
            // the tapped row.
            assertEquals("SN" + c[0], server.last("data/terminalTradeRecord").get("sn"));
            // The total and the list are looked up once, before filtering; the later assertions
            // read these same view objects after each filter result.
            TextView total = (TextView) all(trades.getWindow().getDecorView()).stream()
                    .filter(v -> v instanceof TextView && "2050".contentEquals(((TextView) v).getText())).findFirst().get();
            RecyclerView list = (RecyclerView) all(trades.getWindow().getDecorView()).stream().filter(v -> v instanceof RecyclerView).findFirst().get();
            filter(trades, (int) c[2], "0", "2024-05");
            assertEquals(c[1] + " large", "2000 1", total.getText() + " " + list.getAdapter().getItemCount());
            filter(trades, (int) c[2], "1", "");
            assertEquals(c[1] + " small", "50 1", total.getText() + " " + list.getAdapter().getItemCount());
        }
    }

    @Test
    public void aZeroAmountTradeCountsAsSmallUnderTheTypeFilter() throws Exception {
        // Three channels whose small/large split depends on deal_fee; a zero-fee, zero-money trade
        // must still be kept by the small filter ("1").
        Object[][] channels = {{"9", R.id.ImgFiltrate}, {"12", R.id.image_filter}, {"14", R.id.filter_button}};
        MyMerchantActivity merchants = openMyMerchants("9", "12", "14");
        for (int i = 0; i < channels.length; i++) {
            reply("data/terminalTradeRecord", "{\"code\":200,\"data\":[" + record("\"deal_fee\":12,\"deal_money\":2000") + ","
                    + record("\"deal_fee\":0,\"deal_money\":0") + "]}");
            Activity trades = trades(merchants, i);
            // The total is 2000 + 0, so waiting for 2000 also confirms that the list has loaded.
            await(() -> texts(trades).contains("2000"));
            RecyclerView list = (RecyclerView) all(trades.getWindow().getDecorView()).stream().filter(v -> v instanceof RecyclerView).findFirst().get();
            filter(trades, (int) channels[i][1], "1", "");
            assertEquals(channels[i][0] + "", 1, list.getAdapter().getItemCount());
        }
    }

    /** The one trade (these record fields) of the terminal with sonId, opened from its row once the list shows text. */
    private MerchantsTradingDetails oneTrade(String sonId, String fields, String text, int listId, int rowId) throws Exception {
        // This reply is queued before the merchant list opens, and it serves the single merchant's
        // trade request.
        reply("data/terminalTradeRecord", "{\"code\":200,\"data\":[" + record(fields) + "]}");
        Activity trades = trades(openMyMerchants(sonId), 0);
        await(() -> texts(trades).contains(text));
        // listId and rowId differ from channel to channel, so the caller passes in the ids of that
        // screen's list and its clickable row container.
        row(trades, listId, 0).findViewById(rowId).performClick();
        return (MerchantsTradingDetails) follow(trades);
    }

    @Test
    public void xyfTradeShowsItsOrderNumber() throws Exception {
        // For son_id 9 the detail's order number comes from the ordId field.
        MerchantsTradingDetails one = oneTrade("9", "\"deal_fee\":12,\"deal_money\":2000,\"ordId\":\"XY0001\",\"cardNo\":\"622202******1234\"",
                "2000", R.id.recyclerView, R.id.container);
        assertEquals("XY0001", one.tv_order_number.getText().toString());
    }

    @Test
    public void ldpTradeShowsItsTradeTime() throws Exception {
        // For son_id 13 the list row shows the money as "¥ 100", and the detail must show the deal
        // time followed by the create time.
        MerchantsTradingDetails one = oneTrade("13", "\"merSigeFee\":\"6\",\"deal_money\":100,\"merName\":\"便利店\",\"payType\":1",
                "¥ 100", R.id.recycler_view, R.id.container_root);
        assertTrue(texts(one), texts(one).contains("2024-05-03 10:00:00 | 2024-05-04 01:00:00"));
    }
}
