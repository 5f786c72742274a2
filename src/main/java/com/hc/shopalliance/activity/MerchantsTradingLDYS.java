/*
 * A screen listing one merchant's trade records. onCreate reads the merchant name and serial
 * number from the intent extras and builds the views, then an automatic refresh fetches the
 * records once into allData. Filters from a separate screen, returned with request code 101,
 * rebuild filteredData from allData by fee-rate class and by text matches on the deal and create
 * times. Each rebuild recomputes the money total and resets the visible pageData to the first 22
 * items. Pull-up loading appends further 22-item pages from filteredData in memory.
 */
package com.hc.shopalliance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.TradeRecordLDYS;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.TradeLdysAdapter;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.utils.DensityUtil;
import com.hc.shopalliance.utils.StatusBarUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MerchantsTradingLDYS extends BaseActivity {

    public ImageButton backButton;
    /**
     * Read from the "sn" extra before initView runs; it is the only record-specific argument sent
     * with the trade-record request.
     */
    public String serialNumber = "";
    /**
     * Read from the "mer_name" extra; it must be set before initView because it is handed to the
     * adapter's constructor there.
     */
    public String merchantName = "";
    /**
     * Every record from the last successful load. Each filter pass starts again from this list, so
     * filters never narrow an earlier filter result.
     */
    public List<TradeRecordLDYS.Data> allData;
    /**
     * Result of the current filter, or a copy of allData after a load. The money total and
     * load-more paging both read from this list.
     */
    public List<TradeRecordLDYS.Data> filteredData;
    /**
     * The rows shown. It is cleared and refilled in place and followed by notifyDataSetChanged,
     * and item clicks index into it by adapter position, so this instance is never replaced.
     */
    public List<TradeRecordLDYS.Data> pageData;
    /**
     * Scratch list for applyFilters. It is cleared at the start of each call and then copied into
     * filteredData.
     */
    public List<TradeRecordLDYS.Data> matchedData;
    public TradeLdysAdapter adapter;
    public TextView totalText;
    public LinearLayout listLayout;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout emptyLayout;

    /**
     * Number of the last 22-item page appended to pageData, counted from 1; it is reset to 1
     * whenever pageData is rebuilt from the first page.
     */
    public int pageIndex = 1; //当前页码
    public ImageView filterIcon;
    /**
     * "0" keeps records whose fee rate is at least feeRateThreshold; any other non-empty value
     * keeps records below it; empty applies no fee-rate filter.
     */
    public String typeFilter = "";  //筛选类型
    /**
     * Substring matched against the text of each record's deal time; empty means no deal-time
     * filter. createTimeFilter works the same way on the create time.
     */
    public String dealTimeFilter = "";
    public String createTimeFilter = "";
    public ConstraintLayout topBar;

    /**
     * Compared with feeRate, the fee divided by the deal money. For example, fee 0.60 on 100.00
     * gives 0.0060, which counts as at or above the threshold.
     */
    public BigDecimal feeRateThreshold = new BigDecimal("0.005"); // 定义费率阈值


    /**
     * Binds the views and wires the back, filter, item-click, refresh and load-more handlers. Its
     * last step starts the first refresh, so the list fields must be created before that step.
     */
    public final void initView() {

        backButton = findViewById(R.id.image_back);

        TextView message = findViewById(R.id.text_message);

        topBar = findViewById(R.id.layout_top_bar);
        // The activity is set to full screen in onCreate, so the top bar is padded by the
        // status-bar height to keep its content below the status bar.
        topBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        totalText = findViewById(R.id.text_total);
        listLayout = findViewById(R.id.layout_share_two);
        recyclerView = findViewById(R.id.xrecyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyLayout = findViewById(R.id.layout_empty);

        filterIcon = findViewById(R.id.image_filter);
        // Raises the filter icon above overlapping siblings in its parent, so it stays visible and
        // can receive taps.
        filterIcon.bringToFront();
        filterIcon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Request code 101 is the value onActivityResult checks before it reads the filter
                // extras.
                toClass(MerchantsTradingScreen.class,101);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        allData = new ArrayList<>();
        filteredData = new ArrayList<>();
        pageData = new ArrayList<>();
        matchedData = new ArrayList<>();

        // The adapter gets the merchant name once here; a later change to merchantName is not
        // passed to it.
        adapter = new TradeLdysAdapter(mActivity, pageData, merchantName);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new TradeLdysAdapter.TradeLdysClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked record is serialized with Gson and passed as text together with the
                // type tag "LDYS" for the details screen.
                String dataJson = new Gson().toJson(pageData.get(position));
                Bundle bundle = new Bundle();
                bundle.putString("type", "LDYS");
                bundle.putString("dataJson", dataJson + "");
                toClass(MerchantsTradingDetails.class, bundle);
            }
        });

        refreshLayout.setEnableRefresh(true);//启用刷新
        refreshLayout.setEnableLoadMore(true);//启用加载
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setEnableLastTime(true));// 设置 Header 为 经典 样式
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter(footer);// 设置 Footer 为 经典 样式
        // Pull-up loading is off while the rows do not fill the screen, so a short first page
        // cannot trigger an empty page load.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//底部是否允许上拉加载。

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // loadTradeRecords resets the page on success as well. This reset also keeps the
                // counter at 1 when the request fails.
                pageIndex = 1;
                loadTradeRecords();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Paging is done locally. For 50 filtered records, page 2 appends items 22–43,
                // page 3 appends 44–49, and page 4 appends nothing, but loading still finishes as
                // successful.
                pageIndex += 1;
                pageData.addAll(paginate(filteredData, pageIndex, 22));
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(true);
            }
        });

        // Plays the header animation and calls the refresh listener above, which makes the first
        // data load.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the filter screen's result; a cancelled result keeps the current filters
        // and list.
        if (requestCode == 101 && resultCode == RESULT_OK){
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Missing extras become empty strings, which applyFilters treats as "no filter".
                // If all three are empty, applyFilters reloads from the server.
                typeFilter = bundle.getString("stringType","");
                dealTimeFilter = bundle.getString("stringTimeJY","");
                createTimeFilter = bundle.getString("stringTimeTB","");
                applyFilters();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_trading_ldys);

        StatusBarUtils.setFullScreen(this);
        StatusBarUtils.setStatusBarLightMode(this);

        // Both values are read before initView, because initView uses the name for the adapter and
        // its automatic refresh sends the serial number.
        merchantName = getIntent().getExtras().getString("mer_name", "");
        serialNumber = getIntent().getExtras().getString("sn", "");

        initView();
    }



    //该商户所有交易
    public final void loadTradeRecords(){
        // Sends page "1" and size "999999", then pages the reply only in memory. Pull-up loading
        // never calls the server, and only a refresh fetches fresh data.
        addSubscription(apiStores().terminalTradeRecordLDYS(serialNumber,"1","999999"), new ApiCallback<TradeRecordLDYS>() {
            @Override
            public void onSuccess(TradeRecordLDYS model) {
                // The refresh spinner is stopped before any check on the reply, so it stops even
                // when the body is null or the code is not a success code.
                refreshLayout.finishRefresh(true);
                if (model == null){
                    Logger.log("*************该商户所有交易 数据获取失败: data = null");
                    return;
                }
                // The code and message are turned into strings, so a null value becomes the text
                // "null" and fails every check below.
                String dataCode = model.getCode() + "";
                String message = model.getMsg() + "";

                // A substring test, not an equality test: any code text that contains "200" counts
                // as success, and this test comes before the "401" check.
                if (dataCode.contains("200")){
                    allData.clear();
                    allData.addAll(model.getData());
                    filteredData.clear();
                    filteredData.addAll(allData);

                    // The total is an exact BigDecimal sum of deal_money starting from zero. For
                    // example, 12.50 + 3.2 shows "15.70", and an empty list shows "0".
                    BigDecimal sum = new BigDecimal("0");
                    for (int i = 0; i < filteredData.size(); i++) {
                        sum = sum.add(filteredData.get(i).getDeal_money());
                    }
                    totalText.setText(sum+"");

                    // A reload discards any load-more pages and shows only the first 22 records
                    // again.
                    pageData.clear();
                    pageIndex = 1;
                    pageData.addAll(paginate(filteredData, pageIndex, 22));
                    adapter.notifyDataSetChanged();

                    // Switching between the list and the empty layout happens only here, after a
                    // load.
                    if (filteredData.size() > 0){
                        listLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        listLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                } else if(dataCode.contains("401")){
                    // A "401" code leaves this screen for the login flow instead of showing the
                    // message.
                    toLoginClass();
                } else {
                    Logger.log("***************该商户所有交易 数据返回失败 msg = "+message);
                    toastShow(message, Gravity.BOTTOM,0,DensityUtil.dp2px(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Marks the refresh as failed and keeps the lists and total from the last
                // successful load.
                refreshLayout.finishRefresh(false);
                Logger.log("*************该商户所有交易 msg = " +msg);
                toastShow(msg, Gravity.BOTTOM,0,DensityUtil.dp2px(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Rebuilds filteredData from allData using the three filter strings. Each of the eight
     * empty/non-empty combinations has its own branch, and every branch except the all-empty one
     * recomputes the total and resets pageData to page 1. The all-empty case reloads from the
     * server instead.
     */
    public final void applyFilters() {
        // 清空已匹配的数据
        matchedData.clear();
        if (typeFilter.isEmpty() && dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            // 如果筛选条件为空，则加载全部数据
            refreshLayout.autoRefresh();
        } else if (!typeFilter.isEmpty() && !dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
            // 这里处理三个筛选条件都不为空的情况
            if (typeFilter.equals("0")){
                // typeFilter "0" keeps records at or above the threshold that also contain both
                // time strings.
                for (int i = 0; i < allData.size(); i++) {
                    String dealFee = feeRate(allData.get(i)).toString();
                    String dealTime = allData.get(i).getDeal_time()+"";
                    String createTime = allData.get(i).getCreate_time()+"";
                    // compareTo ignores scale, so a rate of 0.0050 equals the threshold 0.005 and
                    // is kept here, and it fails the "< 0" test in the other branch.
                    if (new BigDecimal(dealFee).compareTo(feeRateThreshold) >= 0    //费率大于等于 0.005 的数据
                            && dealTime.contains(dealTimeFilter)
                            && createTime.contains(createTimeFilter)
                    ) {
                        matchedData.add(allData.get(i));
                    }
                }

                // matchedData is copied rather than assigned, so filteredData stays the same list
                // instance that load-more pages from.
                filteredData.clear();
                filteredData.addAll(matchedData);

                BigDecimal sum = new BigDecimal("0");
                for (int i = 0; i < filteredData.size(); i++) {
                    sum = sum.add(filteredData.get(i).getDeal_money());
                }
                // The total covers every filtered record, not only the first page shown.
                totalText.setText(sum+"");

                pageData.clear();
                pageIndex = 1;
                pageData.addAll(paginate(filteredData, pageIndex, 22));
                adapter.notifyDataSetChanged();

            }else {
                for (int i = 0; i < allData.size(); i++) {
                    String dealFee = feeRate(allData.get(i)).toString();
                    String dealTime = allData.get(i).getDeal_time()+"";
                    String createTime = allData.get(i).getCreate_time()+"";
                    // Any non-"0" type takes the complement: for example, fee 0.38 on 100.00 gives
                    // 0.0038 and is kept here.
                    if (new BigDecimal(dealFee).compareTo(feeRateThreshold) < 0   //费率小于 0.005 的数据
                            && dealTime.contains(dealTimeFilter)
                            && createTime.contains(createTimeFilter)
                    ) {
                        matchedData.add(allData.get(i));
                    }
                }
                filteredData.clear();
                filteredData.addAll(matchedData);

                BigDecimal sum = new BigDecimal("0");
                for (int i = 0; i < filteredData.size(); i++) {
                    sum = sum.add(filteredData.get(i).getDeal_money());
                }
                totalText.setText(sum+"");

                pageData.clear();
                pageIndex = 1;
                pageData.addAll(paginate(filteredData, pageIndex, 22));
                adapter.notifyDataSetChanged();

            }

        } else if (!typeFilter.isEmpty() && dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            // 如果typeFilter不为空，而其他两个筛选条件为空，可以仅仅应用typeFilter进行筛选
            if (typeFilter.equals("0")){
                // Only the fee-rate class is tested here, so every deal and create time passes.
                for (int i = 0; i < allData.size(); i++) {
                    String dealFee = feeRate(allData.get(i)).toString();

                    if (new BigDecimal(dealFee).compareTo(feeRateThreshold) >= 0    //费率大于等于 0.005 的数据
                    ) {
                        matchedData.add(allData.get(i));
                    }
                }

                filteredData.clear();
                filteredData.addAll(matchedData);

                BigDecimal sum = new BigDecimal("0");
                for (int i = 0; i < filteredData.size(); i++) {
                    sum = sum.add(filteredData.get(i).getDeal_money());
                }
                totalText.setText(sum+"");

                pageData.clear();
                pageIndex = 1;
                pageData.addAll(paginate(filteredData, pageIndex, 22));
                adapter.notifyDataSetChanged();

            }else {
                for (int i = 0; i < allData.size(); i++) {
                    String dealFee = feeRate(allData.get(i)).toString();
                    if (new BigDecimal(dealFee).compareTo(feeRateThreshold) < 0   //费率小于 0.005 的数据
                    ) {
                        matchedData.add(allData.get(i));
                    }
                }
                filteredData.clear();
                filteredData.addAll(matchedData);

                BigDecimal sum = new BigDecimal("0");
                for (int i = 0; i < filteredData.size(); i++) {
                    sum = sum.add(filteredData.get(i).getDeal_money());
                }
                totalText.setText(sum+"");

                pageData.clear();
                pageIndex = 1;
                pageData.addAll(paginate(filteredData, pageIndex, 22));
                adapter.notifyDataSetChanged();

            }
        } else if (!typeFilter.isEmpty() && !dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            // 如果typeFilter和dealTimeFilter不为空，而createTimeFilter为空，可以筛选typeFilter和dealTimeFilter
            if (typeFilter.equals("0")){
                // Type plus deal-time filtering. The time test is a plain substring match on the
                // time's text, so a partial value such as a year-month prefix matches every record
                // whose text contains it.
                for (int i = 0; i < allData.size(); i++) {
                    String dealFee = feeRate(allData.get(i)).toString();
                    String dealTime = allData.get(i).getDeal_time()+"";
                    if (new BigDecimal(dealFee).compareTo(feeRateThreshold) >= 0    //费率大于等于 0.005 的数据
                            && dealTime.contains(dealTimeFilter)
                    ) {
                        matchedData.add(allData.get(i));
                    }
                }

                filteredData.clear();
                filteredData.addAll(matchedData);

                BigDecimal sum = new BigDecimal("0");
                for (int i = 0; i < filteredData.size(); i++) {
                    sum = sum.add(filteredData.get(i).getDeal_money());
                }
                totalText.setText(sum+"");

                pageData.clear();
                pageIndex = 1;
                pageData.addAll(paginate(filteredData, pageIndex, 22));
                adapter.notifyDataSetChanged();

            }else {
                for (int i = 0; i < allData.size(); i++) {
                    String dealFee = feeRate(allData.get(i)).toString();
                    String dealTime = allData.get(i).getDeal_time()+"";
                    if (new BigDecimal(dealFee).compareTo(feeRateThreshold) < 0   //费率小于 0.005 的数据
                            && dealTime.contains(dealTimeFilter)
                    ) {
                        matchedData.add(allData.get(i));
                    }
                }
                filteredData.clear();
                filteredData.addAll(matchedData);

                BigDecimal sum = new BigDecimal("0");
                for (int i = 0; i < filteredData.size(); i++) {
                    sum = sum.add(filteredData.get(i).getDeal_money());
                }
                totalText.setText(sum+"");

                pageData.clear();
                pageIndex = 1;
                pageData.addAll(paginate(filteredData, pageIndex, 22));
                adapter.notifyDataSetChanged();

            }
        } else if (!typeFilter.isEmpty() && dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
            // 如果typeFilter和createTimeFilter不为空，而dealTimeFilter为空，可以筛选typeFilter和createTimeFilter
            if (typeFilter.equals("0")){
                // Type plus create-time filtering, using the same substring rule on the create
                // time.
                for (int i = 0; i < allData.size(); i++) {
                    String dealFee = feeRate(allData.get(i)).toString();
                    String createTime = allData.get(i).getCreate_time()+"";
                    if (new BigDecimal(dealFee).compareTo(feeRateThreshold) >= 0    //费率大于等于 0.005 的数据
                            && createTime.contains(createTimeFilter)
                    ) {
                        matchedData.add(allData.get(i));
                    }
                }

                filteredData.clear();
                filteredData.addAll(matchedData);

                BigDecimal sum = new BigDecimal("0");
                for (int i = 0; i < filteredData.size(); i++) {
                    sum = sum.add(filteredData.get(i).getDeal_money());
                }
                totalText.setText(sum+"");

                pageData.clear();
                pageIndex = 1;
                pageData.addAll(paginate(filteredData, pageIndex, 22));
                adapter.notifyDataSetChanged();

            }else {
                for (int i = 0; i < allData.size(); i++) {
                    String dealFee = feeRate(allData.get(i)).toString();
                    String createTime = allData.get(i).getCreate_time()+"";
                    if (new BigDecimal(dealFee).compareTo(feeRateThreshold) < 0   //费率小于 0.005 的数据
                            && createTime.contains(createTimeFilter)
                    ) {
                        matchedData.add(allData.get(i));
                    }
                }
                filteredData.clear();
                filteredData.addAll(matchedData);

                BigDecimal sum = new BigDecimal("0");
                for (int i = 0; i < filteredData.size(); i++) {
                    sum = sum.add(filteredData.get(i).getDeal_money());
                }
                totalText.setText(sum+"");

                pageData.clear();
                pageIndex = 1;
                pageData.addAll(paginate(filteredData, pageIndex, 22));
                adapter.notifyDataSetChanged();

            }
        } else if (typeFilter.isEmpty() && !dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            // 如果dealTimeFilter不为空，而其他两个条件为空，可以仅仅应用dealTimeFilter进行筛选

            for (int i = 0; i < allData.size(); i++) {
                // Records whose deal time is null are turned into the text "null" by the
                // concatenation, so only a filter value that is a substring of "null" could match
                // them.
                String dealTime = allData.get(i).getDeal_time()+"";
                if (dealTime.contains(dealTimeFilter)){
                    matchedData.add(allData.get(i));
                }
            }

            filteredData.clear();
            filteredData.addAll(matchedData);

            BigDecimal sum = new BigDecimal("0");
            for (int i = 0; i < filteredData.size(); i++) {
                sum = sum.add(filteredData.get(i).getDeal_money());
            }
            totalText.setText(sum+"");

            pageData.clear();
            pageIndex = 1;
            pageData.addAll(paginate(filteredData, pageIndex, 22));
            adapter.notifyDataSetChanged();


        } else if (typeFilter.isEmpty() && !dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
            // 如果dealTimeFilter和createTimeFilter不为空，而typeFilter为空，可以筛选dealTimeFilter和createTimeFilter

            for (int i = 0; i < allData.size(); i++) {
                // Both time strings must appear; the fee rate is not checked when typeFilter is
                // empty.
                String dealTime = allData.get(i).getDeal_time()+"";
                String createTime = allData.get(i).getCreate_time()+"";
                if (dealTime.contains(dealTimeFilter)
                        && createTime.contains(createTimeFilter)
                ){
                    matchedData.add(allData.get(i));
                }
            }

            filteredData.clear();
            filteredData.addAll(matchedData);

            BigDecimal sum = new BigDecimal("0");
            for (int i = 0; i < filteredData.size(); i++) {
                sum = sum.add(filteredData.get(i).getDeal_money());
            }
            totalText.setText(sum+"");

            pageData.clear();
            pageIndex = 1;
            pageData.addAll(paginate(filteredData, pageIndex, 22));
            adapter.notifyDataSetChanged();


        } else if (typeFilter.isEmpty() && dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
            // 这里处理只有createTimeFilter不为空的情况

            for (int i = 0; i < allData.size(); i++) {
                // Create-time filtering alone; fee rate and deal time are not checked.
                String createTime = allData.get(i).getCreate_time()+"";
                if (createTime.contains(createTimeFilter)){
                    matchedData.add(allData.get(i));
                }
            }

            filteredData.clear();
            filteredData.addAll(matchedData);

            BigDecimal sum = new BigDecimal("0");
            for (int i = 0; i < filteredData.size(); i++) {
                sum = sum.add(filteredData.get(i).getDeal_money());
            }
            totalText.setText(sum+"");

            pageData.clear();
            pageIndex = 1;
            pageData.addAll(paginate(filteredData, pageIndex, 22));
            adapter.notifyDataSetChanged();


        }

    }


    /**
     * Fee rate rounded down to 4 decimal places. A zero deal amount returns 0 instead of dividing
     * by zero, which puts such records in the below-threshold class.
     */
    private BigDecimal feeRate(TradeRecordLDYS.Data record) {
        if (record.getDeal_money().signum() == 0) {
            return BigDecimal.ZERO;
        }
        // Rounding down can move a record across the threshold: fee 0.4999 on 100.00 is 0.004999,
        // which becomes 0.0049 and falls below 0.005.
        return record.getDeal_fee().divide(record.getDeal_money(), 4, BigDecimal.ROUND_DOWN);
    }

    // 模拟分页加载数据,pageIndex 页面,pageSize 每页数量
    public final List<TradeRecordLDYS.Data> paginate(List<TradeRecordLDYS.Data> list, Integer pageIndex, Integer pageSize) {
        // Returns a new list holding up to pageSize items of the 1-based page pageIndex. A null or
        // empty list, or a page past the end, gives an empty list.
        List<TradeRecordLDYS.Data> subList = new ArrayList<>();

        if ((list != null) && (list.size() > 0)) {
            int startIndex = 0;
            if (pageIndex > 1) {
                // For pageSize 22, page 3 starts at index 44; a pageIndex of 1 or less starts at
                // 0.
                startIndex = (pageIndex - 1) * pageSize;
            }
            for (int i = 0; i < pageSize; i++) {
                // Stops when the list runs out. Past the end, list.size() minus startIndex is zero
                // or negative, so the first pass breaks at once.
                if (i < list.size() - startIndex) {
                    subList.add(list.get(startIndex + i));
                } else {
                    break;
                }
            }
        }
        return subList;
    }

}
