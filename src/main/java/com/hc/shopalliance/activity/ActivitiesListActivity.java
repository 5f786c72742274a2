/*
 * Shows a paged list of activities fetched from the server, with pull-to-refresh for the first
 * page and load-more for later ones. Both listeners set pageIndex and loadingMore before calling
 * startLoad, and the response handler reads loadingMore to decide whether to replace or extend
 * dataList, the list the adapter was built with. When a load-more fails, the page counter is
 * rolled back so the next attempt asks for the same page. Tapping an item passes that item's
 * detail image entries to ActivitiesDetailsActivity as a JSON string.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.ActivitiesListModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.hc.shopalliance.utils.DensityUtil;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.Logger;
import app.adapter.ActivitiesAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表页面
 */
public class ActivitiesListActivity extends BaseActivity {

    // 页面状态栏
    public ConstraintLayout titleLayout;

    // 返回按钮
    public ImageButton backButton;

    // 页面元素
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout emptyLayout;
    public RecyclerView recyclerView;

    // 数据集合
    public List<ActivitiesListModel.Data> dataList;

    // 适配器
    public ActivitiesAdapter adapter;

    /**
     * This is the page number sent with the next request, starting at 1; refresh resets it and
     * load-more increments it before startLoad reads it.
     */
    public int pageIndex = 1;
    /**
     * This is true while the pending request is a load-more, which tells the response handler to
     * append instead of replacing the list.
     */
    public boolean loadingMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_activities_list);

        StatusBarUtils.setTranslucent(this);

        StatusBarUtils.setLightMode(this);

        initView();

        // This fires the refresh listener once on entry, so the first page loads with pageIndex 1.
        refreshLayout.autoRefresh();
    }

    /**
     * 初始化控件
     */
    public final void initView() {

        // 页面状态栏
        titleLayout = findViewById(R.id.status_bar_layout);

        // 返回按钮
        backButton = findViewById(R.id.title_left_ibtn);

        // 页面元素
        TextView titleText = findViewById(R.id.title_text);

        titleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);

        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        emptyLayout = findViewById(R.id.act_list_empty_layout);

        dataList = new ArrayList<>();

        // 初始化适配器
        adapter = new ActivitiesAdapter(mActivity, dataList);

        // 设置线性布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // 设置适配器
        recyclerView.setAdapter(adapter);

        // 设置点击事件
        adapter.setListener(new ActivitiesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Bundle bundle = new Bundle();

                JSONArray jsonArray = new JSONArray();

                // Each detail image entry of the clicked item is turned into a string by
                // concatenation and added to the array.
                for(int i = 0; i < dataList.get(position).getDetails_img().size(); i++) {

                    jsonArray.add("" + dataList.get(position).getDetails_img().get(i));

                }

                // "json_array" is the key ActivitiesDetailsActivity reads and parses, so both
                // sides must use the same name.
                bundle.putString("json_array", jsonArray.toJSONString());

                toClass(ActivitiesDetailsActivity.class, bundle);

            }
        });

        refreshLayout.setEnableRefresh(true);

        refreshLayout.setEnableLoadMore(true);

        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);

        ClassicsAbstract<ClassicsFooter> footer = new ClassicsFooter(this);
        // With the Translate style the footer moves up together with the list content while
        // loading more.
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);

        // Load-more does not trigger while the items don't fill the screen, so a short first page
        // never asks for page 2 by itself.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        // 设置刷新监听事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // 重置页码
                pageIndex = 1;

                // 设置状态
                loadingMore = false;

                // 发送数据请求指令
                startLoad();

            }
        });

        // 设置加载更多监听事件
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // 页码加一
                pageIndex++;

                // 设置状态
                loadingMore = true;

                // 发送数据请求指令
                startLoad();
            }
        });

    }


    /**
     * 发送数据请求指令
     */
    public final void startLoad() {

        // 发送请求
        addSubscription(apiStores().loadActivitiesList("" + pageIndex, "99"), new ApiCallback<ActivitiesListModel>() {
            // The request sends pageIndex and a page size of 99 as strings, so pageIndex 3 becomes
            // "3". Success here only means a response arrived; its code is checked below.
            @Override
            public void onSuccess(ActivitiesListModel data) {

                // Both indicators are finished whichever gesture started the request, since only
                // one of them is running at a time.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);

                // A null body returns after stopping the indicators, which leaves the list, the
                // empty view and pageIndex unchanged.
                if (data == null) {

                    Logger.error("*************获取订单列表 数据获取失败: data = null");

                    return;
                }

                // 接口返回码
                String code = data.getCode() + "";
                // 接口返回说明
                String msg = "" + data.getMsg();

                // The code is compared as text with contains, so any code whose digits include
                // "200" takes this path. A code containing "401" instead opens the login page and
                // leaves the list alone.
                if (code.contains("200")) {

                    // 如果不是加载更多，提前清空原集合
                    if (!loadingMore) {
                        // A refresh replaces the list, while a load-more keeps the existing items:
                        // page 2's results are added after page 1's.
                        dataList.clear();

                        pageIndex = 1;
                    }

                    // 设置状态
                    loadingMore = false;

                    // Items are added to the same list object the adapter holds, and
                    // notifyDataSetChanged then redraws every row.
                    dataList.addAll(data.getData());

                    adapter.notifyDataSetChanged();

                    // The empty view tracks the whole list, not just this page, so an empty later
                    // page keeps it hidden.
                    if (dataList.size() > 0){
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                } else if (code.contains("401")) {

                    // 跳转登录页面
                    toLoginClass();

                } else {

                    // Any other code logs and toasts the server message; pageIndex is not rolled
                    // back on this path.
                    Logger.error("***************获取订单列表 数据返回失败 msg = " + msg);

                    toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                }

            }


            @Override
            public void onFailure(String error) {

                // A transport failure ends both indicators as unsuccessful.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                // Only a failed load-more rolls the page back. If page 3 fails, pageIndex returns
                // to 2, so the next load-more asks for 3 again; a failed refresh leaves it at 1.
                if (loadingMore) {
                    pageIndex--;
                    loadingMore = false;
                }
                Logger.error("*************获取订单列表 请求失败 msg = " + error);

                toastShow(error, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
            }


            @Override
            public void onFinish() {

            }
        });


    }
}
