/*
 * Shows the details of one award record passed in as a JSON string under the "data" extra, with no
 * network call. initView binds three alternative detail blocks and the pull-to-refresh header.
 * onCreate then calls autoRefresh, whose listener runs loadDetails. On each refresh, loadDetails
 * parses the string again and, by its "type" field, shows one block, hides the other two and fills
 * that block's text fields.
 */
package com.hc.shopalliance.activity;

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

public class AwardDetailsActivity extends BaseActivity {

    /**
     * Raw award JSON from the intent; loadDetails treats an empty value and the literal text
     * "null" alike, as having no data.
     */
    public String dataJson = "";

    public ImageButton backButton;
    public ConstraintLayout refreshRootLayout;
    public SmartRefreshLayout refreshLayout;

    public LinearLayout layoutOne;
    public TextView sourcesOne;
    public TextView facilitatorOne;
    public TextView phoneOne;
    public TextView moneyOne;
    public TextView timeOne;

    public LinearLayout layoutTwo;
    public TextView sourcesTwo;
    public TextView facilitatorTwo;
    public TextView phoneTwo;
    public TextView levelTwo;
    public TextView numTwo;
    public TextView moneyTwo;
    public TextView timeTwo;

    public LinearLayout layoutThree;
    public TextView sourcesThree;
    public TextView detailThree;
    public TextView stateThree;
    public TextView moneyThree;
    public TextView timeThree;

    public final void initView() {
        // 获取标题栏
        backButton = findViewById(R.id.btn_back);
        TextView titleText = findViewById(R.id.tv_title);
        refreshRootLayout = findViewById(R.id.status);

        // Pads the title area by the status bar height, because onCreate makes the status bar
        // translucent.
        refreshRootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(v -> finish());

        // 列表
        refreshLayout = findViewById(R.id.nsrl_refresh);

        // 第一层
        sourcesOne = findViewById(R.id.tv_sources_f);
        facilitatorOne = findViewById(R.id.tv_facilitator_f);
        phoneOne = findViewById(R.id.tv_phone_f);
        moneyOne = findViewById(R.id.tv_money_f);
        timeOne = findViewById(R.id.tv_time_f);
        layoutOne = findViewById(R.id.ll_only_f);

        // 第二层
        sourcesTwo = findViewById(R.id.tv_sources_s);
        facilitatorTwo = findViewById(R.id.tv_facilitator_s);
        phoneTwo = findViewById(R.id.tv_phone_s);
        levelTwo = findViewById(R.id.tv_level_s);
        numTwo = findViewById(R.id.tv_num_s);
        moneyTwo = findViewById(R.id.tv_money_s);
        timeTwo = findViewById(R.id.tv_time_s);
        layoutTwo = findViewById(R.id.ll_second);

        // 第三层
        sourcesThree = findViewById(R.id.tv_sources_t);
        detailThree = findViewById(R.id.tv_detail_t);
        stateThree = findViewById(R.id.tv_state_t);
        moneyThree = findViewById(R.id.tv_money_t);
        timeThree = findViewById(R.id.tv_time_t);
        layoutThree = findViewById(R.id.ll_third);

        // Only this listener runs loadDetails, so nothing is displayed until a refresh happens.
        refreshLayout = findViewById(R.id.nsrl_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadDetails();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_details);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Requires the launching intent to carry an extras bundle; a missing "data" key leaves
        // dataJson empty.
        dataJson = getIntent().getExtras().getString("data", "");
        // 初始化
        initView();
        // 刷新
        refreshLayout.autoRefresh();
    }

    public final void loadDetails() {
        // With no data the refresh ends as failed, and the three blocks keep whatever visibility
        // the layout gives them.
        if (dataJson.isEmpty() || dataJson.equals("null")) {
            refreshLayout.finishRefresh(false);
            return;
        }
        // The refresh is marked successful before parsing, so dataJson must hold a JSON object for
        // JSON.parseObject to succeed.
        refreshLayout.finishRefresh(true);
        JSONObject object = JSON.parseObject(dataJson);
        // type is compared as text, so a number 1 and a string "1" both match case "1". A missing
        // type gives "null" and, like any other unmatched value, leaves every block and field
        // untouched.
        switch ("" + object.get("type")) {
            case "1":
                layoutOne.setVisibility(View.VISIBLE);
                layoutTwo.setVisibility(View.GONE);
                layoutThree.setVisibility(View.GONE);
                // String concatenation turns each value into text, so a missing key shows as
                // "null" and a money value of 12.5 shows as "12.5".
                sourcesOne.setText("" + object.get("sources"));
                facilitatorOne.setText("" + object.get("facilitator"));
                phoneOne.setText("" + object.get("phone"));
                moneyOne.setText("" + object.get("money"));
                timeOne.setText("" + object.get("time"));
                break;
            case "2":
                // Each case sets all three visibilities so a block shown by an earlier refresh
                // with another type is hidden again.
                layoutOne.setVisibility(View.GONE);
                layoutTwo.setVisibility(View.VISIBLE);
                layoutThree.setVisibility(View.GONE);
                sourcesTwo.setText("" + object.get("sources"));
                facilitatorTwo.setText("" + object.get("facilitator"));
                phoneTwo.setText("" + object.get("phone"));
                levelTwo.setText(object.get("level") + "");
                numTwo.setText("" + object.get("num"));
                moneyTwo.setText("" + object.get("money"));
                timeTwo.setText("" + object.get("time"));
                break;
            case "3":
                layoutOne.setVisibility(View.GONE);
                layoutTwo.setVisibility(View.GONE);
                layoutThree.setVisibility(View.VISIBLE);
                sourcesThree.setText(object.get("sources") + "");
                switch ("" + object.get("")) {
                    case "1":
                        stateThree.setText("");
                        break;
                    case "2":
                        stateThree.setText("");
                        break;
                    default:
                        stateThree.setText("");
                        break;
                }
                detailThree.setText("" + object.get(""));
                moneyThree.setText("" + object.get("money"));
                timeThree.setText("" + object.get("time"));
                break;
        }
    }
}
