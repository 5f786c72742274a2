/*
 * Shows a single list of performance records, either personal or team, for a date passed in the
 * launching intent. onCreate reads date_time and data_type, and initView sets up the title and
 * list. autoRefresh then triggers loadAchievements, which replaces the list with the server's
 * response or, on a 401-like code, opens the login screen. dataType chooses the title and is also
 * passed to both the request and the adapter.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.PerformanceListModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.hc.shopalliance.util.Logger;
import app.adapter.PerformanceListAdapter;
import com.hc.shopalliance.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队业绩 或者 个人业绩
 */
public class EarningsActivity extends BaseActivity {
    /**
     * Both default to empty strings, so later equals and concatenation calls never meet null.
     */
    public String dateTime = "", dataType = ""; // 数据日期，dataType 为1 个人，否则 团队

    public ConstraintLayout titleBar;
    public ImageButton backButton;
    public TextView titleView;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public List<PerformanceListModel.Data> dataList;
    public PerformanceListAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings);
        StatusBarUtils.setTransparent(EarningsActivity.this);
        StatusBarUtils.setDarkMode(EarningsActivity.this);

        // 先获取传递过来的值
        final Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // A missing data_type falls back to "1", which means the screen opens as personal
        // performance. Concatenation keeps both fields non-null.
        dateTime = "" + bundle.getString("date_time", "");
        dataType = "" + bundle.getString("data_type", "1");

        initView();
        // Must follow initView, because refreshLayout and its listener are assigned there. The
        // call then runs loadAchievements through onRefresh.
        refreshLayout.autoRefresh();
    }

    public final void initView() {
        titleBar = (ConstraintLayout) findViewById(R.id.title_bar);
        backButton = (ImageButton) findViewById(R.id.back_button);
        titleView = (TextView) findViewById(R.id.title_view);
        // This screen hides the earningsLayout section of the shared layout and shows only the
        // list.
        findViewById(R.id.earningsLayout).setVisibility(View.GONE);

        int paddingTop = StatusBarUtils.getStatusBarHeight(this);
        titleBar.setPadding(0, paddingTop, 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 分 个人业绩 和 团队业绩 两种 视图 显示
        if (dataType.equals("1")) {
            titleView.setText("个人业绩");
        } else {
            titleView.setText("团队业绩");
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);

        dataList = new ArrayList<>();
        // The adapter gets the same dataType string, so it can render rows differently for
        // personal and team data. The cast holds because dataList was just created as an
        // ArrayList.
        adapter = new PerformanceListAdapter(mActivity, (ArrayList<PerformanceListModel.Data>) dataList, dataType);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is enabled; each load fetches the whole list.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAchievements();
            }
        });
    }

    /**
     * 加载业绩列表
     */
    public final void loadAchievements() {
        // The user id and token go with the request, so an expired session comes back as a
        // response code instead of a transport failure.
        addSubscription(apiStores().loadAchievementsRecent(userId, userToken, dataType, dateTime),
                new ApiCallback<PerformanceListModel>() {
                    @Override
                    public void onSuccess(PerformanceListModel data) {
                        // Ends the refresh animation first, so it stops even when the body is
                        // null.
                        refreshLayout.finishRefresh(true);
                        if (null == data) {
                            Logger.error("*************获取用户信息 数据获取失败: data = null");
                            return;
                        }

                        String code = "" + data.getCode();
                        String msg = "" + data.getMsg();
                        // The codes are checked in order: text containing 200 is success, then 401
                        // sends the user to login, and anything else shows the server message.
                        if (code.contains("200")) {
                            // 操作成功
                            dataList.clear();
                            // Clears before adding, so the list always matches the latest
                            // response.
                            dataList.addAll(data.getData());
                            adapter.notifyDataSetChanged();
                        } else if (code.contains("401")) {
                            // 代表登录已过期 或者 无效
                            toLoginClass(); // 跳转至 登陆页面
                        } else {
                            Logger.error("***************获取用户信息 数据返回失败 msg = " + msg);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A transport failure keeps the old rows and shows the raw failure
                        // message.
                        refreshLayout.finishRefresh(false);
                        Logger.error("*************获取用户信息 请求失败 msg = " + msg);
                        toastShow(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


}
