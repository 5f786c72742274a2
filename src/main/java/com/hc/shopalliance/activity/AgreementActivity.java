/*
 * Displays an agreement as a single-column list of images fetched for the "img_type" extra, and
 * pull-to-refresh reloads it. initView sets the title by type, builds the list and calls
 * autoRefresh, which runs loadAgreement2 for the first load. For type "2", unless "read_rules"
 * arrived as true, timerHandler counts down six seconds on screen and then sets
 * CertificationActivity.readRules. onDestroy cancels the pending tick, so leaving early never sets
 * that flag.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.ImageAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.hc.shopalliance.util.Logger;

public class AgreementActivity extends BaseActivity {

    public String imgType = "";
    /**
     * Copied from the "read_rules" extra; true skips the reading countdown. The handler sets
     * CertificationActivity's static flag, not this field.
     */
    public boolean readRules = false;
    public int countdown = 0;

    public ConstraintLayout statusBarLayout;
    public ImageButton backButton;
    public TextView titleText;
    public TextView tipText;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public JSONArray dataArray;
    public ImageAdapter mAdapter;
    /**
     * Each message with what == 1 shows countdown and reposts itself one second later. Starting at
     * 6 it shows 6, 5, 4, 3, 2, 1; on the seventh message, about six seconds in, countdown is 0,
     * so it clears the tip and marks the rules as read. A message with any other what only clears
     * the tip.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (countdown > 0) {
                    tipText.setText(countdown + "");
                    countdown--;
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    tipText.setText("");
                    CertificationActivity.readRules = true;
                }
            } else {
                tipText.setText("");
            }
        }
    };

    public final void initView() {
        statusBarLayout = findViewById(R.id.status);
        backButton = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.tv_title);
        tipText = findViewById(R.id.tv_grow_tip);

        statusBarLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(v -> {
            finish();
        });

        // 标题
        switch (imgType) {
            case "1":
                titleText.setText("");
                break;
            case "2": {
                titleText.setText("");
                if (!readRules) {
                    toastShow("请您认真阅读协议, 阅读至少六秒以上 ");
                    tipText.setText("");
                    countdown = 6;
                    // Sent without delay so the first number appears at once.
                    timerHandler.sendEmptyMessage(1);
                }
                break;
            }
            case "3":
                titleText.setText("");
                break;
            case "4":
                titleText.setText("");
                break;
            case "5":
                titleText.setText("共享经济合作伙伴协议");
                break;
            default:
                titleText.setText("");
                break;
        }

        recyclerView = findViewById(R.id.rv_recycler);
        refreshLayout = findViewById(R.id.nsrl_refresh);
        dataArray = new JSONArray();
        mAdapter = new ImageAdapter(mActivity, dataArray);

        // One span in a vertical staggered grid gives a single column, so images of different
        // heights stack.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAgreement2();
            }
        });
        // Fires the refresh listener, so loadAgreement2 makes the first request without a user
        // pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        imgType = getIntent().getExtras().getString("img_type", "");
        readRules = getIntent().getExtras().getBoolean("read_rules", false);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the queued tick so the countdown stops with the screen and does not set
        // CertificationActivity.readRules afterwards.
        timerHandler.removeMessages(1);
    }

    public final void loadAgreement2() {
        // 加载协议
        addSubscription(apiStores().loadAgreement(imgType), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                toastShow(msg);
                Logger.error(msg + "");
            }

            @Override
            public void onSuccess(JSONObject model) {
                // The refresh header is finished as soon as any response arrives, before code is
                // checked, so error replies also stop the spinner.
                refreshLayout.finishRefresh(true);
                if (model == null) {
                    Logger.error("");
                    return;
                }
                // 获取成功
                String code = model.get("code") + "";
                String msg = model.get("msg") + "";
                if (code.contains("200")) {
                    // Clears and refills the same array instance handed to ImageAdapter, then
                    // notifies it, rather than assigning a new array.
                    dataArray.clear();
                    dataArray.addAll(model.getJSONArray("data"));
                    mAdapter.notifyDataSetChanged();
                } else {
                    Logger.error("" + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
