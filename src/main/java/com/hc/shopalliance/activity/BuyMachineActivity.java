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

import app.common.util.helper.Logger;
import app.common.util.helper.PreferenceUtil;
import app.adapter.BuyMachineAdapter;
import d.c.a.a.e.c_2;
import d.m.a.p.h_2;
import d.n.a.b.d.a.f_2;
import d.n.a.b.d.d.g_2;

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

    /**
     * Filled in place by loadBuyMachine2, and the guide click reads its first entry.
     */
    public List<BuyMachineModel.Data> dataList;
    public BuyMachineAdapter adapter;

    public ImageView cartIcon;

    /***************************************方法解析**************************************************/

    public final void initView(){
        // Views are looked up by id, so this must run after setContentView.
        backButton = findViewById(R.id.btn_back);
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);

        titleBar.setPadding(0, h_2.a((Context) this), 0 ,0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cartIcon = findViewById(R.id.iv_cart);
        //设置recyclerview
        dataList = new ArrayList<>();
        adapter = new BuyMachineAdapter(mActivity, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        //刷新设置
        refreshLayout.g(true);
        refreshLayout.e(false);
        d.n.a.b.c.a_2 classicsHeader = new d.n.a.b.c.a_2(mActivity);
        classicsHeader.b(true);
        refreshLayout.a(classicsHeader);
        //设置监听
        refreshLayout.a(new g_2() {
            @Override
            public void b(f_2 refreshLayout) {
                // Each pull-down reloads the full company and product list.
                loadBuyMachine2();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_machine);
        h_2.c(this);
        h_2.a(this);

        initView();
        // Comes after initView, so the views, adapter and refresh listener set up there already
        // exist.
        refreshLayout.a();
    }

    /***************************************网络解析**************************************************/

    //获取公司及公司产品列表
    public final void loadBuyMachine2(){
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
                // Non-200 codes, 401 included, are only logged and shown as a toast here.
                if (code.contains("200")){
                    dataList.clear();
                    dataList.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                    //是否第一次进入
                    boolean isFirst = PreferenceUtil.getBoolean(mActivity, "machine_guide", true);
                    //是否开启引导
                    boolean isOpen = PreferenceUtil.getBoolean(mActivity, "start_guide", false);
                    if (isFirst && isOpen){
                        // Checked after every successful load, so the guide can show again on each
                        // refresh until "machine_guide" is stored as false.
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
                refreshLayout.c(false);
                toastShow(msg);
                Logger.log("获取公司及公司产品列表 msg = " + msg);
            }

            @Override
            public void onFinish() {
                refreshLayout.c(true);
            }
        });
    }

    /***************************************引导页解析************************************************/
    //展示引导
    public final void showGuide(){
        // Posted on the calling thread's looper and runs 1500 ms later, after the list has been
        // filled.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                c_2.a_2 builder = new c_2.a_2();
                builder.a(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        //点击引导前往商品描述页
                        String sonId = "" + dataList.get(0).getType_list().get(0).getSon_id();
                        Bundle data = new Bundle();
                        data.putString("son_id", sonId);
                        toClass(ProductDescriptionActivity.class, data);
                    }
                });
                c_2 component = builder.a();

                d.c.a.a.e.a_2 overlay = d.c.a.a.e.a_2.j();
                overlay.a(cartIcon, component);
                overlay.a(R.layout.layout_buy_machine_guide);

                d.c.a.a.b.a_2 controller = d.c.a.a.a_2.a(mActivity);
                controller.a("machine_guide");
                controller.a(true);

                // Both callbacks store "machine_guide" as false, so whichever one fires, later
                // loads no longer reach showGuide.
                controller.a(new d.c.a.a.d.b_2() {
                    @Override
                    public void a(d.c.a.a.b.b_2 guideInfo) {
                        //存入变量
                        PreferenceUtil.putBoolean(mActivity, "machine_guide", false);
                    }

                    @Override
                    public void b(d.c.a.a.b.b_2 guideInfo) {
                        //存入变量
                        PreferenceUtil.putBoolean(mActivity, "machine_guide", false);
                    }
                });

                controller.a(overlay);
                controller.b();
            }
        }, 1500);

    }
}
