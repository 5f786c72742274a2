/*
 * Shows one order loaded from the server and lets the user pay for it while its status is 0.
 * onCreate reads the order number and ID from the intent, initView wires the views, and
 * loadOrderDetails2 fills them and caches the amount, status, policy id, scenario and bean count
 * that the pay dialog and later requests read. The bottom button opens the pay dialog, shows a
 * not-shipped toast, or opens OrderMachineActivity, depending on status. In the dialog, each
 * option sets payMethod and fetches the real price through loadDiscount. Paying calls loadPayOrder
 * directly for methods 1 and 2, or after the password keyboard for 3 to 5; Alipay results return
 * through payRunnable and payHandler, and WeChat goes through its SDK.
 */
package com.hc.shopalliance.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.OrderDetailsModel;
import com.hc.shopalliance.model.OrderDiscountModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.wxapi.WXPayEntryActivity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xyzlf.custom.keyboardlib.IKeyboardListener;
import com.xyzlf.custom.keyboardlib.KeyboardDialog;

import app.adapter.OrderDetailsGoodsAdapter;
import com.hc.shopalliance.util.AuthResult;
import com.hc.shopalliance.util.PayDialog;
import com.hc.shopalliance.util.PayResult;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetailsActivity extends BaseActivity {

    private ImageButton backButton;
    private ConstraintLayout titleLayout;
    private ImageView topImage;
    private ImageView statusIcon;
    private TextView statusText;
    private TextView receiverNameText;
    private TextView receiverPhoneText;
    private TextView receiverSiteText;
    private RecyclerView goodsRecycler;
    private TextView orderNoText;
    private TextView copyOrderNumberText;
    private TextView createTimeText;
    private TextView payTimeText;
    private TextView payTypeText;
    private TextView deliveryText;
    private TextView sumMoneyText;
    private TextView payMoneyText;
    private TextView needPayLabel;
    private TextView discountText;
    private ConstraintLayout needPayLayout;
    private ConstraintLayout footerLayout;
    private TextView bottomButton;

    /**
     * Rebuilt on every showPayDialog call, so each opening gets fresh views and listeners; the
     * close button and pay button dismiss whichever instance is current.
     */
    private PayDialog payDialog;
    /**
     * A new keyboard dialog is created each time showPasswordKeyboard runs; the listener dismisses
     * this field's current instance.
     */
    private KeyboardDialog keyboardDialog;
    /**
     * Created and registered inside loadPayOrder for each WeChat payment, just before the request
     * is sent.
     */
    private IWXAPI wxApi;

    private OrderDetailsGoodsAdapter goodsAdapter;
    /**
     * The same list instance is handed to goodsAdapter, so loadOrderDetails2 clears and refills it
     * in place rather than replacing it, then notifies the adapter.
     */
    private List<OrderDetailsModel.Goods_info> goodsList;

    /**
     * Order number from the intent, then the server's copy (orderNumber below) once the details
     * have loaded; every API call uses this one.
     */
    private String orderNo = "";    //  订单编号
    /**
     * Sent only with the details request; after loading, the server's order_id goes to
     * orderIdValue instead.
     */
    private String orderId = "";    //  订单ID
    private String orderJson;   //  订单信息
    /**
     * Server-side order number; the copy button puts this on the clipboard, so it copies an empty
     * string until the details have loaded.
     */
    private String orderNumber = ""; //   订单编号
    /**
     * Policy id of the first goods item, kept as a string. showPayDialog parses it as an int to
     * choose between the voucher and balance options, and loadDiscount compares it with "1" and
     * "2" to pick the price unit.
     */
    private String orderType;   //  订单类型
    /**
     * Drives both the layout chosen in loadOrderDetails2 and the bottom button's action; it stays
     * -1 until the details arrive.
     */
    private int status = -1;     //   0：交易失败；1：待发货；其他：已发货
    /**
     * Passed as "order_id" to OrderMachineActivity when the order is past status 0 and 1.
     */
    private String orderIdValue = "";    //   订单ID
    private String sumMoney = ""; //     订单总价格
    /**
     * Filled by the password keyboard and sent as the last argument of the pay request; it is
     * assigned before loadPayOrder is called because the request reads it at call time.
     */
    private String payParam = "";  //    输入的支付密码
    /**
     * Reread in onStart from the "pay_pswd" preference with "0" as default; "0" makes the pay
     * button refuse methods 3 to 5. Rereading in onStart picks up a password set in
     * PwdResetActivity once the user comes back.
     */
    private String payPassword = "0";   //  支付密码
    /**
     * Written on the main thread before the Alipay worker thread starts, and read by payRunnable
     * on that thread.
     */
    private String payOrderInfo = "";   //  支付宝参数
    private int goodsNum = 0;
    /**
     * son_id of the first goods item; only values 10 and 13 make the bean option visible in the
     * pay dialog.
     */
    private int scenario = 0;   //  应用场景
    private int goodsCount = 0;     //   商品数量
    /**
     * Product of the first item's num and nums. For example num 2 and nums 2 give 4, which passes
     * the bean option's minimum of 3, while num 1 and nums 2 give 2, which only shows a toast.
     */
    private int storeCount = 0;     //   店豆
    /**
     * 0 means nothing chosen, 1 Alipay, 2 WeChat, 3 voucher, 4 balance, 5 bean, matching the
     * pay-type texts in loadOrderDetails2. It is sent with the discount and pay requests and picks
     * the branch in loadPayOrder.
     */
    private int payMethod = 0;  //  支付类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        StatusBarUtils.setupStatusBar(OrderDetailsActivity.this);
        StatusBarUtils.setupStatusBarText(OrderDetailsActivity.this);

        // Both identifiers default to empty strings and are both sent with the details request.
        Bundle bundle = getIntent().getExtras();
        orderNo = bundle.getString("order_no", "");
        orderId = bundle.getString("order_id", "");

        initView();
        // The request is asynchronous, so the views keep their layout defaults until onSuccess
        // fills them.
        loadOrderDetails2();
    }

    @Override
    protected void onStart() {
        super.onStart();
        payPassword = PreferenceUtil.getString(this, "pay_pswd", "0");
    }

    private void initView() {
        backButton = findViewById(R.id.base_toolbar_back);
        titleLayout = findViewById(R.id.order_details_toolbar);
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar set up by StatusBarUtils above.
        titleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) OrderDetailsActivity.this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topImage = findViewById(R.id.order_details_top_image);
        // Raises the image above overlapping sibling views in the same parent.
        topImage.bringToFront();
        statusIcon = findViewById(R.id.order_details_status_icon);
        statusText = findViewById(R.id.order_details_status_text);
        receiverNameText = findViewById(R.id.order_details_receiver_name);
        receiverPhoneText = findViewById(R.id.order_details_receiver_phone);
        receiverSiteText = findViewById(R.id.order_details_receiver_site);
        goodsRecycler = findViewById(R.id.order_details_goods_recycler);
        orderNoText = findViewById(R.id.order_details_order_no);
        copyOrderNumberText = findViewById(R.id.order_details_copy_no);
        createTimeText = findViewById(R.id.order_details_create_time);
        payTimeText = findViewById(R.id.order_details_pay_time);
        payTypeText = findViewById(R.id.order_details_pay_type);
        deliveryText = findViewById(R.id.order_details_delivery);
        sumMoneyText = findViewById(R.id.order_details_sum_money);
        payMoneyText = findViewById(R.id.order_details_pay_money);
        needPayLabel = findViewById(R.id.order_details_need_pay_label);
        discountText = findViewById(R.id.order_details_discount);
        needPayLayout = findViewById(R.id.order_details_need_pay_layout);
        footerLayout = findViewById(R.id.order_details_footer_layout);
        bottomButton = findViewById(R.id.order_details_pay_button);

        copyOrderNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("复制订单单编号", orderNumber);
                clipboardManager.setPrimaryClip(clipData);
            }
        });
        // An empty listener still makes the footer clickable, so taps on it are consumed instead
        // of reaching views behind it.
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Status 0 opens the pay dialog, status 1 only shows a toast, and any other value opens
        // the terminal details screen for orderIdValue.
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 0) {
                    showPayDialog();
                } else if (status == 1) {
                    toastShow("订单暂未发货");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", orderIdValue);
                    toClass(OrderMachineActivity.class, bundle);
                }
            }
        });

        goodsList = new ArrayList<>();
        goodsAdapter = new OrderDetailsGoodsAdapter(mActivity, goodsList);
        // Vertical scrolling of the goods list itself is turned off, so the list does not scroll
        // inside its own bounds.
        goodsRecycler.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        goodsRecycler.setAdapter(goodsAdapter);
    }

    private void loadOrderDetails2() {
        // Fetches the order by orderNo and orderId; on success it fills the views, caches the
        // fields used for payment, and picks one of two layouts by status.
        addSubscription(apiStores().loadOrderDetails(orderNo, orderId), new ApiCallback<OrderDetailsModel>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(OrderDetailsModel model) {
                if (model == null) {
                    Logger.error("获取订单详情 数据获取失败: data = null");
                    return;
                }
                String resultCode = model.getCode() + "";
                String resultMsg = model.getMsg() + "";
                // The code is compared as a string with contains, so any code whose text includes
                // "200" counts as success; "401" sends the user to login and other codes show the
                // server message.
                if (resultCode.contains("200")) {
                    sumMoney = model.getData().getSum_money() + "";
                    orderNumber = model.getData().getOrder_no() + "";
                    // orderNo is overwritten with the server's number, so later discount and pay
                    // requests use it even if the screen was opened with an empty order_no.
                    orderNo = orderNumber;
                    receiverNameText.setText(model.getData().getReceive_name());
                    receiverPhoneText.setText(model.getData().getReceive_phone());
                    receiverSiteText.setText(model.getData().getReceive_site());
                    orderNoText.setText(orderNumber);
                    createTimeText.setText("下单时间：" + model.getData().getCreate_time());
                    sumMoneyText.setText("¥ " + sumMoney);
                    payMoneyText.setText("¥ " + model.getData().getPay_money());
                    status = model.getData().getStatus();
                    orderIdValue = model.getData().getOrder_id() + "";

                    Gson gson = new Gson();
                    orderJson = gson.toJson(model.getData());

                    // Only the first goods item sets orderType, goodsNum, goodsCount and scenario;
                    // the full list is still shown in the recycler.
                    orderType = model.getData().getGoods_info().get(0).getPolicy_id() + "";
                    goodsNum = model.getData().getGoods_info().get(0).getNum();
                    goodsCount = model.getData().getGoods_info().get(0).getNums();
                    storeCount = goodsNum * goodsCount;
                    scenario = model.getData().getGoods_info().get(0).getSon_id();
                    goodsList.clear();
                    goodsList.addAll(model.getData().getGoods_info());
                    goodsAdapter.notifyDataSetChanged();

                    // For status 0 the payment time, type and delivery rows are hidden, the amount
                    // to pay starts as the full sum until a discount is fetched, and the button
                    // becomes a pay button.
                    if (status == 0) {
                        statusIcon.setImageResource(R.drawable.ic_order_warn);
                        statusText.setText("交易失败");
                        payTimeText.setVisibility(View.GONE);
                        payTypeText.setVisibility(View.GONE);
                        deliveryText.setVisibility(View.GONE);
                        needPayLabel.setText("需付金额：");
                        needPayLayout.setVisibility(View.VISIBLE);
                        discountText.setText("¥ " + sumMoney);
                        footerLayout.setVisibility(View.GONE);
                        bottomButton.setText("立即付款");
                    } else {
                        statusIcon.setImageResource(R.drawable.ic_order_check);
                        statusText.setText("交易成功");
                        payTimeText.setVisibility(View.VISIBLE);
                        payTimeText.setText("付款时间：" + model.getData().getPay_time());
                        payTypeText.setVisibility(View.VISIBLE);
                        // Pay types 0 to 5 each get a label; any other value leaves the text the
                        // view already had.
                        switch (model.getData().getPay_type()) {
                            case 0:
                                payTypeText.setText("未支付");
                                break;
                            case 1:
                                payTypeText.setText("支付方式：支付宝支付");
                                break;
                            case 2:
                                payTypeText.setText("支付方式：微信支付");
                                break;
                            case 3:
                                payTypeText.setText("支付方式：机器券支付");
                                break;
                            case 4:
                                payTypeText.setText("支付方式：余额支付");
                                break;
                            case 5:
                                payTypeText.setText("支付方式：店豆支付");
                                break;
                        }
                        deliveryText.setVisibility(View.VISIBLE);
                        // Status 1 is shown as awaiting shipment; any higher status shows the
                        // logistics company name and tracking code joined by two spaces.
                        if (status == 1) {
                            deliveryText.setText("快递信息：待发货");
                        } else {
                            String logisticsInfo = model.getData().getWl_name() + "  " + model.getData().getWl_code();
                            deliveryText.setText("快递信息：" + logisticsInfo);
                        }
                        needPayLabel.setText("已付金额：");
                        needPayLayout.setVisibility(View.GONE);
                        footerLayout.setVisibility(View.VISIBLE);
                        bottomButton.setText("终端详情");
                    }
                } else {
                    if (resultCode.contains("401")) {
                        toLoginClass();
                    } else {
                        Logger.error("获取订单详情 数据返回失败 msg = " + resultMsg);
                        toastShow(resultMsg);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Network or transport failures only log and toast; the views keep whatever they
                // showed before.
                Logger.error("获取订单详情 请求失败 msg = " + msg);
                toastShow(msg);
            }
        });
    }

    /**
     * Completing the six-digit style password stores it in payParam and starts the pay request;
     * the forgot link closes the keyboard and opens PwdResetActivity.
     */
    private void showPasswordKeyboard() {
        keyboardDialog = new KeyboardDialog(mActivity);
        keyboardDialog.setKeyboardLintener(new IKeyboardListener() {
            @Override
            public void onForgetPwd() {
                keyboardDialog.dismiss();
                toClass(PwdResetActivity.class);
            }

            @Override
            public void onPasswordChange(String password) {

            }

            @Override
            public void onPasswordComplete(String password) {
                payParam = password;
                loadPayOrder();
                keyboardDialog.dismiss();
            }
        });
        keyboardDialog.show();
    }

    /**
     * payMethod is reset to 0 at each opening, so the pay button refuses until an option is picked
     * in this dialog.
     */
    private void showPayDialog() {
        payMethod = 0;

        //  初始化对话框
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_order_pay, null);
        payDialog = new PayDialog(mActivity, dialogView, R.style.BottomDialog);
        // This local view shadows the sumMoneyText field; it starts with the order sum and is
        // overwritten by loadDiscount with the price for the chosen method.
        TextView sumMoneyText = dialogView.findViewById(R.id.order_details_discount);
        ImageButton closeButton = dialogView.findViewById(R.id.base_dialog_close);
        TextView wechatOption = dialogView.findViewById(R.id.pay_wechat_view);
        TextView alipayOption = dialogView.findViewById(R.id.pay_ali_view);
        TextView balanceOption = dialogView.findViewById(R.id.pay_banlance_view);
        TextView voucherOption = dialogView.findViewById(R.id.pay_voucher_view);
        TextView beanOption = dialogView.findViewById(R.id.pay_bean_view);
        QMUIRoundButton payButton = dialogView.findViewById(R.id.pay_layout_button);

        sumMoneyText.setText("¥ " + sumMoney);
        // orderType must parse as an int here. A policy id below 7, for example "3", shows the
        // voucher option and hides balance; 7 or more shows balance and hides voucher.
        if (Integer.parseInt(orderType) < 7) {
            balanceOption.setVisibility(View.GONE);
            voucherOption.setVisibility(View.VISIBLE);
        } else {
            balanceOption.setVisibility(View.VISIBLE);
            voucherOption.setVisibility(View.GONE);
        }

        //  判断是否支持店豆的应用场景
        if (scenario == 10 || scenario == 13) {
            beanOption.setVisibility(View.VISIBLE);
        } else {
            beanOption.setVisibility(View.GONE);
        }

        // Each option highlights itself, resets the other four to white, records its payMethod
        // value and asks loadDiscount for the price under that method.
        alipayOption.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                wechatOption.setBackgroundColor(getColor(R.color.white));
                alipayOption.setBackgroundColor(getColor(R.color.login_bg_color));
                balanceOption.setBackgroundColor(getColor(R.color.white));
                voucherOption.setBackgroundColor(getColor(R.color.white));
                beanOption.setBackgroundColor(getColor(R.color.white));
                payMethod = 1;
                loadDiscount(sumMoneyText);
            }
        });
        wechatOption.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                wechatOption.setBackgroundColor(getColor(R.color.login_bg_color));
                alipayOption.setBackgroundColor(getColor(R.color.white));
                balanceOption.setBackgroundColor(getColor(R.color.white));
                voucherOption.setBackgroundColor(getColor(R.color.white));
                beanOption.setBackgroundColor(getColor(R.color.white));
                payMethod = 2;
                loadDiscount(sumMoneyText);
            }
        });

        voucherOption.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                wechatOption.setBackgroundColor(getColor(R.color.white));
                alipayOption.setBackgroundColor(getColor(R.color.white));
                balanceOption.setBackgroundColor(getColor(R.color.white));
                voucherOption.setBackgroundColor(getColor(R.color.login_bg_color));
                beanOption.setBackgroundColor(getColor(R.color.white));
                payMethod = 3;
                loadDiscount(sumMoneyText);
            }
        });
        balanceOption.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                wechatOption.setBackgroundColor(getColor(R.color.white));
                alipayOption.setBackgroundColor(getColor(R.color.white));
                balanceOption.setBackgroundColor(getColor(R.color.login_bg_color));
                voucherOption.setBackgroundColor(getColor(R.color.white));
                beanOption.setBackgroundColor(getColor(R.color.white));
                payMethod = 4;
                loadDiscount(sumMoneyText);
            }
        });
        // The bean minimum is checked before any highlighting, so a rejected tap leaves the
        // previous selection and payMethod as they were.
        beanOption.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if (storeCount < 3) {
                    toastShow("店豆3台起换");
                    return;
                }
                wechatOption.setBackgroundColor(getColor(R.color.white));
                alipayOption.setBackgroundColor(getColor(R.color.white));
                balanceOption.setBackgroundColor(getColor(R.color.white));
                voucherOption.setBackgroundColor(getColor(R.color.white));
                beanOption.setBackgroundColor(getColor(R.color.login_bg_color));
                payMethod = 5;
                loadDiscount(sumMoneyText);
            }
        });

        // With no method chosen, or with methods 3 to 5 and no password set, it returns before
        // dismissing, so the dialog stays open. Otherwise it starts the payment or shows the
        // keyboard and then closes the dialog.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payMethod == 0) {
                    toastShow("请选择支付方式");
                    return;
                }
                if (payMethod < 3) {
                    loadPayOrder();
                } else {
                    if (payPassword.equals("0")) {
                        toastShow("未设置支付密码");
                        return;
                    }
                    showPasswordKeyboard();
                }
                payDialog.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payDialog != null) {
                    payDialog.dismiss();
                }
            }
        });

        // Non-cancelable, so back presses and outside taps do not close it; only the close or pay
        // button does.
        payDialog.setCancelable(false);
        payDialog.show();

    }

    /**
     * Static helpers that end in a plain AlertDialog with one confirm button and no dismiss
     * listener; the Alipay auth branch in payHandler uses them.
     */
    public static void showMessage(Context context, String message) {
        showDialogMessage(context, message);
    }

    private static void showDialogMessage(Context context, String message) {
        showAlertDialog(context, message, null);
    }

    private static void showAlertDialog(Context context, String message, DialogInterface.OnDismissListener onDismissListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .setOnDismissListener(onDismissListener)
                .show();
    }

    /**
     * Asks the server for the price of orderNo under the current payMethod and writes it into the
     * given view, which is the dialog's amount text.
     */
    private void loadDiscount(TextView textView) {
        addSubscription(apiStores().loadOrderDiscount(userId, userToken, payMethod + "", orderNo), new ApiCallback<OrderDiscountModel>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(OrderDiscountModel model) {
                if (model == null) {
                    Logger.error("获取订单真实支付价格 数据获取失败: data = null");
                    return;
                }
                String resultCode = model.getCode() + "";
                String resultMsg = model.getMsg() + "";
                if (resultCode.contains("200")) {
                    // Voucher payment on orderType "1" or "2" shows the price as a voucher count
                    // with the 券 suffix; every other case shows it in yuan.
                    if (payMethod == 3) {
                        if (orderType.equals("1") || orderType.equals("2")) {
                            textView.setText(model.getData().getDiscount_price() + " 券");
                        } else {
                            textView.setText("¥ " + model.getData().getDiscount_price());
                        }
                    } else {
                        textView.setText("¥ " + model.getData().getDiscount_price());
                    }
                } else {
                    if (resultCode.contains("401")) {
                        toLoginClass();
                    } else {
                        Logger.error("获取订单真实支付价格 数据返回失败 msg = " + resultMsg);
                        toastShow(resultMsg);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.error("获取订单真实支付价格 msg = " + msg);
            }
        });
    }

    private void loadPayOrder() {
        // Sends the method, order number and payParam; the reply is a raw fastjson object, so
        // code, msg and data are read by key and the branch taken depends on payMethod.
        addSubscription(apiStores().loadOrderPay(userId, userToken, payMethod + "", orderNo, payParam), new ApiCallback<JSONObject>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(JSONObject model) {
                if (model == null) {
                    Logger.error("开始支付 数据获取失败: data = null");
                    return;
                }
                String resultCode = model.get("code") + "";
                String resultMsg = model.get("msg") + "";
                if (resultCode.contains("200")) {
                    switch (payMethod) {
                        case 1: // 支付宝支付
                            // The data value is passed as the order string to the Alipay SDK;
                            // payV2 waits for the payment to finish, so it runs on a new thread.
                            payOrderInfo = model.get("data") + "";
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                            break;
                        case 2: // 微信支付
                            JSONObject jsonObject = model.getJSONObject("data");
                            // These static fields on WXPayEntryActivity are set before the request
                            // is sent, so they already hold this order when the result activity
                            // runs.
                            WXPayEntryActivity.orderNo = orderNo;
                            WXPayEntryActivity.openOrderDetails = false;
                            wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", true);
                            wxApi.registerApp("YOUR_WECHAT_APP_ID");
                            PayReq payReq = new PayReq();
                            payReq.appId = jsonObject.get("appid") + "";
                            payReq.nonceStr = jsonObject.get("noncestr") + "";
                            payReq.packageValue = jsonObject.get("package") + "";
                            payReq.partnerId = jsonObject.get("partnerid") + "";
                            payReq.prepayId = jsonObject.get("prepayid") + "";
                            payReq.sign = jsonObject.get("sign") + "";
                            // The timestamp is read through BigDecimal and truncated to a whole
                            // number before becoming a string, so a value such as 1234.9 is sent
                            // as 1234.
                            BigDecimal number = new BigDecimal(jsonObject.get("timestamp") + "");
                            number = number.setScale(0, BigDecimal.ROUND_DOWN);
                            payReq.timeStamp = number.longValue() + "";
                            wxApi.sendReq(payReq);
                            break;
                        case 4:
                        case 5:
                        case 3: // 机器券支付
                            // For voucher, balance and bean payments the server's message is the only
                            // result shown.
                            toastShow(resultMsg);
                            break;
                    }
                } else {
                    if (resultCode.contains("401")) {
                        toLoginClass();
                    } else {
                        Logger.error("开始支付 数据返回失败 msg = " + resultMsg);
                        toastShow(resultMsg);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.error("开始支付 msg = " + msg);
            }
        });
    }

    /**
     * Message tags shared by payRunnable and payHandler to tell payment results from authorization
     * results.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Runs on the worker thread started in loadPayOrder: it calls payV2 with payOrderInfo and the
     * loading indicator on, then sends the result map to payHandler tagged SDK_PAY_FLAG.
     */
    private Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(OrderDetailsActivity.this.mActivity);
            Map<String, String> result = alipay.payV2(payOrderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            payHandler.sendMessage(msg);
        }
    };

    /**
     * Created with no Looper argument while the activity is being built, so it binds to the main
     * thread's Looper and handleMessage runs where toasts and dialogs are shown.
     */
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            Logger.debug("** result.getResult() = " + msg.toString());
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();

                    // Only resultStatus decides the outcome; any value other than the one in the
                    // next comment is reported as a failed payment.
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”表示支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toastShow("支付成功");
                    } else {
                        toastShow("支付失败");
                    }
                    break;
                }
                // Authorization results show an AlertDialog through showMessage rather than a
                // toast.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // resultStatus 为“9000”且 result_code 为“200”表示授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showMessage(OrderDetailsActivity.this.mActivity,
                                "授权成功");
                    } else {
                        // 其他状态值则为授权失败
                        showMessage(OrderDetailsActivity.this.mActivity,
                                "授权失败" );
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
