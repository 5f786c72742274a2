/*
 * Shows every trade record of one terminal in a pull-to-refresh list with a running total, and
 * filters those records locally. onCreate reads the terminal serial and merchant name from the
 * intent, then initView wires the views and calls autoRefresh, whose refresh listener runs
 * loadRecords to fetch all records in one request. Four lists are shared state: allRecords holds
 * the server result, filteredRecords the current filter result that feeds the total and paging,
 * pageRecords the rows given to the adapter, and matchedRecords scratch space for applyFilter. The
 * filter screen answers through onActivityResult, which stores three filter strings and calls
 * applyFilter to rebuild filteredRecords from allRecords.
 */
package com.hc.shopalliance.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.hc.shopalliance.model.TradeRecordXYF;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.hc.shopalliance.utils.DensityUtil;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.Logger;
import app.adapter.TradeRecordXyfAdapter;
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

public class MerchantsTradingXYF extends BaseActivity {
    public ImageButton backButton;
    public ConstraintLayout titleBar;
    public RecyclerView recyclerView;
    public TextView totalText;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout contentLayout;
    public ConstraintLayout emptyLayout;
    public ImageView filterButton;
    public TradeRecordXyfAdapter adapter;
    /**
     * Terminal serial sent with the record request; set from the "sn" extra in onCreate before
     * initView starts the first refresh.
     */
    public String terminalSn = "";
    /**
     * Passed to the adapter when initView builds it, so onCreate must read it before calling
     * initView.
     */
    public String merchantName = "";
    /**
     * 1-based page of filteredRecords shown so far; reset to 1 on every reload or filter and
     * increased by each load-more.
     */
    public int pageIndex = 1;
    /**
     * Filter strings from the filter screen; an empty string means that filter is off. A
     * typeFilter of "0" selects fee rates at or above feeThreshold, and any other non-empty value
     * selects rates below it.
     */
    public String typeFilter = "";
    public String dealTimeFilter = "";
    public String createTimeFilter = "";
    /**
     * Full result of the last successful load; every filter starts again from this list, so
     * filters never stack on an earlier result.
     */
    public List<TradeRecordXYF.Data> allRecords;
    /**
     * Current filter result; the source of the total and of every page.
     */
    public List<TradeRecordXYF.Data> filteredRecords;
    /**
     * Rows on screen, handed to the adapter; the code changes this list in place and then calls
     * notifyDataSetChanged, and item clicks index into it.
     */
    public List<TradeRecordXYF.Data> pageRecords;
    /**
     * Scratch list that applyFilter clears and fills before copying it into filteredRecords.
     */
    public List<TradeRecordXYF.Data> matchedRecords;
    /**
     * Fee-to-amount ratio that splits records between the two type filters; compared with feeRate,
     * which keeps four decimals.
     */
    public BigDecimal feeThreshold = new BigDecimal("0.005");

    /**
     * Binds views and listeners and ends with autoRefresh, so the first load runs only after the
     * adapter and lists exist.
     */
    public final void initView() {
        backButton = findViewById(R.id.BtnReturn);
        TextView titleText = findViewById(R.id.TxtTitle);
        titleBar = findViewById(R.id.titleLayout);
        // Moves the title bar content down by the status bar height so it is not drawn under the
        // status bar.
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        backButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                finish();
            }
        });

        totalText = findViewById(R.id.TxtTotal);
        contentLayout = findViewById(R.id.layoutTotal);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyLayout = findViewById(R.id.layoutNot);
        filterButton = findViewById(R.id.ImgFiltrate);

        // 将筛选按钮置于顶层
        filterButton.bringToFront();
        filterButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Request code 101 is what onActivityResult checks to recognise the filter
                // screen's answer.
                MerchantsTradingXYF.this.toClass(MerchantsTradingScreen.class, 101);
            }
        });

        // 初始化列表
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        allRecords = new ArrayList<>();
        filteredRecords = new ArrayList<>();
        pageRecords = new ArrayList<>();
        matchedRecords = new ArrayList<>();

        // The adapter is given pageRecords and the merchant name that onCreate read.
        adapter = new TradeRecordXyfAdapter(mActivity, pageRecords, merchantName);
        recyclerView.setAdapter(adapter);

        // 列表 item 点击
        adapter.setListener(new TradeRecordXyfAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes pageRecords, the shown rows; the record goes to the detail
                // screen as Gson JSON together with the type "XYF".
                String dataJson = new Gson().toJson(pageRecords.get(position));
                Bundle bundle = new Bundle();
                bundle.putString("type", "XYF");
                bundle.putString("dataJson", "" + dataJson);
                MerchantsTradingXYF.this.toClass(MerchantsTradingDetails.class, bundle);

            }
        });

        // 初始化分页刷新控件
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // 设置下拉刷新
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        // 设置上拉加载更多
        ClassicsAbstract<ClassicsFooter> footer = new ClassicsFooter(this);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        // Load-more is not offered while the loaded rows do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A pull-down always restarts at page 1 and reloads from the server, which drops
                // any local filter result but keeps the filter strings.
                pageIndex = 1;
                loadRecords();
            }
        });

        // 加载下一页
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Load-more does not call the server: it slices the next 22 records from
                // filteredRecords and appends them. Past the end paginate returns an empty list,
                // so nothing is added. Example: with 50 records, page 3 adds records 44 to 49.
                pageIndex = pageIndex + 1;
                pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(true);
            }
        });

        // 开始加载数据
        refreshLayout.autoRefresh();

    }

    /**
     * Fetches the terminal's records in one request and rebuilds every list, the total and the
     * empty view from the result.
     */
    public final void loadRecords() {
        int pageNum = 1;
        // A page size of 999999 asks for all records at once, so the filtering and paging below
        // work on local data only.
        int pageSize = 999999;

        addSubscription(apiStores().terminalTradeRecordXYF(terminalSn, String.valueOf(pageNum), String.valueOf(pageSize)), new ApiCallback<TradeRecordXYF>() {
            @Override
            public void onSuccess(TradeRecordXYF data) {
                // The spinner is stopped before the checks so it also ends when the data is null
                // or the code reports an error.
                refreshLayout.finishRefresh(true);
                String sb;

                if (data == null) {
                    Logger.log("*************该商户所有交易 数据获取失败: data = null");
                    return;
                }

                // The code is checked as a substring of its text: "200" leads to the rebuild,
                // "401" to the login screen, anything else to a log entry and a toast of the
                // message.
                sb = "" + data.getCode();
                String string = "" + data.getMsg();

                if (sb.contains("200")) {
                    allRecords.clear();
                    allRecords.addAll(data.getData());

                    filteredRecords.clear();
                    // The unfiltered result becomes the current result, so a reload discards any
                    // earlier local filter.
                    filteredRecords.addAll(allRecords);

                    // Sums deal_money with BigDecimal; the text keeps the largest scale of the
                    // parts, e.g. 12.50 plus 3.5 shows 16.00.
                    BigDecimal totalMoney = new BigDecimal("0");
                    for (int i = 0; i < filteredRecords.size(); i++) {
                        totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
                    }
                    totalText.setText("" + totalMoney);

                    pageRecords.clear();
                    pageIndex = 1;
                    // Shows only the first 22 records; later ones arrive through load-more.
                    pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                    adapter.notifyDataSetChanged();

                    if (filteredRecords.size() > 0) {
                        // 0 and 8 are View.VISIBLE and View.GONE: the total and list show when
                        // there are records, otherwise the empty layout shows.
                        contentLayout.setVisibility(0);
                        emptyLayout.setVisibility(8);
                    } else {
                        contentLayout.setVisibility(8);
                        emptyLayout.setVisibility(0);
                    }

                } else if (sb.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.log("***************该商户所有交易 数据返回失败 msg = " + string);
                    toastShow(string, 80, 0, DensityUtil.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String message) {
                // Ends the refresh as failed and shows the message; the lists keep their previous
                // contents.
                refreshLayout.finishRefresh(false);
                Logger.log("*************该商户所有交易 msg = " + message);
                toastShow(message, 80, 0, DensityUtil.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == -1) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                typeFilter = extras.getString("stringType", "");
                dealTimeFilter = extras.getString("stringTimeJY", "");
                createTimeFilter = extras.getString("stringTimeTB", "");
                applyFilter();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f4_trading_list);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.applyStatusBarStyle(this);

        // Both values must be read before initView, which passes merchantName to the adapter and
        // starts the load that sends terminalSn.
        merchantName = getIntent().getExtras().getString("mer_name", "");
        terminalSn = getIntent().getExtras().getString("sn", "");

        initView();
    }

    /**
     * Rebuilds filteredRecords from allRecords for the current filter strings, then recomputes the
     * total and shows page 1. Each non-empty combination of the three strings has its own branch,
     * and every branch applies the same rules: the type test by fee rate, plus a substring test on
     * the text of deal_time or create_time for each time filter that is set.
     */
    public final void applyFilter() {
        // 清空筛选结果
        matchedRecords.clear();

        // With no filter set it reloads from the server instead, which also brings back the
        // unfiltered list.
        if (typeFilter.isEmpty() && dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            refreshLayout.autoRefresh();
            return;
        }

        BigDecimal totalMoney;

        // 1. 类型筛选(商录)
        if (!typeFilter.isEmpty() && !dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
            // Type "0" keeps rates not below the threshold: a fee of 0.60 on 100.00 gives 0.0060
            // and is kept. Any other type value takes the else branch, which keeps rates below it,
            // such as 0.0038.
            if (typeFilter.equals("0")) {
                for (int i = 0; i < allRecords.size(); i++) {
                    BigDecimal rate = feeRate(allRecords.get(i));
                    if (rate.compareTo(feeThreshold) != -1) {
                        // Times are compared as text with contains, so the filter matches any part
                        // of the value; a null time becomes the text "null".
                        if (("" + allRecords.get(i).getDeal_time()).contains(dealTimeFilter)) {
                            if (("" + allRecords.get(i).getCreate_time()).contains(createTimeFilter)) {
                                matchedRecords.add(allRecords.get(i));
                            }
                        }
                    }
                }

                // filteredRecords is replaced, not intersected, because matching always ran over
                // allRecords.
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);

                totalMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText("" + totalMoney);

                // Paging restarts at 1 so that load-more continues through the new result.
                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();

            } else {
                for (int i = 0; i < allRecords.size(); i++) {
                    BigDecimal rate = feeRate(allRecords.get(i));
                    if (rate.compareTo(feeThreshold) == -1) {
                        if (("" + allRecords.get(i).getDeal_time()).contains(dealTimeFilter)) {
                            if (("" + allRecords.get(i).getCreate_time()).contains(createTimeFilter)) {
                                matchedRecords.add(allRecords.get(i));
                            }
                        }
                    }
                }

                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);

                totalMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText("" + totalMoney);

                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();
            }

        } else if (!typeFilter.isEmpty() && dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            if (typeFilter.equals("0")) {
                for (int i = 0; i < allRecords.size(); i++) {
                    BigDecimal rate = feeRate(allRecords.get(i));
                    if (rate.compareTo(feeThreshold) != -1) {
                        matchedRecords.add(allRecords.get(i));
                    }
                }

                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);

                totalMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText("" + totalMoney);

                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();

            } else {
                for (int i = 0; i < allRecords.size(); i++) {
                    BigDecimal rate = feeRate(allRecords.get(i));
                    if (rate.compareTo(feeThreshold) == -1) {
                        matchedRecords.add(allRecords.get(i));
                    }
                }

                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);

                totalMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText("" + totalMoney);

                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();
            }

        } else if (!typeFilter.isEmpty() && !dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            if (typeFilter.equals("0")) {
                for (int i = 0; i < allRecords.size(); i++) {
                    BigDecimal rate = feeRate(allRecords.get(i));
                    if (rate.compareTo(feeThreshold) != -1) {
                        if (("" + allRecords.get(i).getDeal_time()).contains(dealTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                }

                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);

                totalMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText("" + totalMoney);

                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();

            } else {
                for (int i = 0; i < allRecords.size(); i++) {
                    BigDecimal rate =
                            feeRate(allRecords.get(i));
                    if (rate.compareTo(feeThreshold) == -1) {
                        if (("" + allRecords.get(i).getDeal_time()).contains(dealTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                }

                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);

                totalMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText("" + totalMoney);

                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();
            }

        } else if (!typeFilter.isEmpty() && dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
            if (typeFilter.equals("0")) {
                for (int i = 0; i < allRecords.size(); i++) {
                    BigDecimal rate =
                            feeRate(allRecords.get(i));
                    if (rate.compareTo(feeThreshold) != -1) {
                        if (("" + allRecords.get(i).getCreate_time()).contains(createTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                }

                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);

                totalMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText("" + totalMoney);

                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();

            } else {
                for (int i = 0; i < allRecords.size(); i++) {
                    BigDecimal rate =
                            feeRate(allRecords.get(i));
                    if (rate.compareTo(feeThreshold) == -1) {
                        if (("" + allRecords.get(i).getCreate_time()).contains(createTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                }

                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);

                totalMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText("" + totalMoney);

                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();
            }

            // 2. 不管是什么类型(商录), 只筛选交易时间
        } else if (typeFilter.isEmpty() && !dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            // With type empty no fee rate is computed, so records of any rate, zero-amount ones
            // included, can match.
            for (int i = 0; i < allRecords.size(); i++) {
                if (("" + allRecords.get(i).getDeal_time()).contains(dealTimeFilter)) {
                    matchedRecords.add(allRecords.get(i));
                }
            }

            filteredRecords.clear();
            filteredRecords.addAll(matchedRecords);

            totalMoney = new BigDecimal("0");
            for (int i = 0; i < filteredRecords.size(); i++) {
                totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
            }
            totalText.setText("" + totalMoney);

            pageIndex = 1;
            pageRecords.clear();
            pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
            adapter.notifyDataSetChanged();

        } else if (typeFilter.isEmpty() && !dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
            for (int i = 0; i < allRecords.size(); i++) {
                if (("" + allRecords.get(i).getDeal_time()).contains(dealTimeFilter)) {
                    if (("" + allRecords.get(i).getCreate_time()).contains(createTimeFilter)) {
                        matchedRecords.add(allRecords.get(i));
                    }
                }
            }

            filteredRecords.clear();
            filteredRecords.addAll(matchedRecords);

            totalMoney = new BigDecimal("0");
            for (int i = 0; i < filteredRecords.size(); i++) {
                totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
            }
            totalText.setText("" + totalMoney);

            pageIndex = 1;
            pageRecords.clear();
            pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
            adapter.notifyDataSetChanged();

            // 3. 不管是什么类型(商录), 只筛选创建时间
        } else if (typeFilter.isEmpty() && dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
            for (int i = 0; i < allRecords.size(); i++) {
                if (("" + allRecords.get(i).getCreate_time()).contains(createTimeFilter)) {
                    matchedRecords.add(allRecords.get(i));
                }
            }

            filteredRecords.clear();
            filteredRecords.addAll(matchedRecords);

            totalMoney = new BigDecimal("0");
            for (int i = 0; i < filteredRecords.size(); i++) {
                totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
            }
            totalText.setText("" + totalMoney);

            pageIndex = 1;
            pageRecords.clear();
            pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns deal_fee divided by deal_money, cut rather than rounded to four decimals. A zero
     * amount returns 0 instead of dividing, which would throw ArithmeticException, so such records
     * fall under the below-threshold type. Example: 0.4999 on 100 is 0.004999, cut to 0.0049,
     * which counts as below 0.005.
     */
    private BigDecimal feeRate(TradeRecordXYF.Data record) {
        if (record.getDeal_money().signum() == 0) {
            return BigDecimal.ZERO;
        }
        return record.getDeal_fee().divide(record.getDeal_money(), 4, BigDecimal.ROUND_DOWN);
    }

    /**
     * 数据分页
     */
    public final List<TradeRecordXYF.Data> paginate(List<TradeRecordXYF.Data> list,
                                                    Integer page, Integer size) {
        // Returns a new list of at most size records starting at (page - 1) * size; pages below 2
        // start at 0, and null or empty input gives an empty list.
        List<TradeRecordXYF.Data> result = new ArrayList<>();
        if (list == null || list.size() <= 0) {
            return result;
        }
        int offSet = 0;
        if (page > 1) {
            offSet = (page - 1) * size;
        }
        // The second bound stops at the list end: 50 records, page 3 and size 22 give offset 44
        // and six records, while page 4 gives offset 66, a negative bound and an empty result.
        for (int i = 0; i < size && i < list.size() - offSet; i++) {
            result.add(list.get(offSet + i));
        }
        return result;
    }
}
