/*
 * Lists the terminals of one order, identified by the order id passed in the launching intent.
 * onCreate reads the id, builds the list and its adapter in initView, then calls loadMachines
 * once. A successful response replaces the list contents and refreshes the adapter. Errors are
 * logged and shown as a toast near the bottom of the screen.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.OrderMachineModel;
import com.hc.shopalliance.retrofit.ApiCallback;

import app.adapter.MachineSnAdapter;
import com.hc.shopalliance.utils.DensityUtil;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class OrderMachineActivity extends BaseActivity {
	public String orderId = "";  //订单ID

	public ImageButton backButton;  //返回按钮
	public ConstraintLayout titleBar;  //状态栏领域
	public RecyclerView machineList;  //终端列表
	public MachineSnAdapter machineAdapter;
	/**
	 * Shared with the adapter; loadMachines changes this instance in place, so the adapter sees
	 * each update.
	 */
	public List<OrderMachineModel.Data> machines;  //终端列表

	/***
	 * 初始化视图
	 */
	public final void initView() {
		backButton = (ImageButton) findViewById(R.id.ib_back);
		//===============================================================
		//状态栏领域
		titleBar = (ConstraintLayout) findViewById(R.id.cl_title);
		//留出顶部位置来放置状态栏
		titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//===============================================================
		//终端
		machineList = (RecyclerView) findViewById(R.id.rc_list);
		machines = new ArrayList<>();
		machineAdapter = new MachineSnAdapter(mActivity, machines);
		machineList.setLayoutManager(new LinearLayoutManager(mActivity));
		machineList.setAdapter(machineAdapter);
		//---------------------------------------------------------------
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_machine_layout);
		//状态栏透明
		StatusBarUtils.setTranslucent(this);
		//状态栏字体设为深色
		StatusBarUtils.setLightMode(this);
		// The id is read before loadMachines, which sends it; initView runs first because
		// onSuccess writes to the list and adapter it creates.
		orderId = getIntent().getExtras().getString("order_id", "");
		initView();
		loadMachines();
	}

	/***
	 * 加载终端列表
	 */
	public final void loadMachines() {
		addSubscription(apiStores().loadOrderMachine(orderId), new ApiCallback<OrderMachineModel>() {
			@Override
			public void onFinish() { }
			@Override
			public void onSuccess(OrderMachineModel model) {
				if(model == null) {
					//数据获取失败
					Logger.log("*************获取终端列表 数据获取失败: data = null");
					return;
				}
				String code = model.getCode() + "";
				String msg = model.getMsg() + "";
				// Success is detected by the code text containing 200; each success clears the
				// list before adding the response data, so a repeated load does not duplicate
				// rows.
				if(code.contains("200")) {
					//提取数据
					machines.clear();
					machines.addAll(model.getData());
					machineAdapter.notifyDataSetChanged();
				} else {
					//数据返回失败
					Logger.log("***************获取终端列表 数据返回失败 msg = " + msg);
					// The toast sits at the bottom with a vertical offset of 18 dp converted to
					// pixels.
					toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
				}
			}
			@Override
			public void onFailure(String msg) {
				//请求失败
				Logger.log("*************获取终端列表 请求失败 msg = " + msg);
				toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
			}
		});
	}
}
