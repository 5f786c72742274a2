/*
 * Lists the user's merchants for one date in a pull-to-refresh RecyclerView. onCreate reads the
 * "date_time" extra, then initView builds a PolicyListAdapter over dataList and starts an
 * automatic refresh. Each refresh, automatic or pulled, calls loadMerchantList, whose callback
 * replaces the contents of dataList in place and shows the empty view when no rows come back. A
 * 401 code sends the user to the login screen, and any other failure is shown as a toast.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.NewToTypeModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.hc.shopalliance.utils.DensityUtil;
import com.hc.shopalliance.utils.StatusBarUtils;
import app.adapter.PolicyListAdapter;
import com.hc.shopalliance.util.Logger;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MerchantListActivity extends BaseActivity {

    public ConstraintLayout titleBar;
    public ImageButton backButton;
    public TextView titleView;

    public RecyclerView recyclerView;

    public SmartRefreshLayout refreshLayout;
    /**
     * The same list instance is held by the adapter, so loadMerchantList changes its contents
     * rather than assigning a new list.
     */
    public List<NewToTypeModel.Data> dataList;
    public PolicyListAdapter adapter;

    public ConstraintLayout emptyView;
    /**
     * The date filter comes from the Intent and is used in both the adapter bundle and every
     * request.
     */
    public String dateTime = "";

    public final void initView() {
        backButton = findViewById(R.id.back_button);
        titleBar = findViewById(R.id.title_bar);
        titleView = findViewById(R.id.title_name);
        titleView.setText("我的商户");
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.rv_list);
        refreshLayout = findViewById(R.id.refresh_layout);
        emptyView = findViewById(R.id.empty_view);

        dataList = new ArrayList<>();

        // The adapter gets the same query values that loadMerchantList sends: data_type "1",
        // date_time and page_genre "4". It also gets the user credentials and the isMe flag.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("user_token", userToken);
        bundle.putString("data_type", "1");
        bundle.putString("date_time", dateTime);
        bundle.putString("page_genre", "4");
        bundle.putBoolean("isMe", true);
        adapter = new PolicyListAdapter(mActivity, dataList, bundle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is enabled; each request returns the whole list, with no paging.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout layout) {
                        loadMerchantList();
                    }
                });

        // autoRefresh plays the header animation and fires the listener above, so the first load
        // also goes through loadMerchantList.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_list);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setDarkMode(this);
        // Read before initView because the adapter bundle and the refresh started there both use
        // dateTime.
        dateTime = getIntent().getExtras().getString("date_time", "");
        initView();
    }

    public final void loadMerchantList() {
        addSubscription(apiStores().loadNewToType(userId, userToken, "1",
                        dateTime, "4"),
                new ApiCallback<NewToTypeModel>() {
                    @Override
                    public void onSuccess(NewToTypeModel data) {
                        // The refresh is finished before the body is checked, so the header stops
                        // in every case, including a null body or an error code.
                        refreshLayout.finishRefresh(true);

                        if (data == null) {
                            Logger.error("*************获取收益类型列表 数据获取失败: data = null");
                        } else {
                            // The code is turned into text and matched with contains, e.g. a code
                            // of 200 gives "200", which takes the success branch.
                            String status_code = data.getCode() + "";
                            String msg = data.getMsg() + "";

                            if (status_code.contains("200")) {
                                // Clearing and then adding keeps the list instance the adapter
                                // holds; notifyDataSetChanged then redraws every row.
                                dataList.clear();
                                dataList.addAll(data.getData());
                                adapter.notifyDataSetChanged();
                                // The empty view appears only when the server returns zero rows.
                                if (dataList.size() > 0) {
                                    emptyView.setVisibility(View.GONE);
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            } else if (status_code.contains("401")) {
                                // On 401 the list is left as it was and toLoginClass from
                                // BaseActivity takes over.
                                toLoginClass();
                            } else {
                                Logger.error("***************获取收益类型列表 数据返回失败 msg = " + msg);
                                toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Passing false marks the refresh as failed in the header; the rows
                        // already loaded stay on screen.
                        refreshLayout.finishRefresh(false);
                        toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                        Logger.error("*************获取收益类型列表 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

}
