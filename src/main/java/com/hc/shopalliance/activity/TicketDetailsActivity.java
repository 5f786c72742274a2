/*
 * Displays one ticket whose JSON arrives in the "data" intent extra rather than from a network
 * call. onCreate stores that string, and initView sets up a pull-to-refresh layout with only
 * refresh enabled. autoRefresh then triggers onRefresh, which calls loadTicketDetails to parse the
 * string and fill one of two sections. Every later pull re-parses the same string.
 */
package com.hc.shopalliance.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class TicketDetailsActivity extends BaseActivity {
    public ImageButton backButton;
    public ConstraintLayout rootLayout;
    public SmartRefreshLayout refreshLayout;

    public TextView standTypeText, snText, standNumText, standTimeText;
    public LinearLayout standLayout;

    public TextView typeText, nameText, phoneText, orderText, redNumText, redTimeText;
    public LinearLayout redEnvelopeLayout;

    /**
     * Raw JSON text of the ticket; loadTicketDetails treats both the empty string and the text
     * "null" as no ticket.
     */
    public String ticketData = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_details);
        QMUIStatusBarHelper.translucent(TicketDetailsActivity.this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        // The "" default makes a missing key end the refresh as failed instead of reaching the
        // parser.
        ticketData = getIntent().getExtras().getString("data", "");

        initView();

        // Must follow initView, which creates refreshLayout and attaches its listener. autoRefresh
        // plays the header animation and then calls onRefresh, so the first render takes the same
        // path as a manual pull.
        refreshLayout.autoRefresh();
    }

    public final void initView() {
        backButton = (ImageButton) findViewById(R.id.back_btn);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        rootLayout = (ConstraintLayout) findViewById(R.id.layout_title);

        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_ticket_details_content);

        standTypeText = (TextView) findViewById(R.id.tv_ticket_details_stand_type);
        snText = (TextView) findViewById(R.id.tv_ticket_details_sn);
        standNumText = (TextView) findViewById(R.id.tv_ticket_details_stand_number);
        standTimeText = (TextView) findViewById(R.id.tv_ticket_details_stand_time);
        standLayout = (LinearLayout) findViewById(R.id.layout_ticket_details_stand);

        typeText = (TextView) findViewById(R.id.tv_ticket_details_type);
        nameText = (TextView) findViewById(R.id.tv_ticket_details_name);
        phoneText = (TextView) findViewById(R.id.tv_ticket_details_phone);
        orderText = (TextView) findViewById(R.id.tv_ticket_details_order);
        redNumText = (TextView) findViewById(R.id.tv_ticket_details_red_number);
        redTimeText = (TextView) findViewById(R.id.tv_ticket_details_red_time);
        redEnvelopeLayout = (LinearLayout) findViewById(R.id.layout_ticket_details_red_envelope);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_ticket_details_content);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        // The header text also shows when the last refresh happened.
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadTicketDetails();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public final void loadTicketDetails() {
        // With no data the refresh ends marked as failed, and both sections keep the visibility
        // set by the layout.
        if (ticketData.isEmpty() || ticketData.equals("null")) {
            refreshLayout.finishRefresh(false);
            return;
        }

        // Everything after this point is local and synchronous, so the header can be closed at
        // once as successful.
        refreshLayout.finishRefresh(true);
        JSONObject data = JSON.parseObject(ticketData);
        // Reading through "" + lets a numeric 4 and a string "4" both match case "4"; a missing
        // type becomes "null".
        String type = "" + data.get("type");
        // Types other than 4 and 5 match no case and leave both sections as the layout defined
        // them.
        switch (type) {
            case "4": // 立刷机器券
                // Each case shows its own section and hides the other, so only one section is
                // visible once a known type is read.
                standLayout.setVisibility(View.VISIBLE);
                redEnvelopeLayout.setVisibility(View.GONE);
                standTypeText.setText("立刷机器券");

                snText.setText("" + data.get("sn"));
                standNumText.setText("" + data.get("num"));
                standTimeText.setText("" + data.get("time"));
                break;
            case "5": // 红酒优惠券
                standLayout.setVisibility(View.GONE);
                redEnvelopeLayout.setVisibility(View.VISIBLE);
                typeText.setText("红酒优惠券");

                // Fields missing from the JSON appear as the text "null".
                nameText.setText("" + data.get("name"));
                phoneText.setText("" + data.get("phone"));
                orderText.setText("" + data.get("order"));
                redNumText.setText("" + data.get("num"));
                redTimeText.setText("" + data.get("time"));
                break;
        }
    }
}
