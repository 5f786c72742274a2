/*
 * Shows a list of detail images whose entries arrive as a JSON array string in the "json_array"
 * extra. onCreate stores that string, builds the list and refresh header in initView, then calls
 * autoRefresh, which fires the refresh listener and so runs refreshDetails. refreshDetails parses
 * the stored string on each pull-to-refresh and either replaces the shown items or reports
 * failure. No request is sent, so every refresh re-reads the same string.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.hc.shopalliance.utils.DensityUtil;
import com.hc.shopalliance.utils.StatusBarUtils;
import app.adapter.DetailImageAdapter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 活动详情页面
 */
public class ActivitiesDetailsActivity extends BaseActivity {

    // 返回按钮
    public ImageButton backButton;

    public ConstraintLayout statusBarLayout;

    // 页面元素
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    // 声明数据集合
    public JSONArray dataArray;
    public String jsonData;

    // 适配器
    public DetailImageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_activities_details);

        StatusBarUtils.setTranslucent(this);

        StatusBarUtils.setDarkMode(this);

        // The string is read once here; the empty-string default applies when the key is absent
        // from the extras.
        jsonData = getIntent().getExtras().getString("json_array", "");

        initView();

        // This runs after initView so the listener is already registered; the triggered refresh is
        // what first fills the list.
        refreshLayout.autoRefresh();
    }


    /**
     * 初始控件
     */
    public final void initView() {

        // 返回按钮
        backButton = findViewById(R.id.title_left_ibtn);
        // 标题
        TextView titleText = findViewById(R.id.title_text);
        statusBarLayout = findViewById(R.id.status_bar_layout);

        statusBarLayout.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);

        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);

        // This array object is the one handed to the adapter, and refreshDetails clears and
        // refills it in place rather than reassigning the field.
        dataArray = new JSONArray();

        // 初始化适配器
        adapter = new DetailImageAdapter(mActivity, dataArray);

        // 支持上下滑动
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1, GridLayoutManager.VERTICAL, false) {
            // Returning false here stops the layout manager from scrolling vertically; together
            // with nested scrolling disabled below, the list does not scroll on its own.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);

        // 禁止嵌套滚动
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        // Up to 600 off-screen item views stay cached for rebinding before any go to the recycled
        // pool.
        recyclerView.setItemViewCacheSize(600);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

        recyclerView.setRecycledViewPool(viewPool);

        // 设置适配器
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);

        // Only pull-to-refresh is offered, because the whole image set comes from one string and
        // there are no further pages.
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);

        // 设置刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // 刷新活动详情数据
                refreshDetails();

            }
        });

    }


    public final void refreshDetails() {

        // The stored string is parsed again on every refresh, so each pull shows the same entries.
        JSONArray jsonArray = JSON.parseArray(jsonData);

        // A non-empty array ends the refresh as successful and swaps in the items. An empty one
        // ends it as failed and shows a toast, and the items already shown stay as they were.
        if (jsonArray.size() > 0) {

            refreshLayout.finishRefresh(true);

            dataArray.clear();
            dataArray.addAll(jsonArray);

            adapter.notifyDataSetChanged();

        } else {

            refreshLayout.finishRefresh(false);

            toastShow("活动详情图获取失败", Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);

        }

    }
}
