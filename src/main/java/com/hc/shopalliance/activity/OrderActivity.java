/*
 * Shows the user's orders for one status type in a paged, pull-to-refresh list and lets the user
 * search the orders already loaded. onCreate reads the type, builds the views in initView, then
 * starts an automatic refresh whose listener calls loadOrders for page 1; pulling up asks for the
 * next page. A successful response either replaces or extends both allOrders and displayedOrders.
 * The search watcher rebuilds displayedOrders from allOrders, and the adapter always renders
 * displayedOrders. A press outside the focused text field closes the soft keyboard.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.OrderModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.OrderAdapter;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.hc.shopalliance.util.Logger;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The type string sent with the order-list request; initView maps 0 to 3 to a status label,
	 * and any other value leaves the label unchanged.
	 */
	public String orderType = "0";  //0=全部，1=待发货，2=已发货，3=已完成
	/**
	 * One-based page number to request next; refresh resets it to 1, load-more advances it, and a
	 * failed load-more steps it back.
	 */
	public int page = 1;  //页序
	/**
	 * True while a load-more request is pending; it tells onSuccess to append instead of replacing
	 * the lists, and tells onFailure to roll page back.
	 */
	public boolean loadingMore = false;  //加载更多的标记

	public ImageButton backButton;  //返回按钮
	public ConstraintLayout titleBar;  //状态栏领域
	public ConstraintLayout searchEntry;  //输入查询
	public ConstraintLayout filterBar;  //筛选条件
	public EditText searchInput;  //搜索
	public TextView cancelButton;  //取消
	public ConstraintLayout searchPanel;  //搜索面板
	public ConstraintLayout searchEmptyLayout;  //搜索暂无数据
	public TextView statusText;  //订单状态
	public RecyclerView orderList;  //列表
	public SmartRefreshLayout refreshLayout;  //刷新组件
	public ConstraintLayout emptyLayout;  //暂无数据
	public OrderAdapter orderAdapter;
	/**
	 * The list the adapter renders; item clicks index into it, so a position always refers to the
	 * row on screen, whether or not a filter is active.
	 */
	public List<OrderModel.Data> displayedOrders;  //展示用列表
	/**
	 * Every order loaded so far across pages; the search filter and the cancel action rebuild
	 * displayedOrders from it.
	 */
	public List<OrderModel.Data> allOrders;  //全部订单
	public List<OrderModel.Data> filteredOrders;  //搜索后的订单

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		//获取触摸事件
		if(ev.getAction() == MotionEvent.ACTION_DOWN) {
			//调用方法判断是否点击到输入框，'view'
			View v = getCurrentFocus();
			// On each press, hides the keyboard when the press lands outside the focused EditText;
			// the press still goes on to normal dispatch.
			if(shouldHideKeyboard(v, ev)) {
				//收起键盘
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if(inputManager != null) {
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		//必不可少，否则所有的
		//组建都不会有TouchEvent了
		if(getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/***
	 * 判定触摸点是否在当前获得焦点的输入框之外[收起键盘]
	 * @param v 当前获得焦点的视图
	 * @param ev 事件
	 * @return true：收起键盘，false：不收起
	 */
	public boolean shouldHideKeyboard(View v, MotionEvent ev) {
		// Example: a field at window position (40, 200) that is 300 wide and 80 tall spans x 40 to
		// 340 and y 200 to 280, so a press at (100, 300) fails y < 280 and hides the keyboard. The
		// comparisons are strict, so a press exactly on an edge counts as outside.
		if(v != null && (v instanceof EditText)) {
			//获取EditText的顶，坐标
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			//点击在EditText之外时返回true，收起键盘
			return !(ev.getX() > left) || !(ev.getX() < right) || !(ev.getY() > top) || !(ev.getY() < bottom);
		}
		//如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在
		//EditText上，忽略
		return false;
	}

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
		//状态名称
		statusText = (TextView) findViewById(R.id.tv_order_status);
		//输入查询
		searchEntry = (ConstraintLayout) findViewById(R.id.cl_order_status);
		searchEntry.setOnClickListener(this);
		//筛选条件
		filterBar = (ConstraintLayout) findViewById(R.id.cl_order_filter);
		//搜索
		searchInput = (EditText) findViewById(R.id.et_order_search);
		//取消
		cancelButton = (TextView) findViewById(R.id.tv_order_cancel);
		cancelButton.setOnClickListener(this);
		//搜索面板
		searchPanel = (ConstraintLayout) findViewById(R.id.cl_order_search);
		//搜索暂无数据
		searchEmptyLayout = (ConstraintLayout) findViewById(R.id.cl_order_search_empty);
		//订单状态
		switch(orderType) {
			case "0":
				statusText.setText("全部");
				break;
			case "1":
				statusText.setText("待发货");
				break;
			case "2":
				statusText.setText("已发货");
				break;
			case "3":
				statusText.setText("已完成");
				break;
		}
		//订单列表
		orderList = (RecyclerView) findViewById(R.id.rc_list);
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
		//暂无数据
		emptyLayout = (ConstraintLayout) findViewById(R.id.cl_order_no_data);
		// The lists are created before the adapter because the adapter is given displayedOrders,
		// and every later update changes that same instance in place.
		displayedOrders = new ArrayList<>();
		allOrders = new ArrayList<>();
		filteredOrders = new ArrayList<>();
		orderAdapter = new OrderAdapter(mActivity, displayedOrders);
		orderList.setLayoutManager(new LinearLayoutManager(mActivity));
		orderList.setAdapter(orderAdapter);
		//列表点击
		orderAdapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				//跳转到订单详情
				Bundle d = new Bundle();
				// An empty order number is sent; the detail screen gets the id of the clicked row,
				// taken from displayedOrders.
				d.putString("order_no", "");
				d.putString("order_id", displayedOrders.get(position).getOrder_id() + "");
				Intent i = new Intent(mActivity, OrderDetailsActivity.class);
				i.putExtras(d);
				startActivity(i);
			}
		});
		//物流
		orderAdapter.setOnPayClickListener(new OrderAdapter.OnPayClickListener() {
			@Override
			public void onPayClick(int position) {
				toastShow("物流功能暂未开放");
			}
		});
		//终端
		orderAdapter.setOnCancelClickListener(new OrderAdapter.OnCancelClickListener() {
			@Override
			public void onCancelClick(int position) {
				//跳转到终端
				Bundle d = new Bundle();
				d.putString("order_id", displayedOrders.get(position).getOrder_id() + "");
				toClass(OrderMachineActivity.class, d);
			}
		});
		//---------------------------------------------------------------
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setEnableLoadMore(true);
		ClassicsHeader header = new ClassicsHeader(this);
		header.setEnableLastTime(true);
		refreshLayout.setRefreshHeader(header);
		ClassicsFooter footer = new ClassicsFooter(this);
		footer.setSpinnerStyle(SpinnerStyle.Translate);
		refreshLayout.setRefreshFooter((RefreshFooter) footer);
		// Load-more is offered only once the list fills the viewport, so a short first page does
		// not trigger a second request.
		refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
		//下拉刷新，从第一页重新加载
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout layout) {
				page = 1;
				loadingMore = false;
				loadOrders();
			}
		});
		//上拉加载下一页
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout layout) {
				// While the search panel is open, the gesture ends at once with no request and
				// page stays unchanged.
				if(searchPanel.getVisibility() == View.VISIBLE) {
					refreshLayout.finishLoadMore(true);
					return;
				}
				page++;
				loadingMore = true;
				loadOrders();
			}
		});
		//文字监控
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Rebuilds the result from scratch on each edit. An order matches when its order
				// number contains the keyword, and otherwise when any entry of its SN list does.
				// An empty keyword matches every order, since every string contains the empty
				// string.
				filteredOrders.clear();
				//过滤当前列表
				String keyword = searchInput.getText() + "";
				boolean isOK = false;
				for(int i = 0; i < allOrders.size(); i++) {
					isOK = allOrders.get(i).getOrder_no().contains(keyword);
					if(!isOK) {
						//订单号无法过滤正确，更改SN过滤
						for(int j = 0; j < allOrders.get(i).getSn_list().size(); j++) {
							if(allOrders.get(i).getSn_list().get(j).contains(keyword)) {
								isOK = true;  //只要找到一个则过滤到
								break;
							}
						}
					}
					if(isOK) {
						filteredOrders.add(allOrders.get(i));
					}
				}
				//过滤完成
				displayedOrders.clear();
				displayedOrders.addAll(filteredOrders);
				orderAdapter.notifyDataSetChanged();
				// With matches, the no-data view is hidden; with none, both the general and the
				// search-specific empty views are shown and the search entry is hidden.
				if(displayedOrders.size() > 0) {
					emptyLayout.setVisibility(View.GONE);
					searchEntry.setVisibility(View.VISIBLE);
					searchEmptyLayout.setVisibility(View.GONE);
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
					searchEntry.setVisibility(View.GONE);
					searchEmptyLayout.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void afterTextChanged(Editable s) { }
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			// Opening search hides the filter bar and search entry and shows the search panel,
			// with its empty view showing until an edit runs the filter.
			case R.id.cl_order_status:
				filterBar.setVisibility(View.GONE);  //分类和状态
				searchEntry.setVisibility(View.GONE);
				searchPanel.setVisibility(View.VISIBLE);  //搜索
				searchEmptyLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.tv_order_cancel:
				// Clearing the text fires the watcher with an empty keyword, which matches all
				// orders; the lines below then restore the normal layout and refill
				// displayedOrders from allOrders.
				searchInput.setText("");
				filterBar.setVisibility(View.VISIBLE);  //分类和状态
				searchEntry.setVisibility(View.VISIBLE);
				searchPanel.setVisibility(View.GONE);  //搜索
				searchEmptyLayout.setVisibility(View.GONE);
				//完成退出操作
				displayedOrders.clear();
				displayedOrders.addAll(allOrders);
				orderAdapter.notifyDataSetChanged();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_layout);
		//状态栏透明
		StatusBarUtils.setTranslucent(this);
		//状态栏字体设为深色
		StatusBarUtils.setLightMode(this);
		// orderType must be set before initView, whose switch uses it for the label; initView must
		// run before autoRefresh because the refresh listener and the lists are created there.
		orderType = getIntent().getExtras().getString("type", "0");
		initView();
		refreshLayout.autoRefresh();
	}

	/***
	 * 加载订单
	 */
	public final void loadOrders() {
		// Requests the current page of orders for orderType, 99 per page, with userId and
		// userToken.
		addSubscription(apiStores().loadOrderList(userId, userToken, orderType, page + "", "99"), new ApiCallback<OrderModel>() {
			@Override
			public void onFinish() { }
			@Override
			public void onSuccess(OrderModel model) {
				// Both indicators are ended because this callback serves both the refresh and the
				// load-more gesture.
				refreshLayout.finishRefresh(true);
				refreshLayout.finishLoadMore(true);
				if(model == null) {
					//数据获取失败
					Logger.log("*************获取订单列表 数据获取失败: data = null");
					return;
				}
				String code = model.getCode() + "";
				String msg = model.getMsg() + "";
				// Success is detected by the code text containing 200; a 401 sends the user to the
				// login screen, and any other code is shown as a toast.
				if(code.contains("200")) {
					// A refresh (loadingMore false) replaces both lists and sets page to 1, while
					// a load-more appends the new page to both. Example: if page 1 returns 99
					// orders and page 2 returns 20, allOrders then holds 119.
					if(!loadingMore) {
						displayedOrders.clear();
						allOrders.clear();
						page = 1;
					}
					loadingMore = false;
					//提取数据
					displayedOrders.addAll(model.getData());
					allOrders.addAll(model.getData());
					orderAdapter.notifyDataSetChanged();
					if(displayedOrders.size() > 0) {
						emptyLayout.setVisibility(View.GONE);
						searchEntry.setVisibility(View.VISIBLE);
					} else {
						emptyLayout.setVisibility(View.VISIBLE);
						searchEntry.setVisibility(View.GONE);
					}
				} else if(code.contains("401")) {
					//用户信息过期，跳转到登录页面
					toLoginClass();
				} else {
					//数据返回失败
					Logger.log("***************获取订单列表 数据返回失败 msg = " + msg);
					toastShow(msg);
				}
			}
			@Override
			public void onFailure(String msg) {
				refreshLayout.finishRefresh(false);
				refreshLayout.finishLoadMore(false);
				// Undoes the increment made by the load-more listener so the same page is asked
				// for next time; a failed refresh leaves page at 1.
				if(loadingMore) {
					page--;
					loadingMore = false;
				}
				//请求失败
				Logger.log("*************获取订单列表 请求失败 msg = " + msg);
				toastShow(msg);
			}
		});
	}
}
