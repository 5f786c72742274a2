/*
 * Robolectric tests that drive the shop's order screens against a stubbed server: the cart,
 * confirming an order, the pay dialog, delivery addresses, the order list and details, and the
 * WeChat Pay and Alipay result paths. Each test registers a canned JSON reply per endpoint path
 * with reply before the click that fetches it. It then clicks real views and polls with waitUntil
 * until the screen reflects the reply, and reads back what the app sent through server.last.
 * follow turns the activity a click started into the next screen under test. The helpers build on
 * each other in order: openCart, then openConfirm, then submitAndChoose.
 */
package com.hc.shopalliance.shop;

import static com.hc.shopalliance.shop.ProductTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.AppTestBase;
import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.AddressListActivity;
import com.hc.shopalliance.activity.ConfirmOrderActivity;
import com.hc.shopalliance.activity.OrderDetailsActivity;
import com.hc.shopalliance.activity.OrderMachineActivity;
import com.hc.shopalliance.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Cart, confirm and pay, addresses, orders, paying an unpaid order; WeChat Pay and Alipay results. */
public class OrderTest extends AppTestBase {

    /**
     * Two cart lines: qd_id 11 with nums 2 under policy 8, and qd_id 12 with nums 1 of a five-unit
     * package; their sum 2 × 99.00 + 495.00 = 693.00 is the total the cart tests wait for.
     */
    private static final String CART = "{\"code\":200,\"msg\":\"成功\",\"data\":["
            + "{\"qd_id\":\"11\",\"nums\":2,\"goods_info\":{\"parent_name\":\"星河支付\",\"gift_name\":\"单台\",\"num\":\"1\",\"price\":\"99.00\",\"detail\":\"单台装\",\"x_img\":\"http://127.0.0.1/g42.png\",\"son_id\":2,\"son_type_id\":\"2\",\"is_integral\":\"1\",\"policy_id\":\"8\"}},"
            + "{\"qd_id\":\"12\",\"nums\":1,\"goods_info\":{\"parent_name\":\"汇通付\",\"gift_name\":\"五台礼包\",\"num\":\"5\",\"price\":\"495.00\",\"detail\":\"五台\",\"x_img\":\"http://127.0.0.1/g41.png\",\"son_id\":3,\"son_type_id\":\"3\",\"is_integral\":\"0\",\"policy_id\":\"3\"}}]}";
    /**
     * Two orders, of status 1 and 2; only the second has SN2001 in its sn_list, which is what the
     * search tests rely on to narrow the list to one row.
     */
    private static final String ORDERS = "{\"code\":200,\"msg\":\"成功\",\"data\":["
            + "{\"order_id\":301,\"order_no\":\"DD20230601001\",\"status\":1,\"parent_name\":\"星河支付\",\"sum_money\":297,\"pay_money\":297.0,\"sn_list\":[\"SN1001\",\"SN1002\"],\"goods_info\":[{\"policy_name\":\"畅享政策\",\"nums\":3,\"son_type_id\":2,\"total_price\":297}]},"
            + "{\"order_id\":302,\"order_no\":\"DD20230602002\",\"status\":2,\"parent_name\":\"汇通付\",\"sum_money\":495,\"pay_money\":495.0,\"sn_list\":[\"SN2001\"],\"goods_info\":[{\"policy_name\":\"尊享政策\",\"nums\":5,\"son_type_id\":3,\"total_price\":495}]}]}";
    /**
     * An order of status 0 with nothing paid and one goods line of son 10, 1 package × 3 units;
     * one test rewrites this text with replace instead of keeping a second copy.
     */
    private static final String UNPAID = "{\"code\":200,\"msg\":\"成功\",\"data\":{\"order_id\":301,\"order_no\":\"DD20230601001\",\"status\":0,"
            + "\"receive_name\":\"张伟\",\"receive_phone\":\"13800138000\",\"receive_site\":\"广东省深圳市南山区科技园1号\",\"create_time\":\"2023-06-01 10:00:00\",\"sum_money\":297.00,\"pay_money\":0,\"pay_type\":0,"
            + "\"goods_info\":[{\"policy_id\":2,\"policy_name\":\"畅享政策\",\"son_id\":10,\"num\":1,\"nums\":3,\"son_type_id\":2,\"total_price\":297}]}}";

    private static Dialog dialog() {
        // Tests call this again after each step instead of keeping a reference, because the pay
        // dialog and the password keyboard each become the latest dialog in turn.
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view in root that shows exactly text. */
    private static void tap(View root, String text) {
        // Requires an exact text match and isShown, so a hidden view with the same label is
        // skipped; the first matching view in the collected order is clicked.
        for (View v : views(root, 0, new ArrayList<>())) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
                v.performClick();
                return;
            }
        }
        // Failing here, at the tap, points at the missing button instead of at a later assertion.
        throw new AssertionError("nothing shows " + text);
    }

    private static int count(String shown, String text) {
        // The limit -1 keeps trailing empty pieces, so a match at the very end still counts:
        // "a|b|a" split on "a" gives three pieces, hence 2. text is used as a regex, which works
        // for the plain labels passed here.
        return shown.split(text, -1).length - 1;
    }

    private static void type(View root, String digits) {
        // Each digit is clicked as its own key on the password keyboard, so "123456" means six
        // taps in order.
        for (char c : digits.toCharArray()) {
            tap(root, String.valueOf(c));
        }
    }

    private Activity openCart(Activity main) throws Exception {
        // Both replies must exist before the click because the cart fetches its lines and their
        // sum as it opens; waiting for ¥ 693.00 means both calls have returned.
        reply("order/getOrderList", CART);
        reply("order/summation", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"sum_money\":\"693.00\"}}");
        main.findViewById(R.id.ll_buy_record).performClick();
        Activity cart = follow(main);
        waitUntil(() -> texts(cart).contains("¥ 693.00"));
        return cart;
    }

    /** The cart's checkout → ConfirmOrder with the default address. */
    private ConfirmOrderActivity openConfirm() throws Exception {
        // The default address reply is set before the cart even opens, since the confirm screen
        // asks for it as soon as it starts; the wait matches province, city, county and detail
        // joined with no separator.
        reply("receive/defaultSite", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"receive_name\":\"张伟\",\"receive_phone\":\"13800138000\",\"province\":\"广东省\",\"city\":\"深圳市\",\"county\":\"南山区\",\"detail_site\":\"科技园1号\"}}");
        Activity cart = openCart(launchMain());
        cart.findViewById(R.id.btn_settle).performClick();
        ConfirmOrderActivity confirm = (ConfirmOrderActivity) follow(cart);
        waitUntil(() -> texts(confirm).contains("广东省深圳市南山区科技园1号"));
        return confirm;
    }

    /** Submits the order and chooses a way to pay in the pay dialog. */
    private Dialog submitAndChoose(ConfirmOrderActivity confirm, int option, String price) throws Exception {
        // The purchase reply creates order DD20230610001, and the discount reply echoes price back
        // as discount_price, so waiting until totalPrice shows price proves that choosing the
        // option fetched the discount for this order.
        reply("order/purchase", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"order_no\":\"DD20230610001\",\"sum_money\":\"693.00\"}}");
        reply("pay/orderDiscount", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"discount_price\":\"" + price + "\"}}");
        confirm.findViewById(R.id.submitButton).performClick();
        waitUntil(() -> dialog().findViewById(R.id.payOptionOne) != null);
        Dialog pay = dialog();
        pay.findViewById(option).performClick();
        waitUntil(() -> ((TextView) pay.findViewById(R.id.totalPrice)).getText().toString().contains(price));
        return pay;
    }

    @Test
    public void cartChangesQuantitiesAndChecksOut() throws Exception {
        Activity cart = openCart(launchMain());
        // The sum request carries the qd_ids of every line, comma-joined in list order.
        assertEquals("11,12", server.last("order/summation").get("qd_id"));
        assertTrue(texts(cart).contains("五台礼包"));
        reply("order/orderListAddSubDel", "{\"code\":200,\"msg\":\"操作成功\"}");
        // Here delete_view raises the first line from 2 to 3 and sends type 1, edit_view lowers it
        // and sends type 2, and detail_button removes a line with type 3.
        views(cart, R.id.delete_view).get(0).performClick();
        waitUntil(() -> "3".contentEquals(((TextView) views(cart, R.id.count_view).get(0)).getText()));
        assertEquals("11", server.last("order/orderListAddSubDel").get("qd_id"));
        assertEquals("1", server.last("order/orderListAddSubDel").get("type"));
        views(cart, R.id.edit_view).get(0).performClick();
        waitUntil(() -> "2".contentEquals(((TextView) views(cart, R.id.count_view).get(0)).getText()));
        assertEquals("2", server.last("order/orderListAddSubDel").get("type"));
        // a line of one cannot go lower: only the toast
        int sent = server.requests.size();
        views(cart, R.id.edit_view).get(1).performClick();
        assertEquals("数量不能再减少了", lastToast());
        assertEquals(sent, server.requests.size());
        views(cart, R.id.detail_button).get(1).performClick();
        waitUntil(() -> !texts(cart).contains("五台礼包"));
        assertEquals("3", server.last("order/orderListAddSubDel").get("type"));
        assertEquals("12", server.last("order/orderListAddSubDel").get("qd_id"));
        // After the removal the sum is fetched again for qd_id 11 alone.
        waitUntil(() -> "11".equals(server.last("order/summation").get("qd_id")));

        cart.findViewById(R.id.btn_settle).performClick();
        // Peeking leaves the started intent in place, so follow below can still open it.
        Intent next = shadowOf(cart).peekNextStartedActivity();
        assertEquals("2", next.getStringExtra("type"));
        // goods_id carries the cart line's qd_id and policy_id comes from goods_info; in
        // json_array goods_num is the line's quantity, 2, and nums is the units per package, 1.
        assertEquals("11", next.getStringExtra("goods_id"));
        assertEquals("8", next.getStringExtra("policy_id"));
        JSONObject goods = JSON.parseArray(next.getStringExtra("json_array")).getJSONObject(0);
        assertEquals("2", goods.getString("goods_num"));
        assertEquals("1", goods.getString("nums"));
        Activity confirm = follow(cart);
        // The goods label joins gift_name with the units per package taken from the line's num.
        assertTrue(texts(confirm).contains("单台 (1台装)"));
        assertEquals("11", server.last("order/summation").get("qd_id"));
    }

    @Test
    public void anEmptyCartHasNothingToSettle() throws Exception {
        // An empty data array leaves the empty layout visible and a total of 0.00, and settling
        // only shows a toast without starting any screen.
        reply("order/getOrderList", "{\"code\":200,\"msg\":\"成功\",\"data\":[]}");
        Activity main = launchMain();
        main.findViewById(R.id.ll_buy_record).performClick();
        Activity cart = follow(main);
        waitUntil(() -> cart.findViewById(R.id.cl_empty).getVisibility() == View.VISIBLE);
        assertTrue(texts(cart).contains("¥ 0.00"));
        cart.findViewById(R.id.btn_settle).performClick();
        assertEquals("暂无可结算商品", lastToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void confirmAnOrderAndPayFromTheBalance() throws Exception {
        ConfirmOrderActivity confirm = openConfirm();
        // the package of one can change its quantity
        confirm.findViewById(R.id.increaseTxt).performClick();
        assertTrue(texts(confirm).contains("¥ 297.00"));
        for (int i = 0; i < 3; i++) {
            confirm.findViewById(R.id.decreaseTxt).performClick();
        }
        assertEquals("礼包数量不可以再减少了", lastToast());
        // Option three asks for the discount with type 4 and DD20230610001, the order number the
        // purchase reply just created.
        Dialog pay = submitAndChoose(confirm, R.id.payOptionThree, "680.00");
        Map<String, String> order = server.last("order/purchase");
        assertEquals("2", order.get("type"));
        // data carries the qd_ids of every cart line, comma-joined.
        assertEquals("11,12", order.get("data"));
        assertEquals("张伟", order.get("receive_name"));
        assertEquals("广东省深圳市南山区科技园1号", order.get("receive_site"));
        assertEquals("1", order.get("num"));
        assertEquals("4", server.last("pay/orderDiscount").get("type"));
        assertEquals("DD20230610001", server.last("pay/orderDiscount").get("order_no"));
        // policy 8: balance instead of vouchers; store beans need three units
        assertEquals(View.GONE, pay.findViewById(R.id.payOptionFour).getVisibility());
        pay.findViewById(R.id.payOptionFive).performClick();
        // The toast appears without the store-bean option being taken, so the later payment still
        // uses type 4.
        assertEquals("店豆3台起换", lastToast());

        reply("pay/orderPay", "{\"code\":200,\"msg\":\"支付成功\"}");
        // Confirming opens the password keyboard as the newest dialog, and the payment request
        // leaves only after the sixth digit.
        pay.findViewById(R.id.confirmButton).performClick();
        Dialog keyboard = dialog();
        type(keyboard.getWindow().getDecorView(), "123456");
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals("4", server.last("pay/orderPay").get("type"));
        assertEquals("123456", server.last("pay/orderPay").get("pay_password"));
        // The substring also matches pay_password=, so this asserts that what query returns for
        // the payment call holds neither password field.
        assertFalse(query("pay/orderPay").contains("password="));
        assertEquals("支付成功", lastToast());
        // On success the confirm screen opens that order's details and finishes itself.
        Intent details = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("DD20230610001", details.getStringExtra("order_no"));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void confirmNeedsAnAddressAndAWayToPay() throws Exception {
        // A reply of code 201 counts as having no default address, so the empty address layout is
        // shown instead.
        reply("receive/defaultSite", "{\"code\":201,\"msg\":\"暂无默认地址\"}");
        Activity cart = openCart(launchMain());
        cart.findViewById(R.id.btn_settle).performClick();
        ConfirmOrderActivity confirm = (ConfirmOrderActivity) follow(cart);
        // Waiting for both the request and the empty layout ensures that the submit below hits the
        // missing-address check and not a screen still loading.
        waitUntil(() -> server.last("receive/defaultSite") != null && confirm.findViewById(R.id.addressEmptyLayout).isShown());
        confirm.findViewById(R.id.submitButton).performClick();
        assertEquals("未选择收货地址", lastToast());
        assertNull(server.last("order/purchase"));
        // pick one of the addresses
        reply("receive/siteList", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"receive_id\":\"7\",\"receive_name\":\"李娜\",\"receive_phone\":\"13900139000\",\"province\":\"北京市\",\"city\":\"北京市\",\"county\":\"朝阳区\",\"detail_site\":\"建国路88号\",\"is_default\":0}]}");
        confirm.findViewById(R.id.addressLayout).performClick();
        Activity list = follow(confirm);
        assertTrue(list instanceof AddressListActivity);
        waitUntil(() -> texts(list).contains("李娜"));
        // Opened from the confirm screen, a tap on a row picks that address and finishes the list;
        // from the address menu the same tap opens the editor instead.
        list.findViewById(R.id.Address_Row_Container).performClick();
        assertTrue(list.isFinishing());
        // Robolectric does not pass results between activities, so the list's result intent is
        // handed back to the confirm screen here.
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertTrue(texts(confirm).contains("北京市北京市朝阳区建国路88号"));
        reply("order/purchase", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"order_no\":\"DD20230610002\",\"sum_money\":\"693.00\"}}");
        confirm.findViewById(R.id.submitButton).performClick();
        // No discount reply is needed here, since no option is chosen; confirming then only shows
        // the choose-a-way-to-pay toast and sends no payment.
        waitUntil(() -> dialog().findViewById(R.id.confirmButton) != null);
        assertEquals("李娜", server.last("order/purchase").get("receive_name"));
        dialog().findViewById(R.id.confirmButton).performClick();
        assertEquals("请选择支付方式", lastToast());
        assertNull(server.last("pay/orderPay"));
    }

    @Test
    public void weChatPayReportsThroughWXPayEntryActivity() throws Exception {
        ConfirmOrderActivity confirm = openConfirm();
        Dialog pay = submitAndChoose(confirm, R.id.payOptionOne, "693.00");
        // The prepay data carries a fractional numeric timestamp; unpaidOrderByWeChatOrAlipay
        // sends it as a string, so both shapes are exercised.
        reply("pay/orderPay", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"appid\":\"wx1\",\"noncestr\":\"n\",\"package\":\"Sign=WXPay\",\"partnerid\":\"p\",\"prepayid\":\"wx2023\",\"sign\":\"s\",\"timestamp\":1686380000.5}}");
        pay.findViewById(R.id.confirmButton).performClick();
        // The order number is kept in the static WXPayEntryActivity.orderNo, which is how the
        // entry screen built below learns which order WeChat is answering for.
        waitUntil(() -> "DD20230610001".equals(WXPayEntryActivity.orderNo));
        assertEquals("2", server.last("pay/orderPay").get("type"));
        // WeChat answers through its entry screen; the result is the test's own
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancel shows the cancel toast, finishes the entry screen and opens the details of the
        // stored order.
        entry.onResp(resp);
        assertEquals("已取消支付", lastToast());
        assertTrue(entry.isFinishing());
        Intent details = shadowOf(entry).getNextStartedActivity();
        assertEquals("DD20230610001", details.getStringExtra("order_no"));
    }

    @Test
    public void alipayResultShowsAndOpensTheOrder() throws Exception {
        ConfirmOrderActivity confirm = openConfirm();
        Dialog pay = submitAndChoose(confirm, R.id.payOptionTwo, "693.00");
        reply("pay/orderPay", "{\"code\":200,\"msg\":\"成功\",\"data\":\"app_id=2021&biz_content=%7B%7D&method=alipay.trade.app.pay&sign=abc\"}");
        pay.findViewById(R.id.confirmButton).performClick();
        // the SDK answers here at once without paying (5000, a repeated request)
        waitUntil(() -> "支付失败".equals(lastToast()));
        // The payment types these tests check: 1 is Alipay, 2 WeChat Pay, 4 balance and 5 store
        // beans, while 3 appears only on the voucher discount request.
        assertEquals("1", server.last("pay/orderPay").get("type"));
        // A failed Alipay payment still opens the order's details.
        assertEquals("DD20230610001", shadowOf(confirm).getNextStartedActivity().getStringExtra("order_no"));
        // the result Alipay gives for a paid order, as the test's own message
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        // Message what 1 carries the result map the handler reads; resultStatus 9000 counts as
        // paid, and idling the main looper runs the handler before the toast is checked.
        confirm.handler.sendMessage(Message.obtain(confirm.handler, 1, paid));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功", lastToast());
    }

    @Test
    public void eachPayDialogOffersOnlyItsOwnWays() throws Exception {
        ConfirmOrderActivity confirm = openConfirm();
        Dialog pay = submitAndChoose(confirm, R.id.payOptionTwo, "693.00");
        // Each label appears exactly once on the confirm screen and once again on the details
        // screen's own pay dialog, so neither screen shows a duplicate pay panel.
        assertEquals(1, count(texts(confirm), "支付宝支付"));
        assertEquals(1, count(texts(confirm), "确认支付"));
        reply("pay/orderPay", "{\"code\":200,\"msg\":\"成功\",\"data\":\"app_id=2021&method=alipay.trade.app.pay&sign=abc\"}");
        // The details reply is set before paying, because the failed Alipay payment opens the
        // details screen, which fetches the order as it starts.
        reply("order/ddDetails", UNPAID);
        pay.findViewById(R.id.confirmButton).performClick();
        waitUntil(() -> "支付失败".equals(lastToast()));
        Activity details = follow(confirm);
        waitUntil(() -> texts(details).contains("交易失败"));
        tap(details.getWindow().getDecorView(), "立即付款");
        assertEquals(1, count(texts(details), "支付宝支付"));
        assertEquals(1, count(texts(details), "确认支付"));
    }

    @Test
    public void manageDeliveryAddresses() throws Exception {
        // is_default 1 is what later shows as a ticked checkbox in the editor.
        reply("receive/siteList", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"receive_id\":\"7\",\"receive_name\":\"李娜\",\"receive_phone\":\"13900139000\",\"province\":\"北京市\",\"city\":\"北京市\",\"county\":\"朝阳区\",\"detail_site\":\"建国路88号\",\"is_default\":1}]}");
        Activity main = launchMain();
        main.findViewById(R.id.address_layout).performClick();
        Activity list = follow(main);
        waitUntil(() -> texts(list).contains("北京市北京市朝阳区建国路88号"));
        // The address list asks for 15 rows per page.
        assertEquals("15", server.last("receive/siteList").get("rows"));
        // add: checks first, then the city picker
        list.findViewById(R.id.title_add_btn).performClick();
        Activity add = follow(list);
        assertTrue(texts(add).contains("添加收货地址"));
        // Saving checks the name first and the area last, and sends nothing while either is
        // missing.
        add.findViewById(R.id.save_btn).performClick();
        assertEquals("请输入收件人姓名", lastToast());
        ((EditText) add.findViewById(R.id.receive_name_edit)).setText("王强");
        ((EditText) add.findViewById(R.id.receive_phone_edit)).setText("13700137000");
        ((EditText) add.findViewById(R.id.receive_site_edit)).setText("科技园2号");
        add.findViewById(R.id.save_btn).performClick();
        assertEquals("请选择收件地址", lastToast());
        assertNull(server.last("receive/addSite"));
        add.findViewById(R.id.receive_area_edit).performClick();
        // Confirming the city picker without turning it takes its initial selection, which fills
        // the area field.
        tap(dialog().getWindow().getDecorView(), "确认");
        assertTrue(texts(add).contains("广东省深圳市龙岗区"));
        reply("receive/addSite", "{\"code\":200,\"msg\":\"添加成功\"}");
        add.findViewById(R.id.save_btn).performClick();
        waitUntil(add::isFinishing);
        Map<String, String> sent = server.last("receive/addSite");
        assertEquals("王强", sent.get("receive_name"));
        assertEquals("广东省", sent.get("province"));
        assertEquals("龙岗区", sent.get("county"));
        // is_default goes out as 0 because the new address's checkbox was never ticked.
        assertEquals("0", sent.get("is_default"));
        // edit
        list.findViewById(R.id.Address_Row_Edit).performClick();
        Activity edit = follow(list);
        assertTrue(texts(edit).contains("修改收货地址"));
        assertTrue(((CheckBox) edit.findViewById(R.id.checkbox)).isChecked());
        reply("receive/updateSite", "{\"code\":200,\"msg\":\"修改成功\"}");
        edit.findViewById(R.id.save_btn).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("7", server.last("receive/updateSite").get("receive_id"));
        assertEquals("北京市", server.last("receive/updateSite").get("province"));
        // a tap on the row itself opens that address for editing too
        list.findViewById(R.id.Address_Row_Container).performClick();
        Activity tapped = follow(list);
        assertTrue(texts(tapped).contains("修改收货地址"));
        assertEquals("李娜", ((EditText) tapped.findViewById(R.id.receive_name_edit)).getText().toString());
        // delete
        reply("receive/delSite", "{\"code\":200,\"msg\":\"删除成功\"}");
        // The delete request carries the row's receive_id, and the list then falls back to its
        // empty layout.
        list.findViewById(R.id.Address_Row_Delete).performClick();
        waitUntil(() -> list.findViewById(R.id.empty_layout).isShown());
        assertEquals("7", server.last("receive/delSite").get("receive_id"));
    }

    @Test
    public void addressRowsKeepTheirPadding() throws Exception {
        // This row has no province, city or county; the test checks that the row sits inside its
        // parent's padding on the left, top and bottom.
        reply("receive/siteList", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"receive_id\":\"7\",\"receive_name\":\"李娜\",\"receive_phone\":\"13900139000\",\"detail_site\":\"建国路88号\",\"is_default\":0}]}");
        Activity main = launchMain();
        main.findViewById(R.id.address_layout).performClick();
        Activity list = follow(main);
        waitUntil(() -> texts(list).contains("李娜"));
        View row = list.findViewById(R.id.Address_Row_Container);
        View swipe = (View) row.getParent();
        assertEquals(swipe.getPaddingLeft(), row.getLeft());
        assertEquals(swipe.getPaddingTop(), row.getTop());
        assertEquals(swipe.getHeight() - swipe.getPaddingBottom(), row.getBottom());
    }

    @Test
    public void ordersByStatusSearchAndTheirTerminals() throws Exception {
        reply("order/ddList", ORDERS);
        Activity main = launchMain();
        main.findViewById(R.id.shipped_order_layout).performClick();
        Activity orders = follow(main);
        RecyclerView list = orders.findViewById(R.id.rc_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && texts(orders).contains("星河支付"));
        // The shipped-orders entry asks for type 2 with 99 rows per page.
        assertEquals("2", server.last("order/ddList").get("type"));
        assertEquals("99", server.last("order/ddList").get("rows"));
        assertTrue(texts(orders).contains("已发货"));
        // Opening the search and typing SN2001 leaves only the order whose sn_list holds it;
        // DD2099 matches nothing and shows the empty view, and cancelling restores both orders.
        orders.findViewById(R.id.cl_order_status).performClick();
        ((EditText) orders.findViewById(R.id.et_order_search)).setText("SN2001");
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && texts(orders).contains("汇通付"));
        ((EditText) orders.findViewById(R.id.et_order_search)).setText("DD2099");
        assertTrue(orders.findViewById(R.id.cl_order_search_empty).isShown());
        orders.findViewById(R.id.tv_order_cancel).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && texts(orders).contains("星河支付"));
        // an order's terminals
        reply("order/ddSn", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"order_id\":301,\"sn\":\"SN1001\"},{\"order_id\":301,\"sn\":\"SN1002\"}]}");
        // On the first row, btn_OrderCancel opens the terminal list of order 301, which shows each
        // SN with an SN: prefix.
        views(orders, R.id.btn_OrderCancel).get(0).performClick();
        Activity sns = follow(orders);
        assertTrue(sns instanceof OrderMachineActivity);
        waitUntil(() -> texts(sns).contains("SN:SN1002"));
        assertEquals("301", server.last("order/ddSn").get("order_id"));
    }

    @Test
    public void eachOrderRowShowsWhatItsStatusHas() throws Exception {
        reply("order/ddList", ORDERS);
        Activity main = launchMain();
        main.findViewById(R.id.see_all_order_layout).performClick();
        Activity orders = follow(main);
        waitUntil(() -> texts(orders).contains("星河支付"));
        // the shipped order alone: one total, no pay tip, its buttons
        orders.findViewById(R.id.cl_order_status).performClick();
        ((EditText) orders.findViewById(R.id.et_order_search)).setText("SN2001");
        waitUntil(() -> texts(orders).contains("汇通付"));
        String shown = texts(orders);
        assertFalse(shown.contains("请尽快完成支付"));
        assertEquals(1, count(shown, "总价"));
        assertTrue(shown.contains("查看物流"));
        tap(orders.getWindow().getDecorView(), "查看终端");
        assertTrue(follow(orders) instanceof OrderMachineActivity);
    }

    @Test
    public void payAnUnpaidOrderFromItsDetails() throws Exception {
        reply("order/ddList", ORDERS);
        reply("order/ddDetails", UNPAID);
        Activity main = launchMain();
        main.findViewById(R.id.see_all_order_layout).performClick();
        Activity orders = follow(main);
        waitUntil(() -> texts(orders).contains("星河支付"));
        // Row 0 is order 301; its details are fetched by order_id and answered with the status-0
        // order, shown as a failed trade.
        views(orders, R.id.cl_containerNewTo).get(0).performClick();
        Activity details = follow(orders);
        waitUntil(() -> texts(details).contains("交易失败"));
        assertEquals("301", server.last("order/ddDetails").get("order_id"));
        assertTrue(texts(details).contains("广东省深圳市南山区科技园1号"));
        // The copy button puts the order_no on the clipboard as the first clip item.
        details.findViewById(R.id.order_details_copy_no).performClick();
        ClipboardManager clip = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("DD20230601001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        tap(details.getWindow().getDecorView(), "立即付款");
        waitUntil(() -> dialog().findViewById(R.id.pay_voucher_view) != null);
        Dialog pay = dialog();
        // This order's pay dialog hides the balance option; choosing the voucher option asks for a
        // type-3 discount and shows the reply's value followed by the voucher label.
        assertEquals(View.GONE, pay.findViewById(R.id.pay_banlance_view).getVisibility());
        reply("pay/orderDiscount", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"discount_price\":\"3\"}}");
        pay.findViewById(R.id.pay_voucher_view).performClick();
        waitUntil(() -> "3 券".contentEquals(((TextView) pay.findViewById(R.id.order_details_discount)).getText()));
        assertEquals("3", server.last("pay/orderDiscount").get("type"));
        assertEquals("DD20230601001", server.last("pay/orderDiscount").get("order_no"));
        // store beans (son 10, 1 × 3 units) with the pay password
        reply("pay/orderDiscount", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"discount_price\":\"290.00\"}}");
        // Choosing store beans fetches a new discount shown as a price; paying then takes the
        // password from the keyboard and sends type 5.
        pay.findViewById(R.id.pay_bean_view).performClick();
        waitUntil(() -> "¥ 290.00".contentEquals(((TextView) pay.findViewById(R.id.order_details_discount)).getText()));
        reply("pay/orderPay", "{\"code\":200,\"msg\":\"店豆支付成功\"}");
        pay.findViewById(R.id.pay_layout_button).performClick();
        type(dialog().getWindow().getDecorView(), "654321");
        waitUntil(() -> server.last("pay/orderPay") != null);
        Map<String, String> sent = server.last("pay/orderPay");
        assertEquals("5", sent.get("type"));
        assertEquals("DD20230601001", sent.get("order_no"));
        assertEquals("654321", sent.get("pay_password"));
        waitUntil(() -> "店豆支付成功".equals(lastToast()));
    }

    @Test
    public void aShippedOrderShowsPaymentAndDelivery() throws Exception {
        reply("order/ddList", ORDERS);
        // The first replace puts status 2, pay type 4, a pay time and the courier after the order
        // number. The second removes the old "pay_type":0, so the JSON ends up with only one
        // pay_type key.
        reply("order/ddDetails", UNPAID.replace("\"status\":0", "\"status\":2,\"pay_type\":4,\"pay_time\":\"2023-06-01 10:05:00\",\"wl_name\":\"顺丰\",\"wl_code\":\"SF1234\"")
                .replace("\"pay_type\":0,", ""));
        Activity main = launchMain();
        main.findViewById(R.id.see_all_order_layout).performClick();
        Activity orders = follow(main);
        waitUntil(() -> texts(orders).contains("星河支付"));
        views(orders, R.id.cl_containerNewTo).get(0).performClick();
        Activity details = follow(orders);
        waitUntil(() -> texts(details).contains("交易成功"));
        // pay_type 4 is shown as a balance payment, matching type 4 in the confirm test.
        assertTrue(texts(details).contains("支付方式：余额支付"));
        assertTrue(texts(details).contains("快递信息：顺丰  SF1234"));
        tap(details.getWindow().getDecorView(), "终端详情");
        // Terminal details start with order_id 301 passed as a string extra.
        Intent sns = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderMachineActivity.class.getName(), sns.getComponent().getClassName());
        assertEquals("301", sns.getStringExtra("order_id"));
    }

    @Test
    public void unpaidOrderByWeChatOrAlipay() throws Exception {
        reply("order/ddDetails", UNPAID);
        // The details screen is started directly with an order_no and an empty order_id, and it
        // still loads from the details reply.
        Intent open = new Intent().putExtra("order_no", "DD20230601001").putExtra("order_id", "");
        Activity details = Robolectric.buildActivity(OrderDetailsActivity.class, open.setClassName("com.hc.shopalliance", OrderDetailsActivity.class.getName())).setup().get();
        waitUntil(() -> texts(details).contains("交易失败"));
        reply("pay/orderDiscount", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"discount_price\":\"297.00\"}}");
        reply("pay/orderPay", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"appid\":\"wx1\",\"noncestr\":\"n\",\"package\":\"Sign=WXPay\",\"partnerid\":\"p\",\"prepayid\":\"wx2024\",\"sign\":\"s\",\"timestamp\":\"1686380000\"}}");
        tap(details.getWindow().getDecorView(), "立即付款");
        waitUntil(() -> dialog().findViewById(R.id.pay_wechat_view) != null);
        Dialog pay = dialog();
        // Choosing WeChat Pay fetches a discount before the pay button is pressed, and paying then
        // stores this order's number for the entry screen.
        pay.findViewById(R.id.pay_wechat_view).performClick();
        waitUntil(() -> server.last("pay/orderDiscount") != null);
        pay.findViewById(R.id.pay_layout_button).performClick();
        waitUntil(() -> server.last("pay/orderPay") != null && "DD20230601001".equals(WXPayEntryActivity.orderNo));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        assertEquals("支付成功", lastToast());
        // Unlike a cancel, a successful WeChat result opens no other screen.
        assertNull(shadowOf(entry).getNextStartedActivity());

        reply("pay/orderPay", "{\"code\":200,\"msg\":\"成功\",\"data\":\"app_id=2021&method=alipay.trade.app.pay&sign=abc\"}");
        // Paying again from the same details builds a new pay dialog, and this time Alipay, type
        // 1, is used; it fails at once in the test.
        tap(details.getWindow().getDecorView(), "立即付款");
        Dialog again = dialog();
        again.findViewById(R.id.pay_ali_view).performClick();
        again.findViewById(R.id.pay_layout_button).performClick();
        waitUntil(() -> "支付失败".equals(lastToast()));
        assertEquals("1", server.last("pay/orderPay").get("type"));
    }
}
