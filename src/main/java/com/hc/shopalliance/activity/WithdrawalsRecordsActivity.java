/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more. initView
 * binds the views and shares one records list with the adapter. The refresh listener resets to
 * page 1 and the load-more listener advances the page, and both call loadRecords. onCreate calls
 * autoRefresh, which starts the first load through the refresh listener. loadRecords replaces or
 * appends records depending on isLoadingMore, toggles the empty view, and on a failed load-more
 * rolls the page back.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.WithdrawalsRecordsModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.WithdrawalsRecordsAdapter;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalsRecordsActivity extends BaseActivity {
    public ConstraintLayout titleBar;
    public ImageButton backButton;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout emptyLayout;

    public int page = 1;
    /**
     * Tells the response whether to append (true) or replace (false) the list. It is reset after
     * each response.
     */
    public boolean isLoadingMore = false;
    /**
     * The same list instance is handed to the adapter, so it is only changed in place
     * (clear/addAll) and then followed by notifyDataSetChanged.
     */
    public List<WithdrawalsRecordsModel.Data> records;
    public WithdrawalsRecordsAdapter adapter;

    public final void initView() {
        backButton = findViewById(R.id.back);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Looks up the same ids again, so these fields keep the views already bound above.
        backButton = findViewById(R.id.back);
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyLayout = findViewById(R.id.empty_layout);


        records = new ArrayList<>();
        // The cast holds because records was just created as an ArrayList.
        adapter = new WithdrawalsRecordsAdapter(mActivity, (ArrayList<WithdrawalsRecordsModel.Data>) records);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        // Load-more stays off while the list does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isLoadingMore = false;
                loadRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. onFailure steps it back so the same
                // page is asked for again on the next try.
                page++;
                isLoadingMore = true;
                loadRecords();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals_records);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setDarkMode(this);
        initView();
        // Starts the first load through the refresh listener, which sets page 1 and replace mode.
        refreshLayout.autoRefresh();
    }

    public final void loadRecords() {
        addSubscription(apiStores().loadWithdrawalsRecords(userId, userToken, page + "", "32"), new ApiCallback<WithdrawalsRecordsModel>() {
            @Override
            public void onSuccess(WithdrawalsRecordsModel model) {
                // Both indicators are finished on every response, before the null check, so the
                // spinner stops even when the model is null.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (model == null) {
                    Logger.log("*************获取消息列表 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    // A refresh clears the list, while load-more keeps the existing items and
                    // appends the new page after them.
                    if (!isLoadingMore) {
                        records.clear();
                        page = 1;
                    }
                    isLoadingMore = false;
                    records.addAll(model.getData());
                    adapter.notifyDataSetChanged();

                    // The empty view shows only when the list is still empty after the update.
                    if (records.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else if (code.contains("401")) {
                    toastShow(msg);
                    toLoginClass();
                } else {
                    Logger.log("***************获取消息列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                // A failed load-more rolls the page back; for example, a failure on page 2 returns
                // to 1, so the next pull asks for page 2 again. A failed refresh leaves the page
                // at 1 and the shown list untouched.
                if (isLoadingMore) {
                    page--;
                    isLoadingMore = false;
                }
                Logger.log("*************获取消息列表 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
