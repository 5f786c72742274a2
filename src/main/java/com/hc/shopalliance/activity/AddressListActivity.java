/*
 * Shows the user's delivery addresses in a paged list, 15 per request, with pull-to-refresh and
 * load-more. onStart triggers a refresh. The refresh and load-more listeners set page and
 * loadingMore, and loadAddressList reads both to either replace or extend addressList before
 * notifying the adapter. In select mode a tapped row is handed back to the caller as a result and
 * the screen closes; otherwise the tap clicks the row's edit button. A delete sends a request and
 * removes the row only after a reply whose code contains 200.
 */
package com.hc.shopalliance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.R;
import app.adapter.AddressAdapter;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.AddressListModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity {
    // 列表页面类型
    public String type = "list";
    public ConstraintLayout headerLayout, emptyLayout;
    public ImageButton backButton, addButton;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * page is the next page to request, starting at 1. loadingMore tells the reply handler whether
     * to append (true) or replace (false) the rows. Both are set by the listeners before each
     * request.
     */
    public int page = 1;
    public boolean loadingMore = false;
    /**
     * This list object is handed to the adapter, and the click and delete handlers read rows from
     * it by adapter position.
     */
    public List<AddressListModel.Data> addressList;
    public AddressAdapter adapter;


    public final void initView() {
        // 一. 标题栏
        backButton = findViewById(R.id.title_back_btn);
        headerLayout = findViewById(R.id.header_layout);
        headerLayout.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addButton = findViewById(R.id.title_add_btn);
        // Raising the add button puts it above overlapping views in the header, so it is drawn on
        // top and gets the touches.
        addButton.bringToFront();
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(AddressActivity.class);
            }
        });
        // 二. 收货地址列表
        recyclerView = findViewById(R.id.address_list_recycler);
        refreshLayout = findViewById(R.id.refresh_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        addressList = new ArrayList<>();
        adapter = new AddressAdapter(mActivity, addressList);
        adapter.setItemClickListener(new AddressAdapter.AddressItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // type is compared exactly, so a bundle without a type key gives "" and rows
                // behave as in list mode.
                if (type.equals("select")) {
                    // 若是选择收货地址，点击后跳转回上一界面
                    String name = addressList.get(position).getReceive_name();
                    String phone = addressList.get(position).getReceive_phone();
                    // The address is flattened into one string with no separators: province, city,
                    // county, then the detail line.
                    String receiveSite = addressList.get(position).getProvince()
                            + addressList.get(position).getCity()
                            + addressList.get(position).getCounty()
                            + addressList.get(position).getDetail_site();
                    Intent mIntent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("receive_name", name);
                    mBundle.putString("receive_phone", phone);
                    mBundle.putString("receive_site", receiveSite);
                    mIntent.putExtras(mBundle);
                    // The caller receives RESULT_OK with these three extras.
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                } else {
                    // Otherwise the tap opens that address for editing, as the row's edit button does.
                    recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.Address_Row_Edit).performClick();
                }
            }
        });
        adapter.setDeleteListener(new AddressAdapter.AddressDeleteListener() {
            @Override
            public void onDelete(int position) {
                // The id and the position are taken at click time, and deleteAddress removes that
                // same position once the server accepts the delete.
                String receive_id = addressList.get(position).getReceive_id() + "";
                deleteAddress(receive_id, position);
            }
        });
        // Vertical scrolling is switched off in the layout manager, so the RecyclerView never
        // scrolls on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // 刷新加载
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        classicsHeader.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        // Load-more is not offered while the rows do not fill the view.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;     // 当刷新时重置页码为1
                loadingMore = false;   // 为false时代表是刷新数据，此时接收到数据后要清空列表原数据
                loadAddressList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request. onFailure steps it back, e.g. from 3 to 2,
                // so a failed load-more asks for the same page next time.
                page++;
                loadingMore = true;  // 为true时代表为加载数据，此时接收到数据后只需要添加在原列表后面
                loadAddressList();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        // 状态栏各个机型适配
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.adaptStatusBar(this);
        Bundle bundleObject = this.getIntent().getExtras();
        if (bundleObject != null) {
            // 列表页面类型（list：正常的列表查看，select：选择收货地址模式）
            type = bundleObject.getString("type", "");
        } else {
            type = "list";
        }

        // initView must run here because onStart uses refreshLayout right after.
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, including a return from AddressActivity after an edit. It
        // reaches loadAddressList through the refresh listener with page reset to 1.
        refreshLayout.autoRefresh();
    }

    /**
     * 获取收货地址列表
     */
    public final void loadAddressList() {
        // page and the page size 15 are sent as strings.
        addSubscription(apiStores().loadSiteList(userId, userToken, page + "", "15"),
                new ApiCallback<AddressListModel>() {
                    @Override
                    public void onSuccess(AddressListModel addressListModel) {
                        // Both indicators are stopped on any reply, whichever gesture started the
                        // request.
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        if (addressListModel == null) {
                            Logger.e("*************获取收货地址列表 数据获取失败: data = null");
                        } else {
                            String code = addressListModel.getCode() + "";
                            String msg = addressListModel.getMsg() + "";
                            if (code.contains("200")) {
                                // A refresh reply replaces the rows; for example, after pages 1
                                // and 2 are loaded, a refresh shows only the first 15 again. A
                                // load-more reply is appended. loadingMore is then cleared so the
                                // next reply replaces unless a load-more sets it again.
                                if (!loadingMore) {
                                    addressList.clear();
                                    page = 1;
                                }
                                loadingMore = false;
                                addressList.addAll(addressListModel.getData());
                                adapter.notifyDataSetChanged();
                                // The empty view depends on the whole list size, not on this page,
                                // so an empty later page keeps the existing rows showing.
                                if (addressList.size() > 0) {
                                    emptyLayout.setVisibility(View.GONE);
                                } else {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (code.contains("401")) {
                                toLoginClass();
                            } else {
                                Logger.e("***************获取收货地址列表 数据返回失败 msg = " + msg);
                                toastShow(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // Only a load-more failure rolls back page; after a failed refresh the
                        // current rows stay as they were.
                        if (loadingMore) {
                            page--;
                            loadingMore = false;
                        }
                        toastShow(msg);
                        Logger.e("*************获取收货地址列表 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 删除收货地址
     */
    public final void deleteAddress(String receive_id, int position) {
        // Only the id is sent; the row stays listed until a reply whose code contains 200 arrives.
        addSubscription(apiStores().loadDeleteSite(userId, userToken, receive_id),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (jsonObject == null) {
                            Logger.e("*************删除收货地址 数据获取失败: data = null");
                        } else {
                            String code = jsonObject.get("code") + "";
                            String msg = jsonObject.get("msg") + "";
                            if (code.contains("200")) {
                                adapter.removeItem(position);
                                toastShow(msg);
                                // Emptiness is rechecked from addressList after the removal, so
                                // deleting the last row shows the empty view.
                                if (addressList.size() > 0) {
                                    emptyLayout.setVisibility(View.GONE);
                                } else {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (code.contains("401")) {
                                toLoginClass();
                            } else {
                                Logger.e("***************删除收货地址 数据返回失败 msg = " + msg);
                                toastShow(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        toastShow(msg);
                        Logger.e("*************删除收货地址 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}
