/*
 * Shows a paged list of device records for one policy, fetched from one of two endpoints chosen by
 * the page genre passed in the intent. onCreate reads the intent extras, builds the views and
 * list, then starts an automatic refresh. Pull-to-refresh resets the page to 1, and load-more
 * advances it. Each success callback either replaces or extends a list that it shares with the
 * adapter, and undoLoadMorePage steps the page back when a load-more request fails. Both lists go
 * to the same adapter, but pageGenre never changes, so only one of them is ever filled.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.NewToOtherModel;
import com.hc.shopalliance.model.NewToTraderModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.Logger;
import app.adapter.DeviceRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/*
* 绩效考核绑定机具详情页面
* */
public class PerformanceDetailsActivity extends BaseActivity {

    /**
     * The root layout is padded by the status bar height in initView so that its content starts
     * below the bar.
     */
    public ConstraintLayout layoutRoot;
    public TextView titleView;

    public ImageButton backButton;
    public TextView policyNameView;
    public TextView countView;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    /**
     * These values come from the intent extras. Apart from count, which is only displayed, they
     * are passed unchanged as request parameters.
     */
    public String policyName; //政策名称
    public String policyId; //政策ID
    public String count;
    public String dataType;
    public String dateTime;
    /**
     * Selects the endpoint in the refresh and load-more listeners and is also passed to the
     * adapter through a Bundle.
     */
    public String pageGenre;
    public boolean isMe;

    /**
     * Both lists are owned by this activity and held by the adapter, so clearing or extending them
     * followed by notifyDataSetChanged updates the screen.
     */
    public List<NewToOtherModel.Data> otherList;
    public List<NewToTraderModel.Data> traderList;
    public DeviceRecordAdapter adapter;

    /**
     * A 1-based page number sent with every request. isLoadingMore tells the success callback to
     * append rather than replace, and tells undoLoadMorePage whether to roll the page back.
     */
    public int page = 1;
    public boolean isLoadingMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_details_dv);

        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.applyStatusBarStyle(this);

        // The activity must be started with extras. Any missing key falls back to "" or false.
        policyName = getIntent().getExtras().getString("policy_name", ""); //政策名称
        policyId = getIntent().getExtras().getString("policy_id", ""); //政策ID
        count = getIntent().getExtras().getString("count", "");
        dataType = getIntent().getExtras().getString("data_type", "");
        dateTime = getIntent().getExtras().getString("date_time", "");
        pageGenre = getIntent().getExtras().getString("page_genre", "");
        isMe = getIntent().getExtras().getBoolean("isMe", false);

        initView();
        // Must come after initView, because the refresh listener is set there. The first page then
        // loads through the same path as a pull-to-refresh.
        refreshLayout.autoRefresh();
    }

    public final void initView() {
        backButton = findViewById(R.id.btn_back);
        titleView = findViewById(R.id.tv_head_title);
        titleView.setText(policyName + "");
        layoutRoot = findViewById(R.id.constraint_layout_root);
        layoutRoot.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        //返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        policyNameView = findViewById(R.id.tv_policy_name);
        policyNameView.setText(policyName);

        countView = findViewById(R.id.tv_count);
        // For example, a count of "12" is shown as "( 12 )台".
        countView.setText("( " + count + " )" + "台");

        recyclerView = findViewById(R.id.rlv_data);

        refreshLayout = findViewById(R.id.smart_refresh_layout);

        ConstraintLayout layoutEmpty = findViewById(R.id.layout_empty_dv);

        otherList = new ArrayList<>();
        traderList = new ArrayList<>();
        // Hands pageGenre and isMe to the adapter.
        Bundle bundle = new Bundle();
        bundle.putString("page_genre", pageGenre);
        bundle.putBoolean("isMe", isMe);
        adapter = new DeviceRecordAdapter(mActivity, otherList, traderList, bundle);
        // Vertical scrolling is turned off in the layout manager, so the RecyclerView does not
        // scroll its rows itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity){
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity).setSpinnerStyle(SpinnerStyle.Translate));
        // Load-more is not offered while the rows do not fill the view.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page and the flag makes the success callback clear the list before
                // adding page 1.
                page = 1;
                isLoadingMore = false;
                // A genre of "3" or "4" loads merchant details. Any other value, including an
                // empty one, loads the non-merchant details.
                if (pageGenre.equals("3")) {
                    loadTraderDetails(traderList, adapter);
                } else if (pageGenre.equals("4")) {
                    loadTraderDetails(traderList, adapter);
                } else {
                    loadOtherDetails(otherList, adapter);
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request is sent. For example, after page 2 the
                // request asks for page 3, and a failure steps the page back to 2.
                page++;
                isLoadingMore = true;
                if (pageGenre.equals("3")) {
                    loadTraderDetails(traderList, adapter);
                } else if (pageGenre.equals("4")) {
                    loadTraderDetails(traderList, adapter);
                } else {
                    loadOtherDetails(otherList, adapter);
                }
            }
        });
    }

    /**
     * Requests the current page at a fixed size of 15, using the policy, data type, date and genre
     * taken from the intent.
     */
    public final void loadOtherDetails(List<NewToOtherModel.Data> otherDataList, DeviceRecordAdapter adapter) {
        //请求非商户数据
        String _page = page + "";
        addSubscription(apiStores().loadNewOtherDetails(userId,userToken,policyId,dataType,dateTime,pageGenre,_page, "15"),
                new ApiCallback<NewToOtherModel>() {
                    @Override
                    public void onSuccess(NewToOtherModel model) {
                        // Both the refresh and the load-more indicators are stopped, whichever
                        // gesture started the request.
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);

                        if (model == null) {
                            undoLoadMorePage();
                            Logger.log("*************获取机具新增_激活硬件 数据获取失败: data = null");
                        } else {
                            String code = model.getCode() + "";
                            String msg = model.getMsg() + "";
                            // The code is matched with contains, so any code string that includes
                            // "200" is treated as success.
                            if (code.contains("200")) {
                                List<NewToOtherModel.Data> data = model.getData();

                                // A refresh replaces the list contents, while a load-more keeps
                                // the existing rows and appends the new page after them.
                                if(!isLoadingMore){
                                    otherDataList.clear();
                                    page = 1;
                                }
                                isLoadingMore = false;
                                otherDataList.addAll(data);
                                adapter.notifyDataSetChanged();
                            } else if (code.contains("401")) {
                                toLoginClass();
                            } else {
                                undoLoadMorePage();
                                Logger.log("***************获取机具新增_激活硬件 数据返回失败 msg = " + msg);
                                toastShow(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On a failed request the list stays as it was, a load-more page number is
                        // stepped back, and the message is shown and logged.
                        undoLoadMorePage();
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        toastShow(msg);
                        Logger.log("*************获取机具新增_激活硬件 msg = " + msg);
                    }

                    // No work is done on completion, because the list and page state are settled
                    // in onSuccess and onFailure.
                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Rolls back only when the failed request was a load-more. A failed page 3 leaves page at 2,
     * so the next load-more asks for page 3 again. A failed refresh leaves page at 1.
     */
    private void undoLoadMorePage() {
        if (isLoadingMore) {
            page--;
            isLoadingMore = false;
        }
    }

    /**
     * Follows the same flow as loadOtherDetails, but calls the merchant endpoint and fills the
     * trader list.
     */
    public final void loadTraderDetails(List<NewToTraderModel.Data> traderDataList, DeviceRecordAdapter adapter) {
        //请求商户数据
        String _page = page + "";
        addSubscription(apiStores().loadNewMerchantDetails(userId,userToken,policyId,dataType,dateTime,pageGenre,_page, "15"),
                new ApiCallback<NewToTraderModel>() {
                    @Override
                    public void onSuccess(NewToTraderModel model) {
                        // As in the non-merchant request, both indicators are stopped before the
                        // response is checked.
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);

                        if (model == null) {
                            undoLoadMorePage();
                            Logger.log("*************获取商户新增_商户列表 数据获取失败: data = null");
                        } else {
                            String code = model.getCode() + "";
                            String msg = model.getMsg() + "";
                            if (code.contains("200")) {
                                List<NewToTraderModel.Data> data = model.getData();

                                // Clears the merchant rows only for a refresh. Load-more responses
                                // are appended to the rows already shown.
                                if(!isLoadingMore){
                                    traderDataList.clear();
                                    page = 1;
                                }
                                isLoadingMore = false;

                                traderDataList.addAll(data);
                                adapter.notifyDataSetChanged();
                            } else if (code.contains("401")) {
                                // A 401 code leads to login without changing the list or the page
                                // number.
                                toLoginClass();
                            } else {
                                undoLoadMorePage();
                                Logger.log("***************获取商户新增_商户列表 数据返回失败 msg = " + msg);
                                toastShow(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed merchant request keeps the current rows, steps back any
                        // load-more page, and reports the message.
                        undoLoadMorePage();
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        toastShow(msg);
                        Logger.log("*************获取商户新增_商户列表 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
