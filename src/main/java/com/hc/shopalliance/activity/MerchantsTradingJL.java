/*
 * Shows one merchant's trade records and the summed deal amount, with paging and filtering done
 * locally. The merchant serial number and name arrive as intent extras. initView wires the views
 * and starts an automatic refresh, whose listener calls loadData to fetch the records into
 * allRecords. Filtering and paging do not go back to the server: filterRecords narrows allRecords
 * into filteredRecords using values returned by the filter screen, and paginate slices
 * filteredRecords into pageRecords, the list the adapter renders, 22 rows at a time. Tapping a row
 * opens a detail page with that record serialized to JSON.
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

import app.adapter.TradeJlAdapter;
import com.google.gson.Gson;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.TradeRecordJL;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.hc.shopalliance.utils.DensityUtil;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.classics.ClassicsAbstract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能终端的 商户交易流水 页面
 */
public class MerchantsTradingJL extends BaseActivity {
    /**
     * allRecords holds the last server response. filteredRecords is the subset that passes the
     * current filters. pageRecords holds every row loaded so far through paging. matchedRecords is
     * scratch space for one filter pass. pageRecords is the same list instance handed to the
     * adapter, so it is only ever cleared and refilled in place; assigning a new list would leave
     * the adapter showing the old one.
     */
    public List<TradeRecordJL.Data> allRecords, filteredRecords, pageRecords, matchedRecords;//全部列表，筛选后列表，某页列表，筛选出来的多条的临时列表
    public TradeJlAdapter adapter;
    public ConstraintLayout topLayout, emptyLayout;
    public LinearLayout contentLayout;
    public ImageButton backButton;
    public TextView totalAmountView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ImageView filterButton;
    /**
     * Both values are read once from the launching intent in onCreate. merchantSn is the key sent
     * with the trade-record request, and merchantName is passed to the adapter.
     */
    public String merchantSn = "";
    public String merchantName = "";
    /**
     * Counts the 22-row pages currently appended to pageRecords. Every reload or filter resets it
     * to 1, and each load-more raises it by one.
     */
    public int page = 1;
    /**
     * An empty string means that filter is not set; filterRecords picks its branch from which of
     * the three are empty.
     */
    public String typeFilter = "", dealTimeFilter = "", createTimeFilter = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_trading_jl);

        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setStatusBarStyle(MerchantsTradingJL.this);
        // getExtras() is used without a null check, so this activity expects to be started with a
        // bundle. Missing keys fall back to empty strings.
        merchantName = getIntent().getExtras().getString("mer_name", "");
        merchantSn = getIntent().getExtras().getString("sn", "");
        initView();
    }

    public final void initView() {
        backButton = (ImageButton) findViewById(R.id.ibBack);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        topLayout = (ConstraintLayout) findViewById(R.id.topLayout);
        int top = StatusBarUtils.getStatusBarHeight((Context) MerchantsTradingJL.this);
        topLayout.setPadding(0, top, 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        totalAmountView = (TextView) findViewById(R.id.tota_money);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        emptyLayout = (ConstraintLayout) findViewById(R.id.empty_layout);
        filterButton = (ImageView) findViewById(R.id.filterbtn);
        // Raising the filter icon keeps it drawn above sibling views that overlap its area.
        filterButton.bringToFront();
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code 101 is the value onActivityResult checks before reading filter
                // values.
                toClass(MerchantsTradingScreen.class, 101);//跳转筛选界面
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        allRecords = new ArrayList<>();
        filteredRecords = new ArrayList<>();
        pageRecords = new ArrayList<>();
        matchedRecords = new ArrayList<>();
        // The adapter is given pageRecords itself, so later changes to that list only need
        // notifyDataSetChanged to show up.
        adapter = new TradeJlAdapter(mActivity, pageRecords, merchantName);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new TradeJlAdapter.TradeJlItemListener() {
            @Override
            public void onItemClick(int position) {

                // position indexes pageRecords, which matches the adapter's rows because the
                // adapter was built on this list.
                String gson = new Gson().toJson(pageRecords.get(position));//把本条数据gson后传递到下一页面
                Bundle bundle = new Bundle();
                bundle.putString("type", "JL");
                bundle.putString("dataJson", gson + "");
                toClass(MerchantsTradingDetails.class, bundle);
            }


        });
        // Pull-to-refresh reloads from the server, while load-more only appends the next local
        // slice of filteredRecords.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(MerchantsTradingJL.this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsAbstract<ClassicsFooter> footer = new ClassicsFooter(MerchantsTradingJL.this);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        // With this off, load-more is not offered while the rows do not fill the screen, so a
        // short list cannot trigger page increments.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // loadData also sets page to 1 on success. This reset additionally covers a
                // request that fails, with the shown list trimmed back to the first page.
                page = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, page, 22));
                adapter.notifyDataSetChanged();
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // No upper bound is checked here. Once page passes the last slice, paginate
                // returns an empty list and nothing is appended. With 50 filtered records, page 3
                // adds 6 rows and page 4 adds none.
                page++;
                pageRecords.addAll(paginate(filteredRecords, page, 22));
                adapter.notifyDataSetChanged();
                // Load-more finishes at once because the data is already in memory. It always
                // reports success, even when no rows were added.
                refreshLayout.finishLoadMore(true);
            }
        });
        // Starts the header animation and fires onRefresh, which makes the first loadData call.
        refreshLayout.autoRefresh();
    }


    /**
     * Fetches the trade records for merchantSn and rebuilds every derived list and the total from
     * them. Filters chosen earlier are not reapplied: filteredRecords becomes a full copy of
     * allRecords, while typeFilter, dealTimeFilter and createTimeFilter keep their values.
     */
    public final void loadData() {
        // The request is made with fixed arguments. All paging the user sees is done locally by
        // paginate over the returned data.
        addSubscription(apiStores().terminalTradeRecordJL(merchantSn, "1", "999999"), new ApiCallback<TradeRecordJL>() {
            @Override
            public void onSuccess(final TradeRecordJL model) {
                // The refresh spinner is stopped first, so it ends on every success path,
                // including the null-model and error-code branches below.
                refreshLayout.finishRefresh(true);

                if (model == null) {

                    Logger.logError("*************该商户所有交易 数据获取失败: data = null");
                    return;
                }
                // Concatenating with "" turns a null code or message into the text "null" rather
                // than throwing, so the contains checks below always have a string to work on.
                final String code = model.getCode() + "";
                final String msg = model.getMsg() + "";
                // contains is used rather than equals, so any code whose text includes 200 is
                // treated as success.
                if (code.contains("200")) {
                    allRecords.clear();
                    allRecords.addAll(model.getData());
                    filteredRecords.clear();
                    filteredRecords.addAll(allRecords);
                    // Summing deal_money with BigDecimal keeps decimal amounts exact; for amounts
                    // 12.50 and 3.00 the label shows 15.50. An empty list leaves the label at 0.
                    BigDecimal num = new BigDecimal("0");
                    for (int i = 0; i < filteredRecords.size(); i++) {
                        num = num.add(filteredRecords.get(i).getDeal_money());
                    }
                    totalAmountView.setText(num + "");
                    pageRecords.clear();
                    // page is reset here as well as in onRefresh, so a successful load always
                    // starts again from the first 22 rows.
                    page = 1;
                    pageRecords.addAll(paginate(filteredRecords, page, 22));
                    adapter.notifyDataSetChanged();
                    // When the response holds no records, the empty layout replaces the list.
                    if (filteredRecords.size() > 0) {
                        contentLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        contentLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else if (code.contains("401")) {
                    // A 401 code sends the user to the login screen instead of showing the
                    // message.
                    toLoginClass();//跳转到登录界面
                } else {
                    Logger.logError("***************该商户所有交易 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {

                // On a failed request, allRecords, filteredRecords and the total label are left as
                // they were. Only the spinner stops and the message is shown as a toast.
                refreshLayout.finishRefresh(false);

                Logger.logError("*************该商户所有交易 msg = " + msg);

                toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接收筛选页返回值
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // Runs only for the filter screen's request code 101 with RESULT_OK, so a cancelled
            // filter screen leaves the current filters and list unchanged. Values are read from
            // the keys stringType, stringTimeJY and stringTimeTB and default to empty when absent.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                typeFilter = bundle.getString("stringType", "");//交易状态
                dealTimeFilter = bundle.getString("stringTimeJY", "");//交易日期
                createTimeFilter = bundle.getString("stringTimeTB", "");//同步日期
                filterRecords();
            }
        }
    }
    /**
     * Rebuilds filteredRecords from allRecords according to the three filter strings, then
     * recomputes the total and resets to the first page. Each of the eight combinations of set and
     * empty filters has its own branch. When all are empty, the data is reloaded from the server;
     * otherwise a record is kept only if it passes every filter that is set. typeFilter "0" keeps
     * records whose deal_fee is above zero, and any other non-empty value keeps records whose
     * deal_fee equals zero.
     */
    public final void filterRecords() {
        // matchedRecords is cleared first so results from an earlier filter pass do not leak into
        // this one.
        matchedRecords.clear();
        if (typeFilter.isEmpty() && dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            // With no filter set, the full list is restored by reloading; loadData then refills
            // filteredRecords with every record.
            refreshLayout.autoRefresh();
        } else {
            if (!typeFilter.isEmpty() && !dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
                // compareTo returning 1 means deal_fee is strictly greater than zero. compareTo
                // ignores scale, so a fee of 0.00 counts as zero and falls to the other branch.
                if (typeFilter.equals("0")) {//手续费大于0
                    for (int i = 0; i < allRecords.size(); i++) {
                        // All three conditions must hold. The time checks use contains on the time
                        // text, so a partial value such as just a year matches every record whose
                        // time includes it anywhere.
                        if (allRecords.get(i).getDeal_fee().compareTo(BigDecimal.ZERO) == 1 &&
                                (allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter) &&
                                (allRecords.get(i).getCreate_time() + "").contains(createTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                    filteredRecords.clear();
                    filteredRecords.addAll(matchedRecords);
                    BigDecimal num = new BigDecimal("0");
                    for (int i = 0; i < filteredRecords.size(); i++) {
                        num = num.add(filteredRecords.get(i).getDeal_money());
                    }
                    // The total covers only the filtered records, so it changes with every filter
                    // applied.
                    totalAmountView.setText(num + "");
                    page = 1;
                    pageRecords.clear();
                    pageRecords.addAll(paginate(filteredRecords, page, 22));
                    adapter.notifyDataSetChanged();
                } else {//手续费等于0
                    for (int i = 0; i < allRecords.size(); i++) {
                        // Any non-empty typeFilter other than "0" lands here and keeps only
                        // records whose fee compares equal to zero.
                        if (allRecords.get(i).getDeal_fee().compareTo(BigDecimal.ZERO) == 0 &&
                                (allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter) &&
                                (allRecords.get(i).getCreate_time() + "").contains(createTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                    filteredRecords.clear();
                    filteredRecords.addAll(matchedRecords);
                    BigDecimal num = new BigDecimal("0");
                    for (int i = 0; i < filteredRecords.size(); i++) {
                        num = num.add(filteredRecords.get(i).getDeal_money());
                    }
                    totalAmountView.setText(num + "");
                    page = 1;
                    pageRecords.clear();
                    pageRecords.addAll(paginate(filteredRecords, page, 22));
                    adapter.notifyDataSetChanged();
                }
            } else if (!typeFilter.isEmpty() && dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
                // Only the type filter is set, so just the fee condition is checked and both times
                // are ignored.
                if (typeFilter.equals("0")) {//手续费大于0
                    for (int i = 0; i < allRecords.size(); i++) {
                        if (allRecords.get(i).getDeal_fee().compareTo(BigDecimal.ZERO) == 1) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                    filteredRecords.clear();
                    filteredRecords.addAll(matchedRecords);
                    BigDecimal num = new BigDecimal("0");
                    for (int i = 0; i < filteredRecords.size(); i++) {
                        num = num.add(filteredRecords.get(i).getDeal_money());
                    }
                    totalAmountView.setText(num + "");
                    page = 1;
                    pageRecords.clear();
                    pageRecords.addAll(paginate(filteredRecords, page, 22));
                    adapter.notifyDataSetChanged();
                } else {//手续费等于0
                    for (int i = 0; i < allRecords.size(); i++) {
                        if (allRecords.get(i).getDeal_fee().compareTo(BigDecimal.ZERO) == 0) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                    filteredRecords.clear();
                    filteredRecords.addAll(matchedRecords);
                    BigDecimal num = new BigDecimal("0");
                    for (int i = 0; i < filteredRecords.size(); i++) {
                        num = num.add(filteredRecords.get(i).getDeal_money());
                    }
                    totalAmountView.setText(num + "");
                    page = 1;
                    pageRecords.clear();
                    pageRecords.addAll(paginate(filteredRecords, page, 22));
                    adapter.notifyDataSetChanged();
                }
            } else if (!typeFilter.isEmpty() && !dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
                // Type and trade-date filters are set while the sync-date filter is empty, so
                // create_time is not checked.
                if (typeFilter.equals("0")) {//手续费大于0
                    for (int i = 0; i < allRecords.size(); i++) {
                        if (allRecords.get(i).getDeal_fee().compareTo(BigDecimal.ZERO) == 1 &&
                                (allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                    filteredRecords.clear();
                    filteredRecords.addAll(matchedRecords);
                    BigDecimal num = new BigDecimal("0");
                    for (int i = 0; i < filteredRecords.size(); i++) {
                        num = num.add(filteredRecords.get(i).getDeal_money());
                    }
                    totalAmountView.setText(num + "");
                    page = 1;
                    pageRecords.clear();
                    pageRecords.addAll(paginate(filteredRecords, page, 22));
                    adapter.notifyDataSetChanged();
                } else {//手续费等于0
                    for (int i = 0; i < allRecords.size(); i++) {
                        if (allRecords.get(i).getDeal_fee().compareTo(BigDecimal.ZERO) == 0 &&
                                (allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                    filteredRecords.clear();
                    filteredRecords.addAll(matchedRecords);
                    BigDecimal num = new BigDecimal("0");
                    for (int i = 0; i < filteredRecords.size(); i++) {
                        num = num.add(filteredRecords.get(i).getDeal_money());
                    }
                    totalAmountView.setText(num + "");
                    page = 1;
                    pageRecords.clear();
                    pageRecords.addAll(paginate(filteredRecords, page, 22));
                    adapter.notifyDataSetChanged();
                }
            }else if (!typeFilter.isEmpty() && dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
                // Type and sync-date filters are set while the trade-date filter is empty, so
                // deal_time is not checked.
                if (typeFilter.equals("0")) {//手续费大于0
                    for (int i = 0; i < allRecords.size(); i++) {
                        if (allRecords.get(i).getDeal_fee().compareTo(BigDecimal.ZERO) == 1 &&
                                (allRecords.get(i).getCreate_time() + "").contains(createTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                    filteredRecords.clear();
                    filteredRecords.addAll(matchedRecords);
                    BigDecimal num = new BigDecimal("0");
                    for (int i = 0; i < filteredRecords.size(); i++) {
                        num = num.add(filteredRecords.get(i).getDeal_money());
                    }
                    totalAmountView.setText(num + "");
                    page = 1;
                    pageRecords.clear();
                    pageRecords.addAll(paginate(filteredRecords, page, 22));
                    adapter.notifyDataSetChanged();
                } else {//手续费等于0
                    for (int i = 0; i < allRecords.size(); i++) {
                        if (allRecords.get(i).getDeal_fee().compareTo(BigDecimal.ZERO) == 0 &&
                                (allRecords.get(i).getCreate_time() + "").contains(createTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                    filteredRecords.clear();
                    filteredRecords.addAll(matchedRecords);
                    BigDecimal num = new BigDecimal("0");
                    for (int i = 0; i < filteredRecords.size(); i++) {
                        num = num.add(filteredRecords.get(i).getDeal_money());
                    }
                    totalAmountView.setText(num + "");
                    page = 1;
                    pageRecords.clear();
                    pageRecords.addAll(paginate(filteredRecords, page, 22));
                    adapter.notifyDataSetChanged();
                }
            }else if (typeFilter.isEmpty() && !dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
                // Only the trade-date filter is set, so the fee is not checked.
                for (int i = 0; i < allRecords.size(); i++) {
                    if ((allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter) ) {
                        matchedRecords.add(allRecords.get(i));
                    }
                }
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal num = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    num = num.add(filteredRecords.get(i).getDeal_money());
                }
                totalAmountView.setText(num + "");
                page = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, page, 22));
                adapter.notifyDataSetChanged();
            }else if (typeFilter.isEmpty() && !dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
                // Both date filters are set without a type filter; each record must contain both
                // strings in the matching time fields.
                for (int i = 0; i < allRecords.size(); i++) {
                    if ((allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter) &&
                            (allRecords.get(i).getCreate_time() + "").contains(createTimeFilter)) {
                        matchedRecords.add(allRecords.get(i));
                    }
                }
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal num = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    num = num.add(filteredRecords.get(i).getDeal_money());
                }
                totalAmountView.setText(num + "");
                page = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, page, 22));
                adapter.notifyDataSetChanged();
            }else if (typeFilter.isEmpty() && dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
                // Only the sync-date filter is set, so records are matched on create_time alone.
                for (int i = 0; i < allRecords.size(); i++) {
                    if ((allRecords.get(i).getCreate_time() + "").contains(createTimeFilter)) {
                        matchedRecords.add(allRecords.get(i));
                    }
                }
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal num = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    num = num.add(filteredRecords.get(i).getDeal_money());
                }
                totalAmountView.setText(num + "");
                page = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, page, 22));
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Returns a new list holding the slice of list for a 1-based page number, with page values of
     * 1 or below giving the first slice. For 50 records and pageSize 22, page 1 gives indices 0 to
     * 21, page 2 gives 22 to 43, and page 3 gives 44 to 49. A null or empty list gives an empty
     * result.
     */
    public final List<TradeRecordJL.Data> paginate(List<TradeRecordJL.Data> list, Integer page, Integer pageSize) {
        List<TradeRecordJL.Data> pageList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            int start = 0;
            // page and pageSize are Integer objects, unboxed in this arithmetic. The callers in
            // this class pass an int field and the literal 22, so both are non-null.
            if (page > 1) {
                start = (page - 1) * pageSize;
            }
            // The second bound stops at the end of the list. When start is at or past the end,
            // list.size() - start is zero or negative and the loop adds nothing instead of
            // indexing out of range.
            for (int i = 0; i < pageSize && i < list.size() - start; i++) {
                pageList.add(list.get(start + i));
            }
        }
        return pageList;
    }
}
