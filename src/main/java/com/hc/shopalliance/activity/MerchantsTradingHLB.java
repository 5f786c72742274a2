/*
 * Shows one terminal's trade records in a pull-to-refresh list, fetching the whole record set in
 * one request and paging it locally. loadTradeRecords fills allRecords and copies it into
 * filteredRecords, writes the deal_money sum into totalText, and puts the first 22 filtered
 * records into pageRecords. Load-more appends the next slice of filteredRecords through paginate
 * and makes no network call. The filter screen opened with request code 101 returns a fee type and
 * two time strings, and filterRecords rebuilds filteredRecords from allRecords with them and
 * restarts at page 1. pageRecords is the list given to the adapter, so every update clears and
 * refills that same object and then calls notifyDataSetChanged.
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
import com.hc.shopalliance.model.TradeRecordHLB;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.TradeHlbAdapter;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.utils.DensityUtil;
import com.hc.shopalliance.utils.StatusBarUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商户交易列表界面
 */
public class MerchantsTradingHLB extends BaseActivity {

    public TextView totalText;//流水合计
    public LinearLayout contentLayout;
    public RecyclerView recyclerView;
    public com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    public ConstraintLayout emptyLayout;

    public ImageView filterButton;
    public TradeHlbAdapter adapter;
    public List<TradeRecordHLB.Data> allRecords; // 从接口返回的所有数据
    public List<TradeRecordHLB.Data> filteredRecords; // 所有筛选后的数据
    public List<TradeRecordHLB.Data> pageRecords; // 分页时所用到的数据

    public List<TradeRecordHLB.Data> matchedRecords; // 筛选中，做一个中间变量存储满足条件的数据；筛选条件改变后，先清空重置

    public String serialNumber = "";//终端sn
    public String merchantName = "";//商户名称
    /**
     * 1-based page number passed to paginate. It is reset to 1 by every refresh and filter, and
     * incremented before each load-more slice.
     */
    public int pageIndex = 1;
    /**
     * "0" keeps records whose member fee rate is at least feeRateThreshold. Any other non-empty
     * value keeps records below it. An empty value means the fee rate is not filtered.
     */
    public String feeType = "";//费率类型
    /**
     * Matched with contains against the string form of each record's deal time, so a non-empty
     * value matches wherever it occurs in that string.
     */
    public String dealTimeFilter = "";//交易时间
    public String createTimeFilter = "";//创建时间

    /**
     * Boundary for the fee type filter. BigDecimal.compareTo ignores scale, so a rate of 0.0050
     * counts as equal to this value and falls in the "0" group.
     */
    public BigDecimal feeRateThreshold = new BigDecimal("0.005");
    public ConstraintLayout titleLayout;
    public ImageButton backButton;

    /**
     * Must run after setContentView, because every findViewById below needs the inflated layout.
     * It ends with autoRefresh, so the first data load goes through the refresh listener instead
     * of a direct call.
     */
    public final void initView() {
        backButton=findViewById(R.id.back_btn);
        TextView title_tv=findViewById(R.id.title_tv);

        titleLayout= (ConstraintLayout) findViewById(R.id.me_head);
        // 标题栏顶部留出状态栏高度
        titleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        totalText = (TextView) this.findViewById(R.id.total_text);
        contentLayout = (LinearLayout) this.findViewById(R.id.content_layout);
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refreshLayout);
        emptyLayout = (ConstraintLayout) this.findViewById(R.id.empty_view);
        filterButton = (ImageView) this.findViewById(R.id.filter_button);
        filterButton.bringToFront(); // 查询按钮放到上层，防止被覆盖
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 must match the check in onActivityResult, or the chosen filters
                // are never applied.
                toClass(MerchantsTradingScreen.class, 101);
            }
        });

        // All four lists are created empty before the adapter exists, so the adapter and
        // filterRecords never see null lists.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        allRecords = new ArrayList<>();
        filteredRecords = new ArrayList<>();
        pageRecords = new ArrayList<>();

        matchedRecords = new ArrayList<>();

        // The adapter is given pageRecords. Later code only mutates this object and never
        // reassigns the field, so notifyDataSetChanged reflects the changes.
        adapter = new TradeHlbAdapter(mActivity, pageRecords, merchantName);//数据默认展示第一页数据
        recyclerView.setAdapter(adapter);
        adapter.setListener(new TradeHlbAdapter.TradeHlbItemListener() {
            @Override
            public void onItemClick(int position) {
                Gson gson = new Gson();
                // position indexes pageRecords, the slice that is on screen, not allRecords. The
                // record is serialized to JSON and passed with type "HLB" to the details screen.
                String restMinpay = gson.toJson(pageRecords.get(position));
                Bundle extras = new Bundle();
                extras.putString("type", "HLB");
                extras.putString("dataJson", "" + restMinpay);
                toClass(MerchantsTradingDetails.class, extras);
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter(footer);
        // Load-more cannot fire while the first page does not fill the screen, which also covers
        // lists shorter than one page.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // 下拉刷新
                // 就是重新获取数据
                pageIndex = 1;
                // Refresh re-fetches everything and resets filteredRecords to the full set, so the
                // list shows all records after a refresh even if feeType or the time filters still
                // hold values.
                loadTradeRecords();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // 上拉加载更多
                // 截取下一批数据并更新数据
                pageIndex++;
                // pageIndex is incremented first, so page 2 starts at index 22. Past the end,
                // paginate returns an empty list and nothing is appended. finishLoadMore(true) is
                // still called, so the footer is not put into a no-more-data state.
                pageRecords.addAll(paginate(filteredRecords, pageIndex, LIMIT_NUM_MERCHANTS_TERMINAL));
                adapter.notifyDataSetChanged();

                refreshLayout.finishLoadMore(true);
            }
        });
        // 进入页面自动刷新
        refreshLayout.autoRefresh();
    }

    /**
     * Page size for local paging. With 50 filtered records the pages hold 22, 22 and 6 items.
     */
    private static final int LIMIT_NUM_MERCHANTS_TERMINAL = 22;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the filter screen is handled. If the screen is cancelled,
        // the previous filter values stay in place.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // Missing keys default to "", and filterRecords treats "" as no condition for that
                // field.
                this.feeType = extras.getString("stringType", "");
                this.dealTimeFilter = extras.getString("stringTimeJY", "");
                this.createTimeFilter = extras.getString("stringTimeTB", "");
                // 调起筛选的处理逻辑函数
                filterRecords();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_trading_hlb);

        StatusBarUtils.setupStatusBar(this);
        StatusBarUtils.applyStatusBarMode(this);

        // serialNumber is later the key sent to the trade record request, and merchantName is
        // passed to the adapter. The extras Bundle is read without a null check.
        merchantName = getIntent().getExtras().getString("mer_name", "");
        serialNumber = getIntent().getExtras().getString("sn", "");
        // initView runs after setContentView, so its findViewById lookups can find the layout's
        // views.
        initView();
    }

    /**
     * The empty or non-empty state of feeType, dealTimeFilter and createTimeFilter selects one of
     * eight branches, and together they cover every combination. Each filtering branch scans
     * allRecords (not the current filteredRecords), collects matches in matchedRecords, copies
     * them into filteredRecords, recomputes the total and shows page 1. Filters therefore never
     * stack across calls. This method does not switch between contentLayout and emptyLayout.
     */
    public final void filterRecords() {
        // Cleared first so matches from an earlier filter run do not carry over into this one.
        matchedRecords.clear();
        // 筛选条件为空，不需要筛选，直接重新刷新
        if (feeType.isEmpty() && dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            // With no conditions the full list is fetched again instead of being rebuilt locally.
            // autoRefresh triggers onRefresh, which calls loadTradeRecords and resets
            // filteredRecords to all records.
            refreshLayout.autoRefresh(); // 自动触发刷新
        } else if (!feeType.isEmpty() && !dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) { // 其一：如果三者均不为空
            // All three conditions must hold. With feeType "0", compareTo != -1 accepts results 0
            // and 1, so rate 0.006 is kept and 0.0049 is dropped.
            if (feeType.equals("0")) {
                for (int idx = 0; idx < allRecords.size(); idx ++) {
                    if (allRecords.get(idx).getMemberFeeRate().compareTo(feeRateThreshold) != -1 // 满足大于等于条件
                            && (allRecords.get(idx).getDeal_time() + "").contains(dealTimeFilter)
                            && (allRecords.get(idx).getCreate_time() + "").contains(createTimeFilter)) {
                        matchedRecords.add(allRecords.get(idx));
                    }
                }
                // filteredRecords is replaced rather than appended to, so load-more pages come
                // only from the new match set.
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                // 统计流水总计
                BigDecimal totalMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText(""+totalMoney);

                // 所有筛选后的数据 和 分页时所用到的数据是两份数据
                pageIndex = 1; // 重置pageIndex
                pageRecords.clear();
                // Page index is reset because filteredRecords changed, so the next load-more
                // continues with page 2 of the new set.
                pageRecords.addAll(paginate(filteredRecords, pageIndex, LIMIT_NUM_MERCHANTS_TERMINAL)); // 截取第一页显示的数据
                adapter.notifyDataSetChanged();
            } else {
                for (int idx = 0; idx < allRecords.size(); idx ++) {
                    // Any feeType other than "0" keeps only rates strictly below the threshold
                    // (compareTo == -1), so 0.005 itself is excluded here.
                    if (allRecords.get(idx).getMemberFeeRate().compareTo(feeRateThreshold) == -1 // 满足小于条件
                            && (allRecords.get(idx).getDeal_time() + "").contains(dealTimeFilter)
                            && (allRecords.get(idx).getCreate_time() + "").contains(createTimeFilter)) {
                        matchedRecords.add(allRecords.get(idx));
                    }
                }
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                // 统计流水总计
                BigDecimal totalMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText(""+totalMoney);

                // 所有筛选后的数据 和 分页时所用到的数据是两份数据
                pageIndex = 1; // 重置pageIndex
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, LIMIT_NUM_MERCHANTS_TERMINAL)); // 截取第一页显示的数据
                adapter.notifyDataSetChanged();
            }
        } else if (!feeType.isEmpty() && dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) { // 其二：如果只有feeType不为空
            // Fee type only. Time fields are not checked, so every record on the chosen side of
            // the threshold is kept.
            if (feeType.equals("0")) {
                for (int idx = 0; idx < allRecords.size(); idx ++) {
                    if (allRecords.get(idx).getMemberFeeRate().compareTo(feeRateThreshold) != -1) { // 满足大于等于条件
                        matchedRecords.add(allRecords.get(idx));
                    }
                }
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                // 统计流水总计
                BigDecimal totalMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText(""+totalMoney);

                // 所有筛选后的数据 和 分页时所用到的数据是两份数据
                pageIndex = 1; // 重置pageIndex
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, LIMIT_NUM_MERCHANTS_TERMINAL)); // 截取第一页显示的数据
                adapter.notifyDataSetChanged();
            } else {
                for (int idx = 0; idx < allRecords.size(); idx ++) {
                    // Same scan with the strict below-threshold test. For example, 0.0038 is kept
                    // and 0.005 is dropped.
                    if (allRecords.get(idx).getMemberFeeRate().compareTo(feeRateThreshold) == -1) { // 满足小于条件
                        matchedRecords.add(allRecords.get(idx));
                    }
                }
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                // 统计流水总计
                BigDecimal totalMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText(""+totalMoney);

                // 所有筛选后的数据 和 分页时所用到的数据是两份数据
                pageIndex = 1; // 重置pageIndex
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, LIMIT_NUM_MERCHANTS_TERMINAL)); // 截取第一页显示的数据
                adapter.notifyDataSetChanged();
            }
        } else if (!feeType.isEmpty() && !dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) { // 其三：如果只有feeType和dealTimeFilter不为空
            if (feeType.equals("0")) {
                for (int idx = 0; idx < allRecords.size(); idx ++) {
                    // Fee type plus deal time. The create time is not checked.
                    if (allRecords.get(idx).getMemberFeeRate().compareTo(feeRateThreshold) != -1 // 满足大于等于条件
                            && (allRecords.get(idx).getDeal_time() + "").contains(dealTimeFilter)) {
                        matchedRecords.add(allRecords.get(idx));
                    }
                }
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                // 统计流水总计
                BigDecimal totalMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText(""+totalMoney);

                // 所有筛选后的数据 和 分页时所用到的数据是两份数据
                pageIndex = 1; // 重置pageIndex
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, LIMIT_NUM_MERCHANTS_TERMINAL)); // 截取第一页显示的数据
                adapter.notifyDataSetChanged();
            } else {
                for (int idx = 0; idx < allRecords.size(); idx ++) {
                    if (allRecords.get(idx).getMemberFeeRate().compareTo(feeRateThreshold) == -1 // 满足小于条件
                            && (allRecords.get(idx).getDeal_time() + "").contains(dealTimeFilter)) {
                        matchedRecords.add(allRecords.get(idx));
                    }
                }
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                // 统计流水总计
                BigDecimal totalMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText(""+totalMoney);

                // 所有筛选后的数据 和 分页时所用到的数据是两份数据
                pageIndex = 1; // 重置pageIndex
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, LIMIT_NUM_MERCHANTS_TERMINAL)); // 截取第一页显示的数据
                adapter.notifyDataSetChanged();
            }
        } else if (!feeType.isEmpty() && dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) { // 其四：如果只有feeType和createTimeFilter不为空
            if (feeType.equals("0")) {
                for (int idx = 0; idx < allRecords.size(); idx ++) {
                    // Fee type plus create time. The deal time is not checked.
                    if (allRecords.get(idx).getMemberFeeRate().compareTo(feeRateThreshold) != -1 // 满足大于等于条件
                            && (allRecords.get(idx).getCreate_time() + "").contains(createTimeFilter)) {
                        matchedRecords.add(allRecords.get(idx));
                    }
                }
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                // 统计流水总计
                BigDecimal totalMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText(""+totalMoney);

                // 所有筛选后的数据 和 分页时所用到的数据是两份数据
                pageIndex = 1; // 重置pageIndex
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, LIMIT_NUM_MERCHANTS_TERMINAL)); // 截取第一页显示的数据
                adapter.notifyDataSetChanged();
            } else {
                for (int idx = 0; idx < allRecords.size(); idx ++) {
                    if (allRecords.get(idx).getMemberFeeRate().compareTo(feeRateThreshold) == -1 // 满足小于条件
                            && (allRecords.get(idx).getCreate_time() + "").contains(createTimeFilter)) {
                        matchedRecords.add(allRecords.get(idx));
                    }
                }
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                // 统计流水总计
                BigDecimal totalMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalText.setText(""+totalMoney);

                // 所有筛选后的数据 和 分页时所用到的数据是两份数据
                pageIndex = 1; // 重置pageIndex
                pageRecords.clear();
                pageRecords.addAll(paginate(filteredRecords, pageIndex, LIMIT_NUM_MERCHANTS_TERMINAL)); // 截取第一页显示的数据
                adapter.notifyDataSetChanged();
            }
        } else if (feeType.isEmpty() && !dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) { // 如果只有dealTimeFilter不为空
            for (int idx = 0; idx < allRecords.size(); idx ++) {
                if ((allRecords.get(idx).getDeal_time() + "").contains(dealTimeFilter)) {
                    matchedRecords.add(allRecords.get(idx));
                }
            }
            filteredRecords.clear();
            filteredRecords.addAll(matchedRecords);
            // 统计流水总计
            BigDecimal totalMoney = new BigDecimal("0");
            for (int i = 0; i < filteredRecords.size(); i++) {
                totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
            }
            totalText.setText(""+totalMoney);

            // 所有筛选后的数据 和 分页时所用到的数据是两份数据
            pageIndex = 1; // 重置pageIndex
            pageRecords.clear();
            pageRecords.addAll(paginate(filteredRecords, pageIndex, LIMIT_NUM_MERCHANTS_TERMINAL)); // 截取第一页显示的数据
            adapter.notifyDataSetChanged();
        } else if (feeType.isEmpty() && !dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) { // 如果只有dealTimeFilter和createTimeFilter不为空
            for (int idx = 0; idx < allRecords.size(); idx ++) {
                // Both time substrings must appear. Fee rate is not read.
                if ((allRecords.get(idx).getDeal_time() + "").contains(dealTimeFilter)
                        && (allRecords.get(idx).getCreate_time() + "").contains(createTimeFilter)) {
                    matchedRecords.add(allRecords.get(idx));
                }
            }
            filteredRecords.clear();
            filteredRecords.addAll(matchedRecords);
            // 统计流水总计
            BigDecimal totalMoney = new BigDecimal("0");
            for (int i = 0; i < filteredRecords.size(); i++) {
                totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
            }
            totalText.setText(""+totalMoney);

            // 所有筛选后的数据 和 分页时所用到的数据是两份数据
            pageIndex = 1; // 重置pageIndex
            pageRecords.clear();

            pageRecords.addAll(paginate(filteredRecords, pageIndex, LIMIT_NUM_MERCHANTS_TERMINAL)); // 截取第一页显示的数据
            adapter.notifyDataSetChanged();
        } else if (feeType.isEmpty() && dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) { // 如果只有createTimeFilter不为空
            for (int idx = 0; idx < allRecords.size(); idx ++) {
                // Create time only. Deal time and fee rate are ignored.
                if ((allRecords.get(idx).getCreate_time() + "").contains(createTimeFilter)) {
                    matchedRecords.add(allRecords.get(idx));
                }
            }
            filteredRecords.clear();
            filteredRecords.addAll(matchedRecords);
            // 统计流水总计
            BigDecimal totalMoney = new BigDecimal("0");
            for (int i = 0; i < filteredRecords.size(); i++) {
                totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
            }
            totalText.setText(""+totalMoney);

            // 所有筛选后的数据 和 分页时所用到的数据是两份数据
            pageIndex = 1; // 重置pageIndex
            pageRecords.clear();
            pageRecords.addAll(paginate(filteredRecords, pageIndex, LIMIT_NUM_MERCHANTS_TERMINAL)); // 截取第一页显示的数据
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches records for serialNumber and restarts the page view from page 1. It is called from
     * the refresh listener, so the refresh animation is running when the callback arrives.
     */
    public final void loadTradeRecords() {
        // One request with the fixed arguments "1" and "999999" loads the data. Every later page
        // comes from slicing this result locally.
        addSubscription(apiStores().terminalTradeRecordHLB(serialNumber, "1", "999999"), new ApiCallback<TradeRecordHLB>() {
            @Override
            public void onFinish() {}

            @Override
            public void onSuccess(TradeRecordHLB pTradeRecords) {
                // Finished before the null check, so the spinner stops even when the body is null.
                refreshLayout.finishRefresh(true); // 关闭刷新动画

                if (pTradeRecords == null) {
                    Logger.log("*************该商户所有交易 数据获取失败: data = null");
                    return;
                }
                String code = "" + pTradeRecords.getCode();
                String msg = "" + pTradeRecords.getMsg();

                // The code is tested with contains on its string form, so any code text containing
                // "200" is treated as success.
                if (code.contains("200")) {

                    allRecords.clear();
                    // The previous records are dropped before adding the new ones, so repeated
                    // refreshes do not duplicate entries.
                    allRecords.addAll(pTradeRecords.getData());

                    filteredRecords.clear();
                    // filteredRecords starts as the full set here, which is why a refresh clears
                    // any filter applied earlier.
                    filteredRecords.addAll(allRecords);

                    // 统计流水总计
                    BigDecimal totalMoney = new BigDecimal("0");
                    for (int i = 0; i < filteredRecords.size(); i++) {
                        totalMoney = totalMoney.add(filteredRecords.get(i).getDeal_money());
                    }
                    totalText.setText(""+totalMoney);

                    pageRecords.clear();
                    // Reset so the next load-more continues from page 2 of the fresh data.
                    pageIndex = 1; // 每一次刷新后重置分页数字
                    pageRecords.addAll(paginate(filteredRecords, pageIndex, LIMIT_NUM_MERCHANTS_TERMINAL)); // 截取第一页显示的数据（本方法调用在下拉刷新操作之中）
                    adapter.notifyDataSetChanged();

                    // The empty view depends on the full fetched set. On a later filter that
                    // matches nothing, the empty view does not appear.
                    if (filteredRecords.size() > 0) {
                        contentLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        contentLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else if (code.contains("401")) {
                    // 登录信息过期
                    toLoginClass();
                } else {
                    // Other codes log and toast the server message. The lists are left untouched,
                    // so the previous data stays visible.
                    Logger.log("***************该商户所有交易 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On a transport failure the refresh ends in a failed state and the existing lists
                // are kept.
                refreshLayout.finishRefresh(false);
                Logger.log("*************该商户所有交易 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
            }
        });
    }

    /**
     * 传入总列表以及当前页数，得到相应的分页list
     * @param dataList
     */
    public final List<TradeRecordHLB.Data> paginate(List<TradeRecordHLB.Data> dataList, Integer pageIndex, Integer pageSize) {
        // The slice starts at (pageIndex - 1) * pageSize, and page 1 or lower starts at 0. With 50
        // records, page 3 and size 22, the start is 44 and the loop copies indices 44 to 49. Page
        // 4 starts at 66, so the bound is negative and an empty list is returned. Null or empty
        // input also returns an empty list, and every call returns a new list.
        List<TradeRecordHLB.Data> list = new ArrayList<>();
        if(dataList!=null&&dataList.size()>0)
        {
            int startIndex=0;
            if(pageIndex>1) {
                startIndex = (pageIndex - 1) * pageSize;
            }
            // The second bound stops at the end of dataList, so the last page can be shorter than
            // pageSize.
            for(int i=0;i<pageSize&&i<dataList.size()-startIndex;i++)
            {
                list.add(dataList.get(startIndex+i));
            }

        }
        return list;
    }
}
