/*
 * Robolectric tests for the wallet screens reached from the Me tab: the account balances, a
 * withdrawal with its amount rules and six-key password dialog, the card and real-name checks
 * before withdrawing, the income and expense lists, the withdrawal history with paging, and the
 * agent's own earnings by month or day with a type detail and search. Each test queues canned
 * replies before the tap that fetches them and then waits until their text is shown.
 * SmartRefreshLayout runs on delayed main-looper tasks, so loads and refreshes pass through
 * settle() to run that time. Request parameters are checked through the last recorded call for
 * each path.
 */
package com.hc.shopalliance.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.shopalliance.AppTestBase;
import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.BankCardActivity;
import com.hc.shopalliance.activity.CertificationActivity;
import com.hc.shopalliance.activity.IncomeExpenseActivity;
import com.hc.shopalliance.activity.LoginActivity;
import com.hc.shopalliance.activity.MyAccountActivity;
import com.hc.shopalliance.activity.PwdResetActivity;
import com.hc.shopalliance.activity.WithdrawActivity;
import com.hc.shopalliance.activity.WithdrawRecordActivity;
import com.hc.shopalliance.activity.WithdrawalsRecordsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.xyzlf.custom.keyboardlib.KeyboardDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/** Account balances, income and expense details, withdrawal, withdrawal history, own income. */
@Config(qualifiers = "h1600dp")
public class WalletTest extends AppTestBase {

    /**
     * user_money is the balance that the withdrawal screen uses as its cap and for its all-in
     * amount, and out_money is a number rather than a string.
     */
    private static final String ACCOUNT = "{\"code\":200,\"msg\":\"成功\",\"data\":{\"user_money\":\"8620.35\",\"in_money\":\"12800.00\","
            + "\"out_money\":4179.65,\"wine_coupon\":\"3\",\"coupon\":\"150.00\"}}";

    /** The Me tab of a logged-in agent, then one of its tiles. */
    private Activity fromMeTab(int tile) {
        // The idle runs what the tab click posted before the tile on that tab is clicked.
        Activity main = launchMain();
        main.findViewById(R.id.ll_main_tab3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(tile).performClick();
        return follow(main);
    }

    private Activity account() throws Exception {
        reply("user/myAccount", ACCOUNT);
        Activity account = fromMeTab(R.id.my_account_layout);
        waitUntil(() -> texts(account).contains("8620.35"));
        return account;
    }

    /** SmartRefreshLayout's timed steps: a refresh asked for before it is attached starts 400 ms later; pulls animate. */
    private static void settle() {
        // One second covers the 400 ms delayed start and the pull animations, so the requests they
        // trigger have been issued when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A user's pull up for more rows. */
    private static void loadMore(View refreshLayout) {
        // Settling first lets a pending initial refresh finish; a load-more asked for while a
        // refresh is running may not start.
        settle();
        ((SmartRefreshLayout) refreshLayout).autoLoadMore();
        settle();
    }

    private Activity followAndSettle(Activity from) {
        Activity next = follow(from);
        settle();
        return next;
    }

    private static void clickText(View view, String text) {
        TextView found = find(view, text);
        assertTrue("no " + text, found != null);
        found.performClick();
    }

    /**
     * Depth-first search in child order that returns the first view whose whole text equals text
     * exactly, or null when there is none.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void accountShowsBalancesAndOpensItsScreens() throws Exception {
        Activity account = account();
        assertTrue(account instanceof MyAccountActivity);
        String shown = texts(account);
        // The out_money of 4179.65 is shown with a leading minus, next to in_money and the two
        // coupon values.
        assertTrue(shown, shown.contains("12800.00 | -4179.65 | 3 | 150.00"));
        // 1001 is the logged-in agent's user_id sent with the account request.
        assertEquals("1001", server.last("user/myAccount").get("user_id"));
        account.findViewById(R.id.qmui_withdraw).performClick();
        assertTrue(follow(account) instanceof WithdrawActivity);
        account.findViewById(R.id.cl_incomeExpense).performClick();
        assertTrue(follow(account) instanceof IncomeExpenseActivity);
        account.findViewById(R.id.cl_withdrawalsRecords).performClick();
        assertTrue(follow(account) instanceof WithdrawalsRecordsActivity);
    }

    @Test
    public void withdrawalGoesOutWithTheCardAndThePassword() throws Exception {
        Activity account = account();
        account.findViewById(R.id.qmui_withdraw).performClick();
        Activity withdraw = follow(account);
        // The withdrawal screen repeats the balance from ACCOUNT and shows the bound card as the
        // bank name plus the card's last four digits, 3334.
        waitUntil(() -> texts(withdraw).contains("获取用户实时余额 8620.35 元，"));
        assertTrue(texts(withdraw).contains("中国工商银行（3334）"));
        EditText amount = withdraw.findViewById(R.id.amount_edit);
        // A third decimal is dropped as it is typed, so "12.345" stays as "12.34".
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        reply("user/withdrawDeposit", "{\"code\":200,\"msg\":\"成功\"}");
        withdraw.findViewById(R.id.submit).performClick();
        Dialog keyboard = ShadowDialog.getLatestDialog();
        // Six key presses complete the password in the keyboard dialog, and that alone sends the
        // request; there is no separate confirm step.
        for (String key : new String[]{"1", "2", "3", "4", "5", "6"}) {
            clickText(keyboard.getWindow().getDecorView(), key);
        }
        waitUntil(() -> "提现申请已提交".equals(lastToast()));
        Map<String, String> sent = server.last("user/withdrawDeposit");
        assertEquals("12.34", sent.get("tx_money"));
        assertEquals("6222021001112223334", sent.get("bank_card"));
        assertEquals("中国工商银行", sent.get("bank_name"));
        assertEquals("123456", sent.get("pay_password"));
        // The password reaches the server as pay_password, yet it must not show up in the
        // request's query string.
        assertFalse(query("user/withdrawDeposit").contains("password="));
        // After a successful withdrawal the amount field is cleared.
        assertEquals("", amount.getText().toString());
    }

    @Test
    public void amountRulesAndEmptyOrSmallAmountsSendNothing() throws Exception {
        Activity account = account();
        account.findViewById(R.id.qmui_withdraw).performClick();
        Activity withdraw = follow(account);
        waitUntil(() -> texts(withdraw).contains("8620.35 元"));
        EditText amount = withdraw.findViewById(R.id.amount_edit);
        // A lone "." becomes "0." and a leading zero before a digit is cut back to "0".
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
        amount.setText("05");
        assertEquals("0", amount.getText().toString());
        // Amounts above the 8620.35 balance are clamped to the balance.
        amount.setText("9000");
        assertEquals("8620.35", amount.getText().toString());
        amount.setText("");
        withdraw.findViewById(R.id.all_in_text).performClick();
        assertEquals("8620.35", amount.getText().toString());
        amount.setText("");
        withdraw.findViewById(R.id.submit).performClick();
        assertEquals("请输入提现金额", lastToast());
        amount.setText("9.99");
        withdraw.findViewById(R.id.submit).performClick();
        // 9.99 is below the minimum of 10, so only a toast appears and no keyboard dialog opens.
        assertEquals("提现金额需不小于10元", lastToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof KeyboardDialog);
        amount.setText("10");
        withdraw.findViewById(R.id.submit).performClick();
        // Exactly 10 passes the check and opens the keyboard dialog, whose forgot-password link
        // leads to the password reset screen.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "忘记密码");
        assertTrue(follow(withdraw) instanceof PwdResetActivity);
        // None of the attempts above sent a withdrawal request.
        assertEquals(null, server.last("user/withdrawDeposit"));
    }

    @Test
    public void withoutABalanceNoAmountStays() throws Exception {
        Activity account = account();
        // The account screen has already loaded, so only the withdrawal screen's own balance
        // request gets this failure.
        reply("user/myAccount", "{\"code\":500,\"msg\":\"系统繁忙\"}");
        account.findViewById(R.id.qmui_withdraw).performClick();
        Activity withdraw = follow(account);
        // The second account request is the withdrawal screen's, and with it failed there is no
        // balance to check against.
        waitUntil(() -> server.requests.stream().filter(r -> r.path.equals("user/myAccount")).count() == 2);
        EditText amount = withdraw.findViewById(R.id.amount_edit);
        amount.setText("50");
        // With no balance known, any typed amount is cleared, and the all-in button fills in
        // nothing.
        assertEquals("", amount.getText().toString());
        withdraw.findViewById(R.id.all_in_text).performClick();
        assertEquals("", amount.getText().toString());
    }

    private Activity withdrawAs(String realStatus, String bank) throws Exception {
        // The personal-info fixture is edited by exact text replacement, so the real_status and
        // bank pair must match the fixture's wording for the change to take effect.
        String info = new String(Files.readAllBytes(data.resolve("user/personalInfo.json")), StandardCharsets.UTF_8)
                .replace("\"real_status\":\"1\"", "\"real_status\":\"" + realStatus + "\"")
                .replace("\"bank_name\":\"中国工商银行\",\"bank_card\":\"6222021001112223334\"", bank);
        reply("user/personalInfo", info);
        Activity account = account();
        account.findViewById(R.id.qmui_withdraw).performClick();
        Activity withdraw = follow(account);
        waitUntil(() -> texts(withdraw).contains("8620.35 元"));
        ((EditText) withdraw.findViewById(R.id.amount_edit)).setText("100");
        return withdraw;
    }

    @Test
    public void withoutACardTheUserIsSentToBindOne() throws Exception {
        Activity withdraw = withdrawAs("1", "\"bank_name\":null,\"bank_card\":null");
        // A null bank name or card must never appear as the text "null".
        assertFalse(texts(withdraw), texts(withdraw).contains("null"));
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.add_bank_layout).getVisibility());
        withdraw.findViewById(R.id.submit).performClick();
        assertEquals("请先绑定结算卡", lastToast());
        Intent next = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(BankCardActivity.class.getName(), next.getComponent().getClassName());
        // Submitting without a card shows a toast, opens the bank card screen in "add" mode and
        // opens no password dialog.
        assertEquals("add", next.getStringExtra("type"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof KeyboardDialog);
    }

    @Test
    public void withoutRealNameTheUserIsSentToCertification() throws Exception {
        // real_status "0" is checked before the card: both the add-card row and submit lead to
        // certification.
        Activity withdraw = withdrawAs("0", "\"bank_name\":\"\",\"bank_card\":\"\"");
        withdraw.findViewById(R.id.add_bank_layout).performClick();
        assertEquals("请先实名认证", lastToast());
        assertTrue(follow(withdraw) instanceof CertificationActivity);
        withdraw.findViewById(R.id.submit).performClick();
        assertTrue(follow(withdraw) instanceof CertificationActivity);
    }

    @Test
    public void incomeByMonthThenExpensesNewestFirst() throws Exception {
        // The four incomes fall in three months, with 2024-05 holding one positive and one
        // negative amount.
        reply("user/inOutDetails", "{\"code\":200,\"msg\":\"成功\",\"data\":["
                + "{\"in_id\":1,\"y_m\":\"2024-04\",\"in_time\":\"2024-04-15\",\"in_money\":300.00},"
                + "{\"in_id\":2,\"y_m\":\"2024-05\",\"in_time\":\"2024-05-07\",\"in_money\":120.50},"
                + "{\"in_id\":3,\"y_m\":\"2024-05\",\"in_time\":\"2024-05-08\",\"in_money\":-20.00},"
                + "{\"in_id\":4,\"y_m\":\"2024-03\",\"in_time\":\"2024-03-02\",\"in_money\":50.00}]}");
        Activity account = account();
        account.findViewById(R.id.cl_incomeExpense).performClick();
        Activity details = follow(account);
        waitUntil(() -> texts(details).contains("2024-04"));
        // Months are listed newest first, and each row shows the day of the month from in_time. A
        // positive amount gets a plus sign; a negative one is shown as a deduction.
        assertTrue(texts(details), texts(details).contains("2024-05 | 7号总收入 | +120.50 | 8号扣款 | -20.00 | 2024-04 | 15号总收入 | +300.00"));
        // The 2024-03 entry came in the same reply but stays off screen until a load-more.
        assertFalse(texts(details).contains("2024-03"));
        loadMore(((IncomeExpenseActivity) details).fragments.get(0).getView().findViewById(R.id.refreshLayout));
        waitUntil(() -> texts(details).contains("2024-03 | 2号总收入 | +50.00"));
        Map<String, String> sent = server.last("user/inOutDetails");
        assertEquals("1", sent.get("type"));
        // Even after the load-more, the last request is still page 1 with 9999 rows and type 1 for
        // income.
        assertEquals("1", sent.get("page"));
        assertEquals("9999", sent.get("rows"));
        // Expense types 0, 1 and 2 are an order payment with its code, a withdrawal, and a
        // deduction named by out_sources.
        reply("user/inOutDetails", "{\"code\":200,\"msg\":\"成功\",\"data\":["
                + "{\"out_id\":1,\"type\":0,\"code\":\"DD2024050101\",\"out_money\":-398.00,\"create_time\":\"2024-05-01 10:00:00\"},"
                + "{\"out_id\":2,\"type\":1,\"out_money\":-50.00,\"create_time\":\"2024-05-03 09:30:00\"},"
                + "{\"out_id\":3,\"type\":2,\"out_sources\":\"机具押金\",\"out_money\":-99.00,\"create_time\":\"2024-04-20 08:00:00\"}]}");
        details.findViewById(R.id.layout_second_tab).performClick();
        waitUntil(() -> texts(details).contains("机具押金"));
        assertEquals("2", server.last("user/inOutDetails").get("type"));
        String shown = texts(details);
        // Expenses are ordered by create_time, newest first: 05-03, then 05-01, then 04-20.
        assertTrue(shown, shown.contains("提现 | 提现50.00元 | 2024-05-03 09:30:00 | -50.00 | 订单支付 | 订单号: DD2024050101 | "
                + "2024-05-01 10:00:00 | -398.00 | 机具押金 | 扣款99.00元"));
    }

    @Test
    public void aRefusedIncomeReplyEndsTheRefreshSoAPullRetries() throws Exception {
        // A reply with code 500 shows its msg as a toast.
        reply("user/inOutDetails", "{\"code\":500,\"msg\":\"系统繁忙\"}");
        Activity account = account();
        account.findViewById(R.id.cl_incomeExpense).performClick();
        Activity details = followAndSettle(account);
        waitUntil(() -> "系统繁忙".equals(lastToast()));
        settle();
        SmartRefreshLayout refresh = ((IncomeExpenseActivity) details).fragments.get(0).getView().findViewById(R.id.refreshLayout);
        // The refresh must be back in its idle state after the failure, or a later pull could not
        // start a new request.
        assertEquals(RefreshState.None, refresh.getState());
        // The request count is taken before the pull, so the wait below proves the pull sent one
        // more request.
        long sent = server.requests.stream().filter(r -> r.path.equals("user/inOutDetails")).count();
        refresh.autoRefresh();
        waitUntil(() -> server.requests.stream().filter(r -> r.path.equals("user/inOutDetails")).count() > sent);
    }

    @Test
    public void withdrawalHistoryPagesOnLoadMore() throws Exception {
        reply("user/txRecordList", "{\"code\":200,\"msg\":\"成功\",\"data\":["
                + "{\"tx_time\":\"2024-05-03 09:30:00\",\"tx_money\":\"50.00\",\"status\":2,\"bank_name\":\"中国工商银行\",\"bank_card\":\"6222021001112223334\"},"
                + "{\"tx_time\":\"2024-05-10 14:00:00\",\"tx_money\":\"200.00\",\"status\":0,\"bank_name\":\"中国工商银行\",\"bank_card\":\"6222021001112223334\"}]}");
        Activity account = account();
        account.findViewById(R.id.cl_withdrawalsRecords).performClick();
        Activity records = followAndSettle(account);
        waitUntil(() -> texts(records).contains("待审核"));
        // Status 2 shows as arrived and status 0 as pending, with the card shown by its last four
        // digits.
        assertTrue(texts(records), texts(records).contains("2024-05-03 09:30:00 | 中国工商银行(3334) | 已到账 | 50.00"));
        Map<String, String> sent = server.last("user/txRecordList");
        assertEquals("1", sent.get("page"));
        // The first page asks for 32 rows.
        assertEquals("32", sent.get("rows"));
        // The unparsable reply to the first load-more must not stop later loads or clear the rows
        // already shown.
        reply("user/txRecordList", "not json");
        loadMore(records.findViewById(R.id.refreshLayout));
        waitUntil(() -> server.requests.stream().filter(r -> r.path.equals("user/txRecordList")).count() == 2);
        reply("user/txRecordList", "{\"code\":200,\"msg\":\"成功\",\"data\":["
                + "{\"tx_time\":\"2024-04-01 08:00:00\",\"tx_money\":\"80.00\",\"status\":3,\"bank_name\":\"中国工商银行\",\"bank_card\":\"6222021001112223334\"}]}");
        loadMore(records.findViewById(R.id.refreshLayout));
        waitUntil(() -> texts(records).contains("提现失败"));
        // The next successful load asks for page 2, and status 3 shows as failed.
        assertEquals("2", server.last("user/txRecordList").get("page"));
        assertTrue(texts(records).contains("已到账"));
    }

    @Test
    public void ownIncomeByMonthThenOneTypeSearchedBySn() throws Exception {
        reply("data/ownEarningsRecord", "{\"code\":200,\"msg\":\"成功\",\"data\":["
                + "{\"time\":\"2024-04\",\"direct\":100.00,\"team\":20.00,\"activity\":0,\"bonus\":5.00,\"fuyou\":1.00,\"total\":126.00},"
                + "{\"time\":\"2024-05\",\"direct\":300.00,\"team\":40.00,\"activity\":10.00,\"bonus\":0,\"fuyou\":2.50,\"total\":352.50}]}");
        Activity income = fromMeTab(R.id.gain_income_layout);
        waitUntil(() -> texts(income).contains("收益：352.50"));
        // Months are newest first, and each month shows its own share fields and total.
        assertTrue(texts(income), texts(income).contains("直营分润：300.00 | 团队分润：40.00 | 活动收益：10.00 | 可得分红：0 | 日期：2024-05 | 收益：352.50 | 富掌柜：2.50 | 直营分润：100.00"));
        assertEquals("2", server.last("data/ownEarningsRecord").get("type"));
        reply("data/ownEarningsRecordDetails", "{\"code\":200,\"msg\":\"成功\",\"data\":["
                + "{\"in_sources\":\"交易分润\",\"sn\":\"SN00012345\",\"mer_code\":\"M8801\",\"deal_money\":\"10000.00\",\"in_time\":\"2024-05-02\",\"in_money\":5.20},"
                + "{\"in_sources\":\"交易分润\",\"sn\":\"SN00067890\",\"mer_code\":\"M8802\",\"deal_money\":\"2000.00\",\"in_time\":\"2024-05-09\",\"in_money\":1.04}]}");
        ((ViewGroup) income.findViewById(R.id.orderInfoView)).getChildAt(0).performClick();
        assertTrue(texts(income).contains("收益类型"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "交易分润");
        Activity list = followAndSettle(income);
        waitUntil(() -> texts(list).contains("SN：SN00067890"));
        assertTrue(texts(list), texts(list).contains("收益类型：交易分润 | SN：SN00012345 | 交易金额：10000.00 | 收益时间：2024-05-02 | 收益金额：5.20"));
        Map<String, String> sent = server.last("data/ownEarningsRecordDetails");
        // Picking that income type sends type 4 together with the tapped row's month and the user
        // id.
        assertEquals("4", sent.get("type"));
        assertEquals("2024-05", sent.get("date"));
        assertEquals("1001", sent.get("user_id"));
        list.findViewById(R.id.constraintLayout_income_list_date_layout).performClick();
        ((EditText) list.findViewById(R.id.editText_search_edit)).setText("M8802");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(list).contains("SN：SN00067890") && !texts(list).contains("SN：SN00012345"));
        // After the search button is tapped, SN00012345 must be listed again.
        list.findViewById(R.id.textView_income_list_search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(list).contains("SN：SN00012345"));
    }

    @Test
    public void ownIncomeByDayAsksForDailyRecords() throws Exception {
        reply("data/ownEarningsRecord", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"time\":\"2024-04\",\"total\":126.00}]}");
        Activity income = fromMeTab(R.id.gain_income_layout);
        waitUntil(() -> texts(income).contains("日期：2024-04"));
        reply("data/ownEarningsRecord", "{\"code\":200,\"msg\":\"成功\",\"data\":["
                + "{\"time\":\"2024-05-08\",\"direct\":30.00,\"team\":4.00,\"activity\":0,\"bonus\":0,\"fuyou\":0,\"total\":34.00},"
                + "{\"time\":\"2024-05-09\",\"direct\":10.00,\"team\":1.00,\"activity\":0,\"bonus\":0,\"fuyou\":0,\"total\":11.00}]}");
        // layoutExpense switches to daily records, which are requested with type 1 instead of 2.
        income.findViewById(R.id.layoutExpense).performClick();
        waitUntil(() -> texts(income).contains("日期：2024-05-08"));
        assertEquals("1", server.last("data/ownEarningsRecord").get("type"));
        String shown = texts(income);
        // Daily rows are newest first, so 05-09 comes before 05-08.
        assertTrue(shown, shown.indexOf("日期：2024-05-09") < shown.indexOf("日期：2024-05-08"));
    }

    @Test
    public void aWithdrawRecordScreenOpensByItsIntent() {
        // The screen starts with no extras and still shows its title.
        Activity screen = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        assertTrue(texts(screen).contains("提现记录"));
    }

    @Test
    public void anExpiredLoginOnTheAccountLeadsToLogin() throws Exception {
        // A 401 reply shows its msg as a toast and then opens the login screen.
        reply("user/myAccount", "{\"code\":401,\"msg\":\"登录已过期\"}");
        Activity account = fromMeTab(R.id.my_account_layout);
        waitUntil(() -> "登录已过期".equals(lastToast()));
        assertTrue(follow(account) instanceof LoginActivity);
    }

    @Test
    public void emptyHistoryShowsItsNoticeAndAFailedReplyItsMessage() throws Exception {
        reply("user/txRecordList", "{\"code\":200,\"msg\":\"成功\",\"data\":[]}");
        Activity account = account();
        account.findViewById(R.id.cl_withdrawalsRecords).performClick();
        Activity records = followAndSettle(account);
        // An empty data list shows the no-records notice.
        waitUntil(() -> texts(records).contains("暂无提现记录"));
        reply("user/inOutDetails", "{\"code\":500,\"msg\":\"系统繁忙\"}");
        account.findViewById(R.id.cl_incomeExpense).performClick();
        Activity details = follow(account);
        waitUntil(() -> "系统繁忙".equals(lastToast()));
        // A failed income reply shows only the error toast, not the empty-data notice.
        assertFalse(texts(details).contains("暂无数据"));
    }
}
