/*
 * Shows the transaction records of one merchant terminal, whose serial number and merchant name
 * come from the launching intent. The list is fetched from the server in a single request, then
 * filtered and paged on the device in slices of 22. Pull-to-refresh, which also runs on start
 * through autoRefresh, calls loadRecords. That method fills records, copies everything into
 * filteredRecords, sums the total and shows the first page. The filter button opens another screen
 * with request code 101, and its result sets three filter strings that filterRecords applies to
 * records. Four lists are shared state: pageRecords is the list handed to the adapter and is only
 * changed in place with clear/addAll, each time followed by notifyDataSetChanged.
 */
package com.hc.shopalliance.activity;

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

import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.Logger;
import com.google.gson.Gson;
import com.hc.shopalliance.R;
import app.adapter.JxbTradeRecordAdapter;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.TradeRecordJXB;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MerchantsTradingJXB extends BaseActivity{

    /**
     * Full server result, replaced on each successful load. filterRecords scans only this list, so
     * a new filter is never applied on top of the results of an earlier one.
     */
    public List<TradeRecordJXB.Data> records;//全部交易列表
    /**
     * Subset passing the current filters, and the list that the total and the paging are both
     * computed from. After a successful load it holds the same items as records.
     */
    public List<TradeRecordJXB.Data> filteredRecords;//满足筛选条件的交易列表

    /**
     * Rows currently handed to the adapter. It is reset to the first 22 items by a load or a
     * filter, and each load-more appends the next 22.
     */
    public List<TradeRecordJXB.Data> pageRecords;//当前页交易列表
    /**
     * Scratch list that filterRecords clears at its start, fills with matches and then copies into
     * filteredRecords.
     */
    public List<TradeRecordJXB.Data> matchedRecords;//临时匹配到的交易列表

    public JxbTradeRecordAdapter adapter;
    /**
     * Read from the "sn" extra and sent as the first argument of the trade record request.
     */
    public String serialNumber = "";//商户sn
    public String merchantName = "";//商户名称

    /**
     * One-based page number. Refresh and every filter branch reset it to 1, and load-more
     * increments it before slicing, so the first load-more asks for page 2.
     */
    public int pageIndex = 1;

    /**
     * An empty value means no type filter. "0" keeps records whose productType is 3, and any other
     * non-empty value keeps records whose productType is not 3.
     */
    public String typeFilter = "";//筛选类型
    /**
     * Matched as a substring of the text form of each record's deal_time, not as a parsed time.
     */
    public String dealTimeFilter = "";//筛选交易时间
    public String createTimeFilter = "";//筛选同步时间

    public MerchantsTradingJXB() {
        new BigDecimal("0.005");
    }

    /**
     * Forwards to the base activity's toClass with a request code. The filter screen is opened
     * with 101, which is the only code onActivityResult handles.
     */
    public static void openClassForResult(MerchantsTradingJXB from, Class to, int requestCode) {
        from.toClass(to,requestCode);
    }

    /**
     * Forwards to the base activity's toClass with extras; the item click uses it to open the
     * detail screen.
     */
    public static void openClass(MerchantsTradingJXB from, Class to, Bundle bundle) {
        from.toClass(to, bundle);
    }

    //有无数据时 contentLayout 与 emptyLayout 切换可见性
    public LinearLayout contentLayout;
    /**
     * contentLayout and emptyLayout have their visibility swapped only by loadRecords, based on
     * whether filteredRecords is empty; filterRecords leaves them as they are.
     */
    public ConstraintLayout topBar, emptyLayout;

    //交易类型、交易时间、同步时间 筛选的view
    public ImageView filterButton;
    public ImageButton backButton;//返回

    /**
     * Used for two things: pull-to-refresh refetches from the server, while load-more only slices
     * filteredRecords locally.
     */
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Shows the BigDecimal sum of deal_money over filteredRecords as text, so its scale follows
     * the inputs: 12.50 plus 3.25 shows 15.75, and an empty list shows 0.
     */
    public TextView totalText;//交易总额
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_trading_jxb);
        StatusBarUtils.setImmersive(this);//沉浸状态栏
        StatusBarUtils.initStatusBar(this);
        // Both keys fall back to "" when missing from the extras. They are read before initView
        // because the adapter is built with merchantName.
        merchantName = getIntent().getExtras().getString("mer_name", "");
        serialNumber = getIntent().getExtras().getString("sn", "");
        initView();
    }

    public final void initView() {
        backButton = findViewById(R.id.backButton);
        TextView titleText = findViewById(R.id.titleText);
        topBar = findViewById(R.id.topBar);//添加沉浸状态栏高度
        // Top padding equal to the status bar height keeps the title bar from sitting under the
        // immersive status bar set up in onCreate.
        topBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this),0 ,0);
        //返回上一级
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        totalText = findViewById(R.id.totalText);//交易总额
        contentLayout = findViewById(R.id.contentLayout);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyLayout = findViewById(R.id.emptyLayout);
        filterButton = findViewById(R.id.filterButton);//筛选icon
        // Raises the icon above its siblings so overlapping views neither hide it nor take its
        // taps.
        filterButton.bringToFront();//置顶
        filterButton.setOnClickListener(new View.OnClickListener() {//打开筛选条件
            @Override
            public void onClick(View v) {
                // Request code 101 must match the check in onActivityResult, or the chosen filters
                // are ignored.
                openClassForResult(MerchantsTradingJXB.this, MerchantsTradingScreen.class,101);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // All four lists are created before the adapter and before autoRefresh, because the
        // refresh and load-more callbacks write into them.
        records = new ArrayList<>();
        filteredRecords = new ArrayList<>();
        pageRecords = new ArrayList<>();
        matchedRecords = new ArrayList<>();

        // The adapter is given pageRecords, not filteredRecords, so it only sees the pages loaded
        // so far.
        adapter = new JxbTradeRecordAdapter(mActivity, pageRecords,merchantName);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new JxbTradeRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 在此处处理具体的点击事件逻辑,position 参数是被点击项的索引位置
                // 将数据对象转换为 JSON 字符串
                String dataJson = new Gson().toJson(pageRecords.get(position));

                // 创建 Bundle 对象并将 JSON 数据存储在其中
                Bundle bundle = new Bundle();
                // The detail screen receives "type" set to "JXB" and the clicked record serialised
                // with Gson under "dataJson". The position indexes pageRecords, the same list the
                // adapter was built with.
                bundle.putString("type", "JXB");
                bundle.putString("dataJson", dataJson+"");

                // 启动新的 Activity
                openClass(MerchantsTradingJXB.this, MerchantsTradingDetails.class, bundle);
            }
        });

        // Load-more is disabled while the content does not fill the screen, so a list shorter than
        // one screen never triggers local paging.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh refetches everything. loadRecords then resets filteredRecords to all
                // records without reading the filter fields, so the fields keep their old values
                // while the full list is shown.
                pageIndex = 1;
                loadRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Paging is local and makes no network call. With 50 filtered records, page 2
                // appends indices 22 to 43, page 3 appends 44 to 49, and page 4 appends nothing
                // but still reports success.
                pageIndex++;
                pageRecords.addAll(paginateFor(filteredRecords,pageIndex,22));
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(true);
            }
        });
        // Starts the header animation and fires onRefresh, which performs the first load.
        refreshLayout.autoRefresh();
    }

    // 加载交易记录数据
    public final void loadRecords() {
        // Page and size are sent as strings. Asking for page 1 with size 999999 puts one large
        // page on the device for local filtering and paging.
        addSubscription(apiStores().terminalTradeRecordJXB(serialNumber, "1", "999999"), new ApiCallback<TradeRecordJXB>() {
            @Override
            public void onSuccess(TradeRecordJXB mTtradeRecordJXB) {
                // The refresh spinner is stopped before the null check, so it also ends when the
                // body is null.
                refreshLayout.finishRefresh(true);
                if (mTtradeRecordJXB == null) {
                    Logger.log("该商户所有交易 数据获取失败: data = null");
                    return;
                }
                // Concatenating with "" turns a null msg or code into the text "null", so the
                // contains checks below cannot throw.
                String msg = "" + mTtradeRecordJXB.getMsg();
                String code = "" + mTtradeRecordJXB.getCode();
                // Success is decided by a substring test, so any code text containing "200" takes
                // this branch.
                if (code.contains("200")) {//成功
                    records.clear();
                    records.addAll(mTtradeRecordJXB.getData());
                    filteredRecords.clear();
                    filteredRecords.addAll(records);
                    // Sums with BigDecimal starting from zero, which keeps decimal amounts exact
                    // instead of rounding them as double would.
                    BigDecimal amountJX = new BigDecimal("0");
                    for (int i = 0; i < filteredRecords.size(); i++) {
                        amountJX = amountJX.add(filteredRecords.get(i).getDeal_money());
                    }
                    totalText.setText("" + amountJX);
                    pageRecords.clear();

                    // The page is reset before slicing so that the next load-more continues from
                    // page 2 of the new data.
                    pageIndex = 1;
                    pageRecords.addAll(paginateFor(filteredRecords,pageIndex,22));
                    adapter.notifyDataSetChanged();
                    if (filteredRecords.size() > 0) {
                        contentLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        contentLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else if (code.contains("401")) {
                    // A code containing "401" goes to the base activity's login navigation and
                    // leaves the lists unchanged.
                    toLoginClass();
                } else {
                    Logger.log("该商户所有交易 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Marks the refresh as failed. The lists are not touched, so the data loaded
                // earlier stays visible.
                refreshLayout.finishRefresh(false);
                Logger.log("该商户所有交易 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    // 取出指定页的数据
    public final List<TradeRecordJXB.Data> paginateFor(List<TradeRecordJXB.Data> list, Integer currentPage, Integer pageSize) {
        // Returns a new list holding one page. A currentPage of 1 or lower gives skip 0 and the
        // first page; otherwise skip is (currentPage - 1) * pageSize, for example 44 for page 3 of
        // 22. A null or empty list gives an empty result.
        List<TradeRecordJXB.Data> pag = new ArrayList<>();
        if (list != null && list.size() > 0) {
            int skip = 0;
            if (currentPage > 1) {
                skip = (currentPage - 1) * pageSize;
            }
            // The second bound stops at the end of the list. When skip is at or past the size, the
            // bound is zero or negative and nothing is added.
            for(int i = 0;i < pageSize && i < list.size() - skip;i ++){
                pag.add(list.get(skip + i));
            }
        }
        return pag;
    }

    //1: 交易类型 2:交易时间 3:同步时间
    public final void filterRecords() {
        // Cleared first so that matches from an earlier call do not leak in. Exactly one of the
        // blocks below runs, chosen by which of the three filter strings are non-empty.
        matchedRecords.clear();
        // 没有进行筛选
        if (typeFilter.isEmpty()
                && dealTimeFilter.isEmpty()
                && createTimeFilter.isEmpty()
        ) {
            // With no filter set, the list is not rebuilt from records here. Instead a full server
            // refresh is triggered, which restores filteredRecords to every record.
            refreshLayout.autoRefresh();
            return;
        }
        //匹配类型、交易时间和同步时间
        if (!typeFilter.isEmpty()
                && !dealTimeFilter.isEmpty()
                && !createTimeFilter.isEmpty()
        ) {
            // All three filters are set. "0" keeps productType 3; other values keep the rest. Both
            // time strings must also appear as substrings.
            if (typeFilter.equals("0")) {
                for (int i = 0; i < records.size(); i++) {
                    if (records.get(i).getProductType() == 3) {
                        // Substring matching is loose: a filter of "05" matches any deal_time
                        // whose text contains "05" at any position.
                        if (("" + records.get(i).getDeal_time()).contains(dealTimeFilter) && ("" + records.get(i).getCreate_time()).contains(createTimeFilter)) {
                            matchedRecords.add(records.get(i));
                        }
                    }
                }
                // The same tail ends every branch: copy the matches, recompute the total, reset to
                // page 1 and show the first 22 items.
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal amountJX = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    amountJX = amountJX.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText("" + amountJX);
                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginateFor(filteredRecords,pageIndex,22));
                adapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < records.size(); i++) {
                    if (records.get(i).getProductType() != 3) {
                        if (("" + records.get(i).getDeal_time()).contains(dealTimeFilter) && ("" + records.get(i).getCreate_time()).contains(createTimeFilter)) {
                            matchedRecords.add(records.get(i));
                        }
                    }
                }
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal amountJX = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    amountJX = amountJX.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText("" + amountJX);
                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginateFor(filteredRecords,pageIndex,22));
                adapter.notifyDataSetChanged();
            }
        }
        //只匹配了类型 筛选
        if (!typeFilter.isEmpty()
                && dealTimeFilter.isEmpty()
                && createTimeFilter.isEmpty()
        ) {
            // Type only: records are kept by productType alone, with no time check.
            if (typeFilter.equals("0")) {
                for (int i = 0; i < records.size(); i++) {
                    if (records.get(i).getProductType() == 3) {
                        matchedRecords.add(records.get(i));
                    }
                }
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal amountJX = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    amountJX = amountJX.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText("" + amountJX);
                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginateFor(filteredRecords,pageIndex,22));
                adapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < records.size(); i++) {
                    if (records.get(i).getProductType() != 3) {
                        matchedRecords.add(records.get(i));
                    }
                }
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal amountJX = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    amountJX = amountJX.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText("" + amountJX);
                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginateFor(filteredRecords,pageIndex,22));
                adapter.notifyDataSetChanged();
            }
        }
        //只匹配了 类型 交易时间
        if (!typeFilter.isEmpty()
                && !dealTimeFilter.isEmpty()
                && createTimeFilter.isEmpty()
        ) {
            // Type plus deal time. The create time filter is empty here, so it is not checked.
            if (typeFilter.equals("0")) {
                for (int i = 0; i < records.size(); i++) {
                    if (records.get(i).getProductType() == 3) {
                        if (("" + records.get(i).getDeal_time()).contains(dealTimeFilter)) {
                            matchedRecords.add(records.get(i));
                        }
                    }
                }
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal amountJX = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    amountJX = amountJX.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText("" + amountJX);
                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginateFor(filteredRecords,pageIndex,22));
                adapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < records.size(); i++) {
                    if (records.get(i).getProductType() != 3) {
                        if (("" + records.get(i).getDeal_time()).contains(dealTimeFilter)) {
                            matchedRecords.add(records.get(i));
                        }
                    }
                }
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal amountJX = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    amountJX = amountJX.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText("" + amountJX);
                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginateFor(filteredRecords,pageIndex,22));
                adapter.notifyDataSetChanged();
            }
        }
        //只匹配了 类型 同步时间
        if (!typeFilter.isEmpty()
                && dealTimeFilter.isEmpty()
                && !createTimeFilter.isEmpty()
        ) {
            // Type plus create time. The deal time filter is empty here, so it is not checked.
            if (typeFilter.equals("0")) {
                for (int i = 0; i < records.size(); i++) {
                    if (records.get(i).getProductType() == 3) {
                        if (("" + records.get(i).getCreate_time()).contains(createTimeFilter)) {
                            matchedRecords.add(records.get(i));
                        }
                    }
                }
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal amountJX = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    amountJX = amountJX.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText("" + amountJX);
                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginateFor(filteredRecords,pageIndex,22));
                adapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < records.size(); i++) {
                    if (records.get(i).getProductType() != 3) {
                        if (("" + records.get(i).getCreate_time()).contains(createTimeFilter)) {
                            matchedRecords.add(records.get(i));
                        }
                    }
                }
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal amountJX = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    amountJX = amountJX.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText("" + amountJX);
                pageIndex = 1;
                pageRecords.clear();
                pageRecords.addAll(paginateFor(filteredRecords,pageIndex,22));
                adapter.notifyDataSetChanged();
            }
        }
        // 匹配交易时间
        if (typeFilter.isEmpty()
                && !dealTimeFilter.isEmpty()
                && createTimeFilter.isEmpty()
        ) {
            // Deal time only: productType is ignored and every record is tested.
            for (int i = 0; i < records.size(); i++) {
                if (("" + records.get(i).getDeal_time()).contains(dealTimeFilter)) {
                    matchedRecords.add(records.get(i));
                }
            }
            filteredRecords.clear();
            filteredRecords.addAll(matchedRecords);
            BigDecimal amountJX = new BigDecimal("0");
            for (int i = 0; i < filteredRecords.size(); i++) {
                amountJX = amountJX.add(filteredRecords.get(i).getDeal_money());
            }
            totalText.setText("" + amountJX);
            pageIndex = 1;
            pageRecords.clear();
            pageRecords.addAll(paginateFor(filteredRecords,pageIndex,22));
            adapter.notifyDataSetChanged();
        }
        // 匹配交易时间 同步时间
        if (typeFilter.isEmpty()
                && !dealTimeFilter.isEmpty()
                && !createTimeFilter.isEmpty()
        ) {
            // Deal time and create time, with no type filter: a record needs both substrings to be
            // kept.
            for (int i = 0; i < records.size(); i++) {
                if (("" + records.get(i).getDeal_time()).contains(dealTimeFilter)
                        && ("" + records.get(i).getCreate_time()).contains(createTimeFilter)) {
                    matchedRecords.add(records.get(i));
                }
            }
            filteredRecords.clear();
            filteredRecords.addAll(matchedRecords);
            BigDecimal amountJX = new BigDecimal("0");
            for (int i = 0; i < filteredRecords.size(); i++) {
                amountJX = amountJX.add(filteredRecords.get(i).getDeal_money());
            }
            totalText.setText("" + amountJX);
            pageIndex = 1;
            pageRecords.clear();
            pageRecords.addAll(paginateFor(filteredRecords,pageIndex,22));
            adapter.notifyDataSetChanged();
        }
        // 匹配同步时间
        if (typeFilter.isEmpty()
                && dealTimeFilter.isEmpty()
                && !createTimeFilter.isEmpty()
        ) {
            // Create time only, tested against the text form of create_time.
            for (int i = 0; i < records.size(); i++) {
                if (("" + records.get(i).getCreate_time()).contains(createTimeFilter)) {
                    matchedRecords.add(records.get(i));
                }
            }
            filteredRecords.clear();
            filteredRecords.addAll(matchedRecords);
            BigDecimal amountJX = new BigDecimal("0");
            for (int i = 0; i < filteredRecords.size(); i++) {
                amountJX = amountJX.add(filteredRecords.get(i).getDeal_money());
            }
            totalText.setText("" + amountJX);
            pageIndex = 1;
            pageRecords.clear();
            pageRecords.addAll(paginateFor(filteredRecords,pageIndex,22));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the filter screen's request with RESULT_OK is handled. A cancelled filter screen
        // leaves the filters and the list as they were.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if(bundle != null){
                // All three fields are overwritten on every result. A key the result does not
                // carry becomes "", which switches that criterion off.
                typeFilter = bundle.getString("stringType","");//交易类型
                dealTimeFilter = bundle.getString("stringTimeJY","");//交易时间
                createTimeFilter = bundle.getString("stringTimeTB","");//同步时间
                // filterRecords rebuilds from records and resets the view to page 1 with a fresh
                // total.
                filterRecords();
            }
        }
    }
}
