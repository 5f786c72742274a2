/*
 * Sets up a screen with a title bar and a back button that closes it, on a presenter-based
 * activity base. createPresenter supplies a StringPresenter built with this activity, and the
 * StringView callbacks getDataSuccess and getDataFail take no action on the results they receive.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.mvp.MvpActivity;
import com.hc.shopalliance.presenter.StringPresenter;
import com.hc.shopalliance.view.StringView;

import com.hc.shopalliance.utils.StatusBarUtils;

public class PerformanceActivity extends MvpActivity<StringPresenter> implements StringView {
	public ImageButton backButton;  //返回按钮
	public ConstraintLayout titleBar;  //状态栏领域

	/***
	 * 初始化视图
	 */
	public final void initView() {
		backButton = (ImageButton) findViewById(R.id.ib_back);
		titleBar = (ConstraintLayout) findViewById(R.id.cl_title);
		RecyclerView performanceList = (RecyclerView) findViewById(R.id.rc_list);
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
		//留出顶部位置来放置状态栏
		titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_performance_layout);
		//状态栏透明
		StatusBarUtils.setTranslucent(this);
		//状态栏字体设为深色
		StatusBarUtils.setLightMode(this);
		// initView runs after setContentView because its lookups need the inflated layout; it runs
		// after the status bar calls so the title padding matches the translucent bar.
		initView();
	}
	@Override
	public StringPresenter createPresenter() {
		// Passes this activity as the StringView that the presenter reports to.
		return new StringPresenter(this);
	}

	@Override
	public void getDataSuccess(JSONObject modelJson) {

	}
	@Override
	public void getDataFail(String msg) {

	}
}
