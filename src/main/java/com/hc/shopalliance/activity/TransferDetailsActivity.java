/*
 * Shows a list of serial-number entries that the caller passes in as JSON under the "sn_list"
 * extra. The string is read once in onCreate, and initView builds the list and starts a refresh.
 * Each refresh, including the automatic first one, parses that same string with Gson and replaces
 * the list contents. No network request is made, and load-more is off.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SnListAdapter;

import com.google.gson.Gson;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.TransferDetailsModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class TransferDetailsActivity extends BaseActivity {

    public ConstraintLayout titleBar;
    public ImageButton backButton;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public List<TransferDetailsModel.Sn_list> snList;
    public SnListAdapter adapter;

    public String snListJson = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_details_layout);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        // If the key is missing, the "" default makes bindData end the refresh as failed and leave
        // the list empty.
        snListJson = getIntent().getExtras().getString("sn_list", "");

        initView();
    }

    public final void initView() {
        backButton = findViewById(R.id.activity_transfer_agent_layout_back_button);
        TextView titleTv = findViewById(R.id.activity_transfer_agent_layout_title_tv);
        titleBar = findViewById(R.id.activity_transfer_agent_layout_title_bar_con);
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.activity_transfer_agent_layout_recycler);
        refreshLayout = findViewById(R.id.activity_smart_refresh_layout);

        snList = new ArrayList<>();
        // The cast succeeds because snList is created as an ArrayList on the line above. Keep this
        // same instance, cleared and refilled in place.
        adapter = new SnListAdapter(mActivity, (ArrayList<TransferDetailsModel.Sn_list>) snList);

        //第一步：设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //第二步：设置适配器
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader classicsHeader = new ClassicsHeader(mActivity);
        classicsHeader.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(classicsHeader);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                bindData();
            }
        });

        // Fires the listener above at once, so bindData runs on open without a pull gesture.
        refreshLayout.autoRefresh();
    }

    public final void bindData() {

        // Empty JSON marks the refresh as failed. Otherwise the header is closed as successful
        // before parsing starts.
        if (snListJson.isEmpty()) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishRefresh(true);
            TransferDetailsModel transferDetailsModel = new Gson().fromJson(snListJson, TransferDetailsModel.class);

            // Clearing first means repeated pulls show the parsed entries once rather than
            // duplicating them.
            snList.clear();
            snList.addAll(transferDetailsModel.getSn_list());
            adapter.notifyDataSetChanged();
        }
    }
}
