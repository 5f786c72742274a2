/*
 * Shows the details of one merchant payment record sent in by the launching screen, using one
 * shared layout for twelve payment channels. The Intent extra "type" picks the channel, and
 * "dataJson" holds the record as a JSON object. initView binds every view once and then calls
 * exactly one fill method for that channel. Each fill method parses the JSON with fastjson, reads
 * that channel's own keys, maps code values to Chinese labels through string switches, writes the
 * shared TextViews, and shows or hides the optional card, extra and freeze-amount sections. A type
 * that is not in the dispatch leaves every view as the layout declares it.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;

import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.Logger;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Keeps no state beyond the received extras and the view references. The fill methods share the
 * view fields, and each writes only the subset its channel provides. A field that a method never
 * touches keeps its layout default.
 */
public class MerchantsTradingDetails extends BaseActivity {
    /**
     * Channel key from the "type" extra. initView compares it case-sensitively, so "XYF" and
     * "XYiF" select different methods.
     */
    public String tradeType = "";//交易类型
    /**
     * Raw JSON text of the record from the "dataJson" extra. Each fill method parses it on its
     * own, and every one of them needs it to be a JSON object.
     */
    public String dataJson = "";//交易记录JSON

    public ImageButton back;

    public ConstraintLayout layoutTop;
    /**
     * View references shared by all fill methods. tvSixRightText is the caption beside trade_fee.
     * Several channels relabel it, because that row shows a fee in most channels and a settlement
     * rate in ZF.
     */
    public TextView tv_mch_name, tv_mch_code, tv_machine_serial_number, tv_order_number,
            tv_trade_model, tv_pay_way, tv_card_type, trade_amount,
            tvSixRightText, trade_fee, trade_card_number,
            trade_time, trade_create_time;
    /**
     * Optional sections that are shown or hidden per channel. Methods that set no visibility leave
     * them as the layout inflated them.
     */
    public ConstraintLayout layoutCardInfo, layoutCardDetail, layoutExtra, clFreezeAmount;
    /**
     * Scale used only by fillSmqDetails, which divides orderHandFee by this one-million value
     * before showing it.
     */
    public BigDecimal divisor = new BigDecimal("1000000");


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById call there looks up
        // views in this layout.
        setContentView(R.layout.merchants_trading_details);
        initView();

    }

    /**
     * Runs once, after the layout is set. It reads the extras, binds the views, applies the
     * status-bar padding and wires the back button, then dispatches on tradeType.
     */
    public final void initView() {
        //状态栏-高度可变
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarDarkText(this);

        // The launching Intent has to carry an extras bundle. Within that bundle, a missing key
        // falls back to the empty string, which matches no case in the dispatch below.
        Bundle extras = getIntent().getExtras();
        //交易详情的类型
        tradeType = extras.getString("type", "");
        //交易详情JSON
        dataJson = extras.getString("dataJson", "");
        // Every view is looked up here, before the dispatch, because the fill methods use these
        // fields directly and expect them to be bound.
        back = (ImageButton) findViewById(R.id.btn_title_back);
        TextView tvToolbarTitle = (TextView) findViewById(R.id.tv_page_title);
        layoutTop = (ConstraintLayout) findViewById(R.id.cl_root);
        tv_mch_name = (TextView) findViewById(R.id.tv_mch_name);
        tv_mch_code = (TextView) findViewById(R.id.tv_mch_code);
        tv_machine_serial_number = (TextView) findViewById(R.id.tv_machine_serial_number);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_trade_model = (TextView) findViewById(R.id.tv_trade_model);
        tv_pay_way = (TextView) findViewById(R.id.tv_pay_way);
        tv_card_type = (TextView) findViewById(R.id.tv_card_type);
        trade_amount = (TextView) findViewById(R.id.trade_amount);
        tvSixRightText = (TextView) findViewById(R.id.tvSixRightText);
        trade_fee = (TextView) findViewById(R.id.trade_fee);
        trade_card_number = (TextView) findViewById(R.id.trade_card_number);
        trade_time = (TextView) findViewById(R.id.trade_time);
        trade_create_time = (TextView) findViewById(R.id.trade_create_time);
        layoutCardInfo = (ConstraintLayout) findViewById(R.id.include_card_info);
        layoutCardDetail = (ConstraintLayout) findViewById(R.id.include_card_detail);
        layoutExtra = (ConstraintLayout) findViewById(R.id.include_extra);
        clFreezeAmount = (ConstraintLayout) findViewById(R.id.cl_freeze_amount);

        // With a translucent status bar the content draws underneath it. The root therefore gets
        // top padding equal to the status bar height, which keeps the header visible below the
        // bar.
        layoutTop.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        // The back button only closes this screen; nothing is returned to the caller.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One method per channel, and the channel decides both which JSON keys are read and which
        // sections are visible. An empty or unknown type matches no case, and nothing is filled.
        switch (tradeType) {
            case "LS":
                fillLsDetails();
                break;
            case "SFT":
                fillSftDetails();
                break;
            case "SMQ":
                fillSmqDetails();
                break;
            case "XYF":
                fillXyfDetails();
                break;
            case "JL":
                fillJlDetails();
                break;
            case "HLB":
                fillHlbDetails();
                break;
            case "XYiF":
                fillXyiDetails();
                break;
            case "ZF":
                fillZfDetails();
                break;
            case "LDYS":
                fillLdysDetails();
                break;
            case "LDP":
                fillLdpDetails();
                break;
            case "FZG":
                fillFzgDetails();
                break;
            case "JXB":
                fillJxbDetails();
                break;
        }

    }

    /**
     * LS 交易详情
     */
    public final void fillLsDetails() {
        // LS shows the card-info section and hides the card-detail section. layoutExtra and
        // clFreezeAmount keep their layout visibility.
        layoutCardInfo.setVisibility(View.VISIBLE);
        layoutCardDetail.setVisibility(View.GONE);

        // The record must be a JSON object; each get below returns null for a key that is absent.
        JSONObject object = JSON.parseObject(dataJson);

        // Prefixing "" turns an absent key into the text "null" rather than a Java null. This
        // keeps the string switches below from receiving null and lets later checks compare
        // against "null".
        String tradeMerchantName = "" + object.get("mer_name");
        String tradeMerchantCode = "" + object.get("merch_no");
        String posNumber = "" + object.get("pos_sn");
        String tradeOrderNumber = "" + object.get("order_id");
        String tradeProduct = "" + object.get("busi_sub_type");

        String payType = "" + object.get("pay_type");
        // deal_money is shown as received, without the unit conversion that the fee gets.
        String tradeAmount = "" + object.get("deal_money");

        String payTime = "" + object.get("deal_time");
        String createTime = "" + object.get("create_time");

        tv_mch_name.setText("" + tradeMerchantName);
        tv_mch_code.setText("" + tradeMerchantCode);
        tv_machine_serial_number.setText("" + posNumber);
        tv_order_number.setText("" + tradeOrderNumber);

        Logger.log("************商户交易详情 busi_sub_type = " + tradeProduct);

        // busi_sub_type is matched against fixed codes. An absent key arrives as "null" and, like
        // any unlisted code, shows "未知".
        switch (tradeProduct) {
            case "0104":
                tv_trade_model.setText("银行卡消费");
                break;
            case "1537":
                tv_trade_model.setText("B2C扫码");
                break;
            case "1550":
                tv_trade_model.setText("C2B扫码");
                break;
            case "1567":
                tv_trade_model.setText("NFC立牌");
                break;
            case "1593":
                tv_trade_model.setText("缴会员费");
                break;
            case "1590":
                tv_trade_model.setText("缴押金/服务费");
                break;
            default:
                tv_trade_model.setText("未知");
                break;
        }

        // pay_type codes are two-character strings, so "1" and "01" are different values. Any
        // unlisted value shows "未知".
        switch (payType) {
            case "01":
                tv_pay_way.setText("内卡借记卡");
                break;
            case "02":
                tv_pay_way.setText("内卡贷记卡");
                break;
            case "11":
                tv_pay_way.setText("外卡借记卡");
                break;
            case "12":
                tv_pay_way.setText("外卡贷记卡");
                break;
            case "03":
                tv_pay_way.setText("银联二维码");
                break;
            case "04":
                tv_pay_way.setText("云闪付贷记卡");
                break;
            case "05":
                tv_pay_way.setText("云闪付借记卡");
                break;
            case "30":
                tv_pay_way.setText("微信");
                break;
            case "31":
                tv_pay_way.setText("支付宝");
                break;
            default:
                tv_pay_way.setText("未知");
                break;
        }

        trade_amount.setText("" + tradeAmount);

        String feeAmount = "" + object.get("fee_amount");
        //手续费 单位：分
        BigDecimal bd1 = new BigDecimal(feeAmount);
        // According to the comment above, fee_amount is in fen, so dividing by 100 gives yuan. The
        // key must be present and numeric, because BigDecimal only accepts a numeric string and
        // does not accept the text "null".
        BigDecimal bd2 = new BigDecimal("100");
        // Dividing by 100 without a scale is always exact, because it only moves the decimal
        // point, so no rounding mode is needed. Example: "1234" gives 12.34, and "300" gives 3.
        BigDecimal bigDecimal = bd1.divide(bd2);
        // Forces two decimals on display, so 5 fen shows as 0.05 and 300 fen shows as 3.00 rather
        // than 3.
        DecimalFormat format = new DecimalFormat("0.00");//保留2位小数
        tvSixRightText.setText("手续费");
        // LS labels this row as a fee; some other channels set the same caption or keep the
        // caption from the layout.
        trade_fee.setText("" + format.format(bigDecimal));

        String cardNo = "" + object.get("card_no");

        // An absent card_no shows an empty row instead of the word "null".
        if ("null".equals(cardNo)) {
            trade_card_number.setText("");
        } else {
            trade_card_number.setText(cardNo);
        }


        // deal_time fills the trade-time row and create_time fills the creation-time row. Both are
        // printed as received.
        trade_time.setText("" + payTime);
        trade_create_time.setText("" + createTime);
    }

    /**
     * SFT 交易详情
     */
    public final void fillSftDetails() {
        // SFT shows the card-detail section and hides the card-info and extra sections.
        // clFreezeAmount keeps its layout visibility.
        layoutCardInfo.setVisibility(View.GONE);
        layoutCardDetail.setVisibility(View.VISIBLE);
        layoutExtra.setVisibility(View.GONE);

        JSONObject object = JSON.parseObject(dataJson);

        String tradeMerchantName = "" + object.get("merchantName");
        // SFT takes the merchant code from sdpMerchant, the machine number from sn and the order
        // number from orderId.
        String tradeMerchantCode = "" + object.get("sdpMerchant");
        String posNumber = "" + object.get("sn");
        String tradeOrderNumber = "" + object.get("orderId");
        // txnType fills the payment-way row. The issuerCode value held in payType fills the
        // card-type row. No trade-model label is set for this channel.
        String txnType = "" + object.get("txnType");

        String payType = "" + object.get("issuerCode");
        String tradeAmount = "" + object.get("deal_money");

        String payTime = "" + object.get("deal_time");
        String createTime = "" + object.get("create_time");

        tv_mch_name.setText("" + tradeMerchantName);
        tv_mch_code.setText("" + tradeMerchantCode);
        tv_machine_serial_number.setText("" + posNumber);
        tv_order_number.setText("" + tradeOrderNumber);

        Logger.log("************商户交易详情 txnType = " + txnType);


        switch (txnType) {
            case "PUR":
                tv_pay_way.setText("消费交易(刷卡)");
                break;
            case "SCP":
                tv_pay_way.setText("扫码支付");
                break;
            default:
                tv_pay_way.setText("未知");
                break;
        }

        switch (payType) {
            case "SFT01":
                tv_card_type.setText("盛付通");
                break;
            case "CUP01":
                tv_card_type.setText("银联扫码支付");
                break;
            case "CUP":
                tv_card_type.setText("银行卡");
                break;
            case "ZFB01":
                tv_card_type.setText("支付宝");
                break;
            case "WX":
                tv_card_type.setText("微信");
                break;
            case "CUP02":
                tv_card_type.setText("银联静态扫码支付");
                break;
            case "CUP03":
                tv_card_type.setText("银联动态扫码支付");
                break;
            case "NFC":
                tv_card_type.setText("NFC 碰一碰");
                break;
            default:
                tv_card_type.setText("未知");
                break;
        }

        trade_amount.setText("" + tradeAmount);

        String cardNo = "" + object.get("shortPan");

        // The value "0000" is treated the same as an absent shortPan, and the card row is left
        // blank.
        if (cardNo.equals("null") || cardNo.equals("0000")) {
            trade_card_number.setText("");
        } else {
            trade_card_number.setText(cardNo);
        }

        trade_time.setText("" + payTime);
        trade_create_time.setText("" + createTime);
    }

    /**
     * SMQ 交易详情
     */
    public final void fillSmqDetails() {
        // SMQ hides the freeze-amount and card-info sections. The card-detail and extra sections
        // keep their layout visibility.
        clFreezeAmount.setVisibility(View.GONE);
        layoutCardInfo.setVisibility(View.GONE);

        JSONObject object = JSON.parseObject(dataJson);

        String tradeMerchantName = "" + object.get("merchantName");
        String tradeMerchantCode = "" + object.get("merchantId");
        // For SMQ, the machine row comes from tusn and the merchant code from merchantId.
        String posNumber = "" + object.get("tusn");
        String tradeOrderNumber = "" + object.get("orderId");

        // payType and cardType are matched as single-digit strings, using the codes noted beside
        // each of them.
        String payType = "" + object.get("payType");
        //0-微信 1-支付宝 2-银联

        String cardType = "" + object.get("cardType");
        //1-借记卡 2-贷记卡

        String tradeAmount = "" + object.get("deal_money");
        String poundage = "" + object.get("orderHandFee");
        String tradeTime = "" + object.get("deal_time");
        // Here the second time row is filled from update_time, not from create_time as in the
        // other channels.
        String createTime = "" + object.get("update_time");

        tv_mch_name.setText("" + tradeMerchantName);
        tv_mch_code.setText("" + tradeMerchantCode);
        tv_machine_serial_number.setText("" + posNumber);
        tv_order_number.setText("" + tradeOrderNumber);

        switch (payType) {
            case "0":
                tv_pay_way.setText("微信");
                break;
            case "1":
                tv_pay_way.setText("支付宝");
                break;
            case "2":
                tv_pay_way.setText("银联");
                break;
            default:
                tv_pay_way.setText("未知");
                break;
        }

        switch (cardType) {
            case "1":
                tv_card_type.setText("借记卡");
                break;
            case "2":
                tv_card_type.setText("贷记卡");
                break;
            default:
                tv_card_type.setText("未知");
                break;
        }

        trade_amount.setText("" + tradeAmount);

        // orderHandFee must be present and numeric for this parse to succeed.
        BigDecimal bd1 = new BigDecimal(poundage);

        // Divides by divisor (one million) and keeps 2 decimals. Rounding mode 1 is
        // BigDecimal.ROUND_DOWN, so any extra digits are cut off. Example: 1234567 gives 1.234567,
        // which is shown as 1.23; 9999 gives 0.009999, which is shown as 0.00.
        BigDecimal result = bd1.divide(divisor, 2, 1);
        // The result has scale 2, so its string form keeps both decimals, for example 0.50 rather
        // than 0.5.
        trade_fee.setText("" + result);
        trade_time.setText("" + tradeTime);
        trade_create_time.setText("" + createTime);

    }

    /**
     * XYF 交易详情
     */
    public final void fillXyfDetails() {
        // XYF sets no section visibility, so all four sections stay as the layout declares them.
        JSONObject object = JSON.parseObject(dataJson);

        String tradeMerchantName = "" + object.get("posMerName");


        // Replaces the "null" text produced by an absent posMerName with an empty name.
        if (null == tradeMerchantName || tradeMerchantName.equals("null")) {
            tradeMerchantName = "";
        }

        String tradeMerchantCode = "" + object.get("mer_code");
        String posNumber = "" + object.get("sn");
        String tradeOrderNumber = "" + object.get("ordId");

        String cardType = "" + object.get("cardType");
        //C-贷记卡 D-借记卡

        String tradeProduct = "" + object.get("routeType");
        //VIP-vip收款 NORMAL-普通收款

        String tradeAmount = "" + object.get("deal_money");
        String dealFee = "" + object.get("deal_fee");
        String payCardNumber = "" + object.get("cardNo");

        String payType = "" + object.get("transType");
        String tradeTime = "" + object.get("deal_time");
        String createTime = "" + object.get("create_time");

        tv_mch_name.setText("" + tradeMerchantName);
        tv_mch_code.setText("" + tradeMerchantCode);
        tv_machine_serial_number.setText("" + posNumber);

        tv_order_number.setText("" + tradeOrderNumber);
        // Unlike LS, unlisted routeType, transType and cardType values clear the row to empty
        // rather than showing "未知".
        switch (tradeProduct) {
            case "VIP":
                tv_trade_model.setText("vip收款");
                break;
            case "NORMAL":
                tv_trade_model.setText("普通收款");
                break;
            default:
                tv_trade_model.setText("");
                break;
        }

        // transType covers purchase, reversal, cancellation, QR and pre-authorization codes. Each
        // code maps to a single label in the payment-way row.
        switch (payType) {
            case "CASH":
                tv_pay_way.setText("取现");
                break;
            case "CARDPAY":
                tv_pay_way.setText("刷卡消费");
                break;
            case "CARDPAYRVS":
                tv_pay_way.setText("消费冲正");
                break;
            case "CARDCANCEL":
                tv_pay_way.setText("消费撤销");
                break;
            case "VIPPAY":
                tv_pay_way.setText("激活交易");
                break;
            case "CLOUDPAY":
                tv_pay_way.setText("云闪付");
                break;
            case "SMALLFREEPAY":
                tv_pay_way.setText("小额双免");
                break;
            case "QUICKPAY":
                tv_pay_way.setText("快捷支付");
                break;
            case "WXQRPAY":
                tv_pay_way.setText("微信扫码");
                break;
            case "ALIQRPAY":
                tv_pay_way.setText("支付宝扫码");
                break;
            case "UNIONQRPAY":
                tv_pay_way.setText("银联扫码");
                break;
            case "CARDAUTH":
                tv_pay_way.setText("预授权");
                break;
            case "CARDCANCELAUTH":
                tv_pay_way.setText("预授权撤销");
                break;
            case "CARDAUTHED":
                tv_pay_way.setText("预授权完成");
                break;
            case "CARDCANCELAUTHED":
                tv_pay_way.setText("预授权完成撤销");
                break;
            default:
                tv_pay_way.setText("");
                break;
        }

        switch (cardType) {
            case "C":
                tv_card_type.setText("贷记卡");
                break;
            case "D":
                tv_card_type.setText("借记卡");
                break;
            default:
                tv_card_type.setText("");
                break;
        }

        trade_amount.setText("" + tradeAmount);
        // deal_fee is shown as received, with no unit conversion. tvSixRightText keeps its caption
        // from the layout.
        trade_fee.setText("" + dealFee);

        // The card row is left blank when cardNo is absent (the text "null") or sent as an empty
        // string.
        if (payCardNumber.isEmpty() || payCardNumber.equals("null")) {
            trade_card_number.setText("");
        } else {
            trade_card_number.setText(payCardNumber);
        }
        trade_time.setText("" + tradeTime);
        trade_create_time.setText("" + createTime);
    }

    /**
     * ZF 交易详情
     */
    public final void fillZfDetails() {
        // ZF shows the card-detail section and hides the card-info section. The extra and
        // freeze-amount sections keep their layout visibility.
        layoutCardInfo.setVisibility(View.GONE);
        layoutCardDetail.setVisibility(View.VISIBLE);

        JSONObject object = JSON.parseObject(dataJson);

        String tradeMerchantName = "" + object.get("mer_name");
        String tradeMerchantCode = "" + object.get("merId");
        String posNumber = "" + object.get("sn");
        // ZF takes the order number from tranRefCode, and below it takes the amount from
        // transAmount instead of deal_money.
        String tradeOrderNumber = "" + object.get("tranRefCode");
        String tradeProduct = "" + object.get("transProduct");

        String payType = "" + object.get("transType");
        String tradeAmount = "" + object.get("transAmount");

        String payCardType = "" + object.get("cardType");
        // This row shows merSettRate, which is why the caption below is changed to "结算费率" for this
        // channel.
        String poundage = "" + object.get("merSettRate");
        String tradeCardNumber = "" + object.get("cardNO");
        String payTime = "" + object.get("transTime");
        String createTime = "" + object.get("create_time");

        tv_mch_name.setText("" + tradeMerchantName);
        tv_mch_code.setText("" + tradeMerchantCode);
        tv_machine_serial_number.setText("" + posNumber);
        tv_order_number.setText("" + tradeOrderNumber);

        Logger.log("************商户交易详情 transProduct = " + tradeProduct);

        // tradeProduct, payType and payCardType all use small numeric codes, but each switch has
        // its own table, so "1" produces a different label in each row.
        switch (tradeProduct) {
            case "1":
                tv_trade_model.setText("付款秒到(非商圈)");
                break;
            case "2":
                tv_trade_model.setText("VIP秒到(商圈)");
                break;
            case "3":
                tv_trade_model.setText("星券秒到");
                break;
            default:
                tv_trade_model.setText("未知");
                break;
        }
        //支付渠道: 1-刷卡 2-快捷支付 3-微信 4-支付宝 5-银联二维码
        switch (payType) {
            case "1":
                tv_pay_way.setText("刷卡");
                break;
            case "2":
                tv_pay_way.setText("快捷支付");
                break;
            case "3":
                tv_pay_way.setText("微信");
                break;
            case "4":
                tv_pay_way.setText("支付宝");
                break;
            case "5":
                tv_pay_way.setText("银联二维码");
                break;
            default:
                tv_pay_way.setText("未知");
                break;
        }

        switch (payCardType) {
            case "1":
                tv_card_type.setText("借记卡");
                break;
            case "2":
                tv_card_type.setText("贷记卡");
                break;
            case "3":
                tv_card_type.setText("境外卡");
                break;
            case "4":
                tv_card_type.setText("云闪付");
                break;
            default:
                tv_card_type.setText("未知");
                break;
        }

        trade_amount.setText("" + tradeAmount);

        tvSixRightText.setText("结算费率");
        trade_fee.setText("" + poundage);

        // An absent cardNO (the key is spelled with a capital O) shows as blank.
        if (tradeCardNumber.equals("null")) {
            trade_card_number.setText("");
        } else {
            trade_card_number.setText(tradeCardNumber);
        }
        trade_time.setText("" + payTime);

        trade_create_time.setText("" + createTime);
    }

    /**
     * LDP 交易详情
     */
    public final void fillLdpDetails() {
        // LDP sets no section visibility and relies on the layout defaults.
        JSONObject object = JSON.parseObject(dataJson);

        String tradeMerchantName = "" + object.get("merName");


        // Replaces the "null" text produced by an absent merName with an empty name. The remaining
        // fields are printed as built.
        if (tradeMerchantName == null || tradeMerchantName.equals("null")) {
            tradeMerchantName = "";
        }

        String tradeMerchantCode = "" + object.get("merId");
        String posNumber = "" + object.get("sn");
        String tradeOrderNumber = "" + object.get("orderId");


        String payCardType = "" + object.get("cardType");
        String payType = "" + object.get("payType");
        String tradeProduct = "" + object.get("transCategory");

        String tradeAmount = "" + object.get("deal_money");
        String poundage = "" + object.get("merSigeFee");
        String tradeCardNumber = "" + object.get("cardNo");
        String payTime = "" + object.get("deal_time");
        String createTime = "" + object.get("create_time");

        tv_mch_name.setText("" + tradeMerchantName);
        tv_mch_code.setText("" + tradeMerchantCode);
        tv_machine_serial_number.setText("" + posNumber);

        tv_order_number.setText("" + tradeOrderNumber);

        //交易分类
        switch (tradeProduct) {
            // transCategory fills the trade-model row, and unlisted values clear the row to empty.
            case "1":
                tv_trade_model.setText("微信");
                break;
            case "2":
                tv_trade_model.setText("支付宝");
                break;
            case "3":
                tv_trade_model.setText("银联二维码");
                break;
            case "4":
                tv_trade_model.setText("手机pay");
                break;
            case "5":
                tv_trade_model.setText("刷卡");
                break;
            case "6":
                tv_trade_model.setText("特惠");
                break;
            default:
                tv_trade_model.setText("");
                break;
        }

        //支付方式
        switch (payType) {
            case "1":
                tv_pay_way.setText("刷卡");
                break;
            case "2":
                tv_pay_way.setText("扫码");
                break;
            case "3":
                tv_pay_way.setText("闪付");
                break;
            default:
                tv_pay_way.setText("");
                break;
        }

        //卡类型
        switch (payCardType) {
            case "1":
                tv_card_type.setText("贷记卡");
                break;
            case "2":
                tv_card_type.setText("借记卡");
                break;
            case "3":
                tv_card_type.setText("扫码1000以上");
                break;
            case "4":
                tv_card_type.setText("扫码1000以下");
                break;
            default:
                tv_card_type.setText("");
                break;
        }


        trade_amount.setText("" + tradeAmount);

        tvSixRightText.setText("手续费");
        // The fee comes from merSigeFee and is shown without unit conversion.
        trade_fee.setText("" + poundage);

        trade_card_number.setText("" + tradeCardNumber);

        trade_time.setText("" + payTime);
        trade_create_time.setText("" + createTime);

    }

    /**
     * LDYS 交易详情
     */
    public final void fillLdysDetails() {
        // LDYS works like LDP: it changes no section visibility, and it reads the merchant number,
        // order serial and card pan from its own keys.
        JSONObject object = JSON.parseObject(dataJson);

        String tradeMerchantName = "" + object.get("merName");


        if (tradeMerchantName == null || tradeMerchantName.equals("null")) {
            tradeMerchantName = "";
        }

        String tradeMerchantCode = "" + object.get("merNo");
        String posNumber = "" + object.get("sn");
        String tradeOrderNumber = "" + object.get("serial");


        String payCardType = "" + object.get("cardType");

        String payType = "" + object.get("payType");
        String tradeProduct = "" + object.get("msgType");

        String tradeAmount = "" + object.get("deal_money");
        String poundage = "" + object.get("deal_fee");
        String tradeCardNumber = "" + object.get("pan");
        String payTime = "" + object.get("deal_time");
        String createTime = "" + object.get("create_time");

        tv_mch_name.setText("" + tradeMerchantName);
        tv_mch_code.setText("" + tradeMerchantCode);
        tv_machine_serial_number.setText("" + posNumber);

        tv_order_number.setText("" + tradeOrderNumber);
        //交易类型: H007-消费 Y007-押金消费 S007-流量卡交易
        switch (tradeProduct) {
            case "H007":
                tv_trade_model.setText("消费");
                break;
            case "Y007":
                tv_trade_model.setText("押金消费");
                break;
            case "S007":
                tv_trade_model.setText("流量卡交易");
                break;
            default:
                tv_trade_model.setText("");
                break;
        }

        //支付方式: 0-银行卡收单 1-银联二维码 2-微信 3-支付宝
        switch (payType) {
            case "0":
                tv_pay_way.setText("银行卡收单");
                break;
            case "1":
                tv_pay_way.setText("银联二维码");
                break;
            case "2":
                tv_pay_way.setText("微信");
                break;
            case "3":
                tv_pay_way.setText("支付宝");
                break;
            default:
                tv_pay_way.setText("");
                break;
        }

        //卡类型: 0-未知 1-借记卡 2-贷记卡 3-预付费卡
        switch (payCardType) {
            case "0":
                tv_card_type.setText("未知");
                break;
            case "1":
                tv_card_type.setText("借记卡");
                break;
            case "2":
                tv_card_type.setText("贷记卡");
                break;
            case "3":
                tv_card_type.setText("预付费卡");
                break;
            default:
                tv_card_type.setText("");
                break;
        }


        trade_amount.setText("" + tradeAmount);

        tvSixRightText.setText("手续费");
        // deal_fee is shown as received, with no unit conversion.
        trade_fee.setText("" + poundage);

        trade_card_number.setText("" + tradeCardNumber);

        trade_time.setText("" + payTime);
        trade_create_time.setText("" + createTime);

    }

    /**
     * HLB 交易详情
     */
    public final void fillHlbDetails() {

        // HLB hides the card-info and freeze-amount sections. The card-detail section is hidden
        // next and shown again only for card payments.
        layoutCardInfo.setVisibility(View.GONE);
        clFreezeAmount.setVisibility(View.GONE);


        JSONObject object = JSON.parseObject(dataJson);

        String tradeMerchantName = "" + object.get("mer_name");
        String tradeMerchantCode = "" + object.get("mer_code");
        String posNumber = "" + object.get("sn");
        String tradeOrderNumber = "" + object.get("agentOrderId");


        // posTradeType drives the payment-way row and, for card payments, the card-type row as
        // well.
        String payCardType = "" + object.get("posTradeType");

        String tradeAmount = "" + object.get("deal_money");
        String poundage = "" + object.get("deal_fee");

        String payTime = "" + object.get("deal_time");
        String createTime = "" + object.get("create_time");

        tv_mch_name.setText("" + tradeMerchantName);
        tv_mch_code.setText("" + tradeMerchantCode);
        tv_machine_serial_number.setText("" + posNumber);

        tv_order_number.setText("" + tradeOrderNumber);


        //账单类型: POS_CREDIT-贷记卡 POS_DEBIT-借记卡 POS_FLASH-云闪付 WXPAY-微信 ALIPAY-支付宝
        // UNIONPAY-银联 VIP-vip收款

        layoutCardDetail.setVisibility(View.GONE);

        // The card-detail section is hidden just before this switch, so only POS_CREDIT and
        // POS_DEBIT make it visible. Every other value, including an absent key, leaves it hidden
        // and leaves tv_card_type untouched.
        switch (payCardType) {
            case "POS_CREDIT":
                tv_pay_way.setText("贷记卡");
                layoutCardDetail.setVisibility(View.VISIBLE);
                tv_card_type.setText("贷记卡");
                break;
            case "POS_DEBIT":
                tv_pay_way.setText("借记卡");
                layoutCardDetail.setVisibility(View.VISIBLE);
                tv_card_type.setText("借记卡");
                break;
            case "POS_FLASH":
                tv_pay_way.setText("云闪付");
                break;
            case "WXPAY":
                tv_pay_way.setText("微信");
                break;
            case "ALIPAY":
                tv_pay_way.setText("支付宝");
                break;
            case "UNIONPAY":
                tv_pay_way.setText("银联");
                break;
            case "VIP":
                tv_pay_way.setText("vip收款");
                break;
            default:
                tv_pay_way.setText("");
                break;
        }


        trade_amount.setText("" + tradeAmount);

        tvSixRightText.setText("手续费");
        trade_fee.setText("" + poundage);

        trade_time.setText("" + payTime);
        trade_create_time.setText("" + createTime);

    }

    /**
     * JL 交易详情
     */
    public final void fillJlDetails() {
        // JL hides the card-info, card-detail and freeze-amount sections, so only the basic rows
        // and amounts remain. layoutExtra keeps its layout visibility.
        layoutCardInfo.setVisibility(View.GONE);
        layoutCardDetail.setVisibility(View.GONE);
        clFreezeAmount.setVisibility(View.GONE);


        JSONObject object = JSON.parseObject(dataJson);

        String tradeMerchantName = "" + object.get("mer_name");
        String tradeMerchantCode = "" + object.get("mer_code");
        String posNumber = "" + object.get("sn");
        String tradeOrderNumber = "" + object.get("order_no");


        String payCardType = "" + object.get("deal_type");

        String tradeAmount = "" + object.get("deal_money");
        String poundage = "" + object.get("deal_fee");

        String payTime = "" + object.get("deal_time");
        String createTime = "" + object.get("create_time");

        tv_mch_name.setText("" + tradeMerchantName);
        tv_mch_code.setText("" + tradeMerchantCode);
        tv_machine_serial_number.setText("" + posNumber);

        tv_order_number.setText("" + tradeOrderNumber);

        // deal_type is shown verbatim, with no code mapping.
        tv_pay_way.setText(payCardType);

        trade_amount.setText("" + tradeAmount);

        trade_fee.setText("" + poundage);

        trade_time.setText("" + payTime);
        trade_create_time.setText("" + createTime);

    }

    /**
     * XYiF 交易详情
     */
    public final void fillXyiDetails() {
        // XYiF sets no section visibility. Its switches do nothing for unlisted values, so those
        // rows keep their layout text.
        JSONObject object = JSON.parseObject(dataJson);
        String tradeMerchantName = "" + object.get("mer_name");
        String tradeMerchantCode = "" + object.get("mer_code");
        String posNumber = "" + object.get("sn");
        String tradeOrderNumber = "" + object.get("ordId");

        String cardType = "" + object.get("cardType");
        //C-贷记卡 D-借记卡

        String tradeProduct = "" + object.get("gatherType");
        //VIP-vip收款 NORMAL-普通收款

        String tradeAmount = "" + object.get("deal_money");
        String dealFee = "" + object.get("deal_fee");
        String payCardNumber = "" + object.get("cardNo");
        // cardNo is normalized before display, so an absent value shows as blank.
        if (payCardNumber.equals("null")) {
            payCardNumber = "";
        }

        String payType = "" + object.get("transType");
        String tradeTime = "" + object.get("deal_time");
        String createTime = "" + object.get("create_time");

        tv_mch_name.setText("" + tradeMerchantName);
        tv_mch_code.setText("" + tradeMerchantCode);
        tv_machine_serial_number.setText("" + posNumber);

        tv_order_number.setText("" + tradeOrderNumber);
        //收款类型: VIP-vip收款 NORMAL-普通收款
        switch (tradeProduct) {
            case "VIP":
                tv_trade_model.setText("vip 收款");
                break;
            case "NORMAL":
                tv_trade_model.setText("普通收款");
                break;
            default:
                break;
        }

        // transType uses the same kind of codes as XYF, but only eight of them are mapped here.
        // Any other value leaves the row as it was.
        switch (payType) {
            case "QUICKPAY":
                tv_pay_way.setText("快捷支付");
                break;
            case "WXQRPAY":
                tv_pay_way.setText("微信扫码");
                break;
            case "ALIQRPAY":
                tv_pay_way.setText("支付宝扫码");
                break;

            case "CLOUDPAY":
                tv_pay_way.setText("云闪付");
                break;
            case "SMALLFREEPAY":
                tv_pay_way.setText("小额双免");
                break;
            case "VIPPAY":
                tv_pay_way.setText("激活交易");
                break;

            case "CARDPAY":
                tv_pay_way.setText("刷卡消费");
                break;
            case "UNIONQRPAY":
                tv_pay_way.setText("银联扫码");
                break;
            default:
                break;
        }

        // This switch has no default branch, so any other cardType leaves the card-type row
        // untouched.
        switch (cardType) {
            case "C":
                tv_card_type.setText("贷记卡");
                break;
            case "D":
                tv_card_type.setText("借记卡");
                break;
        }

        trade_amount.setText("" + tradeAmount);
        tvSixRightText.setText("手续费");
        trade_fee.setText("" + dealFee);

        trade_card_number.setText(payCardNumber);

        trade_time.setText("" + tradeTime);
        trade_create_time.setText("" + createTime);


    }


    /**
     * FZG 交易详情
     */
    public final void fillFzgDetails() {
        // FZG sets no section visibility. Four fields are changed from "null" to empty before
        // display.
        JSONObject object = JSON.parseObject(dataJson);

        // The merchant-name row is filled from terminal_id, and the merchant-code row from
        // merchantno_fuiou.
        String tradeMerchantName = "" + object.get("terminal_id");
        String tradeMerchantCode = "" + object.get("merchantno_fuiou");
        String posNumber = "" + object.get("sn");
        String tradeOrderNumber = "" + object.get("out_trade_no");
        if (tradeOrderNumber.equals("null")) {
            tradeOrderNumber = "";
        }

        String tradeProduct = "" + object.get("scan_type");
        if (tradeProduct.equals("null")) {
            tradeProduct = "";
        }

        String payType = "" + object.get("pay_type");
        String cardType = "" + object.get("card_type");
        if (cardType.equals("null")) {
            cardType = "";
        }

        String tradeAmount = "" + object.get("deal_money");
        // The key here is all lowercase, cardno, unlike cardNo in the other channels.
        String payCardNumber = "" + object.get("cardno");
        if (payCardNumber.equals("null")) {
            payCardNumber = "";
        }

        String payTime = "" + object.get("deal_time");
        String createTime = "" + object.get("create_time");

        tv_mch_name.setText("" + tradeMerchantName);
        tv_mch_code.setText("" + tradeMerchantCode);
        tv_machine_serial_number.setText("" + posNumber);
        tv_order_number.setText("" + tradeOrderNumber);

        //扫码类型 1:主扫 2:被扫
        switch (tradeProduct) {
            case "1":
                tv_trade_model.setText("主扫");
                break;
            case "2":
                tv_trade_model.setText("被扫");
                break;
            default:
                tv_trade_model.setText("");
                break;
        }

        // pay_type codes run from "1" to "20". An unlisted value leaves the row as the layout set
        // it.
        switch (payType) {
            case "1":
                tv_pay_way.setText("微信");
                break;
            case "2":
                tv_pay_way.setText("支付宝");
                break;
            case "3":
                tv_pay_way.setText("银行卡");
                break;
            case "4":
                tv_pay_way.setText("现金");
                break;
            case "5":
                tv_pay_way.setText("无卡支付");
                break;
            case "6":
                tv_pay_way.setText("qq钱包");
                break;
            case "7":
                tv_pay_way.setText("百度钱包");
                break;
            case "8":
                tv_pay_way.setText("京东钱包");
                break;
            case "9":
                tv_pay_way.setText("银联二维码");
                break;
            case "10":
                tv_pay_way.setText("翼支付");
                break;
            case "11":
                tv_pay_way.setText("现全交易正");
                break;
            case "12":
                tv_pay_way.setText("现金交易退款反");
                break;
            case "13":
                tv_pay_way.setText("微信预授权");
                break;
            case "14":
                tv_pay_way.setText("微信预授权撤销");
                break;
            case "15":
                tv_pay_way.setText("微信预授权完成");
                break;
            case "16":
                tv_pay_way.setText("微信预授权完成撤销");
                break;
            case "17":
                tv_pay_way.setText("支付宝预授权");
                break;
            case "18":
                tv_pay_way.setText("支付宝预授权撤销");
                break;
            case "19":
                tv_pay_way.setText("支付宝预授权完成");
                break;
            case "20":
                tv_pay_way.setText("支付宝预授权完成撤销");
                break;
            default:
                break;
        }

        // card_type codes are two-character strings such as "01". After normalization, an absent
        // value is empty, reaches the default case and clears the row.
        switch (cardType) {
            case "01":
                tv_card_type.setText("借记卡");
                break;
            case "02":
                tv_card_type.setText("信用卡");
                break;
            case "03":
                tv_card_type.setText("准贷记卡");
                break;
            case "04":
                tv_card_type.setText("预付卡");
                break;
            default:
                tv_card_type.setText("");
                break;
        }

        trade_amount.setText("" + tradeAmount);
        tvSixRightText.setText("手续费");
        // FZG reads no fee key, so the fee row is cleared explicitly.
        trade_fee.setText("");

        trade_card_number.setText("" + payCardNumber);
        trade_time.setText("" + payTime);
        trade_create_time.setText("" + createTime);
    }


    /**
     * JXB 交易详情
     */
    public final void fillJxbDetails() {
        // JXB sets no section visibility.
        JSONObject object = JSON.parseObject(dataJson);

        // The merchant-name row shows the device sn with an "sn:" prefix, and the machine-serial
        // row shows terminalCode.
        String tradeMerchantName = "sn:" + object.get("sn");
        String tradeMerchantCode = "" + object.get("mer_code");
        String posNumber = "" + object.get("terminalCode");
        String tradeOrderNumber = "" + object.get("orderId");

        String tradeProduct = "" + object.get("serviceType");

        String payType = "" + object.get("productType");
        String cardType = "" + object.get("cardType");

        String tradeAmount = "" + object.get("deal_money");
        String feeAmount = "" + object.get("deal_fee");
        String payCardNumber = "" + object.get("cardNo");

        String payTime = "" + object.get("deal_time");
        String createTime = "" + object.get("create_time");

        tv_mch_name.setText("" + tradeMerchantName);
        tv_mch_code.setText("" + tradeMerchantCode);
        tv_machine_serial_number.setText("" + posNumber);
        tv_order_number.setText("" + tradeOrderNumber);

        //交易类型:-1-押金服务费 0-正常交易 1-会员费 2-流量卡 3-会员&SIM
        switch (tradeProduct) {
            // serviceType is matched as a string, so "-1" is an ordinary case label. Unlisted
            // values leave the row unchanged.
            case "-1":
                tv_trade_model.setText("押金服务费");
                break;
            case "0":
                tv_trade_model.setText("正常交易");
                break;
            case "1":
                tv_trade_model.setText("会员费");
                break;
            case "2":
                tv_trade_model.setText("流量卡");
                break;
            case "3":
                tv_trade_model.setText("会员&SIM");
                break;
            default:
                break;
        }

        //支付方式 1-刷卡 5-微信 6-支付宝 7-银联扫码
        switch (payType) {
            case "1":
                tv_pay_way.setText("刷卡");
                break;
            case "5":
                tv_pay_way.setText("微信");
                break;
            case "6":
                tv_pay_way.setText("支付宝");
                break;
            case "7":
                tv_pay_way.setText("银联扫码");
                break;
            default:
                break;
        }

        //卡类型: 0-借记卡 1-贷记卡 2-准贷记卡 3-其他
        switch (cardType) {
            case "0":
                tv_card_type.setText("借记卡");
                break;
            case "1":
                tv_card_type.setText("贷记卡");
                break;
            case "2":
                tv_card_type.setText("准贷记卡");
                break;
            case "3":
                tv_card_type.setText("其他");
                break;
            default:
                break;
        }

        // deal_money and deal_fee are shown as received, and the caption beside the fee is changed
        // to "交易手续费".
        trade_amount.setText("" + tradeAmount);
        tvSixRightText.setText("交易手续费");
        trade_fee.setText("" + feeAmount);

        trade_card_number.setText("" + payCardNumber);
        trade_time.setText("" + payTime);
        trade_create_time.setText("" + createTime);
    }
}
