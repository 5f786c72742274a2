/*
 * Shows activity progress for one sn and policy_id pair as a sectioned list in a pull-to-refresh
 * RecyclerView. onCreate sets the layout and calls initView, which reads both extras, binds the
 * views and wires SectionAdapter to the shared dataArray. initView then loads once directly; later
 * loads come from pulling down. loadDetails replaces the contents of dataArray with the response's
 * "data" array and toggles the empty view.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.hc.shopalliance.utils.StatusBarUtils;
import app.adapter.SectionAdapter;
import com.hc.shopalliance.util.Logger;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 活动进度页面
 */
public class MerchantProgress extends BaseActivity {

    public ConstraintLayout     titleBar;
    public ImageButton backButton;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout emptyView;

    public RecyclerView recyclerView;
    /**
     * Both come from the Intent extras in initView and are sent unchanged with every load.
     */
    public String policyId = "", sn = "";
    /**
     * This array is held by the adapter, so loadDetails clears and refills it rather than
     * replacing it.
     */
    public JSONArray dataArray;
    public SectionAdapter adapter;

    public final void initView() {
        // Status bar setup happens here, before the title bar is padded by the status bar height
        // further down.
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setLightMode(this);
        policyId = getIntent().getExtras().getString("policy_id", "");
        sn = getIntent().getExtras().getString("sn", "");

        backButton = findViewById(R.id.back_button);
        TextView titleTv = findViewById(R.id.title_name);
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.rv_list);
        refreshLayout = findViewById(R.id.refresh_layout);
        ImageView setsIcon = findViewById(R.id.gift_icon);
        emptyView = findViewById(R.id.empty_view);

        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        dataArray = new JSONArray();
        adapter = new SectionAdapter(MerchantProgress.this, dataArray);
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        // Load-more is off here and also off when the content does not fill the screen; all rows
        // come in one response.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout layout) {
                        loadDetails();
                    }
                });
        // The first load is called directly, not through autoRefresh, so it starts without playing
        // the pull-down header.
        loadDetails();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_progress);
        // Nothing needs to run before initView, since it reads its own extras.
        initView();
    }

    /**
     * 请求后台获取进度详情数据
     */
    public final void loadDetails() {
        // The sn goes first and the policy id second, matching the order of loadProgressDetails's
        // parameters.
        addSubscription(apiStores().loadProgressDetails(sn, policyId),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onFailure(String msg) {
                        refreshLayout.finishRefresh(false);
                        Logger.error("活动进度详情 请求失败 msg = " + msg);
                        toastShow(msg);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        refreshLayout.finishRefresh(true);
                        if (data == null) {
                            Logger.error("活动进度详情 请求失败 返回数据null");
                        } else {
                            // A missing code key becomes the text "null", which fails the "200"
                            // check and takes the error branch.
                            String status_code = data.get("code") + "";
                            String msg = data.get("msg") + "";

                            if (status_code.contains("200")) {
                                JSONArray secDataArray = data.getJSONArray("data");
                                // The array is cleared and then refilled in place so the adapter,
                                // which holds this same instance, sees the new sections.
                                dataArray.clear();
                                dataArray.addAll(secDataArray);
                                adapter.notifyDataSetChanged();
                                if (dataArray.size() > 0) {
                                    emptyView.setVisibility(View.GONE);
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Any code without "200", 401 included, is only logged and shown
                                // as a toast; this screen does not redirect to login.
                                Logger.error("活动进度详情 数据返回失败 msg = " + msg);
                                toastShow(msg);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
