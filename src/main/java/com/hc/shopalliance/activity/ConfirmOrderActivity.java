/*
 * Shows a one-item order confirmation screen where the user picks a delivery address and a payment
 * method, then takes the order through creation and payment. Intent extras give the order type,
 * policy id, goods id and a JSON array whose first entry fills the goods panel. The default
 * address is fetched from the server, and so is the list total for order types other than "1".
 * Submitting first calls loadPurchase to get an order number and then opens the pay dialog, where
 * each option asks loadOrderDiscount for the price to show. Confirming runs loadOrderPay, straight
 * away for payTypes 1 and 2 or after the password keyboard for the rest. Fields such as orderNo,
 * payType, goodsMoney and sumMoney carry state between these asynchronous steps.
 */
package com.hc.shopalliance.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.AddressModel;
import com.hc.shopalliance.model.OrderDiscountModel;
import com.hc.shopalliance.model.PurchaseModel;
import com.hc.shopalliance.model.SummationModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.wxapi.WXPayEntryActivity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xyzlf.custom.keyboardlib.IKeyboardListener;
import com.xyzlf.custom.keyboardlib.KeyboardDialog;

import com.hc.shopalliance.util.AuthResult;
import com.hc.shopalliance.util.PayDialog;
import com.hc.shopalliance.util.PayResult;

import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;

import java.math.BigDecimal;
import java.util.Map;

/*************************
 * 功能说明: 确认订单界面 包括采购订单和购买订单
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    //标题栏层
    public ImageButton backButton;                 //退回按钮
    public ConstraintLayout titleBar;              //标题栏

    //收货地址层
    public TextView receiveNameView;                       //收货人
    /**
     * Stays empty until loadDefaultSite or the address list fills it; submitting is refused while
     * this, receivePhone or receiveSite is empty.
     */
    public String receiveName = "";                        //收货人
    public TextView receivePhoneView;                      //收货人联系方式
    public String receivePhone = "";                       //收货人联系方式
    public TextView receiveSiteView;                       //收货地址
    public String receiveSite = "";                        //收货地址
    public ConstraintLayout addressInfoLayout;             //收货地址信息层
    public ConstraintLayout addressEmptyLayout;            //收货地址为空层
    public ConstraintLayout addressLayout;                 //选中收货地址跳转层

    //购买/采购商品信息层
    public QMUIRadiusImageView goodsImage;         //商品图片
    public TextView goodsNameView;                 //商品名称
    public TextView goodsDetailView;               //商品规格
    public TextView decreaseButton;                //减少商品数量
    public TextView goodsNumView;                  //商品数量视图
    public TextView priceView;                     //商品价格视图
    public TextView increaseButton;                //增加商品数量

    //总价和提交按钮
    public TextView totalPriceView;                //总价视图
    public QMUIRoundButton submitButton;           //提交按钮

    //参数
    public Bundle args;                            //参数列表
    public String orderType;                       //订单类型
    public String policyId;                        //套餐id
    public BigDecimal packageCount;                //礼包数量
    public BigDecimal goodsNum;                    //商品数量
    public BigDecimal goodsPrice;                  //商品价格
    public String goodsId;                         //商品id
    /**
     * An empty value means no order exists yet for the current quantity, so onClick calls
     * loadPurchase before showing the pay dialog; otherwise the dialog opens for the existing
     * order.
     */
    public String orderNo = "";                    //订单编号
    public int sonId = 0;
    /**
     * Read from the json_array extra, with "[]" as the default; initView parses it and uses only
     * element 0.
     */
    public String jsonArray;                       //商品列表 购买信息   JSON格式的文本，需转换成array对象
    public JSONArray goodsArray;                   //商品列表 购买信息   JSON格式的array
    public int packageNums = 0;                    //单个礼包的商品数量
    public int quantity = 0;                       //需要购买的商品数量
    public String goodsMoney;                      //商品总价
    /**
     * Compared with "1" in showPayDialog, where this value settles whether option five is visible.
     */
    public String isIntegral = "";

    //密码键盘
    public KeyboardDialog passwordDialog;          //密码键盘
    /**
     * Reloaded from preferences in every onStart; the pay dialog refuses payment types 3 and above
     * while it equals "0".
     */
    public String payPassword = "0";               //是否设置了支付密码，"0"为未设置

    //支付弹窗
    public PayDialog payDialog;                    //支付弹窗
    /**
     * Options three and five also set 4 and 5. loadOrderPay hands 1 and 2 to the Alipay and WeChat
     * SDKs, and treats 3 to 5 as finished by the server in that call.
     */
    public int payType = 0;                        //0未选择  1支付宝  2微信  3卡券
    /**
     * It holds the typed password but is the value sent as the last argument of loadOrderPay. Only
     * the password keyboard sets it, so Alipay and WeChat calls send whatever it last held, which
     * starts as an empty string.
     */
    public String sumMoney = "";                   //输入的支付密码
    /**
     * Set from the data field of a successful Alipay loadOrderPay response, then read by
     * alipayRunnable on its worker thread.
     */
    public String payInfo = "";                    //支付宝返回的支付信息

    //微信API对象
    public IWXAPI wxApi;



    /**
     * The intent must carry extras, because args is used without a null check. Missing type,
     * policy_id and goods_id become empty strings, and a missing json_array becomes "[]".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        StatusBarUtils.setNavigationBarLight(this);
        StatusBarUtils.setStatusBarLight(this);
        args = getIntent().getExtras();
        orderType = args.getString("type","");
        policyId = args.getString("policy_id","");
        goodsId = args.getString("goods_id","");
        jsonArray = args.getString("json_array","[]");
        // initView must run before loadDefaultSite, because it binds the address views that the
        // loadDefaultSite callback writes to.
        initView();
        loadDefaultSite();
    }

    /**
     * Runs each time the screen comes back into view, so a password set through PwdResetActivity
     * is picked up before the next confirm.
     */
    @Override
    public void onStart() {
        super.onStart();
        payPassword = PreferenceUtil.getString(this, "pay_pswd", "0");
    }

    /*************************
     * 绑定界面控件
     */
    @SuppressLint({"ResourceType", "SetTextI18n"})
    public final void initView() {
        //标题栏层控件
        backButton = findViewById(R.id.backButton);
        titleBar = findViewById(R.id.titleBar);
        // The top padding equals the status bar height, which pushes the title bar content below
        // the status bar.
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this),0,0);
        backButton.setOnClickListener(new View.OnClickListener() {      //退回上一界面按钮
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //收货地址层控件
        receiveNameView = findViewById(R.id.receiveName);                   //收货人
        receivePhoneView = findViewById(R.id.receivePhone);                 //收货人联系电话
        receiveSiteView = findViewById(R.id.receiveSite);                   //收货地址
        addressInfoLayout = findViewById(R.id.addressInfoLayout);           //收货地址信息层
        addressEmptyLayout = findViewById(R.id.addressEmptyLayout);         //收货地址为空层
        addressLayout = findViewById(R.id.addressLayout);                   //选择收货地址层
        // Address taps and submit taps both go to this activity's onClick, which switches on the
        // view id.
        addressLayout.setOnClickListener(this);

        //商品列表
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        //总价和提交按钮控件
        submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this);
        totalPriceView = findViewById(R.id.totalPrice);
        //类型为1时直接使用传入的总价，否则根据商品id从后台获取总价
        if (orderType.equals("1")){
            goodsMoney = args.getString("goods_money","");
            totalPriceView.setText("¥ " + goodsMoney);
        }else{
            loadTotalPrice();    //获取需求清单总价
        }

        //商品信息层控件
        goodsImage = findViewById(R.id.goodsImage); //商品图片
        goodsNameView = findViewById(R.id.goodsName);   //商品名称
        goodsDetailView = findViewById(R.id.goodsDetail);   //商品规格
        goodsNumView = findViewById(R.id.goodsNum);     //商品数量
        priceView = findViewById(R.id.price);           //商品价格
        // Serves as the one-unit step and as the threshold. compareTo returns 1 only when the left
        // side is strictly greater, e.g. 5 against 1 gives 1 and 1 against 1 gives 0.
        BigDecimal stepValue = new BigDecimal("1");

        //商品数量减
        decreaseButton = findViewById(R.id.decreaseTxt);
        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A package with nums above one, e.g. 5, locks the quantity, so both buttons only
                // toast; only single packages can be changed.
                if (packageCount.compareTo(stepValue) == 1){
                    toastShow("当前礼包不可更改数量,请选择单个的礼包");
                }else{
                    // Keeps goodsNum at one or more. At 1 the comparison returns 0, and the toast
                    // is shown instead of a decrement.
                    if (goodsNum.compareTo(stepValue) == 1) {
                        goodsNum = goodsNum.subtract(stepValue);    //商品总量减少一
                        goodsNumView.setText("" + goodsNum);
                        // The item line and the total both show goodsNum times the unit price,
                        // e.g. 2 × 99.50 = 199.00, with the scale taken from the price. goodsMoney
                        // is not changed here.
                        priceView.setText("¥ " + goodsNum.multiply(goodsPrice));
                        totalPriceView.setText("¥ " + goodsNum.multiply(goodsPrice));
                        // Clearing the order number makes the next submit create a new order with
                        // the new count instead of paying for the old one.
                        orderNo = "";
                        quantity--;
                        quantity = quantity * packageNums;
                    }else{
                        toastShow("礼包数量不可以再减少了");
                    }
                }
            }
        });

        //商品数量加
        increaseButton = findViewById(R.id.increaseTxt);
        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (packageCount.compareTo(stepValue) == 1){
                    toastShow("当前礼包不可更改数量,请选择单个的礼包");
                }else{
                    // No upper limit is applied; the server receives the new goodsNum when
                    // loadPurchase next runs.
                    goodsNum = goodsNum.add(stepValue);         //商品总量增加一
                    goodsNumView.setText("" + goodsNum);
                    priceView.setText("¥ " + goodsNum.multiply(goodsPrice));
                    totalPriceView.setText("¥ " + goodsNum.multiply(goodsPrice));
                    orderNo = "";
                    quantity++;
                    quantity = quantity * packageNums;
                }
            }
        });

        //解析商品列表，显示第一个商品的信息
        goodsArray = new JSONArray();
        // The extra is parsed with fastjson and copied into goodsArray. Only element 0 is used, so
        // the array must be non-empty or get(0) throws.
        JSONArray array = JSON.parseArray(jsonArray + "");
        goodsArray.clear();
        goodsArray.addAll(array);
        JSONObject goodsObject = JSON.parseObject(goodsArray.get(0)+ "");
        String imageAddress = goodsObject.get("goods_img") + "";
        Glide.with(mActivity).load(imageAddress).centerCrop().placeholder(R.mipmap.img_error).into(goodsImage);
        // nums is read twice: as a BigDecimal for comparisons and text, and as an int for
        // packageNums. A missing or non-numeric value makes either parse throw, because absent
        // keys turn into the text "null".
        packageCount = new BigDecimal(goodsObject.get("nums") + "");    //礼包数量
        goodsNum = new BigDecimal(goodsObject.get("goods_num") + "");   //商品数量
        goodsPrice = new BigDecimal(goodsObject.get("goods_price") + ""); //商品单价
        // getInteger returns an Integer, and unboxing it into the int field throws if son_id is
        // absent.
        sonId = goodsObject.getInteger("son_id");
        packageNums = Integer.parseInt(goodsObject.get("nums") + "");
        quantity = Integer.parseInt(goodsObject.get("goods_num") + "");
        // Starts as goods_num times nums, e.g. 2 packages of 5 give 10; option five in the pay
        // dialog needs this to be at least 3.
        quantity = quantity * packageNums;
        isIntegral = goodsObject.get("is_integral") + "";

        goodsDetailView.setText(goodsObject.get("goods_detail") + "");
        goodsNumView.setText(goodsNum + "");                                //商品数量
        priceView.setText("¥ " + goodsPrice);              //商品单价
        String sonTypeId = goodsObject.get("son_type_id") + "";
        // The name suffix uses nums as the count when it is above one and a literal 1 otherwise.
        // son_type_id "3" gets 件装 and any other value gets 台装, e.g. nums 5 with type 2 gives "name
        // (5台装)".
        if (packageCount.compareTo(stepValue) == 1){
            if (sonTypeId.equals("3")){
                goodsNameView.setText(goodsObject.get("goods_name") + " (" + packageCount + "件装)");  //商品名称
            }else {
                goodsNameView.setText(goodsObject.get("goods_name") + " (" + packageCount + "台装)");  //商品名称
            }
        }else {
            if (sonTypeId.equals("3")){
                goodsNameView.setText(goodsObject.get("goods_name") + " (" + 1 + "件装)");  //商品名称
            }else {
                goodsNameView.setText(goodsObject.get("goods_name") + " (" + 1 + "台装)");  //商品名称
            }
        }
    }

    /*************************
     * Activity之间传递数据后返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code that onClick passes to toClass when it opens the address list.
        // Other codes, cancelled results and a null bundle all leave the current address as it is.
        if (requestCode == 101){
            if (resultCode == RESULT_OK){
                // Missing receive_name, receive_phone or receive_site keys become empty strings,
                // and submit then rejects the empty address.
                Bundle bundle = data.getExtras();
                if (bundle != null){
                    addressEmptyLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.VISIBLE);
                    receiveName = bundle.getString("receive_name","");
                    receivePhone = bundle.getString("receive_phone","");
                    receiveSite = bundle.getString("receive_site","");
                    receiveNameView.setText(receiveName);
                    receivePhoneView.setText(receivePhone);
                    receiveSiteView.setText(receiveSite);
                }
            }
        }
    }

    /*************************
     * 按钮的点击事件监听器
     */
    @Override
    public void onClick(View v) {
        // Only the address layout and the submit button are registered with this listener.
        switch (v.getId()){
            case R.id.addressLayout: //地址选择跳转
                Bundle bundle = new Bundle();
                bundle.putString("type","select");
                // The "select" type is passed to AddressListActivity, and the result comes back to
                // onActivityResult under request code 101.
                toClass(AddressListActivity.class,bundle,101);
                break;
            case R.id.submitButton: //提交订单按钮
                if (receiveName.isEmpty() || receivePhone.isEmpty() || receiveSite.isEmpty()){
                    toastShow("未选择收货地址");
                    break;
                }
                // Reusing an existing order number means that closing and reopening the pay dialog
                // does not create a second order.
                if (orderNo.isEmpty()){
                    loadPurchase();
                }else{
                    showPayDialog();    //订单编号 支付弹窗
                }
                break;
        }
    }

    /*************************
     * 获取收货地址
     */
    public final void loadDefaultSite() {
        // Fetches the user's default address with the stored user id and token. On a success code
        // it fills all three address fields and swaps the empty layout for the info layout.
        addSubscription(apiStores().loadDefaultSite(userId,userToken),
                new ApiCallback<AddressModel>() {
                    @Override
                    public void onSuccess(AddressModel model) {
                        if (model == null){
                            Logger.error("*************获取订购/采购清单合计 数据获取失败: data = null");
                        }else{
                            String code = model.getCode() + "";
                            String msg = model.getMsg() + "";
                            // Codes are matched as substrings of the string form of getCode. A 401
                            // sends the user to login; any other code shows the empty-address
                            // layout.
                            if (code.contains("200")){
                                addressEmptyLayout.setVisibility(View.GONE);
                                addressInfoLayout.setVisibility(View.VISIBLE);
                                receiveName = "" + model.getData().getReceive_name();
                                receivePhone = "" + model.getData().getReceive_phone();
                                // The displayed and submitted address is province, city, county
                                // and detail joined with no separators.
                                receiveSite = "" + model.getData().getProvince() + model.getData().getCity() +
                                        model.getData().getCounty() + model.getData().getDetail_site();
                                receiveNameView.setText(receiveName);
                                receivePhoneView.setText(receivePhone);
                                receiveSiteView.setText(receiveSite);
                            }else if (code.contains("401")){
                                toLoginClass();
                            }else{
                                Logger.error("***************获取订购/采购清单合计 数据返回失败 msg = " + msg);
                                addressEmptyLayout.setVisibility(View.VISIBLE);
                                addressInfoLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    @Override
                    public void onFailure(String msg) {
                        // A transport failure only toasts, so the layouts keep the visibility they
                        // already had.
                        toastShow(msg);
                        Logger.error("*************获取订购/采购清单合计 msg = " + msg);
                    }
                    @Override
                    public void onFinish() {

                    }
                });
    }
    
    /*************************
     * 获取需求清单总价
     */
    public final void loadTotalPrice() {
        // Asks the server for the total of the listed goods by goodsId. initView calls this only
        // for order types other than "1".
        addSubscription(apiStores().loadTotalPrices(goodsId),
                new ApiCallback<SummationModel>() {
                    @SuppressLint("SetTextI18n")
            @Override
                    public void onSuccess(SummationModel model) {
                        if (model == null){
                            Logger.error("*************获取订购/采购清单合计 数据获取失败: data = null");
                        }else{
                            String code = model.getCode() + "";
                            String msg = model.getMsg() + "";
                            if (code.contains("200")){
                                // Stored so that a later read of goodsMoney sees the server value;
                                // it is replaced again once loadPurchase succeeds.
                                goodsMoney = "" + model.getData().getSum_money();
                                totalPriceView.setText("¥ " + goodsMoney);
                            }else if (code.contains("401")){
                                toLoginClass();
                            }else{
                                Logger.error("***************获取订购/采购清单合计 数据返回失败 msg = " + msg);
                                toastShow(msg);
                            }
                        }
                    }
                    @Override
                    public void onFailure(String msg) {
                        toastShow(msg);
                        Logger.error("*************获取订购/采购清单合计 msg = " + msg);
                    }
                    @Override
                    public void onFinish() {

                    }
                });
    }

    /*************************
     * 获取订单编号
     */
    public final void loadPurchase() {
        // Creates the order on the server from the order type, goods id, chosen address and
        // current goodsNum. On success it records sum_money and order_no and opens the pay dialog,
        // so the dialog's starting amount is the server's total for this order.
        addSubscription(apiStores().loadPurchase(userId,userToken,orderType,goodsId,receiveName,
                        receivePhone,receiveSite,goodsNum+""),
                new ApiCallback<PurchaseModel>() {
                    @Override
                    public void onSuccess(PurchaseModel model) {
                        if (model == null){
                            Logger.error("*************获取订单编号 数据获取失败: data = null");
                            // A null model only logs. orderNo stays empty, so the next submit
                            // tries to create the order again.
                            return;
                        }
                        String code = model.getCode() + "";
                        String msg = model.getMsg() + "";
                        if (code.contains("200")){
                            goodsMoney = model.getData().getSum_money() + "";
                            orderNo = model.getData().getOrder_no() + "";
                            showPayDialog();    //订单编号 支付弹窗
                        }else if (code.contains("401")){
                            toLoginClass();
                        }else{
                            Logger.error("***************获取订单编号 数据返回失败 msg = " + msg);
                            toastShow(msg);
                        }
                    }
                    @Override
                    public void onFailure(String msg) {
                        toastShow(msg);
                        Logger.error("*************获取订单编号  msg = " + msg);
                    }
                    @Override
                    public void onFinish() {
                    }
                });
    }

    /*************************
     * 显示密码键盘
     */
    public final void showPasswordKeyboard() {
        // A new keyboard dialog is built on every call. When the password is complete it goes into
        // sumMoney, loadOrderPay runs, and then the keyboard closes.
        passwordDialog = new KeyboardDialog(mActivity);
        passwordDialog.setKeyboardLintener(new IKeyboardListener() {
            @Override
            public void onPasswordComplete(String password) {
                // Must be assigned before loadOrderPay, because that call reads sumMoney when it
                // builds the request.
                sumMoney = password;
                loadOrderPay();
                passwordDialog.dismiss();
            }
            @Override
            public void onPasswordChange(String password) {

            }

            @Override
            public void onForgetPwd() {
                // Forgot-password closes the keyboard and opens PwdResetActivity; onStart reloads
                // payPassword when the user comes back.
                passwordDialog.dismiss();
                toClass(PwdResetActivity.class);
            }
        });
        passwordDialog.show();
    }

    /*************************
     * 显示支付方式和支付金额
     */
    @SuppressLint("SetTextI18n")
    public final void showPayDialog() {
        // Resetting the selection makes confirm refuse until a method is picked. A fresh view is
        // inflated on each call, so highlights from an earlier dialog are not carried over.
        payType = 0;
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
        payDialog = new PayDialog(mActivity, inflate, R.style.MyDialog);
        TextView totalView = inflate.findViewById(R.id.totalPrice);     //总价
        ImageButton closeButton = inflate.findViewById(R.id.closeButton);
        //支付方式点击文本视图
        TextView payOptionOne = inflate.findViewById(R.id.payOptionOne);
        TextView payOptionTwo = inflate.findViewById(R.id.payOptionTwo);    //支付宝
        TextView payOptionThree = inflate.findViewById(R.id.payOptionThree);
        TextView payOptionFour = inflate.findViewById(R.id.payOptionFour);  //礼券支付
        TextView payOptionFive = inflate.findViewById(R.id.payOptionFive);  //礼券兑货
        //确认支付按钮
        QMUIRoundButton confirmButton = inflate.findViewById(R.id.confirmButton);
        // Starts with goodsMoney; each option tap replaces it with the price that
        // loadOrderDiscount returns for that method.
        totalView.setText("¥ " + goodsMoney);   //最初的订单总价格

        // policyId must parse as an integer, so an empty policy_id extra throws here. A value
        // below 7, e.g. 6, shows option four and hides three; 7 or more does the reverse.
        if (Integer.parseInt(policyId) < 7){
            payOptionThree.setVisibility(View.GONE);
            payOptionFour.setVisibility(View.VISIBLE);  //礼券支付打开
        }else{
            payOptionThree.setVisibility(View.VISIBLE);
            payOptionFour.setVisibility(View.GONE);  //礼券支付关闭
        }

        if (sonId == 10 || sonId == 13){
            payOptionFive.setVisibility(View.VISIBLE);  //礼券兑货打开
        }else{
            payOptionFive.setVisibility(View.GONE);  //礼券兑货关闭
        }


        //最终由is_integral决定礼券兑货是否显示
        if (isIntegral.equals("1")){
            payOptionFive.setVisibility(View.VISIBLE);  //礼券兑货打开
        }else{
            payOptionFive.setVisibility(View.GONE);  //礼券兑货关闭
        }

        // Each option highlights itself, resets the other four to white, records its payType and
        // asks the server for the price under that method.
        payOptionTwo.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                payOptionOne.setBackgroundColor(getColor(R.color.white));
                payOptionTwo.setBackgroundColor(getColor(R.color.leftSideColor));
                payOptionThree.setBackgroundColor(getColor(R.color.white));
                payOptionFour.setBackgroundColor(getColor(R.color.white));
                payOptionFive.setBackgroundColor(getColor(R.color.white));
                payType = 1;   //支付宝
                loadOrderDiscount(totalView);
            }
        });

        payOptionOne.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                payOptionOne.setBackgroundColor(getColor(R.color.leftSideColor));
                payOptionTwo.setBackgroundColor(getColor(R.color.white));
                payOptionThree.setBackgroundColor(getColor(R.color.white));
                payOptionFour.setBackgroundColor(getColor(R.color.white));
                payOptionFive.setBackgroundColor(getColor(R.color.white));
                payType = 2;   //微信
                loadOrderDiscount(totalView);
            }
        });

        payOptionFour.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                payOptionOne.setBackgroundColor(getColor(R.color.white));
                payOptionTwo.setBackgroundColor(getColor(R.color.white));
                payOptionThree.setBackgroundColor(getColor(R.color.white));
                payOptionFour.setBackgroundColor(getColor(R.color.leftSideColor));
                payOptionFive.setBackgroundColor(getColor(R.color.white));
                payType = 3;
                loadOrderDiscount(totalView);
            }
        });

        payOptionThree.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                payOptionOne.setBackgroundColor(getColor(R.color.white));
                payOptionTwo.setBackgroundColor(getColor(R.color.white));
                payOptionThree.setBackgroundColor(getColor(R.color.leftSideColor));
                payOptionFour.setBackgroundColor(getColor(R.color.white));
                payOptionFive.setBackgroundColor(getColor(R.color.white));
                payType = 4;
                loadOrderDiscount(totalView);
            }
        });

        payOptionFive.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // Option five is refused while quantity is below 3; payType and the highlights
                // stay as they were.
                if (quantity < 3){
                    toastShow("店豆3台起换");
                    return;
                }
                payOptionOne.setBackgroundColor(getColor(R.color.white));
                payOptionTwo.setBackgroundColor(getColor(R.color.white));
                payOptionThree.setBackgroundColor(getColor(R.color.white));
                payOptionFour.setBackgroundColor(getColor(R.color.white));
                payOptionFive.setBackgroundColor(getColor(R.color.leftSideColor));
                payType = 5;
                loadOrderDiscount(totalView);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // payType 1 and 2 pay at once. 3 and above need a pay password to be set and go
                // through the keyboard, which calls loadOrderPay itself.
                if (payType == 0){
                    toastShow("请选择支付方式");
                    return;
                } else if (payType < 3){
                    loadOrderPay();
                } else {
                    if (payPassword.equals("0")){
                        toastShow("未设置支付密码");
                        return;
                    } else {
                        showPasswordKeyboard();
                    }
                }
                // Reached only after a payment call or after the keyboard opens; the early returns
                // above keep the dialog open so the user can fix the choice.
                payDialog.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payDialog != null){
                    payDialog.dismiss();
                }
            }
        });

        // Not cancelable, so back and outside taps do nothing. The close button and confirm are
        // the only ways out, and orderNo is kept for the next submit.
        payDialog.setCancelable(false);
        payDialog.show();
    }

    /*************************
     * 获取订单真实支付价格
     */
    public final void loadOrderDiscount(TextView totalView) {
        // Sends the selected payType with the current orderNo, and writes the returned price into
        // the dialog's total view passed in by the caller.
        addSubscription(apiStores().loadOrderDiscount(userId,userToken,payType + "",orderNo),
                new ApiCallback<OrderDiscountModel>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(OrderDiscountModel model) {
                        if (model == null){
                            Logger.error("*************获取订单真实支付价格 数据获取失败: data = null");
                            return;
                        }
                        String code = model.getCode() + "";
                        String msg = model.getMsg() + "";
                        if (code.contains("200")){
                            // payType is read when the response arrives, so the format follows
                            // whatever option is selected at that moment. Type 3 shows a count of
                            // coupons (张券); the others show a yuan amount.
                            if (payType == 3){
                                totalView.setText(model.getData().getDiscount_price()+ " 张券");
                            }else {
                                totalView.setText("¥ " + model.getData().getDiscount_price());
                            }
                        }else if (code.contains("401")){
                            toLoginClass();
                        }else{
                            Logger.error("***************获取订单真实支付价格 数据返回失败 msg = " + msg);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        toastShow(msg);
                        Logger.error("*************获取订单真实支付价格 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /*************************
     * 开始支付
     */
    public final void loadOrderPay(){
        // Sends payType, orderNo and sumMoney, and reads the response as a raw JSONObject. On
        // success, data is an order string for type 1 and an object of WeChat pay parameters for
        // type 2.
        addSubscription(apiStores().loadOrderPay(userId,userToken,payType + "",orderNo,sumMoney),
                new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object == null){
                    Logger.error("*************开始支付 数据获取失败: data = null");
                }else {
                    // Error and login handling follow the same substring rule on the code as the
                    // typed callbacks above.
                    String code = object.get("code") + "";
                    String msg = object.get("msg") + "";
                    if (code.contains("200")){
                        switch (payType){
                            case 1: //支付宝
                                payInfo = object.get("data") + "";
                                // payV2 blocks until the Alipay flow ends, so it runs on a new
                                // thread, and its result reaches the main thread through handler.
                                Thread alipayThread = new Thread(alipayRunnable);
                                alipayThread.start();
                                break;
                            case 2: //微信
                                JSONObject dataObject = object.getJSONObject("data");
                                // Stored in static fields of WXPayEntryActivity before the request
                                // is sent. This screen stays open after sendReq, unlike the
                                // server-side cases below.
                                WXPayEntryActivity.orderNo = orderNo;
                                WXPayEntryActivity.isOrderPay = true;
                                // 通过WXAPIFactory工厂，获得IWXAPI的实例
                                wxApi = WXAPIFactory.createWXAPI(mActivity, "WX_APP_ID_PLACEHOLDER",true);
                                // 将应用的appId注册到微信
                                wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
                                // 调起微信支付SDK
                                PayReq payReq = new PayReq();
                                // Each PayReq field is copied as text from the server's data
                                // object; a missing key becomes the text "null".
                                payReq.appId = "" + dataObject.get("appid");
                                payReq.nonceStr = "" + dataObject.get("noncestr");
                                payReq.packageValue = "" + dataObject.get("package");
                                payReq.partnerId = "" + dataObject.get("partnerid");
                                payReq.prepayId = "" + dataObject.get("prepayid");
                                payReq.sign = "" + dataObject.get("sign");
                                //将timestamp转换为long类型
                                String timestamp = "" + dataObject.get("timestamp");
                                // Any fractional part of the server timestamp is cut off toward
                                // zero, e.g. "123.9" becomes 123, and the result is stored back as
                                // a string.
                                BigDecimal bigDecimal = new BigDecimal(timestamp);
                                BigDecimal finalBigDecimal = bigDecimal.setScale(0,BigDecimal.ROUND_DOWN);
                                long longNum1 = finalBigDecimal.longValue();
                                payReq.timeStamp = longNum1 + "";
                                wxApi.sendReq(payReq);  //发送微信支付
                                break;
                            // Coupon, balance and store-bean payments are completed by the server in
                            // this call; no SDK step follows, so the order details open at once.
                            case 4:
                            case 5:
                            case 3: //卡券支付 直接返回成功
                                toastShow(msg);
                                // Opens the order details with this order number and an empty
                                // order_id, then finishes, so back does not return to the paid
                                // order.
                                Bundle bundle = new Bundle();
                                bundle.putString("order_no",orderNo);
                                bundle.putString("order_id","");
                                Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                                break;
                        }
                    }else if (code.contains("401")){
                        toLoginClass();
                    }else{
                        Logger.error("***************开始支付 数据返回失败 msg = " + msg);
                        toastShow(msg);
                    }
                }
            }
            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.error("*************开始支付 msg = " + msg);
            }
            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 支付宝支付业务
     */
    public Runnable alipayRunnable = new Runnable() {
        // Runs on the thread started in loadOrderPay. The result map from payV2 is wrapped in a
        // message with what set to 1, which handler routes to the payment branch.
        @Override
        public void run() {
            PayTask alipay = new PayTask(mActivity);
            Map<String, String> result =  alipay.payV2(payInfo, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    };

    /**
     * 支付宝支付业务：支付宝异步通知
     */
    public Handler handler = new Handler() {
        // Created as a field initialiser with the no-argument constructor, so it is bound to the
        // main thread's looper and can touch views and start activities.
        @Override
        public void handleMessage(Message msg) {
            Logger.info("***************** result.getResult() = " + msg.toString());
            switch (msg.what){
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string picks the toast; the other fields of the result are
                    // not checked here.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toastShow("支付成功");
                    } else {        //判断resultStatus 为非"9000"则代表可能支付失败
                        toastShow("支付失败");
                    }
                    // Whether or not the status matches, the user is taken to the order details
                    // for orderNo and this screen finishes.
                    Bundle bundle = new Bundle();
                    bundle.putString("order_no", orderNo);
                    bundle.putString("order_id","");
                    Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    @SuppressWarnings("unchecked") AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus2 = authResult.getResultStatus();   //获取结果状态码
                    String resultCode2 = authResult.getResultCode();       //获取结果码
                    // 判断resultStatus为“9000”且result_code为“200”则代表授权成功，其他状态码则代表失败
                    if (TextUtils.equals(resultStatus2, "9000") && TextUtils.equals(resultCode2, "200")) {
                        alert(mActivity, "授权成功");
                    } else {
                        alert(mActivity, "授权失败");
                    }
                    break;
            }
        }
    };

    /**
     * Shows message in a dialog with one button and no dismiss listener.
     */
    public static void alert(Context context, String message) {
        showAlert(context, message);
    }

    /**
     * Passes a null dismiss listener, so closing the dialog runs no extra code.
     */
    public static void showAlert(Context context, String message) {
        showAlert(context, message, null);
    }

    /**
     * 弹出只有确定按钮的提示框
     */
    public static void showAlert(Context context, String message, DialogInterface.OnDismissListener listener) {
        // The 确定 button has no click listener of its own, so a tap just dismisses the dialog,
        // after which the optional dismiss listener runs.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null)
                .setOnDismissListener(listener).show();
    }
}
