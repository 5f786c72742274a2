/*
 * Lists companies and their products for purchase. The list is loaded right after creation and
 * again on every pull-down. After a successful load, a highlight guide over the cart icon may be
 * shown, gated by two stored flags: "machine_guide" (default true, set false once the guide shows
 * or is removed) and "start_guide" (default false). Tapping the highlighted area opens
 * ProductDescriptionActivity for the first product type of the first entry.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.BuyMachineModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import app.adapter.BuyMachineAdapter;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买机型
 */
public class BuyMachineActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout titleBar;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public List<BuyMachineModel.Data> dataList;
    public BuyMachineAdapter adapter;

    public ImageView cartIcon;

    /***************************************方法解析**************************************************/

    public final void initView(){
        backButton = findViewById(R.id.btn_back);
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);

        // The status bar is made translucent in onCreate, so the title bar is padded by its
        // height.
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0 ,0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cartIcon = findViewById(R.id.iv_cart);
        //设置recyclerview
        dataList = new ArrayList<>();
        // The adapter is given dataList, which loadBuyMachine2 clears and refills before notifying
        // it.
        adapter = new BuyMachineAdapter(mActivity, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        //刷新设置
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader classicsHeader = new ClassicsHeader(mActivity);
        classicsHeader.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(classicsHeader);
        //设置监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadBuyMachine2();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_machine);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        initView();
        // Must follow initView, which creates refreshLayout and sets the listener that this call
        // triggers to load the list.
        refreshLayout.autoRefresh();
    }

    /***************************************网络解析**************************************************/

    //获取公司及公司产品列表
    public final void loadBuyMachine2(){
        // On a "200" reply, replaces the list and then checks the guide flags. Every other code,
        // including login errors, is only logged and shown as a toast.
        addSubscription(apiStores().loadBuyMachine(), new ApiCallback<BuyMachineModel>() {
            @Override
            public void onSuccess(BuyMachineModel data) {
                if (data == null) {
                    Logger.log("获取公司及公司产品列表 " +
                            "数据获取失败: data = null");
                    return;
                }

                String code = data.getCode()+"";
                String msg = data.getMsg()+"";
                if (code.contains("200")){
                    dataList.clear();
                    dataList.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                    //是否第一次进入
                    boolean isFirst = PreferenceUtil.getBoolean(mActivity, "machine_guide", true);
                    //是否开启引导
                    boolean isOpen = PreferenceUtil.getBoolean(mActivity, "start_guide", false);
                    // The guide appears only when it has not been shown yet and guides are
                    // switched on; with the defaults (true, false) it stays hidden.
                    if (isFirst && isOpen){
                        showGuide();
                    }
                } else {
                    Logger.log("获取公司及公司产品列表 " +
                            "数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the header is closed here with a failed state; success closes it in
                // onFinish.
                refreshLayout.finishRefresh(false);
                toastShow(msg);
                Logger.log("获取公司及公司产品列表 msg = " + msg);
            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /***************************************引导页解析************************************************/
    //展示引导
    public final void showGuide(){
        // The guide is posted with a 1500 ms delay, so it appears 1.5 s after the list has been
        // filled.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                HighlightOptions.Builder builder = new HighlightOptions.Builder();
                builder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        //点击引导前往商品描述页
                        if (dataList.isEmpty() || dataList.get(0).getType_list() == null
                                || dataList.get(0).getType_list().isEmpty()) {
                            // With no entries or no product types, a tap on the highlight does
                            // nothing.
                            return;
                        }
                        // Only the first product type of the first entry is ever opened from the
                        // guide.
                        String sonId = "" + dataList.get(0).getType_list().get(0).getSon_id();
                        Bundle data = new Bundle();
                        data.putString("son_id", sonId);
                        toClass(ProductDescriptionActivity.class, data);
                    }
                });
                HighlightOptions component = builder.build();

                GuidePage overlay = GuidePage.newInstance();
                overlay.addHighLightWithOptions(cartIcon, component);
                overlay.setLayoutRes(R.layout.layout_buy_machine_guide);

                // alwaysShow(true) makes the library show the guide each time it is asked, so only
                // the "machine_guide" preference keeps it to a single showing.
                Builder controller = NewbieGuide.with(mActivity);
                controller.setLabel("machine_guide");
                controller.alwaysShow(true);

                controller.setOnGuideChangedListener(new OnGuideChangedListener() {
                    // The flag is cleared both when the guide appears and when it is removed, so
                    // it is not shown again either way.
                    @Override
                    public void onShowed(Controller guideInfo) {
                        //存入变量
                        PreferenceUtil.putBoolean(mActivity, "machine_guide", false);
                    }

                    @Override
                    public void onRemoved(Controller guideInfo) {
                        //存入变量
                        PreferenceUtil.putBoolean(mActivity, "machine_guide", false);
                    }
                });

                controller.addGuidePage(overlay);
                controller.show();
            }
        }, 1500);

    }
}
