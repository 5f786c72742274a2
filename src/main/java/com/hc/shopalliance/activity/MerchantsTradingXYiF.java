/*
 * Shows the transaction records of one terminal, identified by the "sn" extra, as a
 * pull-to-refresh list, with a running total of deal amounts and a filter screen. loadData fetches
 * every record in one request into allList. applyFilter narrows allList by fee-rate group and by
 * substrings of two time fields into filteredList. paginate then copies 22-record slices of
 * filteredList into displayList, which backs the adapter. The four list fields and page are shared
 * state: each path that rebuilds filteredList also resets page to 1 and refills displayList from
 * the first slice. Loading more only appends the next slice and makes no network call.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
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
import com.hc.shopalliance.model.TradeRecordXYiF;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.MerchantTradeAdapter;
import com.hc.shopalliance.utils.DensityUtil;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MerchantsTradingXYiF extends BaseActivity {
    public ImageButton backButton;
    public ConstraintLayout rootLayout;
    public TextView totalText;
    public LinearLayout totalLayout;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout emptyLayout;
    public ImageView filterButton;
    public MerchantTradeAdapter adapter;
    /**
     * Both values are read from the launching intent in onCreate. sn is sent with the record
     * request, and merName is handed to the adapter.
     */
    public String sn = "";
    public String merName = "";
    /**
     * 1-based index of the last 22-record slice of filteredList copied into displayList. Load-more
     * increments it, and every rebuild of filteredList sets it back to 1.
     */
    public int page = 1;
    /**
     * allList holds the last successful server response, and filteredList holds the records
     * passing the current filter. displayList holds the slices shown so far, and matchedList is
     * scratch space that applyFilter clears and refills before copying it into filteredList.
     */
    public List<TradeRecordXYiF.Data> allList, filteredList, displayList, matchedList;

    /**
     * Values returned by the filter screen, where an empty string means that criterion is unused.
     * typeFilter "0" selects records whose fee rate is at or above feeThreshold, and any other
     * non-empty value selects those below it.
     */
    public String typeFilter = "";
    public String timeJYFilter = "";
    public String timeTBFilter = "";

    /**
     * Cut-off compared against feeRate, which is truncated to 4 decimal places. For example, a fee
     * of 0.50 on 100 gives 0.0050, which counts as at or above the cut-off.
     */
    public BigDecimal feeThreshold = new BigDecimal("0.005");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utils_merchants_trading);
        StatusBarUtils.setLightMode(this);
        StatusBarUtils.setTranslucent(this);

        // getExtras() must be non-null. Missing keys fall back to an empty string instead of null.
        merName = getIntent().getExtras().getString("mer_name", "");
        sn = getIntent().getExtras().getString("sn", "");

        initView();
    }

    public final void initView() {
        backButton = findViewById(R.id.back_button);
        TextView titleText = findViewById(R.id.title_text);
        rootLayout = findViewById(R.id.root_layout);
        // The status bar is made translucent above, so the root layout is pushed down by the
        // status bar height to keep content from drawing under it.
        rootLayout.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        totalText = findViewById(R.id.total_text);
        totalLayout = findViewById(R.id.total_layout);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        filterButton = findViewById(R.id.filter_button);
        // Raises the filter button above its siblings in the same parent so that overlapping views
        // do not hide it or take its taps.
        filterButton.bringToFront();

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 is the one onActivityResult checks before reading the filter
                // extras.
                toClass(MerchantsTradingScreen.class, 101);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        allList = new ArrayList<>();
        filteredList = new ArrayList<>();
        displayList = new ArrayList<>();
        matchedList = new ArrayList<>();
        // The adapter is given displayList. All later code changes that list only in place (clear,
        // addAll) and then calls notifyDataSetChanged.
        adapter = new MerchantTradeAdapter(mActivity, displayList, merName);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new MerchantTradeAdapter.MerchantTradeClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped record is serialized with Gson and passed as "dataJson", together
                // with type "XYiF", to the details screen.
                String dataRecord = new Gson().toJson(displayList.get(position));
                Bundle mBundle = new Bundle();
                mBundle.putString("type", "XYiF");
                mBundle.putString("dataJson", dataRecord + "");
                toClass(MerchantsTradingDetails.class, mBundle);
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsAbstract<ClassicsFooter> footer = new ClassicsFooter(this);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        // With this off, a list shorter than the screen cannot trigger load-more.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down always restarts at page 1 and re-fetches the full record set through
                // loadData.
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appends the next 22 records of filteredList, with no request. For example, with
                // 50 filtered records, page 3 starts at index 44 and adds 6 records. Page 4 adds
                // nothing, but the footer is still finished as successful.
                page++;
                displayList.addAll(paginate(filteredList, page, 22));
                adapter.notifyDataSetChanged();
                MerchantsTradingXYiF.this.refreshLayout.finishLoadMore(true);
            }
        });
        // Starts the refresh animation, which fires onRefresh and so performs the first loadData.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Filters are applied only when the screen returns RESULT_OK. A cancelled filter
                // screen leaves the current list and filter strings unchanged.
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // Missing keys become empty strings, so applyFilter sees an unused
                        // criterion rather than null.
                        this.typeFilter = extras.getString("stringType", "");
                        this.timeJYFilter = extras.getString("stringTimeJY", "");
                        this.timeTBFilter = extras.getString("stringTimeTB", "");
                        applyFilter();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the terminal's records with fixed arguments and replaces allList with the result.
     * It resets filteredList to the full list, recomputes the total, and shows the first 22
     * records. Only "contains 200" counts as success, "contains 401" goes to login, and any other
     * code is shown as a toast. The filter strings are not applied here; applyFilter does the
     * narrowing.
     */
    public final void loadData() {
        // 加载列表数据
        addSubscription(apiStores().terminalTradeRecordXYiF(sn, "1", "999999"), new ApiCallback<TradeRecordXYiF>() {
            @Override
            public void onSuccess(TradeRecordXYiF data) {
                // The header is finished as successful whenever a response arrives, even when the
                // code later turns out to be an error.
                refreshLayout.finishRefresh(true);
                if (null != data) {
                    String resultCode = data.getCode() + "";
                    String resultMsg = data.getMsg() + "";
                    // The code is compared as a string by containment, not by equality. Any code
                    // whose text includes "200" is taken as success.
                    if(resultCode.contains("200")){
                        allList.clear();
                        allList.addAll(data.getData());
                        filteredList.clear();
                        // Starting from the full list means a refresh shows every record, whatever
                        // filter strings are still stored.
                        filteredList.addAll(allList);

                        // The total is the BigDecimal sum of deal_money over filteredList. For
                        // records of 10.50 and 3.20 it shows "13.70", and with no records it shows
                        // "0".
                        BigDecimal dealMoney = new BigDecimal("0");
                        for (int i = 0; i < filteredList.size(); i++) {
                            dealMoney = dealMoney.add(filteredList.get(i).getDeal_money());
                        }
                        totalText.setText(dealMoney + "");

                        // displayList is cleared before the first slice is added. Without this,
                        // records from the previous load would stay at the top.
                        displayList.clear();
                        page = 1;
                        displayList.addAll(paginate(filteredList, page, 22));
                        adapter.notifyDataSetChanged();

                        // Switches between the total bar and the empty-state layout depending on
                        // whether any record came back.
                        if (filteredList.size() > 0){
                            totalLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            totalLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }

                    }else if(resultCode.contains("401")){
                        // On a 401 code the lists are left as they were and the app moves to
                        // login.
                        toLoginClass();
                    }else{
                        // For any other code the lists and total keep their previous contents, and
                        // the server message is logged and shown as a toast.
                        Logger.error("***************该商户所有交易 数据返回失败 msg = " + resultMsg);
                        toastShow(resultMsg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                    }
                } else {
                    Logger.error("*************该商户所有交易 数据获取失败: data = null");
                }
            }

            @Override
            public void onFailure(String msg) {
                // On a transport failure the header is finished as failed and the existing lists
                // are kept.
                refreshLayout.finishRefresh(false);
                Logger.error("*************该商户所有交易 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    // allList  --->  matchedList... --->  filteredList
    public final void applyFilter() {

        // Cleared first so that records from an earlier filter never carry into this one.
        matchedList.clear();
        // When every criterion is empty, the full list is reloaded through autoRefresh, which goes
        // through onRefresh and loadData, instead of being filtered locally.
        if(typeFilter.isEmpty() && timeJYFilter.isEmpty() && timeTBFilter.isEmpty()){
            // 没有选择筛选条件 强制刷新并回到第一页
            refreshLayout.autoRefresh();
            return;
        } else {
            // 至少有一个条件被筛选
            if(!typeFilter.isEmpty() && !timeJYFilter.isEmpty() && !timeTBFilter.isEmpty()){
                // 全选三个
                if(typeFilter.equals("0")){
                    // typeFilter "0" with both times set: a record is kept only if its fee rate is
                    // at or above the threshold and both time fields contain their filter strings.
                    for (int i = 0; i < allList.size(); i++) {
                        BigDecimal yongjinRate = feeRate(allList.get(i));
                        // BigDecimal.compareTo returns -1, 0 or 1, so "!= -1" means the rate is
                        // greater than or equal to feeThreshold.
                        if(yongjinRate.compareTo(feeThreshold) != -1){
                            // 费率 >= 0.005
                            if((allList.get(i).getDeal_time() + "").contains(timeJYFilter) && (allList.get(i).getCreate_time() + "").contains(timeTBFilter)){
                                // Time matching is substring containment on the field's text form.
                                // A filter of "2023-05" would match any time string containing it,
                                // and a null time is compared as the text "null".
                                matchedList.add(allList.get(i));
                            }
                        }
                    }
                    // filteredList is only rebuilt after matching finishes, so load-more keeps
                    // slicing the same list it had before.
                    filteredList.clear();
                    filteredList.addAll(matchedList);

                    // The total is recomputed over the filtered records only. A filter that
                    // matches nothing shows "0".
                    BigDecimal dealMoney = new BigDecimal("0");
                    for (int i = 0; i < filteredList.size(); i++) {
                        dealMoney = dealMoney.add(filteredList.get(i).getDeal_money());
                    }
                    totalText.setText(dealMoney + "");

                    // The result always restarts at the first slice. Otherwise load-more would
                    // continue from the page reached before the filter changed.
                    page = 1;
                    displayList.clear();
                    displayList.addAll(paginate(filteredList, page, 22));
                    adapter.notifyDataSetChanged();

                }else{
                    // A non-empty typeFilter other than "0" selects the other group: rate strictly
                    // below feeThreshold. A record with zero deal_money has rate 0, so it always
                    // lands in this group.
                    for (int i = 0; i < allList.size(); i++) {
                        BigDecimal yongjinRate = feeRate(allList.get(i));
                        if(yongjinRate.compareTo(feeThreshold) == -1){
                            // 费率 < 0.005
                            if((allList.get(i).getDeal_time() + "").contains(timeJYFilter) && (allList.get(i).getCreate_time() + "").contains(timeTBFilter)){
                                matchedList.add(allList.get(i));
                            }
                        }
                    }
                    filteredList.clear();
                    filteredList.addAll(matchedList);

                    BigDecimal dealMoney = new BigDecimal("0");
                    for (int i = 0; i < filteredList.size(); i++) {
                        dealMoney = dealMoney.add(filteredList.get(i).getDeal_money());
                    }
                    totalText.setText(dealMoney + "");

                    page = 1;
                    displayList.clear();
                    displayList.addAll(paginate(filteredList, page, 22));
                    adapter.notifyDataSetChanged();

                }

            } else if(!typeFilter.isEmpty() && timeJYFilter.isEmpty() && timeTBFilter.isEmpty()){
                // 只选类型
                if(typeFilter.equals("0")){

                    // Type only: time fields are ignored and records are split purely by fee-rate
                    // group.
                    for (int i = 0; i < allList.size(); i++) {
                        BigDecimal yongjinRate = feeRate(allList.get(i));
                        if(yongjinRate.compareTo(feeThreshold) != -1){
                            // 费率 >= 0.005
                            matchedList.add(allList.get(i));
                        }
                    }
                    filteredList.clear();
                    filteredList.addAll(matchedList);

                    BigDecimal dealMoney = new BigDecimal("0");
                    for (int i = 0; i < filteredList.size(); i++) {
                        dealMoney = dealMoney.add(filteredList.get(i).getDeal_money());
                    }
                    totalText.setText(dealMoney + "");

                    page = 1;
                    displayList.clear();
                    displayList.addAll(paginate(filteredList, page, 22));
                    adapter.notifyDataSetChanged();

                } else {

                    for (int i = 0; i < allList.size(); i++) {
                        BigDecimal yongjinRate = feeRate(allList.get(i));
                        if(yongjinRate.compareTo(feeThreshold) == -1){
                            // 费率 < 0.005
                            matchedList.add(allList.get(i));
                        }
                    }
                    filteredList.clear();
                    filteredList.addAll(matchedList);

                    BigDecimal dealMoney = new BigDecimal("0");
                    for (int i = 0; i < filteredList.size(); i++) {
                        dealMoney = dealMoney.add(filteredList.get(i).getDeal_money());
                    }
                    totalText.setText(dealMoney + "");

                    page = 1;
                    displayList.clear();
                    displayList.addAll(paginate(filteredList, page, 22));
                    adapter.notifyDataSetChanged();
                }
            } else if(!typeFilter.isEmpty() && !timeJYFilter.isEmpty() && timeTBFilter.isEmpty()){
                // 选2项 类型 交易时间
                if(typeFilter.equals("0")){

                    // Type plus deal time: the create time is not checked.
                    for (int i = 0; i < allList.size(); i++) {
                        BigDecimal yongjinRate = feeRate(allList.get(i));
                        if(yongjinRate.compareTo(feeThreshold) != -1){
                            // 费率 >= 0.005
                            if((allList.get(i).getDeal_time() + "").contains(timeJYFilter)){
                                matchedList.add(allList.get(i));
                            }
                        }
                    }
                    filteredList.clear();
                    filteredList.addAll(matchedList);

                    BigDecimal dealMoney = new BigDecimal("0");
                    for (int i = 0; i < filteredList.size(); i++) {
                        dealMoney = dealMoney.add(filteredList.get(i).getDeal_money());
                    }
                    totalText.setText(dealMoney + "");

                    page = 1;
                    displayList.clear();
                    displayList.addAll(paginate(filteredList, page, 22));
                    adapter.notifyDataSetChanged();

                } else {
                    for (int i = 0; i < allList.size(); i++) {
                        BigDecimal yongjinRate = feeRate(allList.get(i));
                        if(yongjinRate.compareTo(feeThreshold) == -1){
                            // 费率 < 0.005
                            if((allList.get(i).getDeal_time() + "").contains(timeJYFilter)){
                                matchedList.add(allList.get(i));
                            }
                        }
                    }
                    filteredList.clear();
                    filteredList.addAll(matchedList);

                    BigDecimal dealMoney = new BigDecimal("0");
                    for (int i = 0; i < filteredList.size(); i++) {
                        dealMoney = dealMoney.add(filteredList.get(i).getDeal_money());
                    }
                    totalText.setText(dealMoney + "");

                    page = 1;
                    displayList.clear();
                    displayList.addAll(paginate(filteredList, page, 22));
                    adapter.notifyDataSetChanged();
                }
            } else if(!typeFilter.isEmpty() && timeJYFilter.isEmpty() && !timeTBFilter.isEmpty()){
                // 选2项 类型 创建时间
                if(typeFilter.equals("0")){

                    // Type plus create time: the deal time is not checked.
                    for (int i = 0; i < allList.size(); i++) {
                        BigDecimal yongjinRate = feeRate(allList.get(i));
                        if(yongjinRate.compareTo(feeThreshold) != -1){
                            // 费率 >= 0.005
                            if((allList.get(i).getCreate_time() + "").contains(timeTBFilter)){
                                matchedList.add(allList.get(i));
                            }
                        }
                    }
                    filteredList.clear();
                    filteredList.addAll(matchedList);

                    BigDecimal dealMoney = new BigDecimal("0");
                    for (int i = 0; i < filteredList.size(); i++) {
                        dealMoney = dealMoney.add(filteredList.get(i).getDeal_money());
                    }
                    totalText.setText(dealMoney + "");

                    page = 1;
                    displayList.clear();
                    displayList.addAll(paginate(filteredList, page, 22));
                    adapter.notifyDataSetChanged();

                } else {
                    for (int i = 0; i < allList.size(); i++) {
                        BigDecimal yongjinRate = feeRate(allList.get(i));
                        if(yongjinRate.compareTo(feeThreshold) == -1){
                            // 费率 < 0.005
                            if((allList.get(i).getCreate_time() + "").contains(timeTBFilter)){
                                matchedList.add(allList.get(i));
                            }
                        }
                    }
                    filteredList.clear();
                    filteredList.addAll(matchedList);
                    BigDecimal dealMoney = new BigDecimal("0");
                    for (int i = 0; i < filteredList.size(); i++) {
                        dealMoney = dealMoney.add(filteredList.get(i).getDeal_money());
                    }
                    totalText.setText(dealMoney + "");

                    page = 1;
                    displayList.clear();
                    displayList.addAll(paginate(filteredList, page, 22));
                    adapter.notifyDataSetChanged();

                }
            } else if(typeFilter.isEmpty() && !timeJYFilter.isEmpty() && timeTBFilter.isEmpty()){
                // 只选1项 交易时间

                for (int i = 0; i < allList.size(); i++) {
                    // No type filter: fee rate is not computed, and only deal time is matched.
                    if((allList.get(i).getDeal_time() + "").contains(timeJYFilter)){
                        matchedList.add(allList.get(i));
                    }
                }
                filteredList.clear();
                filteredList.addAll(matchedList);

                BigDecimal dealMoney = new BigDecimal("0");
                for (int i = 0; i < filteredList.size(); i++) {
                    dealMoney = dealMoney.add(filteredList.get(i).getDeal_money());
                }
                totalText.setText(dealMoney + "");

                page = 1;
                displayList.clear();
                displayList.addAll(paginate(filteredList, page, 22));
                adapter.notifyDataSetChanged();

            } else if(typeFilter.isEmpty() && !timeJYFilter.isEmpty() && !timeTBFilter.isEmpty()){
                // 选2项 交易时间 创建时间

                for (int i = 0; i < allList.size(); i++) {
                    // Both time filters must match. The fee-rate group is ignored.
                    if((allList.get(i).getDeal_time() + "").contains(timeJYFilter) && (allList.get(i).getCreate_time() + "").contains(timeTBFilter)){
                        matchedList.add(allList.get(i));
                    }
                }
                filteredList.clear();
                filteredList.addAll(matchedList);

                BigDecimal dealMoney = new BigDecimal("0");
                for (int i = 0; i < filteredList.size(); i++) {
                    dealMoney = dealMoney.add(filteredList.get(i).getDeal_money());
                }
                totalText.setText(dealMoney + "");

                page = 1;
                displayList.clear();
                displayList.addAll(paginate(filteredList, page, 22));
                adapter.notifyDataSetChanged();

            } else if(typeFilter.isEmpty() && timeJYFilter.isEmpty() && !timeTBFilter.isEmpty()){
                // 只选1项 创建时间
                for (int i = 0; i < allList.size(); i++) {
                    // Only create time is matched.
                    if((allList.get(i).getCreate_time() + "").contains(timeTBFilter)){
                        matchedList.add(allList.get(i));
                    }
                }
                filteredList.clear();
                filteredList.addAll(matchedList);
                BigDecimal dealMoney = new BigDecimal("0");
                for (int i = 0; i < filteredList.size(); i++) {
                    dealMoney = dealMoney.add(filteredList.get(i).getDeal_money());
                }
                totalText.setText(dealMoney + "");

                page = 1;
                displayList.clear();
                displayList.addAll(paginate(filteredList, page, 22));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fee rate is deal_fee divided by deal_money, kept to 4 decimal places and truncated toward
     * zero. For example, 0.38 on 100 gives 0.0038. Truncation can move a record below the
     * threshold: 0.4999 on 100 gives 0.0049.
     */
    private BigDecimal feeRate(TradeRecordXYiF.Data record) {
        // A zero deal amount returns rate 0 instead of dividing by zero, which would throw
        // ArithmeticException.
        if (record.getDeal_money().signum() == 0) {
            return BigDecimal.ZERO;
        }
        return record.getDeal_fee().divide(record.getDeal_money(), 4, BigDecimal.ROUND_DOWN);
    }

    /**
     * Returns a new list holding slice "page" (1-based) of dataList, with at most pageSize
     * records. A null or empty input, or a page past the end, yields an empty list.
     */
    public final List<TradeRecordXYiF.Data> paginate(List<TradeRecordXYiF.Data> dataList, Integer page, Integer pageSize) {
        List<TradeRecordXYiF.Data> pagedList = new ArrayList<>();
        if(dataList != null && dataList.size() > 0){
            // 每页 pageSize 条 页码 1 2 3...
            int startPage = 0;
            if (page > 1) {
                // Page 1 and any page below it start at index 0. For pageSize 22, page 2 starts at
                // 22 and page 3 at 44.
                startPage = (page - 1) * pageSize;
            }
            // The second bound stops at the end of the data. With 50 records and start 44, it
            // copies 6. When start is at or past the size, the bound is not positive and nothing
            // is copied.
            for (int i = 0; i < pageSize && i < (dataList.size() - startPage); i++) {
                pagedList.add(dataList.get(startPage + i));
            }
        }
        return pagedList;
    }
}
