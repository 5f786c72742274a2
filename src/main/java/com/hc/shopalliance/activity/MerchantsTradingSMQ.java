/*
 * Shows one merchant's trade records. It fetches the whole record list once, adds up the deal
 * amounts into the total text, and feeds the list to a RecyclerView 22 rows at a time. Four lists
 * share the data in stages: allRecords holds the last server response, recordList the set now in
 * view, pageRecords the rows given to the adapter, and matchedRecords the working result of a
 * filter pass. Pull-to-refresh fetches again and goes back to page 1, while load-more only appends
 * the next local slice of recordList. A filter screen opened with request code 101 returns strings
 * that applyFilters matches against allRecords.
 */
package com.hc.shopalliance.activity;

import android.app.Activity;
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
import com.hc.shopalliance.model.TradeRecordSMQModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.TradeRecordAdapter;
import com.hc.shopalliance.utils.DensityUtil;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MerchantsTradingSMQ extends BaseActivity {
    public ImageButton backButton;
    public ConstraintLayout titleLayout;   // 嵌入title
    public TextView totalAmountText;   // 总收款
    public LinearLayout contentLayout; // 内容整体layout
    public RecyclerView recyclerView;  // 交易记录
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout emptyLayout;   // 空数据提示
    public ImageView filterButton;   // 筛选

    /**
     * Replaced in full on each successful fetch. Every filter pass starts from this list, so
     * filters never narrow an earlier filter result.
     */
    public List<TradeRecordSMQModel.Data> allRecords;  // 所有交易数据 不做分页
    /**
     * The active set: a copy of allRecords after a fetch, or of matchedRecords after a filter. The
     * total and the paging both read from it.
     */
    public List<TradeRecordSMQModel.Data> recordList;  // 交易记录
    /**
     * Only grows through load-more. It is cleared and refilled with page 1 after each fetch or
     * filter, followed by notifyDataSetChanged.
     */
    public List<TradeRecordSMQModel.Data> pageRecords; // 上下分页刷新数据
    /**
     * Working list that is cleared at the start of each applyFilters call and copied into
     * recordList by whichever branch runs.
     */
    public List<TradeRecordSMQModel.Data> matchedRecords; // 筛选后数据集总类
    public TradeRecordAdapter adapter;
    public String merchantSn = "";
    public String merchantName = "";

    /**
     * The 1-based page of recordList most recently appended to pageRecords; page 1 covers indices
     * 0 to 21.
     */
    public int pageIndex = 1;  // 分页参数
    /**
     * Set from the filter screen's reply. An empty value means the rate is not checked at all.
     */
    public String typeFilter = ""; // 类型 (0: 费率>=50, 其他: 费率<50)
    /**
     * Matched as a substring of each record's pay time text, so a partial value matches every
     * record whose time contains it; empty means no check.
     */
    public String payTimeFilter = "";   // 交易时间
    /**
     * Matched the same way as payTimeFilter, but against each record's create time text.
     */
    public String createTimeFilter = "";   // 添加时间
    /**
     * Compared with compareTo, which ignores scale, so a rate of 50.00 counts as equal to 50 and
     * falls on the "0" type side.
     */
    public BigDecimal rateThreshold = new BigDecimal("50");   // 费率阈值

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills_project);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightStatusBar(this);
        // getExtras() is dereferenced directly, so this screen expects to be started with extras;
        // missing keys fall back to empty strings.
        merchantName = getIntent().getExtras().getString("mer_name", "");
        merchantSn = getIntent().getExtras().getString("sn", "");
        initView();
        // autoRefresh fires the OnRefreshListener set in initView, which performs the first fetch;
        // initView must therefore run before this call.
        refreshLayout.autoRefresh();
    }

    public final void initView() {
        backButton = findViewById(R.id.back_btn);
        TextView titleText = findViewById(R.id.title_tv);
        titleLayout = findViewById(R.id.title_layout);
        // Pads the title bar by the status bar height, because the status bar was made translucent
        // above and content draws beneath it.
        titleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        totalAmountText = findViewById(R.id.count_tv);
        contentLayout = findViewById(R.id.content_layout);
        recyclerView = findViewById(R.id.types_recycler_view);
        refreshLayout = findViewById(R.id.ada_refreshLayout);
        emptyLayout = findViewById(R.id.empty_layout);
        filterButton = findViewById(R.id.filter_btn);
        // Raises the filter button above overlapping siblings in the same parent so that it keeps
        // receiving taps.
        filterButton.bringToFront(); // 提到最上层
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 101 is the one onActivityResult checks when reading the filter
                // values back.
                toClass(MerchantsTradingScreen.class, 101);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        allRecords = new ArrayList<>();
        recordList = new ArrayList<>();
        pageRecords = new ArrayList<>();
        matchedRecords = new ArrayList<>();
        // Every later change to the rows is made by mutating pageRecords and calling
        // notifyDataSetChanged, never by handing the adapter a new list.
        adapter = new TradeRecordAdapter(mActivity, pageRecords, merchantName);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new TradeRecordAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Gson gson = new Gson();
                // position indexes pageRecords, the rows loaded so far. The whole record is
                // serialized to JSON so the details screen can rebuild it, with the "SMQ" type tag
                // sent alongside.
                String dataJson = gson.toJson(pageRecords.get(position));
                Bundle bundle = new Bundle();
                bundle.putString("type", "SMQ");
                bundle.putString("dataJson", dataJson + "");
                toClass(MerchantsTradingDetails.class, bundle);
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);   // 设置头部
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);  // 底部
        // Load-more is not offered while the loaded rows do not fill the screen, so a result
        // shorter than one screen never triggers onLoadMore.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Also reset inside onSuccess; either way, load-more after a refresh continues
                // from page 2.
                pageIndex = 1;
                requestTradeRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Loads the next slice locally, with no network call. With 50 records, page 2
                // appends indices 22 to 43 and page 3 appends 44 to 49. Any later page appends
                // nothing while pageIndex keeps rising.
                pageIndex += 1;
                pageRecords.addAll(paginate(recordList, pageIndex, 22));

                adapter.notifyDataSetChanged();
                // Reported as successful whether or not any rows were added.
                refreshLayout.finishLoadMore(true);
            }
        });
    }

    public final void requestTradeRecords() {
        // The record list comes back in a single call made with sn and fixed string arguments. It
        // is kept whole in allRecords and split into 22-row pages locally by paginate.
        addSubscription(apiStores().terminalTradeRecordSMQ(merchantSn, "1", "999999"),
                new ApiCallback<TradeRecordSMQModel>() {

                    @Override
                    public void onSuccess(TradeRecordSMQModel model) {
                        // Ends the refresh spinner before any check, so it stops even when the
                        // body is null or the code signals an error.
                        refreshLayout.finishRefresh(true);
                        if (model == null) {
                            Logger.error("*************该商户所有交易 数据获取失败: data = null");
                            return;
                        }

                        // Concatenating with "" turns a null code or msg into the text "null"
                        // instead of throwing.
                        String code = model.getCode() + "";
                        String msg = model.getMsg() + "";

                        // Substring match: any code text containing "200" counts as success, and
                        // this test runs before the "401" test.
                        if (code.contains("200")) {
                            allRecords.clear();
                            allRecords.addAll(model.getData()); // 所有交易数据 不做分页

                            recordList.clear(); // 交易记录数据刷新
                            // A refresh restores the full list even if a filter was active.
                            // typeFilter and the time filters keep their values but are not
                            // applied again.
                            recordList.addAll(allRecords);
                            BigDecimal totalAmount = new BigDecimal("0");   // 总交易金额初始化
                            // Sums deal_money over recordList with BigDecimal, so the shown total
                            // keeps exact decimal digits; an empty list shows 0.
                            for (int i = 0; i < recordList.size(); i++) {
                                totalAmount = totalAmount.add(recordList.get(i).getDeal_money());
                            }
                            totalAmountText.setText(totalAmount+"");

                            pageRecords.clear();
                            pageIndex = 1;  // 分页默认第一页
                            pageRecords.addAll(paginate(recordList, pageIndex, 22));
                            adapter.notifyDataSetChanged();

                            // Chooses between the list and the empty hint by the size of the full
                            // fetched record set.
                            if (recordList.size() > 0) {
                                contentLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                contentLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (code.contains("401")) {
                            // A code containing "401" sends the user to the login screen without
                            // showing a toast.
                            toLoginClass();
                        } else {
                            Logger.error("***************该商户所有交易 数据返回失败 msg = " + msg);
                            toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Request failure: the spinner ends as failed, and the existing lists and
                        // total are left unchanged.
                        refreshLayout.finishRefresh(false);
                        Logger.error("*************该商户所有交易 msg = " + msg);
                        toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Returns a new list holding page currentPage (1-based) of data, with at most pageSize items.
     * Pages below 2 start at index 0. The loop breaks once i reaches size minus start, so a start
     * at or past the end gives an empty list, as does null or empty data. Example: 30 items, page
     * 2, size 22 gives start 22 and size minus start 8, so indices 22 to 29 are returned.
     */
    public final List<TradeRecordSMQModel.Data> paginate(List<TradeRecordSMQModel.Data> data, Integer currentPage, Integer pageSize) {
        List<TradeRecordSMQModel.Data> res = new ArrayList<>();
        if (data != null && data.size() > 0) {
            int start = 0;
            if (currentPage > 1) {
                start = (currentPage - 1) * pageSize;
            }
            int end = pageSize;
            for (int i = 0; i < end; i++) {
                if (i >= data.size() - start) {
                    break;
                }
                res.add(data.get(start + i));
            }
        }
        return res;
    }

    /* 筛选 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK reply with extras changes the filters; any other reply leaves
                // the current view as it is.
                Bundle b = data.getExtras();
                if (b != null) {
                    // All three values are replaced together, so a key missing from the reply
                    // clears that filter.
                    typeFilter = b.getString("stringType", "");
                    payTimeFilter = b.getString("stringTimeJY", "");    // 交易时间
                    createTimeFilter = b.getString("stringTimeTB", ""); // 添加时间
                    applyFilters();
                }
            }
        }
    }

    /**
     * Rebuilds recordList from allRecords using the three filter strings; a record must pass every
     * non-empty filter. Each of the seven non-empty combinations has its own branch, and each ends
     * with the same steps: copy matchedRecords into recordList, re-sum the total, reset to page 1
     * and notify the adapter. When all three filters are empty, the full list is restored by a new
     * fetch instead of locally.
     */
    public final void applyFilters() {
        matchedRecords.clear();
        // autoRefresh runs requestTradeRecords through the refresh listener, which refills
        // recordList with every record.
        if (typeFilter.isEmpty() && payTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            refreshLayout.autoRefresh();
            return;
        }
        // 不为空
        if ((!typeFilter.isEmpty()) && (!payTimeFilter.isEmpty()) && (!createTimeFilter.isEmpty())) {
            if (typeFilter.equals("0")) {
                for (int i = 0; i < allRecords.size(); i++) {
                    // The rate is read through its string form. A null rate becomes "null" and is
                    // treated as 0, so records without a rate fall on the below-50 side. Example:
                    // "0.6" gives compareTo -1 and is skipped by this branch.
                    String temp = "" + allRecords.get(i).getBasicRate();
                    BigDecimal curRage = new BigDecimal("0");
                    if (!temp.isEmpty() && !temp.equals("null")) {
                        curRage = new BigDecimal("" + temp);
                    }
                    // compareTo returns -1, 0 or 1. Anything other than -1 means equal or greater,
                    // so a rate of exactly 50 is kept.
                    if (curRage.compareTo(rateThreshold) != -1) {   // 费率>=50
                        // Both time checks are substring tests on the text form of the value, and
                        // a null time becomes the text "null".
                        if (("" + allRecords.get(i).getPayTime()).contains("" + payTimeFilter)) { // 交易时间
                            if (("" + allRecords.get(i).getCreate_time()).contains("" + createTimeFilter)) {  // 添加时间
                                matchedRecords.add(allRecords.get(i));
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < allRecords.size(); i++) {
                    String temp = "" + allRecords.get(i).getBasicRate();
                    BigDecimal curRange = new BigDecimal("0");
                    if (!temp.isEmpty() && !temp.equals("null")) {
                        curRange = new BigDecimal("" + temp);
                    }
                    // Strictly below the threshold; this side also takes records whose rate was
                    // null or empty.
                    if (curRange.compareTo(rateThreshold) == -1) {   // 费率<50
                        if (("" + allRecords.get(i).getPayTime()).contains("" + payTimeFilter)) { // 交易时间
                            if (("" + allRecords.get(i).getCreate_time()).contains("" + createTimeFilter)) {  // 添加时间
                                matchedRecords.add(allRecords.get(i));
                            }
                        }
                    }
                }
            }
            // The total shown afterwards covers only the filtered records, not the whole fetch.
            recordList.clear();
            recordList.addAll(matchedRecords);
            BigDecimal totalAmount = new BigDecimal("0");   // 总交易金额初始化
            for (int i = 0; i < recordList.size(); i++) {
                totalAmount = totalAmount.add(recordList.get(i).getDeal_money());
            }
            totalAmountText.setText(totalAmount+"");
            // Reset so that the next load-more takes page 2 of the new filtered list rather than
            // continuing the old paging.
            pageIndex = 1;
            pageRecords.clear();
            pageRecords.addAll(paginate(recordList, pageIndex, 22));
            adapter.notifyDataSetChanged();
            return;
        }
        // 只有 类型 不为空
        if ((!typeFilter.isEmpty()) && (payTimeFilter.isEmpty()) && (createTimeFilter.isEmpty())) {
            // Type only: neither time field is read, so records are kept by rate alone.
            if (typeFilter.equals("0")) {
                for (int i = 0; i < allRecords.size(); i++) {
                    String temp = "" + allRecords.get(i).getBasicRate();
                    BigDecimal curRage = new BigDecimal("0");
                    if (!temp.isEmpty() && !temp.equals("null")) {
                        curRage = new BigDecimal("" + temp);
                    }
                    if (curRage.compareTo(rateThreshold) != -1) {   // 费率>=50
                        matchedRecords.add(allRecords.get(i));
                    }
                }
            } else {
                for (int i = 0; i < allRecords.size(); i++) {
                    String temp = "" + allRecords.get(i).getBasicRate();
                    BigDecimal curRange = new BigDecimal("0");
                    if (!temp.isEmpty() && !temp.equals("null")) {
                        curRange = new BigDecimal("" + temp);
                    }
                    if (curRange.compareTo(rateThreshold) == -1) {   // 费率<50

                        matchedRecords.add(allRecords.get(i));

                    }
                }
            }
            recordList.clear();
            recordList.addAll(matchedRecords);
            BigDecimal totalAmount = new BigDecimal("0");   // 总交易金额初始化
            for (int i = 0; i < recordList.size(); i++) {
                totalAmount = totalAmount.add(recordList.get(i).getDeal_money());
            }
            totalAmountText.setText(totalAmount+"");
            pageIndex = 1;
            pageRecords.clear();
            pageRecords.addAll(paginate(recordList, pageIndex, 22));
            adapter.notifyDataSetChanged();
            return;
        }
        // 只有 类型 和 交易时间 不为空
        if ((!typeFilter.isEmpty()) && (!payTimeFilter.isEmpty()) && (createTimeFilter.isEmpty())) {
            // Type plus pay time; the create time is not checked in this branch.
            if (typeFilter.equals("0")) {
                for (int i = 0; i < allRecords.size(); i++) {
                    String temp = "" + allRecords.get(i).getBasicRate();
                    BigDecimal curRage = new BigDecimal("0");
                    if (!temp.isEmpty() && !temp.equals("null")) {
                        curRage = new BigDecimal("" + temp);
                    }
                    if (curRage.compareTo(rateThreshold) != -1) {   // 费率>=50
                        if (("" + allRecords.get(i).getPayTime()).contains("" + payTimeFilter)) { // 交易时间

                            matchedRecords.add(allRecords.get(i));

                        }
                    }
                }
            } else {
                for (int i = 0; i < allRecords.size(); i++) {
                    String temp = "" + allRecords.get(i).getBasicRate();
                    BigDecimal curRange = new BigDecimal("0");
                    if (!temp.isEmpty() && !temp.equals("null")) {
                        curRange = new BigDecimal("" + temp);
                    }
                    if (curRange.compareTo(rateThreshold) == -1) {   // 费率<50
                        if (("" + allRecords.get(i).getPayTime()).contains("" + payTimeFilter)) { // 交易时间

                            matchedRecords.add(allRecords.get(i));

                        }
                    }
                }
            }
            recordList.clear();
            recordList.addAll(matchedRecords);
            BigDecimal totalAmount = new BigDecimal("0");   // 总交易金额初始化
            for (int i = 0; i < recordList.size(); i++) {
                totalAmount = totalAmount.add(recordList.get(i).getDeal_money());
            }
            totalAmountText.setText(totalAmount+"");
            pageIndex = 1;
            pageRecords.clear();
            pageRecords.addAll(paginate(recordList, pageIndex, 22));
            adapter.notifyDataSetChanged();
            return;
        }
        // 只有 类型 和 添加时间 不为空
        if ((!typeFilter.isEmpty()) && (payTimeFilter.isEmpty()) && (!createTimeFilter.isEmpty())) {
            // Type plus create time; the pay time is not checked in this branch.
            if (typeFilter.equals("0")) {
                for (int i = 0; i < allRecords.size(); i++) {
                    String temp = "" + allRecords.get(i).getBasicRate();
                    BigDecimal curRage = new BigDecimal("0");
                    if (!temp.isEmpty() && !temp.equals("null")) {
                        curRage = new BigDecimal("" + temp);
                    }
                    if (curRage.compareTo(rateThreshold) != -1) {   // 费率>=50
                        if (("" + allRecords.get(i).getCreate_time()).contains("" + createTimeFilter)) { // 添加时间

                            matchedRecords.add(allRecords.get(i));

                        }
                    }
                }
            } else {
                for (int i = 0; i < allRecords.size(); i++) {
                    String temp = "" + allRecords.get(i).getBasicRate();
                    BigDecimal curRange = new BigDecimal("0");
                    if (!temp.isEmpty() && !temp.equals("null")) {
                        curRange = new BigDecimal("" + temp);
                    }
                    if (curRange.compareTo(rateThreshold) == -1) {   // 费率<50
                        if (("" + allRecords.get(i).getCreate_time()).contains("" + createTimeFilter)) { // 添加时间

                            matchedRecords.add(allRecords.get(i));

                        }
                    }
                }
            }
            recordList.clear();
            recordList.addAll(matchedRecords);
            BigDecimal totalAmount = new BigDecimal("0");   // 总交易金额初始化
            for (int i = 0; i < recordList.size(); i++) {
                totalAmount = totalAmount.add(recordList.get(i).getDeal_money());
            }
            totalAmountText.setText(totalAmount+"");
            pageIndex = 1;
            pageRecords.clear();
            pageRecords.addAll(paginate(recordList, pageIndex, 22));
            adapter.notifyDataSetChanged();
            return;
        }
        // 只有 交易时间 不为空
        if ((typeFilter.isEmpty()) && (!payTimeFilter.isEmpty()) && (createTimeFilter.isEmpty())) {
            for (int i = 0; i < allRecords.size(); i++) {
                if (("" + allRecords.get(i).getPayTime()).contains("" + payTimeFilter)) { // 交易时间

                    matchedRecords.add(allRecords.get(i));

                }
            }
            recordList.clear();
            recordList.addAll(matchedRecords);
            BigDecimal totalAmount = new BigDecimal("0");   // 总交易金额初始化
            for (int i = 0; i < recordList.size(); i++) {
                totalAmount = totalAmount.add(recordList.get(i).getDeal_money());
            }
            totalAmountText.setText(totalAmount+"");
            pageIndex = 1;
            pageRecords.clear();
            pageRecords.addAll(paginate(recordList, pageIndex, 22));
            adapter.notifyDataSetChanged();
            return;
        }
        // 只有 交易时间 和 添加时间 不为空
        if ((typeFilter.isEmpty()) && (!payTimeFilter.isEmpty()) && (!createTimeFilter.isEmpty())) {
            for (int i = 0; i < allRecords.size(); i++) {
                if (("" + allRecords.get(i).getPayTime()).contains("" + payTimeFilter)) { // 交易时间
                    if (("" + allRecords.get(i).getCreate_time()).contains("" + createTimeFilter)) { // 添加时间

                        matchedRecords.add(allRecords.get(i));

                    }
                }
            }
            recordList.clear();
            recordList.addAll(matchedRecords);
            BigDecimal totalAmount = new BigDecimal("0");   // 总交易金额初始化
            for (int i = 0; i < recordList.size(); i++) {
                totalAmount = totalAmount.add(recordList.get(i).getDeal_money());
            }
            totalAmountText.setText(totalAmount+"");
            pageIndex = 1;
            pageRecords.clear();
            pageRecords.addAll(paginate(recordList, pageIndex, 22));
            adapter.notifyDataSetChanged();
            return;
        }
        // 只有 添加时间 不为空
        if ((typeFilter.isEmpty()) && (payTimeFilter.isEmpty()) && (!createTimeFilter.isEmpty())) {
            for (int i = 0; i < allRecords.size(); i++) {
                if (("" + allRecords.get(i).getCreate_time()).contains("" + createTimeFilter)) { // 添加时间

                    matchedRecords.add(allRecords.get(i));

                }
            }
            recordList.clear();
            recordList.addAll(matchedRecords);
            BigDecimal totalAmount = new BigDecimal("0");   // 总交易金额初始化
            for (int i = 0; i < recordList.size(); i++) {
                totalAmount = totalAmount.add(recordList.get(i).getDeal_money());
            }
            totalAmountText.setText(totalAmount+"");
            pageIndex = 1;
            pageRecords.clear();
            pageRecords.addAll(paginate(recordList, pageIndex, 22));
            adapter.notifyDataSetChanged();
        }
    }
}
