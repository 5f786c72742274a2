/*
 * Shows every trade record of one terminal for one merchant, with a total amount, local filtering
 * and paging. On start the activity reads the merchant name and terminal serial from the intent
 * and triggers a refresh. The refresh loads the whole record set in one request into allRecords.
 * Filters chosen on a separate screen come back through onActivityResult and rebuild
 * filteredRecords from allRecords. paginate cuts filteredRecords into pages of 22, and
 * pageRecords, the list the adapter draws, grows by one page per load-more. Each reload or filter
 * resets to page 1 and recomputes the total shown at the top.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.hc.shopalliance.model.TradeRecordLSModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.TradeLsAdapter;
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

public class MerchantsTradingLS extends BaseActivity {

    private ConstraintLayout titleBar;
    private ImageButton backButton;

    private TextView totalAmountView;
    private ImageView filterButton;
    private LinearLayout summaryLayout;
    private ConstraintLayout emptyLayout;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Full result of the last successful load; filtering always starts from this list, so changing
     * a filter needs no new request.
     */
    private List<TradeRecordLSModel.Data> allRecords;
    /**
     * Records passing the current filter, or all of allRecords right after a load; the total
     * amount and the paging are computed from this list.
     */
    private List<TradeRecordLSModel.Data> filteredRecords;
    /**
     * The list instance handed to the adapter when it is built; the code only clears and refills
     * it in place and then notifies the adapter.
     */
    private List<TradeRecordLSModel.Data> pageRecords;
    private TradeLsAdapter adapter;

    private String terminalSn = "";
    private String merchantName = "";

    /**
     * Scratch list that filterRecords clears and fills with matches before copying them into
     * filteredRecords.
     */
    private List<TradeRecordLSModel.Data> matchedRecords;

    /**
     * One-based number of the last page appended to pageRecords; a refresh, a load or a filter
     * resets it to 1, and each load-more raises it.
     */
    private int pageIndex = 1;

    /**
     * Filter values returned by the filter screen; an empty string means that filter is off.
     */
    private String payType = "";
    private String dealTimeFilter = "";
    private String createTimeFilter = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_trading_ls);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.applyStatusBarStyle(this);
        // The launching intent must carry extras, since getExtras() is dereferenced directly; a
        // missing key falls back to an empty string.
        merchantName = getIntent().getExtras().getString("mer_name", "");
        terminalSn = getIntent().getExtras().getString("sn", "");
        initView();
        // autoRefresh fires the refresh listener set in initView, which performs the first load,
        // so this call must come after initView.
        refreshLayout.autoRefresh();
    }

    private void initView() {
        /*返回*/
        backButton = findViewById(R.id.buttonBack);
        TextView titleTextView = findViewById(R.id.textViewTitle);
        titleBar = findViewById(R.id.layoutTitle);
        // Top padding equal to the status bar height keeps the title bar content below the status
        // bar.
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        totalAmountView = findViewById(R.id.textViewMoney);
        summaryLayout = findViewById(R.id.top);
        recyclerView = findViewById(R.id.recyclerMTView);
        refreshLayout = findViewById(R.id.RefreshLayout);
        emptyLayout = findViewById(R.id.emptyLayout);
        filterButton = findViewById(R.id.mineScreen);
        // Raises the filter icon above its siblings in the parent so overlapping views do not
        // cover it.
        filterButton.bringToFront();
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 101 matches the request code that onActivityResult tests before reading the
                // filter values.
                toClass(MerchantsTradingScreen.class, 101);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        allRecords = new ArrayList<>();
        filteredRecords = new ArrayList<>();
        pageRecords = new ArrayList<>();
        matchedRecords = new ArrayList<TradeRecordLSModel.Data>();
        // Built with pageRecords, so the adapter draws only the pages appended so far, not the
        // whole filtered list.
        adapter = new TradeLsAdapter(mActivity, pageRecords, merchantName);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new TradeLsAdapter.TradeLsClickListener() {
            @Override
            public void onItemClick(int position) {
                // Packs every field of the tapped record into a JSON object of strings for the
                // detail screen; appending "" turns each value into text, and a null field becomes
                // the text "null".
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("mer_name", merchantName + "");
                jsonObject.put("merch_no", pageRecords.get(position).getMerch_no() + "");
                jsonObject.put("create_time", pageRecords.get(position).getCreate_time() + "");
                jsonObject.put("latitude", pageRecords.get(position).getLatitude() + "");
                jsonObject.put("area_code", pageRecords.get(position).getArea_code() + "");
                jsonObject.put("busi_sub_type", pageRecords.get(position).getBusi_sub_type() + "");
                jsonObject.put("deal_time", pageRecords.get(position).getDeal_time() + "");
                jsonObject.put("refer_no", pageRecords.get(position).getRefer_no() + "");
                jsonObject.put("term_no", pageRecords.get(position).getTerm_no() + "");
                jsonObject.put("fee_amount", pageRecords.get(position).getFee_amount() + "");
                jsonObject.put("card_no", pageRecords.get(position).getCard_no() + "");
                jsonObject.put("busi_type", pageRecords.get(position).getBusi_type() + "");
                jsonObject.put("pos_sn", pageRecords.get(position).getPos_sn() + "");
                jsonObject.put("pay_type", pageRecords.get(position).getPay_type() + "");
                jsonObject.put("id", pageRecords.get(position).getId() + "");
                jsonObject.put("order_id", pageRecords.get(position).getOrder_id() + "");
                jsonObject.put("deal_money", pageRecords.get(position).getDeal_money() + "");
                jsonObject.put("longitude", pageRecords.get(position).getLongitude() + "");

                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "LS");
                // "LS" marks the record kind for the detail screen, and the record travels as one
                // JSON string under dataJson.
                bundle1.putString("dataJson", jsonObject.toJSONString() + "");
                toClass(MerchantsTradingDetails.class, bundle1);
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
        // With this off, load-more stays disabled while the list is shorter than the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh starts again from page 1; loadRecords then replaces all three
                // lists.
                pageIndex = 1;
                loadRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more makes no request: it takes the next 22 filtered records already in
                // memory and appends them. Example: with 50 filtered records, page 2 adds indexes
                // 22 to 43, page 3 adds 44 to 49, and page 4 adds nothing because paginate returns
                // an empty list.
                pageIndex++;
                pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();
                // The field is reached through the outer class because the listener parameter of
                // the same name hides it; the footer is reported as finished successfully even
                // when no record was added.
                MerchantsTradingLS.this.refreshLayout.finishLoadMore(true);
            }
        });
    }

    private void loadRecords() {
        // Asks for page "1" with size "999999", so the whole history arrives in one response and
        // all later paging and filtering run locally.
        addSubscription(apiStores().terminalTradeRecordLS(terminalSn, "1", "999999"), new ApiCallback<TradeRecordLSModel>() {
            @Override
            public void onSuccess(TradeRecordLSModel model) {
                // Stopping the header spinner before any check makes it stop on every success
                // path, including the null model.
                refreshLayout.finishRefresh(true);
                if (null == model) {
                    Logger.error("*************该商户所有交易 数据获取失败: data = null");
                    return;
                }
                // Appending "" turns a null code or message into the text "null" instead of
                // throwing.
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                // A substring test, so any code whose text contains 200 counts as success; a code
                // containing 401 sends the user to login.
                if (code.contains("200")) {

                    allRecords.clear();
                    // Any filter picked earlier is dropped here: filteredRecords is reset to the
                    // full list while payType and the date fields keep their values.
                    allRecords.addAll(model.getData());

                    filteredRecords.clear();
                    filteredRecords.addAll(allRecords);

                    // BigDecimal keeps the sum exact; for deal amounts 12.50 and 7.25 the label
                    // reads 19.75, and with no records it reads 0.
                    BigDecimal b = new BigDecimal("0");
                    for (int i = 0; i < filteredRecords.size(); i++) {
                        b = b.add(filteredRecords.get(i).getDeal_money());
                    }
                    totalAmountView.setText(b + "");

                    // The first page is rebuilt from scratch, so pages appended before the reload
                    // do not stay in the list.
                    pageRecords.clear();
                    pageIndex = 1;
                    pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                    adapter.notifyDataSetChanged();

                    // The summary row and the empty placeholder are swapped only here, after a
                    // load; filtering leaves them as they are.
                    if (filteredRecords.size() > 0) {
                        summaryLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        summaryLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************该商户所有交易 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On a failed request the spinner stops in its failed state and the previous lists
                // stay as they were.
                refreshLayout.finishRefresh(false);
                Logger.error("*************该商户所有交易 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the filter screen's request with an OK result is handled; any other result leaves
        // the current filter in place.
        if (101 == requestCode && RESULT_OK == resultCode) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                payType = bundle.getString("stringType", "");//筛选的方式
                dealTimeFilter = bundle.getString("stringTimeJY", "");//筛选的日期_交易日期
                createTimeFilter = bundle.getString("stringTimeTB", "");//筛选的日期_同步日期

                // Nothing is fetched from the server unless every filter is empty; otherwise
                // filterRecords works on the records already held.
                filterRecords();
            }
        }
    }

    /**
     * Filters the loaded records by pay type group and date substrings, then shows the first page.
     */
    private void filterRecords() {
        // Cleared first because every branch below appends its matches to it; the eight branches
        // cover each on/off combination of the three filters, so exactly one runs.
        matchedRecords.clear();
        // With no filter left, a full reload from the server restores the unfiltered list, the
        // total and the first page.
        if (payType.isEmpty() && dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            /*如果所有筛选条件都为空*/
            refreshLayout.autoRefresh();
        } else if (!payType.isEmpty() && !dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
            // payType "0" keeps pay types 01 and 02; any other non-empty value keeps 03, 04, 05,
            // 11, 12, 30 and 31. Records of any other type are dropped in both cases.
            if (payType.equals("0")) {
                for (int i = 0; i < allRecords.size(); i++) {
                    if (allRecords.get(i).getPay_type().equals("01") || allRecords.get(i).getPay_type().equals("02")) {

                        // Date filters are plain substring tests on the time text, so a partial
                        // value matches any time text that contains it; in this branch both dates
                        // must match.
                        if (("" + allRecords.get(i).getDeal_time()).contains(dealTimeFilter)
                                && ("" + allRecords.get(i).getCreate_time()).contains(createTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                }

                // Every branch ends the same way: copy the matches into filteredRecords, re-sum
                // the deal amounts for the total label, and show page 1 again.
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal b = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    b = b.add(filteredRecords.get(i).getDeal_money());
                }
                totalAmountView.setText(b + "");

                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();
            } else {
                // Same date tests as above, applied to the second pay-type group.
                for (int i = 0; i < allRecords.size(); i++) {
                    if (allRecords.get(i).getPay_type().equals("03") || allRecords.get(i).getPay_type().equals("04")
                            || allRecords.get(i).getPay_type().equals("05") || allRecords.get(i).getPay_type().equals("11")
                            || allRecords.get(i).getPay_type().equals("12") || allRecords.get(i).getPay_type().equals("30")
                            || allRecords.get(i).getPay_type().equals("31")) {

                        if (("" + allRecords.get(i).getDeal_time()).contains(dealTimeFilter)
                                && ("" + allRecords.get(i).getCreate_time()).contains(createTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                }

                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal b = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    b = b.add(filteredRecords.get(i).getDeal_money());
                }
                totalAmountView.setText(b + "");

                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();
            }
        } else if (!payType.isEmpty() && dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            // Pay type only: no date test, so every record in the chosen group is kept.
            if (payType.equals("0")) {
                for (int i = 0; i < allRecords.size(); i++) {
                    if (allRecords.get(i).getPay_type().equals("01") || allRecords.get(i).getPay_type().equals("02")) {
                        matchedRecords.add(allRecords.get(i));
                    }
                }

                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal b = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    b = b.add(filteredRecords.get(i).getDeal_money());
                }
                totalAmountView.setText(b + "");

                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < allRecords.size(); i++) {
                    if (allRecords.get(i).getPay_type().equals("03") || allRecords.get(i).getPay_type().equals("04")
                            || allRecords.get(i).getPay_type().equals("05") || allRecords.get(i).getPay_type().equals("11")
                            || allRecords.get(i).getPay_type().equals("12") || allRecords.get(i).getPay_type().equals("30")
                            || allRecords.get(i).getPay_type().equals("31")) {
                        matchedRecords.add(allRecords.get(i));
                    }
                }

                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal b = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    b = b.add(filteredRecords.get(i).getDeal_money());
                }
                totalAmountView.setText(b + "");

                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();
            }
        } else if (!payType.isEmpty() && !dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            // Pay type plus deal time; create time is not tested.
            if (payType.equals("0")) {
                for (int i = 0; i < allRecords.size(); i++) {
                    if (allRecords.get(i).getPay_type().equals("01") || allRecords.get(i).getPay_type().equals("02")) {

                        if (("" + allRecords.get(i).getDeal_time()).contains(dealTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                }

                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal b = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    b = b.add(filteredRecords.get(i).getDeal_money());
                }
                totalAmountView.setText(b + "");

                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < allRecords.size(); i++) {
                    if (allRecords.get(i).getPay_type().equals("03") || allRecords.get(i).getPay_type().equals("04")
                            || allRecords.get(i).getPay_type().equals("05") || allRecords.get(i).getPay_type().equals("11")
                            || allRecords.get(i).getPay_type().equals("12") || allRecords.get(i).getPay_type().equals("30")
                            || allRecords.get(i).getPay_type().equals("31")) {

                        if (("" + allRecords.get(i).getDeal_time()).contains(dealTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                }

                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal b = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    b = b.add(filteredRecords.get(i).getDeal_money());
                }
                totalAmountView.setText(b + "");

                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();
            }
        } else if (!payType.isEmpty() && dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
            // Pay type plus create time; deal time is not tested.
            if (payType.equals("0")) {
                for (int i = 0; i < allRecords.size(); i++) {
                    if (allRecords.get(i).getPay_type().equals("01") || allRecords.get(i).getPay_type().equals("02")) {

                        if (("" + allRecords.get(i).getCreate_time()).contains(createTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                }

                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal b = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    b = b.add(filteredRecords.get(i).getDeal_money());
                }
                totalAmountView.setText(b + "");

                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < allRecords.size(); i++) {
                    if (allRecords.get(i).getPay_type().equals("03") || allRecords.get(i).getPay_type().equals("04")
                            || allRecords.get(i).getPay_type().equals("05") || allRecords.get(i).getPay_type().equals("11")
                            || allRecords.get(i).getPay_type().equals("12") || allRecords.get(i).getPay_type().equals("30")
                            || allRecords.get(i).getPay_type().equals("31")) {

                        if (("" + allRecords.get(i).getCreate_time()).contains(createTimeFilter)) {
                            matchedRecords.add(allRecords.get(i));
                        }
                    }
                }

                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal b = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    b = b.add(filteredRecords.get(i).getDeal_money());
                }
                totalAmountView.setText(b + "");

                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();
            }
        } else if (payType.isEmpty() && !dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            // Deal time only; pay type is ignored, so records of any type can match.
            for (int i = 0; i < allRecords.size(); i++) {
                if (("" + allRecords.get(i).getDeal_time()).contains(dealTimeFilter)) {
                    matchedRecords.add(allRecords.get(i));
                }
            }

            filteredRecords.clear();
            filteredRecords.addAll(matchedRecords);
            BigDecimal b = new BigDecimal("0");
            for (int i = 0; i < filteredRecords.size(); i++) {
                b = b.add(filteredRecords.get(i).getDeal_money());
            }
            totalAmountView.setText(b + "");

            pageIndex = 1;
            pageRecords.clear();
            pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
            adapter.notifyDataSetChanged();
        } else if (payType.isEmpty() && !dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
            // Both dates, with pay type ignored.
            for (int i = 0; i < allRecords.size(); i++) {
                if (("" + allRecords.get(i).getDeal_time()).contains(dealTimeFilter)
                        && ("" + allRecords.get(i).getCreate_time()).contains(createTimeFilter)) {
                    matchedRecords.add(allRecords.get(i));
                }
            }

            filteredRecords.clear();
            filteredRecords.addAll(matchedRecords);
            BigDecimal b = new BigDecimal("0");
            for (int i = 0; i < filteredRecords.size(); i++) {
                b = b.add(filteredRecords.get(i).getDeal_money());
            }
            totalAmountView.setText(b + "");

            pageIndex = 1;
            pageRecords.clear();
            pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
            adapter.notifyDataSetChanged();
        } else if (payType.isEmpty() && dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
            // Create time only, with pay type ignored.
            for (int i = 0; i < allRecords.size(); i++) {
                if (("" + allRecords.get(i).getCreate_time()).contains(createTimeFilter)) {
                    matchedRecords.add(allRecords.get(i));
                }
            }

            filteredRecords.clear();
            filteredRecords.addAll(matchedRecords);
            BigDecimal b = new BigDecimal("0");
            for (int i = 0; i < filteredRecords.size(); i++) {
                b = b.add(filteredRecords.get(i).getDeal_money());
            }
            totalAmountView.setText(b + "");

            pageIndex = 1;
            pageRecords.clear();
            pageRecords.addAll(paginate(filteredRecords, pageIndex, 22));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the records of one page; page numbers start at 1.
     */
    private List<TradeRecordLSModel.Data> paginate(List<TradeRecordLSModel.Data> sourceList, Integer pageNum, Integer pageSize) {
        // A new list is built on each call, so the caller appends its contents to pageRecords
        // without sharing the list with filteredRecords.
        List<TradeRecordLSModel.Data> listPage = new ArrayList<>();
        // Null or empty input yields an empty page.
        if (null != sourceList && sourceList.size() > 0) {
            int startIndex = 0;
            // Page 1 starts at index 0 and page n at (n - 1) * pageSize; with size 22, page 3
            // starts at 44.
            if (pageNum > 1) {
                startIndex = (pageNum - 1) * pageSize;
            }
            // The loop stops after pageSize items or at the end of the list; when startIndex is
            // past the end, size minus startIndex is zero or negative and nothing is added.
            // Example: with 50 records, page 3 yields 6 records, indexes 44 to 49.
            for (int i = 0; i < pageSize && i < sourceList.size() - startIndex; i++) {
                listPage.add(sourceList.get(startIndex + i));
            }
        }
        return listPage;
    }
}
