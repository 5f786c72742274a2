/*
 * Shows one merchant's trade records from an API call, with a running total of their deal amounts,
 * a local filter and local paging. loadRecords fetches every record into allRecords. filterRecords
 * narrows allRecords into filteredRecords using three filter strings that come back from the
 * screening screen. Both methods recompute the total and reset paging to page 1, and load-more
 * appends later slices of filteredRecords. The data moves through four shared lists in this order:
 * allRecords, then matchedRecords, then filteredRecords, then displayRecords, and the adapter is
 * built on displayRecords.
 */
package com.hc.shopalliance.activity;

import android.app.Activity;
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

import com.google.gson.Gson;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.TradeRecordFZG;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.TradeRecordAdapter3;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.utils.StatusBarUtils;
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

public class MerchantsTradingFZG extends BaseActivity {


    public ImageButton backbtn;
    public ConstraintLayout title_layout;


    public TextView totalMoneyView;  //总金额
    public LinearLayout contentLayout; //中间内容布局
    public ImageView filterButton; //筛选按钮
    public RecyclerView recyclerView; //列表
    public ConstraintLayout emptyLayout; //空布局
    public SmartRefreshLayout refreshLayout; //刷新
    public TradeRecordAdapter3 adapter; //适配器

    /**
     * 1-based page number within filteredRecords; pages 1 to pageIndex are the ones currently
     * appended to displayRecords.
     */
    public int pageIndex = 1;
    /**
     * An empty string means no filter of that kind; filterRecords picks its branch from which of
     * these three are empty.
     */
    public String payTypeFilter = "";
    public String dealTimeFilter = "";
    public String createTimeFilter = "";

    /**
     * allRecords holds the raw response, and filterRecords always starts again from it, so filters
     * never stack on an earlier filter's result.
     */
    public List<TradeRecordFZG.Data> allRecords; //所有交易记录
    /**
     * displayRecords is the list handed to the adapter; elsewhere it is only cleared and refilled,
     * never reassigned, before notifyDataSetChanged.
     */
    public List<TradeRecordFZG.Data> displayRecords; //页面展示的交易记录
    public List<TradeRecordFZG.Data> matchedRecords; //筛选满足条件的
    public List<TradeRecordFZG.Data> filteredRecords; //筛选之后的交易流水


    public String serialNumber = "";
    public String merchantName = "";


    public MerchantsTradingFZG() {
        new BigDecimal("0.005");   //费率，暂未使用
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_trading_fzg);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setStatusBarStyle(this);
        // getExtras() must be non-null here. The name and serial are read before initView because
        // initView passes merchantName to the adapter and its autoRefresh ends up in loadRecords,
        // which sends serialNumber.
        merchantName = getIntent().getExtras().getString("mer_name", ""); //获取传过来的商户名
        serialNumber = getIntent().getExtras().getString("sn", "");
        initView();
    }


    public final void initView() {


        backbtn = findViewById(R.id.backbtn);
        TextView text_title = findViewById(R.id.text_title);
        title_layout = findViewById(R.id.title_layout);

        // Top padding equal to the status bar height pushes the title content below the status bar
        // area.
        title_layout.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });


        totalMoneyView = findViewById(R.id.total_money);
        contentLayout = findViewById(R.id.content_layout);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyLayout = findViewById(R.id.empty_layout);


        filterButton = findViewById(R.id.filter_button);
        // Raises the filter button above its sibling views in the parent, so it is drawn on top
        // and still receives taps.
        filterButton.bringToFront();
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 must match the check in onActivityResult, or the chosen filters
                // are ignored.
                toClass(MerchantsTradingScreen.class, 101);

            }
        });



        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // All four lists are created before the adapter so that displayRecords exists when it is
        // passed in and the later clear/addAll calls never hit null.
        allRecords = new ArrayList<>();
        filteredRecords = new ArrayList<>();
        displayRecords = new ArrayList<>();
        matchedRecords = new ArrayList<>();


        adapter = new TradeRecordAdapter3(mActivity, displayRecords, merchantName); // 初始时传递一个空列表
        recyclerView.setAdapter(adapter);

        // 设置 Adapter 的点击事件
        adapter.setListener(new TradeRecordAdapter3.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 使用 Gson 将点击的数据对象序列化为 JSON
                String dataJson = new Gson().toJson(displayRecords.get(position));

                // 创建 Bundle 来传递数据
                Bundle bundle = new Bundle();
                // The item is passed on as JSON under dataJson, tagged with type FZG, together
                // with the details screen class.
                bundle.putString("type", "FZG");
                bundle.putString("dataJson", dataJson);

                // 跳转到 MerchantsTradingDetails 并传递数据
                toClass(MerchantsTradingDetails.class, bundle);
            }
        });





        // 下拉刷新
        refreshLayout.setEnableRefresh(true);
        // Refresh re-fetches from the server, while load-more only pages through data already held
        // in filteredRecords.
        refreshLayout.setEnableLoadMore(true);

        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsAbstract<ClassicsFooter> footer = new ClassicsFooter(this);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        // With this off, load-more does not fire while the list is shorter than the screen, so a
        // single short page does not trigger paging.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1; loadRecords also sets this again itself once data
                // arrives.
                pageIndex = 1;
                loadRecords(); // 刷新数据
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Appends the next slice of 22. Past the end, getPageOf returns an empty list, so
                // nothing is added, but pageIndex still keeps rising.
                pageIndex++;
                displayRecords.addAll(getPageOf(filteredRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();

                // Load-more is always reported as successful, because it is a purely local
                // operation that cannot fail.
                refreshLayout.finishLoadMore(true); // 完成加载
            }
        });
        // Starts the first load through the onRefresh listener above, so the listeners must be
        // registered before this call.
        refreshLayout.autoRefresh(); // 自动刷新

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the filter screen that were confirmed with RESULT_OK are applied; any
        // other result leaves the current list unchanged.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // 获取筛选条件
            Bundle extras = data.getExtras();
            if (extras != null) {
                // Keys missing from the result become empty strings, which means no filter of that
                // kind.
                payTypeFilter = extras.getString("stringType", "");
                dealTimeFilter = extras.getString("stringTimeJY", "");
                createTimeFilter = extras.getString("stringTimeTB", "");
                filterRecords(); // 筛选数据
            }
        }
    }


     /**
      * Picks one branch for each of the eight empty/non-empty combinations of the three filters;
      * every combination is covered. Pay type "0" keeps records whose pay_type contains "3", and
      * any other non-empty value keeps those that do not. Time filters are plain substring matches
      * on the time's string form, so a filter of 12 matches any time text that contains 12.
      */
     public final void filterRecords() {
        // Cleared first, because each branch fills it again from allRecords.
        matchedRecords.clear(); // 清空匹配的记录

        // 如果所有筛选项都为空，重新加载所有数据
        if (payTypeFilter.isEmpty() && dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            // With no filters left, the data is fetched again through onRefresh and loadRecords
            // rather than copied from allRecords, so the list and total match the server again.
            refreshLayout.autoRefresh();
        }


        //支付方式加交易时间加创建时间
        else if (!payTypeFilter.isEmpty() && !dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
            // Example: pay types "3" and "13" pass when the filter is "0"; with a filter of "1",
            // only pay types without a 3, such as "1" or "2", pass. getPay_type() must be non-null
            // for contains to work.
            if (payTypeFilter.equals("0")) {
                //筛选出支付类型包含 3 的记录
                for (int i = 0; i < allRecords.size(); i++) {
                    // Appending "" turns the times into strings, so a null time becomes "null"
                    // instead of throwing.
                    if (allRecords.get(i).getPay_type().contains("3") &&
                            ((allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter)) &&
                            ((allRecords.get(i).getCreate_time() + "").contains(createTimeFilter))) {
                        matchedRecords.add(allRecords.get(i));
                    }
                }

                // 重新计算金额
                filteredRecords.clear();
                // filteredRecords is refilled in place; onLoadMore reads later pages from this
                // same list.
                filteredRecords.addAll(matchedRecords);
                // Summed in BigDecimal so there is no floating-point rounding; for example, 10.50
                // plus 2.25 shows as 12.75. Every record's deal money must be non-null, because
                // BigDecimal.add rejects null.
                BigDecimal totalAllMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalAllMoney = totalAllMoney.add(filteredRecords.get(i).getDeal_money());
                }
                // The total covers every filtered record, not only the 22 currently on screen.
                totalMoneyView.setText(totalAllMoney + "");

                // 重新设置分页数据
                pageIndex = 1;
                displayRecords.clear();
                // Resetting to page 1 restarts paging from the new filtered set, so the next
                // load-more fetches page 2 of it.
                displayRecords.addAll(getPageOf(filteredRecords, pageIndex, 22)); // 每页显示22条记录
                adapter.notifyDataSetChanged();

            } else  {
                //筛选出支付类型不包含 3 的记录
                for (int i = 0; i < allRecords.size(); i++) {
                    // Same steps as the branch above, but with the pay type test negated.
                    if (!allRecords.get(i).getPay_type().contains("3") &&
                            ((allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter)) &&
                            ((allRecords.get(i).getCreate_time() + "").contains(createTimeFilter))) {
                        matchedRecords.add(allRecords.get(i));
                    }
                }

                // 重新计算金额
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal totalAllMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalAllMoney = totalAllMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalMoneyView.setText(totalAllMoney + "");

                // 重新设置分页数据
                pageIndex = 1;
                displayRecords.clear();
                displayRecords.addAll(getPageOf(filteredRecords, pageIndex, 22)); // 每页显示22条记录
                adapter.notifyDataSetChanged();
            }
        }


        //支付方式筛选
        else if ( !payTypeFilter.isEmpty() &&  dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            if (payTypeFilter.equals("0")) {
                //筛选出支付类型包含 3 的记录
                for (int i = 0; i < allRecords.size(); i++) {
                    // Pay type only; the time fields are not checked in this branch.
                    if (allRecords.get(i).getPay_type().contains("3")) {
                        matchedRecords.add(allRecords.get(i));
                    }
                }


                // 重新计算金额
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal totalAllMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalAllMoney = totalAllMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalMoneyView.setText(totalAllMoney + "");

                // 重新设置分页数据
                pageIndex = 1;
                displayRecords.clear();
                displayRecords.addAll(getPageOf(filteredRecords, pageIndex, 22)); // 每页显示22条记录
                adapter.notifyDataSetChanged();

            } else  {
                //筛选出支付类型不包含 3 的记录
                for (int i = 0; i < allRecords.size(); i++) {
                    // Keeps records whose pay type has no "3" at all; for example, "12" passes and
                    // "23" does not.
                    if (!allRecords.get(i).getPay_type().contains("3") ) {
                        matchedRecords.add(allRecords.get(i));
                    }
                }

                // 重新计算金额
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal totalAllMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalAllMoney = totalAllMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalMoneyView.setText(totalAllMoney + "");

                // 重新设置分页数据
                pageIndex = 1;
                displayRecords.clear();
                displayRecords.addAll(getPageOf(filteredRecords, pageIndex, 22)); // 每页显示22条记录
                adapter.notifyDataSetChanged();
            }
        }

        //支付方式加交易时间
        else if (!payTypeFilter.isEmpty() && !dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            if (payTypeFilter.equals("0")) {

                for (int i = 0; i < allRecords.size(); i++) {
                    // Combines the pay type test with the deal time substring only.
                    if (allRecords.get(i).getPay_type().contains("3") &&
                            ((allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter))) {
                        matchedRecords.add(allRecords.get(i));
                    }
                }

                // 重新计算金额
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal totalAllMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalAllMoney = totalAllMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalMoneyView.setText(totalAllMoney + "");

                // 重新设置分页数据
                pageIndex = 1;
                displayRecords.clear();
                displayRecords.addAll(getPageOf(filteredRecords, pageIndex, 22)); // 每页显示22条记录
                adapter.notifyDataSetChanged();



            } else  {

                //筛选出支付类型不包含 3 的记录
                for (int i = 0; i < allRecords.size(); i++) {
                    if (!allRecords.get(i).getPay_type().contains("3") &&
                            ((allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter))) {
                        matchedRecords.add(allRecords.get(i));
                    }
                }


                // 重新计算金额
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal totalAllMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalAllMoney = totalAllMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalMoneyView.setText(totalAllMoney + "");

                // 重新设置分页数据
                pageIndex = 1;
                displayRecords.clear();
                displayRecords.addAll(getPageOf(filteredRecords, pageIndex, 22)); // 每页显示22条记录
                adapter.notifyDataSetChanged();


            }

        }

        //支付方式加创建时间
        else if (!payTypeFilter.isEmpty() && dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {

            if (payTypeFilter.equals("0")) {

                for (int i = 0; i < allRecords.size(); i++) {
                    // Combines the pay type test with the create time substring only.
                    if (allRecords.get(i).getPay_type().contains("3") &&
                            (( allRecords.get(i).getCreate_time() + "").contains(createTimeFilter))) {
                        matchedRecords.add(allRecords.get(i));
                    }
                }


                // 重新计算金额
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal totalAllMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalAllMoney = totalAllMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalMoneyView.setText(totalAllMoney + "");

                // 重新设置分页数据
                pageIndex = 1;
                displayRecords.clear();
                displayRecords.addAll(getPageOf(filteredRecords, pageIndex, 22)); // 每页显示22条记录
                adapter.notifyDataSetChanged();

            } else  {

                //筛选出支付类型不包含 3 的记录
                for (int i = 0; i < allRecords.size(); i++) {
                    if (!allRecords.get(i).getPay_type().contains("3") &&
                            (( allRecords.get(i).getCreate_time() + "").contains(createTimeFilter))) {
                        matchedRecords.add(allRecords.get(i));
                    }
                }



                // 重新计算金额
                filteredRecords.clear();
                filteredRecords.addAll(matchedRecords);
                BigDecimal totalAllMoney = new BigDecimal("0");
                for (int i = 0; i < filteredRecords.size(); i++) {
                    totalAllMoney = totalAllMoney.add(filteredRecords.get(i).getDeal_money());
                }
                totalMoneyView.setText(totalAllMoney + "");

                // 重新设置分页数据
                pageIndex = 1;
                displayRecords.clear();
                displayRecords.addAll(getPageOf(filteredRecords, pageIndex, 22)); // 每页显示22条记录
                adapter.notifyDataSetChanged();

            }

        }

        // 仅筛选交易时间
        else if (payTypeFilter.isEmpty() && !dealTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            // Without a pay type filter, records of any pay type pass, as long as the deal time
            // contains the filter text.
            for (int i = 0; i < allRecords.size(); i++) {
                if ((allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter)) {
                    matchedRecords.add(allRecords.get(i));
                }
            }

            // 重新计算金额
            filteredRecords.clear();
            filteredRecords.addAll(matchedRecords);
            BigDecimal totalAllMoney = new BigDecimal("0");
            for (int i = 0; i < filteredRecords.size(); i++) {
                totalAllMoney = totalAllMoney.add(filteredRecords.get(i).getDeal_money());
            }
            totalMoneyView.setText(totalAllMoney + "");

            // 重新设置分页数据
            pageIndex = 1;
            displayRecords.clear();
            displayRecords.addAll(getPageOf(filteredRecords, pageIndex, 22)); // 每页显示22条记录
            adapter.notifyDataSetChanged();

        }

        // 交易时间和创建时间
        else if (payTypeFilter.isEmpty() && !dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
            for (int i = 0; i < allRecords.size(); i++) {
                // Both time substrings must match.
                if ((allRecords.get(i).getDeal_time() + "").contains(dealTimeFilter) &&
                        (allRecords.get(i).getCreate_time() + "").contains(createTimeFilter)) {
                    matchedRecords.add(allRecords.get(i));
                }
            }

            // 重新计算金额
            filteredRecords.clear();
            filteredRecords.addAll(matchedRecords);
            BigDecimal totalAllMoney = new BigDecimal("0");
            for (int i = 0; i < filteredRecords.size(); i++) {
                totalAllMoney = totalAllMoney.add(filteredRecords.get(i).getDeal_money());
            }
            totalMoneyView.setText(totalAllMoney + "");

            // 重新设置分页数据
            pageIndex = 1;
            displayRecords.clear();
            displayRecords.addAll(getPageOf(filteredRecords, pageIndex, 22)); // 每页显示22条记录
            adapter.notifyDataSetChanged();


        }

        // 仅筛选创建时间
        else if (payTypeFilter.isEmpty() && dealTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
            for (int i = 0; i < allRecords.size(); i++) {
                // Only the create time is tested.
                if ((allRecords.get(i).getCreate_time() + "").contains(createTimeFilter)) {
                    matchedRecords.add(allRecords.get(i));
                }
            }


            // 重新计算金额
            filteredRecords.clear();
            filteredRecords.addAll(matchedRecords);
            BigDecimal totalAllMoney = new BigDecimal("0");
            for (int i = 0; i < filteredRecords.size(); i++) {
                totalAllMoney = totalAllMoney.add(filteredRecords.get(i).getDeal_money());
            }
            // The empty and content layouts are not toggled here; their visibility is set only in
            // loadRecords, so an empty filter result still shows the content layout.
            totalMoneyView.setText(totalAllMoney + "");

            // 重新设置分页数据
            pageIndex = 1;
            displayRecords.clear();
            displayRecords.addAll(getPageOf(filteredRecords, pageIndex, 22)); // 每页显示22条记录
            adapter.notifyDataSetChanged();

        }


    }


    /**
     * Returns a new list holding up to pageSize items from records, starting at (pageIndex - 1) *
     * pageSize. Example with 30 records and a page size of 22: page 1 gives indexes 0 to 21, page
     * 2 gives 22 to 29, and page 3 gives an empty list. A null or empty input gives an empty list.
     */
    public final List<TradeRecordFZG.Data> getPageOf(List<TradeRecordFZG.Data> records, Integer pageIndex, Integer pageSize) {
        List<TradeRecordFZG.Data> pageOfRecords = new ArrayList<>();

        if (records != null && records.size() > 0) {
            // A pageIndex of 0 or below is treated as page 1.
            int startIndex = (pageIndex > 1) ? (pageIndex - 1) * pageSize : 0;

            // The second bound stops at the end of the list. When startIndex is already past the
            // end, the difference is negative and the loop does not run.
            for (int i = 0; i < pageSize && i < records.size() - startIndex; i++) {
                pageOfRecords.add(records.get(startIndex + i));
            }
        }

        return pageOfRecords;
    }


    /**
     * Loads every record for serialNumber and replaces allRecords, filteredRecords and
     * displayRecords. The stored filter strings are not applied here; only filterRecords applies
     * them.
     */
    public final void loadRecords() {

        // The request always asks for the same fixed arguments, and all the records it returns are
        // kept and paged locally in slices of 22.
        addSubscription(apiStores().terminalTradeRecordFZG(serialNumber, "1", "999999"),
                new ApiCallback<TradeRecordFZG>() {
                    @Override
                    public void onSuccess(TradeRecordFZG data) {

                        // The refresh spinner is stopped before the null check, so it also ends
                        // when no body comes back.
                        refreshLayout.finishRefresh(true);    //数据加载完成

                        if (data == null) {
                            Logger.log("该商户所有交易 数据获取失败: data = null");
                            return;
                        }

                        // The code is compared as text; a value containing 200 counts as success
                        // and one containing 401 sends the user to log in.
                        String codeText = data.getCode() + "";
                        String msg = data.getMsg() + "";
                        if (codeText.contains("200")) {
                            allRecords.clear();
                            // data.getData() must be non-null, since addAll does not accept null.
                            allRecords.addAll(data.getData());

                            // 重新计算金额
                            filteredRecords.clear();
                            // Right after a load nothing is filtered, so the filtered list is the
                            // whole set.
                            filteredRecords.addAll(allRecords);
                            BigDecimal totalAllMoney = new BigDecimal("0");
                            for (int i = 0; i < filteredRecords.size(); i++) {
                                totalAllMoney = totalAllMoney.add(filteredRecords.get(i).getDeal_money());
                            }
                            totalMoneyView.setText(totalAllMoney + "");

                            // 重新设置分页数据
                            displayRecords.clear();
                            // Page 1 again, which matches displayRecords after it has just been
                            // cleared.
                            pageIndex = 1;
                            displayRecords.addAll(getPageOf(filteredRecords, pageIndex,22)); // 每页显示22条记录

                            adapter.notifyDataSetChanged();

                            // Shows the empty layout when the fetch returned no records, and the
                            // list and total otherwise.
                            if (filteredRecords.size() > 0) {
                                contentLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                contentLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }


                        } else if (codeText.contains("401")) {
                            // The lists are left unchanged, and the user is sent to log in.
                            toLoginClass();
                        } else {
                            Logger.log("该商户所有交易 数据返回失败 msg = " + msg);
                            // Any other code leaves the previous records on screen and shows the
                            // server message.
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                        // A failed request marks the refresh as failed and keeps the data that was
                        // already shown.
                        refreshLayout.finishRefresh(false);    //数据加载完成
                        Logger.log("该商户所有交易 msg = " + msg);

                        toastShow(msg);

                    }

                    // Nothing is done here; each success and failure path above already finishes
                    // the refresh itself.
                    @Override
                    public void onFinish() {

                    }
                });
    }



}
