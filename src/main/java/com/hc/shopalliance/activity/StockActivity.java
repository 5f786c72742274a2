/*
 * Lists the user's stock terminals for one chosen terminal policy, with pull-to-refresh and
 * page-by-page loading. On start it fetches the policy types into policyList. Nothing is listed
 * until the user picks a policy in the dialog, which stores policyId and triggers a refresh.
 * Refresh and load-more both go through loadStockList and share page and loadingMore. Refresh
 * resets to page 1 and replaces stockList, load-more advances the page and appends, and a failed
 * load-more steps the page back. stockList and policyList are created once and handed to their
 * adapters, so they are cleared and refilled in place rather than replaced.
 */
package com.hc.shopalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.TerminalPolicyTypeModel;
import com.hc.shopalliance.model.TerminalTypeListModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.TerminalPolicyTypeAdapter;
import app.adapter.TerminalSnAdapter;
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

/**
 * 我的库存
 */
public class StockActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout titleLayout, policyLayout;
    public TextView policyText;
    //刷新与加载
    public SmartRefreshLayout refreshLayout;
    //分页
    public int page = 1;
    /**
     * True while a load-more request is pending. onSuccess uses it to choose between appending and
     * replacing, and onFailure uses it to decide whether to undo the page step.
     */
    public boolean loadingMore = false;

    //列表
    public RecyclerView recyclerView;
    public TerminalSnAdapter stockAdapter;
    public List<TerminalTypeListModel.Data> stockList;

    //政策弹窗
    public String policyId = "";
    /**
     * Filled by loadPolicyTypes and passed by reference to the adapter of each policy dialog.
     */
    public List<TerminalPolicyTypeModel.Data> policyList;
    /**
     * Kept as a field so the item click listener, which is created before the dialog exists, can
     * dismiss it.
     */
    public Dialog policyDialog;

    //<editor-fold desc="初始化数据">
    public final void initView() {
        TextView titleText;
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setDarkMode(this);
        backButton = findViewById(R.id.title_back_button);
        titleText = findViewById(R.id.title_text);
        titleLayout = findViewById(R.id.title_layout);

        policyText = findViewById(R.id.policy_text);
        policyLayout = findViewById(R.id.policy_layout);

        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);


        titleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter keeps this same stockList instance, which is why later code edits the list
        // in place and then calls notifyDataSetChanged.
        policyList = new ArrayList<>();
        stockList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        stockAdapter = new TerminalSnAdapter(mActivity, stockList);
        recyclerView.setAdapter(stockAdapter);

        policyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is offered only after loadPolicyTypes has delivered at least one
                // policy. Before that, or on an empty result, a toast is shown instead.
                if (policyList.size() > 0) {
                    showPolicyDialog();
                } else {
                    toastShow("暂无终端政策");
                }
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        // Load-more stays off while the rows do not fill the screen, so a short first page cannot
        // trigger a second request.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 with loadingMore cleared, so a successful response
                // replaces the list instead of appending.
                page = 1;
                loadingMore = false;
                loadStockList();
            }
        });


        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request. For example, page 2 becomes 3, and if the
                // request fails, onFailure steps it back to 2.
                page += 1;
                loadingMore = true;
                loadStockList();
            }
        });


        //终端政策类型列表
        loadPolicyTypes();
    }
    //</editor-fold>

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);
        initView();
    }

    //<editor-fold desc="政策弹窗">
    public final void showPolicyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View layout = inflater.inflate(R.layout.view_policy_dialog, null);
        RecyclerView policyRecycler = layout.findViewById(R.id.recycler_view);
        policyRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        TerminalPolicyTypeAdapter adapter = new TerminalPolicyTypeAdapter(mActivity, policyList);
        policyRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setListener(new TerminalPolicyTypeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Appending "" turns the id into text for the request. autoRefresh then runs the
                // refresh listener, which reloads page 1 for the newly chosen policy.
                policyId = policyList.get(position).getPolicy_id() + "";
                String policyName = policyList.get(position).getPolicy_name() + "";
                policyText.setText(policyName + "");
                refreshLayout.autoRefresh();
                policyDialog.dismiss();
            }
        });
        // A new dialog is built on every open, and the field now points at it.
        policyDialog = builder.create();
        policyDialog.show();
        // The layout is set on the window after show(), because AlertDialog installs its own
        // content when first shown and would replace a view set earlier.
        policyDialog.getWindow().setContentView(layout);
        policyDialog.getWindow().setGravity(Gravity.CENTER);
    }
    //</editor-fold>

    //<editor-fold desc="终端政策类型列表">
    public final void loadPolicyTypes() {
        addSubscription(apiStores().loadMyTerminalType(userId, userToken), new ApiCallback<TerminalPolicyTypeModel>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String msg) {
                Logger.log("*************获取我的终端类型 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onSuccess(TerminalPolicyTypeModel data) {
                if (data == null) {
                    Logger.log("*************库存终端政策类型 数据获取失败: data = null");
                } else {
                    String code = data.getCode() + "";
                    String msg = data.getMsg() + "";
                    // Only a success code replaces policyList. Any other result leaves the
                    // previous entries in place for the dialog check in the click listener.
                    if (code.contains("200")) {
                        policyList.clear();
                        policyList.addAll(data.getData());
                    }  else if (code.contains("401")) {
                        toLoginClass();
                    }else {
                        Logger.log("***************库存终端政策类型 数据返回失败 msg = " + msg);
                        toastShow(msg);
                    }
                }
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="库存终端列表">
    public final void loadStockList() {
        // With no policy chosen there is nothing to query, so the refresh spinner is stopped and
        // the user is asked to choose a policy first.
        if (policyId.isEmpty()) {
            refreshLayout.finishRefresh(true);
            toastShow("请先选择终端政策");
            return;
        }
        addSubscription(apiStores().loadTerminalTypeList(userId, userToken, policyId, page+"","27"), new ApiCallback<TerminalTypeListModel>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String msg) {
                // Both finish calls are made whichever gesture started the request, so neither
                // spinner is left running.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                // Only a load-more undoes its page step; a failed refresh leaves page at 1.
                if (loadingMore) {
                    page--;
                    loadingMore = false;
                }
                Logger.log("*************库存终端列表 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onSuccess(TerminalTypeListModel data) {
                // The spinners stop before the payload is checked, so a null body or an error code
                // still ends the gesture.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (data == null) {
                    Logger.log("*************库存终端列表 数据获取失败: data = null");
                } else {
                    String code = data.getCode() + "";
                    String msg = data.getMsg() + "";
                    if (code.contains("200")) {
                        // A refresh response clears the old rows and pins page to 1. A load-more
                        // response keeps them, so page 2's rows land after page 1's.
                        if (!loadingMore) {
                            stockList.clear();
                            page = 1;
                        }
                        // Cleared here so the next refresh is not mistaken for a load-more.
                        loadingMore = false;
                        stockList.addAll(data.getData());
                        stockAdapter.notifyDataSetChanged();
                    } else if (code.contains("401")) {
                        // A 401 code is treated as a lost login and handed to toLoginClass, as on
                        // the other screens.
                        toLoginClass();
                    } else {
                        Logger.log("***************库存终端列表 数据返回失败 msg = " + msg);
                        toastShow(msg);
                    }
                }
            }
        });
    }
    //</editor-fold>
}
