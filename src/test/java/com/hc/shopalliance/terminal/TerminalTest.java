/*
 * Robolectric tests that drive the customer, terminal-transfer, transfer-record, stock,
 * terminal-registration and withholding screens, starting from a tile on one of the main screen's
 * tabs. Each test registers a JSON reply per request path with reply before opening the screen
 * that fetches it. It then drives the main looper with await, shown or tapRow, and checks two
 * things: the rendered text from texts, and the parameters that server recorded for a path. open
 * builds each started screen from the intent the tap produced, so extras reach it as on a device.
 * scan turns a string into a QR image and hands the capture screen's result back to the host that
 * asked for it.
 */
package com.hc.shopalliance.terminal;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.AppTestBase;
import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.AgentDataActivity;
import com.hc.shopalliance.activity.MyAgentActivity;
import com.hc.shopalliance.activity.StockActivity;
import com.hc.shopalliance.activity.TerminalListActivity;
import com.hc.shopalliance.activity.TerminalRegisterActivity;
import com.hc.shopalliance.activity.TransferActivity;
import com.hc.shopalliance.activity.TransferAgentActivity;
import com.hc.shopalliance.activity.TransferDetailsActivity;
import com.hc.shopalliance.activity.TransferRecordActivity;
import com.hc.shopalliance.activity.WithheldActivity;
import com.hc.shopalliance.util.DateUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Customers, terminal transfer and its records, stock, terminal registration, withholding. */
@Config(qualifiers = "h1600dp")
public class TerminalTest extends AppTestBase {

    /**
     * Two customers with agent_count "2". real_status 1 and 0 exercise the verified label, and the
     * different phone tails let a search by digits keep exactly one row.
     */
    private static final String AGENTS = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"agent_count\":\"2\",\"agent_list\":["
            + "{\"user_id\":\"2001\",\"user_name\":\"李娜\",\"user_phone\":\"13900001111\",\"level\":\"2\",\"real_status\":1,"
            + "\"volume\":\"1200.00\",\"total_agent\":\"3\",\"create_time\":\"2024-01-05\"},"
            + "{\"user_id\":\"2002\",\"user_name\":\"王强\",\"user_phone\":\"13700002222\",\"level\":\"1\",\"real_status\":0,"
            + "\"volume\":\"300.00\",\"total_agent\":\"0\",\"create_time\":\"2024-02-06\"}]}}";
    /**
     * The order is the picker's row order: row 0 is policy 3, which adds the cashback question on
     * transfer, and row 1 is policy 1, which skips it.
     */
    private static final String TYPES = "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"policy_id\":\"3\",\"policy_name\":\"立刷大机\"},"
            + "{\"policy_id\":\"1\",\"policy_name\":\"嘉联小机\"}]}";
    /**
     * The three rows hold four machines by num, but the screens count rows: the header reads 共3台.
     * Ticking rows 0 and 2 sends the ids "11,13" and shows 2台 selected.
     */
    private static final String TERMINALS = "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":11,\"sn\":\"LS000101\",\"num\":1},"
            + "{\"id\":12,\"sn\":\"LS000102\",\"num\":1},{\"id\":13,\"sn\":\"LS000103\",\"num\":2}]}";
    /**
     * One receiver at level 2; the transfer confirmation quotes that level as (2级客户).
     */
    private static final String TEAM = "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"user_id\":\"3001\",\"user_name\":\"赵敏\","
            + "\"user_phone\":\"13600003333\",\"level\":\"2\",\"dist\":\"1\"}]}";

    @After
    public void clearScan() {
        // The scan helper leaves its image path in a JVM-wide property, so clearing it here stops
        // the next test from reading an old QR image.
        System.clearProperty("zxing.scan.image");
    }

    /** Runs the main looper with its clock moving (refresh headers animate, views lay out) until cond holds, then lets the header settle. */
    private void await(BooleanSupplier cond) {
        // Each check first moves the clock 100 ms, so even a condition that is already true costs
        // one step. Posted work and header animations advance between checks.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cond.getAsBoolean();
        });
        // The extra second lets a refresh header finish closing, so later taps do not hit a list
        // that is still animating.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String shown(Activity activity) {
        // Idling first lets text set by the preceding click, such as a dialog or an adapter
        // update, be bound before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return texts(activity);
    }

    /** Taps the view viewId in row position of the list recyclerId under root. */
    private void tapRow(View root, int recyclerId, int position, int viewId) {
        // The idle gives the RecyclerView a layout pass. Without it,
        // findViewHolderForAdapterPosition returns null for an unbound row and the click throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = root.findViewById(recyclerId);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    private View dialog() {
        // Returns the most recently shown dialog, so it is only meaningful right after an action
        // that opens one; otherwise it hands back an older dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Opens a tab of the main screen, taps a tile and builds the screen it starts. */
    private <T extends Activity> ActivityController<T> open(Activity main, int tab, int tile, Class<T> type) {
        main.findViewById(tab).performClick();
        // The tab click shows its page on the next looper turn; idling first makes sure the tile
        // can be found and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(tile).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails early if the tile started a different screen than the test is about to build.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent carries its extras to the screen, and setup runs it
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The user taps button and points the camera at a QR code of text: the scan stand-in reads it, its result goes back to host. */
    private void scan(Activity host, View button, int requestCode, String text) throws IOException {
        // The QR code is drawn at 240x240 and its ARGB pixels are copied into an RGB image, so the
        // PNG loses its alpha channel but keeps the pattern.
        Bitmap qr = CodeUtils.createImage(text, 240, 240, null);
        int[] pixels = new int[240 * 240];
        qr.getPixels(pixels, 0, 240, 0, 0, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 240, 240, pixels, 0, 240);
        Path png = Files.createTempFile("scan", ".png");
        ImageIO.write(image, "png", png.toFile());
        // The capture screen is built below in the same JVM; the property tells it which image
        // file to scan.
        System.setProperty("zxing.scan.image", png.toString());
        // Both permissions are granted before the click so the button goes on to start the capture
        // screen for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        // The request code tells the host which field the scan fills: 201 is the transfer filter's
        // start SN and 202 is the withholding filter's end SN.
        assertEquals(requestCode, request.requestCode);
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        // Passes the capture screen's own result code and intent to the host, as the system does
        // when that screen finishes.
        shadowOf(host).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    @Test
    public void myCustomersSearchAndOneCustomersData() throws Exception {
        // A customer list for the month and one monthly row for a single customer.
        reply("data/agentList", AGENTS);
        reply("data/searchForMonthlyOrDailyUserDetails", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"time\":\"2024-03\","
                + "\"volume\":5000.5,\"big_deal\":4000,\"micro_deal\":1000.5,\"purchase\":2,\"machines\":3,\"merchants\":4,\"active\":1}]}");
        Activity main = launchMain();
        Activity agents = open(main, R.id.ll_main_tab1, R.id.ll_my_agent, MyAgentActivity.class).get();
        await(() -> texts(agents).contains("客户成员（ 2人 ）"));
        assertTrue(texts(agents).contains("李*    V2    139****1111 | 1200.00 | 总客户数：3 | 注册时间：2024-01-05 | 已实名"));
        // The list is asked for the current month as yyyy-MM, with rows 9999 so that one page
        // holds everyone.
        assertEquals(DateUtil.getCurrentDate("yyyy-MM"), server.last("data/agentList").get("date"));
        assertEquals("9999", server.last("data/agentList").get("rows"));

        agents.findViewById(R.id.search_lay).performClick();
        ((EditText) agents.findViewById(R.id.search_input)).setText("2222");
        assertFalse(shown(agents).contains("李*"));
        tapRow(agents.getWindow().getDecorView(), R.id.recyclerView, 0, R.id.container);
        Activity data = follow(agents);
        assertTrue(data instanceof AgentDataActivity);
        await(() -> texts(data).contains("交易量：5000.5"));
        assertTrue(texts(data).startsWith("王强 | 月数据 | 日数据"));
        assertTrue(texts(data).contains("大额交易：4000 | 小额交易：1000.5 | 采购数量：2 | 新增终端：3 | 入网商户：4 | 激活商户：1 | 日期：2024-03"));
        assertEquals("2002", server.last("data/searchForMonthlyOrDailyUserDetails").get("user_id"));
    }

    @Test
    public void customersFromTheEarningsTabAndASearchWithoutMatch() throws Exception {
        reply("data/agentList", AGENTS);
        Activity main = launchMain();
        Activity agents = open(main, R.id.ll_main_tab2, R.id.team_agent_layout, MyAgentActivity.class).get();
        await(() -> texts(agents).contains("客户成员（ 2人 ）"));
        agents.findViewById(R.id.search_lay).performClick();
        ((EditText) agents.findViewById(R.id.search_input)).setText("张");
        assertTrue(shown(agents).contains("暂无代理商"));
        agents.findViewById(R.id.cancle_txt).performClick();
        assertTrue(shown(agents).contains("王*"));
        assertFalse(texts(agents).contains("暂无代理商"));
    }

    /** The transfer screen from Home with the terminals of the policy in row policyRow (0: 立刷大机 3, 1: 嘉联小机 1) loaded. */
    private ActivityController<TransferActivity> transferWithTerminals(int policyRow) throws Exception {
        // Both replies must exist before launch, because the policy list is fetched when the
        // transfer screen opens.
        reply("stockTerminalPolicyType", TYPES);
        reply("stockTerminalList", TERMINALS);
        Activity main = launchMain();
        ActivityController<TransferActivity> controller = open(main, R.id.ll_main_tab1, R.id.ll_asset_transfer, TransferActivity.class);
        Activity transfer = controller.get();
        // the policy picker opens once the policies have come
        await(() -> {
            // The click is repeated on every step because the picker only opens after the policies
            // have arrived; an earlier click opens nothing.
            transfer.findViewById(R.id.layout_type).performClick();
            return ShadowDialog.getLatestDialog() != null && dialog().findViewById(R.id.recycler_view) != null;
        });
        tapRow(dialog(), R.id.recycler_view, policyRow, R.id.tv_type_container);
        await(() -> texts(transfer).contains("共3台"));
        // The terminal list is fetched in pages of 20 rows.
        assertEquals("20", server.last("stockTerminalList").get("rows"));
        return controller;
    }

    @Test
    public void transferTickedTerminalsToATeamAgent() throws Exception {
        reply("teamAgentList", TEAM);
        reply("transferTerminal", "{\"code\":200,\"msg\":\"划拨成功\"}");
        // Row 0 selects policy 3, and its id becomes the list's policy_id.
        ActivityController<TransferActivity> controller = transferWithTerminals(0);
        Activity transfer = controller.get();
        assertEquals("3", server.last("stockTerminalList").get("policy_id"));
        assertTrue(texts(transfer).contains("立刷大机 | LS000101(1台装) | LS000102(1台装) | LS000103(2台装)"));
        tapRow(transfer.getWindow().getDecorView(), R.id.recycler_view, 0, R.id.layoutTerminal);
        tapRow(transfer.getWindow().getDecorView(), R.id.recycler_view, 2, R.id.layoutTerminal);
        assertTrue(shown(transfer).contains("已选:2台"));

        // the receiver picker, for result 101; the transfer screen stops meanwhile and starts again after
        transfer.findViewById(R.id.layout_agent).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(transfer).getNextStartedActivityForResult();
        assertEquals(101, pick.requestCode);
        // The picker is started for result 101. Pausing and stopping here, then restart,
        // receiveResult and resume, gives the same order as the system: the result arrives before
        // onResume.
        controller.pause().stop();
        Activity picker = Robolectric.buildActivity(TransferAgentActivity.class, pick.intent).setup().get();
        await(() -> texts(picker).contains("1级客户"));
        tapRow(picker.getWindow().getDecorView(), R.id.activity_transfer_agent_layout_recycler, 0, R.id.item_container);
        // A tap on a receiver row ends the picker, and its result intent carries that receiver.
        assertTrue(picker.isFinishing());
        controller.restart();
        shadowOf(transfer).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        controller.resume();
        assertTrue(shown(transfer).contains("赵敏"));
        assertTrue(texts(transfer).contains("已选:2台"));

        // policy 3 asks who gets the cashback, then the confirmation names it
        transfer.findViewById(R.id.btn_submit).performClick();
        assertTrue(shown(transfer).contains("请选择划拨的终端返现归属"));
        // On the cashback question btn_cancel is the choice that keeps the cashback with the
        // receiver; the confirmation then says so and the request sends is_fx 1.
        dialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(shown(transfer).contains("共划拨立刷大机 2台给(2级客户)赵敏，并设置<返现归他>，点击确认，立即划拨!"));
        dialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> texts(transfer).contains("划拨成功"));
        assertEquals("3001", server.last("transferTerminal").get("receive_id"));
        assertEquals("11,13", server.last("transferTerminal").get("id"));
        assertEquals("1", server.last("transferTerminal").get("is_fx"));
        // After a successful transfer the result dialog's btn_cancel closes the whole transfer
        // screen.
        dialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(transfer.isFinishing());
    }

    @Test
    public void transferChecksTheReceiverAndTheTerminalsFirst() throws Exception {
        // With no policies there is nothing to pick, and no terminal list is ever requested.
        reply("stockTerminalPolicyType", "{\"code\":200,\"msg\":\"ok\",\"data\":[]}");
        Activity main = launchMain();
        Activity transfer = open(main, R.id.ll_main_tab3, R.id.transfer_layout, TransferActivity.class).get();
        await(() -> texts(transfer).contains("暂无可调拨终端"));
        transfer.findViewById(R.id.layout_type).performClick();
        assertEquals("暂无任何终端", lastToast());
        transfer.findViewById(R.id.btn_submit).performClick();
        // The submit check tests the receiver first; a receiver without ticked terminals gets the
        // second message.
        assertEquals("请选择客户", lastToast());
        transfer.findViewById(R.id.layout_agent).performClick();
        // Feeds back a receiver directly, using the extras receive_id, receive_level and
        // receive_name that the picker's result carries.
        shadowOf(transfer).receiveResult(shadowOf(transfer).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("receive_id", "3001").putExtra("receive_level", "2").putExtra("receive_name", "赵敏"));
        transfer.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择您要划拨的终端", lastToast());
        assertNull(server.last("stockTerminalList"));
        assertNull(server.last("transferTerminal"));
    }

    @Test
    public void policiesOneTwoAndFourSkipTheCashbackChoice() throws Exception {
        reply("transferTerminal", "{\"code\":200,\"msg\":\"划拨成功\"}");
        // Row 1 selects policy 1, so submitting goes straight to the confirmation with no cashback
        // question.
        Activity transfer = transferWithTerminals(1).get();
        assertEquals("1", server.last("stockTerminalList").get("policy_id"));
        tapRow(transfer.getWindow().getDecorView(), R.id.recycler_view, 1, R.id.layoutTerminal);
        transfer.findViewById(R.id.layout_agent).performClick();
        shadowOf(transfer).receiveResult(shadowOf(transfer).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("receive_id", "3001").putExtra("receive_level", "2").putExtra("receive_name", "赵敏"));
        transfer.findViewById(R.id.btn_submit).performClick();
        assertTrue(shown(transfer).contains("共划拨嘉联小机 1台给(2级客户)赵敏，点击确认，立即划拨!"));
        dialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> texts(transfer).contains("划拨成功"));
        // Ticking row 1 alone sends the single id 12, and is_fx is "1" even without the question.
        assertEquals("12", server.last("transferTerminal").get("id"));
        assertEquals("1", server.last("transferTerminal").get("is_fx"));
    }

    @Test
    public void transferFiltersBySnTypedOrScannedAndResetShowsAllAgain() throws Exception {
        Activity transfer = transferWithTerminals(0).get();
        transfer.findViewById(R.id.img_transfer_filter).performClick();
        assertTrue(shown(transfer).contains("终端筛选"));
        View filter = dialog();
        // The start SN comes from a scanned QR code, and the end SN is typed.
        scan(transfer, filter.findViewById(R.id.img_scan_start), 201, "LS000102");
        ((EditText) filter.findViewById(R.id.edit_terminal_end_sn)).setText("LS000103");
        assertEquals("LS000102", ((TextView) filter.findViewById(R.id.edit_terminal_start_sn)).getText().toString());
        filter.findViewById(R.id.btn_confirm).performClick();
        // The bounds LS000102 to LS000103 are inclusive, so two of the three rows remain.
        await(() -> texts(transfer).contains("共2台"));
        assertTrue(texts(transfer).contains("立刷大机 | LS000102(1台装) | LS000103(2台装)"));

        transfer.findViewById(R.id.img_transfer_filter).performClick();
        // The filter dialog's btn_cancel resets the range and reloads all three terminals without
        // leaving the screen.
        dialog().findViewById(R.id.btn_cancel).performClick();
        await(() -> texts(transfer).contains("共3台"));
        assertFalse(transfer.isFinishing());
    }

    @Test
    public void searchedReceiversAreNotMixedWithFurtherPages() throws Exception {
        StringBuilder team = new StringBuilder("{\"code\":200,\"msg\":\"ok\",\"data\":[");
        // Forty receivers, named with the numbers 1 to 40, numbered user ids and distinct phone
        // numbers.
        for (int i = 1; i <= 40; i++) {
            team.append(i > 1 ? "," : "").append("{\"user_id\":\"").append(4000 + i).append("\",\"user_name\":\"代理").append(i)
                    .append("\",\"user_phone\":\"136000").append(10000 + i).append("\",\"level\":\"1\",\"dist\":\"1\"}");
        }
        reply("teamAgentList", team + "]}");
        Activity picker = Robolectric.buildActivity(TransferAgentActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.activity_transfer_agent_layout_recycler);
        // After the first load the list holds 35 rows, even though the reply has 40, and the
        // request asks for rows 999999.
        await(() -> list.getAdapter().getItemCount() == 35);
        assertEquals("999999", server.last("teamAgentList").get("rows"));
        ((EditText) picker.findViewById(R.id.activity_transfer_agent_layout_search_edit)).setText("代理3");
        picker.findViewById(R.id.activity_transfer_agent_layout_clear_button).performClick();
        assertEquals(11, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) picker.findViewById(R.id.activity_smart_refresh_layout)).autoLoadMore();
        shown(picker);
        assertEquals(11, list.getAdapter().getItemCount());
        ((EditText) picker.findViewById(R.id.activity_transfer_agent_layout_search_edit)).setText("");
        // Clearing the search text restores the unfiltered 35 rows.
        assertEquals(35, list.getAdapter().getItemCount());
    }

    @Test
    public void transferRecordsAndTheSnsOfOne() throws Exception {
        // One record with two SN entries; their num values sum to 3.
        reply("transferRecordList", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"user_name\":\"赵敏\",\"create_time\":\"2024-03-01 10:00\","
                + "\"sn_list\":[{\"policy_name\":\"立刷大机\",\"sn\":\"LS000101\",\"num\":\"1\"},{\"policy_name\":\"立刷大机\",\"sn\":\"LS000103\",\"num\":\"2\"}]}]}");
        Activity main = launchMain();
        Activity transfer = open(main, R.id.ll_main_tab3, R.id.transfer_layout, TransferActivity.class).get();
        transfer.findViewById(R.id.img_transfer_record).performClick();
        Activity records = follow(transfer);
        assertTrue(records instanceof TransferRecordActivity);
        await(() -> texts(records).contains("赵敏"));
        // The row names its SN entries as 二台, which counts the two entries, not their num total of
        // 3.
        assertTrue(texts(records).startsWith("调拨记录 | 划出 | 划入 | 赵敏 | 2024-03-01 10:00 | 立刷大机 | 二台"));
        // Records are fetched 32 per page. One of the requests must carry type 1, so anyMatch is
        // used rather than last.
        assertEquals("32", server.last("transferRecordList").get("rows"));
        assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("transferRecordList") && "1".equals(r.params.get("type"))));
        tapRow(records.getWindow().getDecorView(), R.id.recyclerView, 0, R.id.item_layout);
        Activity details = follow(records);
        assertTrue(details instanceof TransferDetailsActivity);
        // The details screen lists every SN of the tapped record, with its num.
        await(() -> texts(details).contains("SN:LS000101(1台装) | SN:LS000103(2台装)"));
    }

    @Test
    public void stockByPolicy() throws Exception {
        reply("stockTerminalPolicyType", TYPES);
        reply("stockTerminalList", TERMINALS);
        Activity main = launchMain();
        Activity stock = open(main, R.id.ll_main_tab3, R.id.stock_layout, StockActivity.class).get();
        // Waiting for the policy request alone is enough; the list is not fetched until a policy
        // is picked.
        await(() -> server.last("stockTerminalPolicyType") != null);
        stock.findViewById(R.id.policy_layout).performClick();
        assertTrue(shown(stock).contains("立刷大机 | 嘉联小机"));
        tapRow(dialog(), R.id.recycler_view, 1, R.id.tv_type_container);
        await(() -> texts(stock).contains("SN:LS000101(1台装) | SN:LS000102(1台装) | SN:LS000103(2台装)"));
        assertTrue(texts(stock).contains("终端政策 | 嘉联小机"));
        assertEquals("1", server.last("stockTerminalList").get("policy_id"));
        // Stock pages are 27 rows; the new reply is then served as page 2.
        assertEquals("27", server.last("stockTerminalList").get("rows"));
        reply("stockTerminalList", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":14,\"sn\":\"LS000104\",\"num\":1}]}");
        ((SmartRefreshLayout) stock.findViewById(R.id.refresh_layout)).autoLoadMore();
        // The page 2 row is appended after the page 1 rows, not replacing them.
        await(() -> texts(stock).contains("SN:LS000103(2台装) | SN:LS000104(1台装)"));
        assertEquals("2", server.last("stockTerminalList").get("page"));
    }

    @Test
    public void stockNeedsAPolicy() throws Exception {
        reply("stockTerminalPolicyType", "{\"code\":200,\"msg\":\"ok\",\"data\":[]}");
        Activity main = launchMain();
        Activity none = open(main, R.id.ll_main_tab3, R.id.stock_layout, StockActivity.class).get();
        await(() -> server.last("stockTerminalPolicyType") != null);
        none.findViewById(R.id.policy_layout).performClick();
        // With no policies the picker shows a toast instead of a dialog.
        assertEquals("暂无终端政策", lastToast());

        reply("stockTerminalPolicyType", TYPES);
        reply("stockTerminalList", TERMINALS);
        Activity stock = open(main, R.id.ll_main_tab3, R.id.stock_layout, StockActivity.class).get();
        // The second screen makes its own policy request, so the count of policy requests reaches
        // 2 before the test goes on.
        await(() -> server.requests.stream().filter(r -> r.path.equals("stockTerminalPolicyType")).count() == 2);
        ((SmartRefreshLayout) stock.findViewById(R.id.refresh_layout)).autoRefresh();
        // A refresh before a policy is chosen only shows a toast and sends no list request.
        await(() -> "请先选择终端政策".equals(lastToast()));
        assertNull(server.last("stockTerminalList"));
        // a pull before picking a policy leaves the list free to load after the pick
        stock.findViewById(R.id.policy_layout).performClick();
        tapRow(dialog(), R.id.recycler_view, 0, R.id.tv_type_container);
        await(() -> texts(stock).contains("SN:LS000101(1台装)"));
    }

    private Activity terminalRegistrations() throws Exception {
        // One policy with a count of 2. The details hold one unregistered terminal (is_log 1, with
        // an end date) and one registered terminal with merchant fields.
        reply("terminalRegistrationTypeCount", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"policy_id\":3,\"policy_name\":\"立刷大机\",\"count\":2}]}");
        reply("terminalRegistrationDetails", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":51,\"sn\":\"LS000101\",\"active_status\":0,"
                + "\"policy_name\":\"立刷大机\",\"user_name\":\"张伟\",\"end_time\":\"2024-12-31\",\"is_log\":1},"
                + "{\"id\":52,\"sn\":\"LS000102\",\"active_status\":1,\"mer_code\":\"M001\",\"mer_name\":\"小王超市\",\"net_time\":\"2024-02-01\",\"is_log\":0}]}");
        Activity main = launchMain();
        // The screen asks for the type counts once for type 0 and once for type 1, and the details
        // for policy 3 with rows 999.
        Activity list = open(main, R.id.ll_main_tab3, R.id.terminal_device_layout, TerminalListActivity.class).get();
        await(() -> texts(list).contains("小王超市"));
        return list;
    }

    private Activity register(Activity list, int row) {
        RecyclerView policies = list.findViewById(R.id.mRecyclerView);
        // Terminal rows sit in a nested list inside the first policy row, so the inner list is
        // looked up under that row's view.
        tapRow(policies.findViewHolderForAdapterPosition(0).itemView, R.id.rv_details, row, R.id.Trades_Row);
        return follow(list);
    }

    @Test
    public void terminalRegistrationsAndRegisteringAMerchant() throws Exception {
        reply("terminalRegistrationInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"name\":\"刘洋\",\"phone\":\"13500005555\","
                + "\"bank_card\":\"6222000011112222\",\"remarks\":\"老客户\"}}");
        reply("terminalRegistrationRemarks", "{\"code\":200,\"msg\":\"登记成功\"}");
        Activity list = terminalRegistrations();
        assertTrue(texts(list).contains("未登记 | 已登记 | 立刷大机 | ( 2 )台 | 终端服务商:张伟 | 立刷大机 | 终端编号:SNLS000101 | 活动截止时间:2024-12-31 | 已登记 | "
                + "商户名称::小王超市 | 商户编号:M001 | 终端编号:SNLS000102 | 入网时间:2024-02-01 | 未登记"));
        // A count request must exist for both type 0 and type 1, whatever their order.
        for (String type : new String[]{"0", "1"}) {
            assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("terminalRegistrationTypeCount") && type.equals(r.params.get("type"))));
        }
        assertEquals("3", server.last("terminalRegistrationDetails").get("policy_id"));
        assertEquals("999", server.last("terminalRegistrationDetails").get("rows"));

        Activity form = register(list, 0);
        assertTrue(form instanceof TerminalRegisterActivity);
        // The form is filled from the info fetched for terminal id 51, and the remark field stays
        // hidden.
        await(() -> "刘洋".equals(((TextView) form.findViewById(R.id.et_merchant_name)).getText().toString()));
        assertEquals("51", server.last("terminalRegistrationInfo").get("id"));
        assertEquals(View.GONE, form.findViewById(R.id.layout_terminal_register_remark).getVisibility());
        ((EditText) form.findViewById(R.id.et_contact_phone)).setText(" 13500006666 ");
        form.findViewById(R.id.btn_terminal_register_submit).performClick();
        // On success the form finishes and shows the server's msg as a toast. The other fields are
        // sent back as loaded.
        await(() -> form.isFinishing());
        assertEquals("登记成功", lastToast());
        assertEquals("51", server.last("terminalRegistrationRemarks").get("id"));
        assertEquals("刘洋", server.last("terminalRegistrationRemarks").get("name"));
        assertEquals("13500006666", server.last("terminalRegistrationRemarks").get("phone"));
        assertEquals("6222000011112222", server.last("terminalRegistrationRemarks").get("bank_card"));
        assertEquals("老客户", server.last("terminalRegistrationRemarks").get("remarks"));
    }

    @Test
    public void registeringNeedsNameAndPhone() throws Exception {
        // The form for row 1 with only a name filled is stopped by the check before any request,
        // so neither info nor remarks is fetched.
        Activity form = register(terminalRegistrations(), 1);
        ((EditText) form.findViewById(R.id.et_merchant_name)).setText("刘洋");
        form.findViewById(R.id.btn_terminal_register_submit).performClick();
        assertEquals("请填写商户姓名和联系方式", lastToast());
        assertNull(server.last("terminalRegistrationInfo"));
        assertNull(server.last("terminalRegistrationRemarks"));
    }

    private Activity withheldTerminals(String... sns) throws Exception {
        StringBuilder json = new StringBuilder("{\"code\":200,\"msg\":\"ok\",\"data\":[");
        for (int i = 0; i < sns.length; i++) {
            // Ids count up from 21, so the SN at index i has id 21 + i and num 1.
            json.append(i > 0 ? "," : "").append("{\"id\":\"").append(21 + i).append("\",\"sn\":\"").append(sns[i]).append("\",\"num\":\"1\"}");
        }
        reply("cutPolicyType", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"policy_id\":\"5\",\"policy_name\":\"押金返现\"}]}");
        reply("cutTerminalList", json + "]}");
        Activity main = launchMain();
        Activity withheld = open(main, R.id.ll_main_tab3, R.id.withheld_layout, WithheldActivity.class).get();
        await(() -> server.last("cutPolicyType") != null);
        // The policy request is sent with user_id 1001.
        assertEquals("1001", server.last("cutPolicyType").get("user_id"));
        withheld.findViewById(R.id.constraintLayout4).performClick();
        assertTrue(shown(withheld).contains("滑动选择终端政策 | 押金返现"));
        tapRow(dialog(), R.id.recyclerView, 0, R.id.policy_item_layout);
        // The header counts one row per SN given.
        await(() -> texts(withheld).contains("共" + sns.length + "台"));
        assertEquals("5", server.last("cutTerminalList").get("policy_id"));
        return withheld;
    }

    /** Types start and end into the SN filter (null: leave empty) and confirms. */
    private void filter(Activity withheld, String start, String end) {
        withheld.findViewById(R.id.imageViewRight).performClick();
        View filter = dialog();
        ((EditText) filter.findViewById(R.id.editTextStartSn)).setText(start);
        ((EditText) filter.findViewById(R.id.editTextEndSn)).setText(end);
        filter.findViewById(R.id.buttonConfirm).performClick();
    }

    @Test
    public void cancelWithholdingOnAnSnRangeTypedAndScanned() throws Exception {
        reply("cancelTerminalCut", "{\"code\":200,\"msg\":\"已取消截留\"}");
        Activity withheld = withheldTerminals("LS000101", "LS000102", "LS000103", "LS000104");
        withheld.findViewById(R.id.imageViewRight).performClick();
        View filter = dialog();
        assertTrue(shown(withheld).contains("终端筛选"));
        ((EditText) filter.findViewById(R.id.editTextStartSn)).setText("LS000102");
        scan(withheld, filter.findViewById(R.id.imageButtonEnd), 202, "LS000103");
        assertEquals("LS000103", ((TextView) filter.findViewById(R.id.editTextEndSn)).getText().toString());
        filter.findViewById(R.id.buttonConfirm).performClick();
        assertTrue(shown(withheld).contains("共2台"));
        assertTrue(texts(withheld).contains("LS000102(1台装) | LS000103(1台装)"));
        assertFalse(texts(withheld).contains("LS000101"));

        // The check box ticks every shown row, so both filtered terminals are selected.
        withheld.findViewById(R.id.checkBox).performClick();
        assertTrue(shown(withheld).contains("已选:2台"));
        withheld.findViewById(R.id.buttonCancel).performClick();
        assertTrue(shown(withheld).contains("取消截留 | 是否确定取消2台终端的返现截留"));
        dialog().findViewById(R.id.buttonConfirm).performClick();
        await(() -> "已取消截留".equals(lastToast()));
        // The two shown rows have ids 21 + 1 and 21 + 2, and the request carries user_id 1001.
        assertEquals("22,23", server.last("cancelTerminalCut").get("id"));
        assertEquals("1001", server.last("cancelTerminalCut").get("user_id"));
        // After the cancel succeeds, the list reloads all four terminals, without the filter.
        await(() -> texts(withheld).contains("共4台"));
    }

    @Test
    public void withholdingFilterTakesLongSnsAndNeedsABound() throws Exception {
        Activity withheld = withheldTerminals("SN88000000000000000001", "SN88000000000000000002", "SN88000000000000000003");
        // With both bounds empty, the filter refuses and shows a toast.
        filter(withheld, "", "");
        assertEquals("请录入机具的sn码", lastToast());
        // The start bound is given without the SN prefix and still matches: the last two SNs
        // remain.
        filter(withheld, "88000000000000000002", "");
        assertTrue(shown(withheld).contains("共2台"));
        // An end bound alone keeps the SNs up to and including it, which here is only the first.
        filter(withheld, "", "SN88000000000000000001");
        assertTrue(shown(withheld).contains("共1台"));
        withheld.findViewById(R.id.buttonCancel).performClick();
        // With nothing ticked, cancelling shows a toast and sends no request.
        assertEquals("请选择您要划拨的终端", lastToast());
        assertNull(server.last("cancelTerminalCut"));
    }

    @Test
    public void withholdingWithoutTerminals() throws Exception {
        reply("cutPolicyType", "{\"code\":200,\"msg\":\"ok\",\"data\":[]}");
        Activity main = launchMain();
        Activity withheld = open(main, R.id.ll_main_tab3, R.id.withheld_layout, WithheldActivity.class).get();
        // An empty policy list shows the empty text, and both the policy picker and the filter
        // answer with a toast.
        await(() -> texts(withheld).contains("暂无终端"));
        withheld.findViewById(R.id.constraintLayout4).performClick();
        assertEquals("暂无任何终端", lastToast());
        withheld.findViewById(R.id.imageViewRight).performClick();
        assertEquals("暂无任何终端", lastToast());
        ((SmartRefreshLayout) withheld.findViewById(R.id.refreshLayout)).autoRefresh();
        // A refresh with no policy chosen shows a toast and never asks for the terminal list.
        await(() -> "未选择终端政策".equals(lastToast()));
        assertNull(server.last("cutTerminalList"));
    }
}
