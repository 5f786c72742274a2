/*
 * Shows one transaction's details, passed in as a JSON string in the jsonData intent extra, and
 * looks up the name of the user who owns its terminal. onCreate runs initView, which reads the
 * extra and wires a pull-to-refresh layout. It then triggers autoRefresh so that the refresh
 * listener calls fillDetails for the first fill. fillDetails parses the JSON, masks identifying
 * values through TextEditUtil and maps numeric codes to labels. It then calls queryUserInfo, whose
 * callback fills the remaining name field; each pull re-parses the same string and repeats the
 * network lookup.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.TextEditUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.hc.shopalliance.util.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class DealDetailsActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout titleLayout;

    public TextView policyNameText;
    public TextView snText;
    public TextView merNameText;
    public TextView merCodeText;
    public TextView userNameText;
    public TextView orderNoText;
    public TextView dealMoneyText;
    public TextView dealTypeText;
    public TextView cardTypeText;
    public TextView rateText;
    public TextView feeText;
    public TextView cardNoText;
    public TextView dealTimeText;
    public TextView updateTimeText;
    public SmartRefreshLayout refreshLayout;

    /**
     * Holds the raw transaction JSON from the intent. When it is empty there is nothing to show,
     * and fillDetails ends the refresh as failed.
     */
    public String jsonData = "";

    public final void initView() {
        //状态栏设置
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // The second argument makes a missing key yield an empty string rather than null, which
        // the isEmpty check in fillDetails relies on.
        jsonData = getIntent().getExtras().getString("jsonData","");
        backButton = findViewById(R.id.back_button);
        TextView titleText = findViewById(R.id.title_text);
        titleLayout = findViewById(R.id.title_layout);
        policyNameText = findViewById(R.id.policy_name_text);
        snText = findViewById(R.id.sn_text);
        merNameText = findViewById(R.id.mer_name_text);
        merCodeText = findViewById(R.id.mer_code_text);
        userNameText = findViewById(R.id.user_name_text);
        orderNoText = findViewById(R.id.order_no_text);
        dealMoneyText = findViewById(R.id.deal_money_text);
        dealTypeText = findViewById(R.id.deal_type_text);
        cardTypeText = findViewById(R.id.card_type_text);
        rateText = findViewById(R.id.rate_text);
        feeText = findViewById(R.id.fee_text);
        cardNoText = findViewById(R.id.card_no_text);
        dealTimeText = findViewById(R.id.deal_time_text);
        updateTimeText = findViewById(R.id.update_time_text);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout = findViewById(R.id.refreshLayout);

        //设置标题栏顶部内边距
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only pull-down refresh is used. Load-more is switched off because the screen shows a
        // single record.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        //下拉刷新头
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                fillDetails();
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_details);
        initView();
        // Starts a refresh so that the OnRefreshListener set in initView performs the first
        // fillDetails. initView must run first so that the listener and the views exist.
        refreshLayout.autoRefresh();
    }
    public final void fillDetails(){
        if(!jsonData.isEmpty()){
            // The data is already local, so the refresh is marked finished before parsing rather
            // than after a request.
            refreshLayout.finishRefresh(true);
            JSONObject oneDeals = JSON.parseObject(jsonData);
            // Values are read by string concatenation, so a missing key turns into the text null.
            // The fields below that test for null show it as blank instead.
            String policyNameStr = ""+oneDeals.get("policy_name");
            policyNameText.setText(""+policyNameStr);

            String snStr = ""+oneDeals.get("sn");
            snText.setText(""+TextEditUtil.snToEncrypt(snStr));

            String merNameStr = ""+oneDeals.get("mer_name");
            // All digit runs are removed before masking, so a name like Store12 Branch3 becomes
            // Store Branch and is then passed to snToEncrypt.
            merNameStr = merNameStr.replaceAll("\\d+","");
            merNameText.setText(""+TextEditUtil.snToEncrypt(merNameStr));

            String merCodeStr = ""+oneDeals.get("mer_code");
            if(merCodeStr.isEmpty() || merCodeStr.equals("null")){
                merCodeText.setText("");
            }else {
                // A code that already contains an asterisk is shown unchanged. Otherwise it is
                // masked locally with snToEncrypt, which avoids masking it a second time.
                if(merCodeStr.contains("*")){
                    merCodeText.setText(merCodeStr);
                }else {
                    merCodeText.setText(""+TextEditUtil.snToEncrypt(merCodeStr));
                }
            }

            String orderNoStr = ""+oneDeals.get("order_no");
            orderNoText.setText(""+TextEditUtil.numToEncrypt(orderNoStr));

            String dealMoneyStr = ""+oneDeals.get("deal_money");
            dealMoneyText.setText(""+dealMoneyStr);

            String typeIndexStr = ""+oneDeals.get("deal_type");
            // Codes arrive as text after concatenation, so the switch compares strings. An unknown
            // or missing code leaves the label empty.
            switch (typeIndexStr) {
                //1：刷卡，2：扫码，3：闪付
                case "1":
                    dealTypeText.setText("刷卡交易");
                    break;
                case "2":
                    dealTypeText.setText("扫码交易");
                    break;
                case "3":
                    dealTypeText.setText("闪付交易");
                    break;
                default:
                    dealTypeText.setText("");
                    break;
            }
            String cardType = "" + oneDeals.get("card_type");
            // Card type code 1 is credit, 2 is quasi-credit and 3 is debit. Any other value shows
            // blank.
            switch (cardType) {
                case "1":
                    cardTypeText.setText("贷记卡");
                    break;
                case "2":
                    cardTypeText.setText("准贷记卡");
                    break;
                case "3":
                    cardTypeText.setText("借记卡");
                    break;
                default:
                    cardTypeText.setText("");
                    break;
            }

            String rateStr = "" + oneDeals.get("rate");
            if (rateStr.equals("null")) {
                rateStr = "";
            }
            rateText.setText(""+rateStr);

            String feeStr = "" + oneDeals.get("deal_fee");
            if (feeStr.equals("null")) {
                feeStr = "";
            }
            feeText.setText(""+feeStr);

            // Follows the same rule as the merchant code: blank when missing, shown as-is when it
            // contains an asterisk, otherwise masked with cardToEncrypt.
            String cardNoStr = "" + oneDeals.get("card_no");
            if (cardNoStr.isEmpty() || cardNoStr.equals("null")) {
                cardNoText.setText("");
            } else {
                if(cardNoStr.contains("*")){
                    cardNoText.setText(cardNoStr);
                }else {
                    cardNoText.setText(""+TextEditUtil.cardToEncrypt(cardNoStr));
                }
            }

            dealTimeText.setText(""+oneDeals.get("deal_time"));
            updateTimeText.setText(""+oneDeals.get("update_time"));

            // Passes the raw snStr, not the masked text shown in snText.
            queryUserInfo(snStr);
        }else{
            refreshLayout.finishRefresh(false);
        }
    }

    /**
     * Asks the server which user owns terminal sn and writes the masked user name into
     * userNameText. A 401 code sends the user to login. Other codes and request failures toast
     * with Gravity.BOTTOM and an 18dp value converted to pixels.
     */
    public final void queryUserInfo(String sn){
        addSubscription(apiStores().snGetUserInfo(sn), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String msg) {
                Logger.log("*************查询终端号所属服务商 msg = "+msg);
                toastShow(msg,Gravity.BOTTOM,0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(JSONObject data) {
                // A null or empty response is logged and dropped, leaving userNameText as it was.
                if(data == null || data.isEmpty()){
                    Logger.log("*************查询终端号所属服务商 数据获取失败: data = null");
                    return;
                }
                String codeStr = "" + data.get("code");
                String msgStr = "" + data.get("msg");
                // Codes are matched by substring, so 200 is tested before 401, and any code
                // containing 200 takes the success branch.
                if (codeStr.contains("200")) {
                    JSONObject dataObject = data.getJSONObject("data");
                    String userNameStr = "" + dataObject.get("user_name");
                    userNameText.setText(""+TextEditUtil.nameToEncrypt(userNameStr));
                } else if (codeStr.contains("401")){
                    toLoginClass();
                } else{
                    Logger.log("***************查询终端号所属服务商 数据返回失败 msg = " + msgStr);
                    toastShow(msgStr,Gravity.BOTTOM,0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }
        });
    }
}
