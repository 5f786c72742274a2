/*
 * Shows the details of one merchant record that the launching Intent passes as a JSON string under
 * the "objectData" extra. onCreate stores that string and the user name saved in preferences, then
 * calls initView, which binds every text view and ends by calling showDetails to parse the JSON
 * and fill the views. jsonData must be set before initView runs, because showDetails reads it at
 * that point and is not called again.
 */
package com.hc.shopalliance.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.util.TextEditUtil;

import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.PreferenceUtil;

public class MerchantDetailsActivity extends BaseActivity {
    public ConstraintLayout     titleBar;
    public ImageButton backButton;

    public TextView merchantName, sonName, policyName, merchantCode, sn, activeStatus,
                                       activeTime, endTime, netTime, dealMoney, userName, giftName;
    /**
     * Both start as empty strings so showDetails can call isEmpty on jsonData; onCreate overwrites
     * both before initView.
     */
    public String jsonData = "", userNameText = "";

    @SuppressLint("SetTextI18n")
    public final void showDetails() {
        // Only a non-empty string other than the literal text "null" is parsed; otherwise every
        // view keeps the text it has in the layout.
        if (!jsonData.isEmpty() && !jsonData.equals("null")) {
            JSONObject jsonObject = JSON.parseObject(jsonData);
            // Appending "" turns each value into text, so a missing key gives the string "null"
            // rather than a null reference.
            String merName = jsonObject.get("mer_name") + "";
            String merCode = jsonObject.get("mer_code") + "";
            String sonMerName = jsonObject.get("son_name") + "";
            String policyNames = jsonObject.get("policy_name") + "";
            String giftNames = jsonObject.get("gift_name") + "";
            String snCodes = jsonObject.get("sn") + "";
            String activeTimes = jsonObject.get("active_time") + "";
            String activeStatuses = jsonObject.get("active_status") + "";
            String endTimes = jsonObject.get("end_time") + "";
            String netTimes = jsonObject.get("net_time") + "";
            String dealMoneys = jsonObject.get("deal_money") + "";
            String sonId = jsonObject.get("son_id") + "";
            String policyId = jsonObject.get("policy_id") + "";
            String shopId = jsonObject.get("goods_id") + "";

            // The merchant name, merchant code and sn go through TextEditUtil before display;
            // every other field is shown as received.
            merchantName.setText(TextEditUtil.nameToEncrypt(merName) + "");
            policyName.setText(policyNames);
            merchantCode.setText(TextEditUtil.snToEncrypt(merCode) + "");
            sn.setText(TextEditUtil.snToEncrypt(snCodes) + "");
            sonName.setText(sonMerName);
            giftName.setText(giftNames);
            // The operator name comes from preferences, not from the merchant JSON.
            userName.setText(userNameText);
            netTime.setText(netTimes);
            // Only "0", "1" and "2" map to a fixed label; any other value, including "null",
            // leaves the status view unchanged.
            switch (activeStatuses) {
                case "0":
                    activeStatus.setText("未激活");
                    break;
                case "1":
                    activeStatus.setText("已绑定");
                    break;
                case "2":
                    activeStatus.setText("已激活");
                    break;
            }
            activeTime.setText(activeTimes);
            endTime.setText(endTimes);
            // The amount is shown after a currency sign and a space, e.g. deal_money 12.5 shows "¥
            // 12.5".
            dealMoney.setText("¥ " + dealMoneys);
        }

    }

    public final void initView() {
        backButton = findViewById(R.id.back_button);

        TextView titleTv = findViewById(R.id.title_name);

        titleBar = findViewById(R.id.title_bar);
        // The status bar is made translucent in onCreate, so the title bar is padded down by the
        // status bar height to keep its contents below it.
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        merchantName = findViewById(R.id.merchant_name);
        policyName = findViewById(R.id.policy_name);
        merchantCode = findViewById(R.id.merchant_code);
        userName = findViewById(R.id.user_name);

        TextView netSon = findViewById(R.id.net_son);

        TextView snLabel = findViewById(R.id.sn_label);
        TextView netTimeLabel = findViewById(R.id.net_time_label);
        netTime = findViewById(R.id.net_time);
        endTime = findViewById(R.id.end_time);
        activeTime = findViewById(R.id.active_time);
        activeStatus = findViewById(R.id.act_status);
        sn = findViewById(R.id.sn);
        sonName = findViewById(R.id.son_name);
        giftName = findViewById(R.id.gift_name);
        dealMoney = findViewById(R.id.deal_money);

        // Called last because showDetails writes to the view fields assigned above; called
        // earlier, those fields would still be null.
        showDetails();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_detail);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setLightMode(this);

        // Read before initView because showDetails, called at the end of initView, parses this
        // value.
        jsonData = getIntent().getExtras().getString("objectData", "");
        userNameText = PreferenceUtil.getString(this, "user_name", "");

        initView();
    }
}
