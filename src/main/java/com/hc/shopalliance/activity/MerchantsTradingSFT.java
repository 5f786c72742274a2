/*
 * Shows the trade records of one terminal. It downloads the terminal's records in one request,
 * keeps them in memory, narrows them by the choices returned from a filter screen, and feeds the
 * list 22 rows at a time. Records move through four lists: allRecords holds the server result,
 * filteredRecords the current subset, pageRecords the rows handed to the adapter, and
 * matchedRecords is scratch space for filtering. A pull to refresh calls fetchRecords; a load-more
 * appends the next slice of filteredRecords; a result from the filter screen runs applyFilter.
 * Tapping a row packs that record's fields into JSON and opens the details screen.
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

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.TradeRecordSFTModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.TradeSftAdapter;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商户终端 SFT 交易记录界面，支持筛选与本地分页
 */
public class MerchantsTradingSFT extends BaseActivity {

    /**
     * View references assigned in initView; they stay null until it runs, so any code that touches
     * them must come after initView.
     */
    public ImageButton backButton;
    public ConstraintLayout titleLayout;
    public ConstraintLayout emptyLayout;
    public TextView totalAmount;
    public LinearLayout contentLayout;
    public ImageView filterButton;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    /**
     * Serial number taken from the "sn" extra; it selects the records requested from the server.
     */
    public String terminalSn = "";
    /**
     * Name taken from the "mer_name" extra; it is passed to the adapter and copied into the detail
     * JSON of every tapped row.
     */
    public String merchantName = "";

    /**
     * Built in initView over pageRecords; it is refreshed with notifyDataSetChanged after every
     * change to that list.
     */
    public TradeSftAdapter adapter;
    /**
     * Full result of the last successful fetch. Every branch of applyFilter scans this list, so
     * each filter run starts from the whole set rather than from the previous subset.
     */
    public List<TradeRecordSFTModel.Data> allRecords;
    /**
     * Current subset, or all records right after a fetch; the total amount and the load-more
     * slices are both computed from this list.
     */
    public List<TradeRecordSFTModel.Data> filteredRecords;
    /**
     * Rows on screen. It is the list given to the adapter, so the code here clears and refills it
     * in place instead of assigning a new list.
     */
    public List<TradeRecordSFTModel.Data> pageRecords;

    /**
     * 1-based number of the last page appended to pageRecords; set back to 1 by refresh, by a
     * successful fetch and by every filter branch, and increased before each load-more slice.
     */
    public int pageIndex = 1;

    /**
     * Scratch list that applyFilter fills with hits before copying them into filteredRecords; it
     * is cleared at the start of each run.
     */
    public List<TradeRecordSFTModel.Data> matchedRecords;

    /**
     * An empty string means this criterion is off. The value "0" keeps CUP trades above the
     * threshold; any other non-empty value keeps the remaining trades.
     */
    public String amountFilter = "";
    /**
     * Matched as a substring of each record's deal_time text; empty means no deal-time test.
     */
    public String dealTimeFilter = "";
    /**
     * Matched as a substring of each record's create_time text; empty means no create-time test.
     */
    public String createTimeFilter = "";
    /**
     * Boundary for the amount filter: with "0" a CUP trade must be strictly above 1000, with any
     * other value it must be at or below 1000, so 1000.00 lands in the second group.
     */
    public BigDecimal amountThreshold = new BigDecimal("1000");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_trading_sft);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.applyStatusBarStyle(this);
        // Both extras are read with "" as the default, so a missing key gives an empty string
        // rather than null.
        merchantName = getIntent().getExtras().getString("mer_name", "");
        terminalSn = getIntent().getExtras().getString("sn", "");

        // initView must come first, because it assigns refreshLayout and installs the refresh
        // listener that the next line triggers.
        initView();
        // Starts the first load through the refresh header; the refresh listener resets pageIndex
        // and calls fetchRecords.
        refreshLayout.autoRefresh();
    }

    /**
     * Binds the views, creates the four empty lists and the adapter, and wires the back, filter,
     * row-click, refresh and load-more handlers; fetchRecords and applyFilter depend on everything
     * set up here.
     */
    public final void initView() {
        backButton = findViewById(R.id.iv_back);
        TextView titleTextView = findViewById(R.id.tv_title);
        titleLayout = findViewById(R.id.cl_title);
        // Top padding equal to the status bar height keeps the title content below the status bar.
        titleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        totalAmount = findViewById(R.id.tv_amount);
        contentLayout = findViewById(R.id.ll_content);
        recyclerView = findViewById(R.id.mal_recyclerView);
        refreshLayout = findViewById(R.id.mal_swipeRefreshLayout);
        emptyLayout = findViewById(R.id.cl_empty);

        filterButton = findViewById(R.id.iv_tb_filter);
        // bringToFront moves the filter icon above its siblings in the same parent, so it is drawn
        // on top and receives taps.
        filterButton.bringToFront();
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 101 is the only code that onActivityResult reacts to.
                toClass(MerchantsTradingScreen.class, 101);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        allRecords = new ArrayList<>();
        filteredRecords = new ArrayList<>();
        pageRecords = new ArrayList<>();
        // The lists exist before the adapter and the first fetch, so the callbacks find them
        // ready.
        matchedRecords = new ArrayList<>();

        // The adapter receives pageRecords itself; later code changes that same list and then
        // notifies the adapter.
        adapter = new TradeSftAdapter(mActivity, pageRecords, merchantName);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new TradeSftAdapter.TradeSftClickListener() {
            @Override
            public void onItemClick(int i) {
                // Position i indexes pageRecords, the list the adapter shows. Each field is joined
                // with "" so every key holds a string, and a null field becomes the text "null".
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("mer_name", "" + merchantName);
                jSONObject.put("cur", "" + pageRecords.get(i).getCur());
                jSONObject.put("orderType", "" + pageRecords.get(i).getOrderType());
                jSONObject.put("orderId", "" + pageRecords.get(i).getOrderId());
                jSONObject.put("traceNo", "" + pageRecords.get(i).getTraceNo());
                jSONObject.put("txnRef", "" + pageRecords.get(i).getTxnRef());
                jSONObject.put("discountAmount", "" + pageRecords.get(i).getDiscountAmount());
                jSONObject.put("txnType", "" + pageRecords.get(i).getTxnType());
                jSONObject.put("deal_time", "" + pageRecords.get(i).getDeal_time());
                jSONObject.put("terminalId", "" + pageRecords.get(i).getTerminalId());
                jSONObject.put("merchantName", "" + pageRecords.get(i).getMerchantName());
                jSONObject.put("payAmount", "" + pageRecords.get(i).getPayAmount());
                jSONObject.put("shortPan", "" + pageRecords.get(i).getShortPan());
                jSONObject.put("merchantId", "" + pageRecords.get(i).getMerchantId());
                jSONObject.put("sn", "" + pageRecords.get(i).getSn());
                jSONObject.put("authOrderNo", "" + pageRecords.get(i).getAuthOrderNo());
                jSONObject.put("deal_money", "" + pageRecords.get(i).getDeal_money());
                jSONObject.put("batchNo", "" + pageRecords.get(i).getBatchNo());
                jSONObject.put("create_time", "" + pageRecords.get(i).getCreate_time());
                jSONObject.put("cardType", "" + pageRecords.get(i).getCardType());
                jSONObject.put("userId", "" + pageRecords.get(i).getUserId());
                jSONObject.put("issuerCode", "" + pageRecords.get(i).getIssuerCode());
                jSONObject.put("hashPan", "" + pageRecords.get(i).getHashPan());
                jSONObject.put("authRef", "" + pageRecords.get(i).getAuthRef());
                jSONObject.put("sdpMerchant", "" + pageRecords.get(i).getSdpMerchant());
                jSONObject.put("respCode", "" + pageRecords.get(i).getRespCode());

                Bundle bundle = new Bundle();
                // The type value marks the record as SFT for the details screen, and the record
                // travels as one JSON string under "dataJson".
                bundle.putString("type", "SFT");
                bundle.putString("dataJson", "" + jSONObject.toJSONString());

                toClass(MerchantsTradingDetails.class, bundle);
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        // Load-more stays off while the rows do not fill the screen, so a short list cannot ask
        // for a second page.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Paging restarts at page 1 before the reload; fetchRecords sets it to 1 again
                // when the reply succeeds.
                pageIndex = 1;
                fetchRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The page number is increased first, then its slice of filteredRecords is
                // appended. With 50 filtered rows, page 2 adds rows 22–43, page 3 adds rows 44–49,
                // and page 4 adds nothing.
                pageIndex++;
                pageRecords.addAll(slicePage(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();
                // The footer is closed as successful after each append.
                refreshLayout.finishLoadMore(true);
            }
        });

    }

    @Override
    public void onActivityResult(int i, int j, Intent data) {
        super.onActivityResult(i, j, data);
        Bundle bundle;
        // 101 is the filter screen's request code and -1 equals Activity.RESULT_OK, so leaving the
        // filter screen without a result keeps the current filters.
        if (i == 101 && j == -1) {
            bundle = data.getExtras();
            if (bundle != null) {
                // All three values default to "", which applyFilter treats as criterion off; if
                // all three come back empty, it reloads from the server instead of filtering.
                amountFilter = bundle.getString("stringType", "");
                dealTimeFilter = bundle.getString("stringTimeJY", "");
                createTimeFilter = bundle.getString("stringTimeTB", "");
                applyFilter();
            }
        }
    }

    /**
     * 按金额类型（"0" 为超过 1000 的 CUP 交易，其他为其余交易）、交易时间和创建时间筛选，
     * 没有任何筛选条件时重新加载
     */
    public final void applyFilter() {
        // Cleared first so hits from an earlier run do not carry over.
        matchedRecords.clear();
        // With no criteria set, it triggers a refresh, and the fetch that follows puts every
        // record back into filteredRecords and the total.
        if (amountFilter.isEmpty() && dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            refreshLayout.autoRefresh();
        } else {
            // The branches below cover each of the seven other combinations of set criteria. Every
            // branch scans allRecords, copies hits into filteredRecords, recomputes the total from
            // deal_money, resets pageIndex to 1 and shows the first 22 rows.
            if (!amountFilter.isEmpty() && !dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
                // Amount "0": records whose issuer code is not CUP are skipped outright, and a CUP
                // trade must also exceed the threshold and match both time filters.
                if (amountFilter.equals("0")) {
                    for (int i = 0; i < allRecords.size(); i++) {
                        if (!allRecords.get(i).getIssuerCode().equals("CUP")) {
                            continue;
                        }
                        // compareTo returns 1 only when deal_money is greater, so 1000.50 passes
                        // and 1000.00 (result 0) does not. The time fields are turned into text
                        // with + "" and tested with contains, so a filter such as "05" matches any
                        // time text holding those characters.
                        if (allRecords.get(i).getDeal_money().compareTo(amountThreshold) == 1 &&
                                (allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter) &&
                                (allRecords.get(i).getCreate_time() + "").contains(createTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                    filteredRecords.clear();
                    filteredRecords.addAll(matchedRecords);
                    // The sum is kept in BigDecimal and shown through its string form, so the
                    // scale follows the inputs: 1200.50 plus 300 shows as 1500.50.
                    BigDecimal sumMoney = new BigDecimal("0");
                    for (int i = 0; i < filteredRecords.size(); i++) {
                        sumMoney = sumMoney.add(filteredRecords.get(i).getDeal_money());
                    }
                    totalAmount.setText("" + sumMoney);
                    // Paging restarts, and the first slice replaces the rows from before the
                    // filter.
                    pageIndex = 1;
                    pageRecords.clear();
                    pageRecords.addAll(slicePage(filteredRecords, pageIndex, 22));
                    adapter.notifyDataSetChanged();
                } else {
                    // Any other amount value: a CUP trade needs deal_money at or below 1000
                    // (compareTo below 1 means less than or equal), while a trade from any other
                    // issuer is kept whatever its amount, subject only to the time filters.
                    for (int i = 0; i < allRecords.size(); i++) {
                        if (allRecords.get(i).getIssuerCode().equals("CUP")) {
                            if (allRecords.get(i).getDeal_money().compareTo(amountThreshold) < 1 &&
                                    (allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter) &&
                                    (allRecords.get(i).getCreate_time() + "").contains(createTimeFilter)) {
                                matchedRecords.add(allRecords.get(i));
                            }
                        } else if ((allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter) &&
                                (allRecords.get(i).getCreate_time() + "").contains(createTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                    filteredRecords.clear();
                    filteredRecords.addAll(matchedRecords);
                    BigDecimal sumMoney = new BigDecimal("0");
                    for (int i = 0; i < filteredRecords.size(); i++) {
                        sumMoney = sumMoney.add(filteredRecords.get(i).getDeal_money());
                    }
                    totalAmount.setText("" + sumMoney);
                    pageIndex = 1;
                    pageRecords.clear();
                    pageRecords.addAll(slicePage(filteredRecords, pageIndex, 22));
                    adapter.notifyDataSetChanged();
                }
            } else if (!amountFilter.isEmpty() && dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
                if (amountFilter.equals("0")) {
                    for (int i = 0; i < allRecords.size(); i++) {
                        if (!allRecords.get(i).getIssuerCode().equals("CUP")) {
                            continue;
                        }
                        // Strictly greater than 1000; CUP trades at exactly the threshold fall to
                        // the other amount choice.
                        if (allRecords.get(i).getDeal_money().compareTo(amountThreshold) == 1) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                    filteredRecords.clear();
                    filteredRecords.addAll(matchedRecords);
                    BigDecimal sumMoney = new BigDecimal("0");
                    for (int i = 0; i < filteredRecords.size(); i++) {
                        sumMoney = sumMoney.add(filteredRecords.get(i).getDeal_money());
                    }
                    totalAmount.setText("" + sumMoney);
                    pageIndex = 1;
                    pageRecords.clear();
                    pageRecords.addAll(slicePage(filteredRecords, pageIndex, 22));
                    adapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < allRecords.size(); i++) {
                        if (allRecords.get(i).getIssuerCode().equals("CUP")) {
                            // CUP trades at or below 1000 are kept; every trade from another
                            // issuer is kept by the else branch.
                            if (allRecords.get(i).getDeal_money().compareTo(amountThreshold) < 1) {
                                matchedRecords.add(allRecords.get(i));
                            }
                        } else {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                    filteredRecords.clear();
                    filteredRecords.addAll(matchedRecords);
                    BigDecimal sumMoney = new BigDecimal("0");
                    for (int i = 0; i < filteredRecords.size(); i++) {
                        sumMoney = sumMoney.add(filteredRecords.get(i).getDeal_money());
                    }
                    totalAmount.setText("" + sumMoney);
                    pageIndex = 1;
                    pageRecords.clear();
                    pageRecords.addAll(slicePage(filteredRecords, pageIndex, 22));
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Amount and deal time set, create time unset.
                if (!amountFilter.isEmpty() && !dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
                    if (amountFilter.equals("0")) {
                        for (int i = 0; i < allRecords.size(); i++) {
                            if (!allRecords.get(i).getIssuerCode().equals("CUP")) {
                                continue;
                            }
                            if (allRecords.get(i).getDeal_money().compareTo(amountThreshold) == 1 &&
                                    (allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter)) {
                                matchedRecords.add(allRecords.get(i));
                            }
                        }
                        filteredRecords.clear();
                        filteredRecords.addAll(matchedRecords);
                        BigDecimal sumMoney = new BigDecimal("0");
                        for (int i = 0; i < filteredRecords.size(); i++) {
                            sumMoney = sumMoney.add(filteredRecords.get(i).getDeal_money());
                        }
                        totalAmount.setText("" + sumMoney);
                        pageIndex = 1;
                        pageRecords.clear();
                        pageRecords.addAll(slicePage(filteredRecords, pageIndex, 22));
                        adapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < allRecords.size(); i++) {
                            if (allRecords.get(i).getIssuerCode().equals("CUP")) {
                                if (allRecords.get(i).getDeal_money().compareTo(amountThreshold) < 1 &&
                                        (allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter)) {
                                    matchedRecords.add(allRecords.get(i));
                                }
                            } else if ((allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter)) {
                                matchedRecords.add(allRecords.get(i));
                            }
                        }
                        filteredRecords.clear();
                        filteredRecords.addAll(matchedRecords);
                        BigDecimal sumMoney = new BigDecimal("0");
                        for (int i = 0; i < filteredRecords.size(); i++) {
                            sumMoney = sumMoney.add(filteredRecords.get(i).getDeal_money());
                        }
                        totalAmount.setText("" + sumMoney);
                        pageIndex = 1;
                        pageRecords.clear();
                        pageRecords.addAll(slicePage(filteredRecords, pageIndex, 22));
                        adapter.notifyDataSetChanged();
                    }
                } else if (!amountFilter.isEmpty() && dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
                    if (amountFilter.equals("0")) {
                        for (int i = 0; i < allRecords.size(); i++) {
                            if (!allRecords.get(i).getIssuerCode().equals("CUP")) {
                                continue;
                            }
                            if (allRecords.get(i).getDeal_money().compareTo(amountThreshold) == 1 &&
                                    (allRecords.get(i).getCreate_time() + "").contains(createTimeFilter)) {
                                matchedRecords.add(allRecords.get(i));
                            }
                        }
                        filteredRecords.clear();
                        filteredRecords.addAll(matchedRecords);
                        BigDecimal sumMoney = new BigDecimal("0");
                        for (int i = 0; i < filteredRecords.size(); i++) {
                            sumMoney = sumMoney.add(filteredRecords.get(i).getDeal_money());
                        }
                        totalAmount.setText("" + sumMoney);
                        pageIndex = 1;
                        pageRecords.clear();
                        pageRecords.addAll(slicePage(filteredRecords, pageIndex, 22));
                        adapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < allRecords.size(); i++) {
                            if (allRecords.get(i).getIssuerCode().equals("CUP")) {
                                if (allRecords.get(i).getDeal_money().compareTo(amountThreshold) < 1 &&
                                        (allRecords.get(i).getCreate_time() + "").contains(createTimeFilter)) {
                                    matchedRecords.add(allRecords.get(i));
                                }
                            } else if ((allRecords.get(i).getCreate_time() + "").contains(createTimeFilter)) {
                                matchedRecords.add(allRecords.get(i));
                            }
                        }
                        filteredRecords.clear();
                        filteredRecords.addAll(matchedRecords);
                        BigDecimal sumMoney = new BigDecimal("0");
                        for (int i = 0; i < filteredRecords.size(); i++) {
                            sumMoney = sumMoney.add(filteredRecords.get(i).getDeal_money());
                        }
                        totalAmount.setText("" + sumMoney);
                        pageIndex = 1;
                        pageRecords.clear();
                        pageRecords.addAll(slicePage(filteredRecords, pageIndex, 22));
                        adapter.notifyDataSetChanged();
                    }
                } else if (amountFilter.isEmpty() && !dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
                    for (int i = 0; i < allRecords.size(); i++) {
                        if ((allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                    filteredRecords.clear();
                    filteredRecords.addAll(matchedRecords);
                    BigDecimal sumMoney = new BigDecimal("0");
                    for (int i = 0; i < filteredRecords.size(); i++) {
                        sumMoney = sumMoney.add(filteredRecords.get(i).getDeal_money());
                    }
                    totalAmount.setText("" + sumMoney);
                    pageIndex = 1;
                    pageRecords.clear();
                    pageRecords.addAll(slicePage(filteredRecords, pageIndex, 22));
                    adapter.notifyDataSetChanged();
                } else {
                    // Both time filters set, no amount criterion: a record must match both
                    // substrings.
                    if (amountFilter.isEmpty() && !dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
                        for (int i = 0; i < allRecords.size(); i++) {
                            if ((allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter) &&
                                    (allRecords.get(i).getCreate_time() + "").contains(createTimeFilter)) {
                                matchedRecords.add(allRecords.get(i));
                            }
                        }
                        filteredRecords.clear();
                        filteredRecords.addAll(matchedRecords);
                        BigDecimal sumMoney = new BigDecimal("0");
                        for (int i = 0; i < filteredRecords.size(); i++) {
                            sumMoney = sumMoney.add(filteredRecords.get(i).getDeal_money());
                        }
                        totalAmount.setText("" + sumMoney);
                        pageIndex = 1;
                        pageRecords.clear();
                        pageRecords.addAll(slicePage(filteredRecords, pageIndex, 22));
                        adapter.notifyDataSetChanged();
                    } else {
                        // Create time only: the last remaining combination, kept on the
                        // create_time substring alone.
                        if (amountFilter.isEmpty() && dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
                            for (int i = 0; i < allRecords.size(); i++) {
                                if ((allRecords.get(i).getCreate_time() + "").contains(createTimeFilter)) {
                                    matchedRecords.add(allRecords.get(i));
                                }
                            }
                            filteredRecords.clear();
                            filteredRecords.addAll(matchedRecords);
                            BigDecimal sumMoney = new BigDecimal("0");
                            for (int i = 0; i < filteredRecords.size(); i++) {
                                sumMoney = sumMoney.add(filteredRecords.get(i).getDeal_money());
                            }
                            totalAmount.setText("" + sumMoney);
                            pageIndex = 1;
                            pageRecords.clear();
                            pageRecords.addAll(slicePage(filteredRecords, pageIndex, 22));
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    // 一次取回全部记录，分页在本地完成
    public final void fetchRecords() {
        // addSubscription ties the request to this screen. The terminal serial number selects the
        // records, and the callback below handles the reply.
        addSubscription(apiStores().terminalTradeRecordSFT(terminalSn, "1", "999999"),
                new ApiCallback<TradeRecordSFTModel>() {
                    @Override
                    public void onSuccess(TradeRecordSFTModel model) {
                        // The refresh header is closed before the reply is examined, so it stops
                        // even for a null model or an error code.
                        refreshLayout.finishRefresh(true);
                        if (model == null) {
                            Logger.error("*************该商户所有交易 数据获取失败: data = null");
                        } else {
                            String codeStr = model.getCode() + "";
                            String msgStr = model.getMsg() + "";
                            // The code is tested as a substring of its text; a null code becomes
                            // "null" and falls through to the error branch.
                            if (codeStr.contains("200")) {
                                allRecords.clear();
                                // A successful reply replaces allRecords and resets
                                // filteredRecords to all of it. The stored filter strings are kept
                                // but not applied again, so every record is shown until the filter
                                // screen returns a new result.
                                allRecords.addAll(model.getData());
                                filteredRecords.clear();
                                filteredRecords.addAll(allRecords);
                                BigDecimal sumMoney = new BigDecimal("0");
                                for (int i = 0; i < filteredRecords.size(); i++) {
                                    sumMoney = sumMoney.add(filteredRecords.get(i).getDeal_money());
                                }
                                totalAmount.setText("" + sumMoney);
                                pageRecords.clear();
                                pageIndex = 1;
                                pageRecords.addAll(slicePage(filteredRecords, pageIndex, 22));
                                adapter.notifyDataSetChanged();
                                // Only this path switches between the content and empty views,
                                // based on the fetched count.
                                if (filteredRecords.size() > 0) {
                                    contentLayout.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.GONE);
                                } else {
                                    contentLayout.setVisibility(View.GONE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (codeStr.contains("401")) {
                                // A 401 code sends the user to the login screen, and the lists
                                // keep their previous content.
                                toLoginClass();
                            } else {
                                Logger.error("***************该商户所有交易 数据返回失败 msg = " + msgStr);
                                toastShow(msgStr, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed request closes the header in the failed state and shows the
                        // message; the lists keep what they held before.
                        refreshLayout.finishRefresh(false);
                        Logger.error("*************该商户所有交易 msg = " + msg);
                        toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    // 取出第 page 页的数据，每页 limit 条
    public final List<TradeRecordSFTModel.Data> slicePage(List<TradeRecordSFTModel.Data> source, Integer page, Integer limit) {
        // Builds a new list and leaves source unchanged; a null or empty source gives an empty
        // list.
        List<TradeRecordSFTModel.Data> result = new ArrayList<>();
        if (source != null) {
            if (source.size() > 0) {
                int offset = 0;

                // Pages are 1-based. Page 1 or lower starts at index 0; page 3 with limit 22
                // starts at (3 − 1) × 22 = 44.
                if (page > 1) {
                    offset = (page - 1) * limit;
                }
                // Copying stops after limit items or at the end of source. With 50 items and
                // offset 44 it copies 6; once offset reaches or passes the size, the bound is zero
                // or negative and nothing is added.
                for (int i = 0; i < limit && i < source.size() - offset; i++) {
                    result.add(source.get(offset + i));
                }
            }
        }
        return result;
    }

}
