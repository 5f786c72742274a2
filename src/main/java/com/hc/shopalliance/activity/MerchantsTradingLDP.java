/*
 * Shows one terminal's trade records. It fetches the full record list for the serial number passed
 * in the launching intent, keeps it in memory, and shows it 22 rows at a time in a RecyclerView
 * with pull-to-refresh and load-more. Four lists share the data: allDataList holds the last server
 * result, filterDataList the subset matching the current filter, dataList the rows already shown,
 * and keyWordDataList is scratch space for building a filter result. A refresh refetches and
 * resets filterDataList to everything, while filters chosen on the screening page come back
 * through onActivityResult and rebuild filterDataList from allDataList. Both paths recompute the
 * summed deal amount, reset page to 1 and reload dataList with the first slice, and load-more
 * appends the next slice of filterDataList.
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
import com.hc.shopalliance.model.TradeRecordLDP;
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
import app.adapter.LdpTradeRecordAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on members inherited from BaseActivity: apiStores, addSubscription, toClass,
 * toLoginClass, toastShow and mActivity.
 */
public class MerchantsTradingLDP extends BaseActivity {
    
    /**
     * Tap target that opens the filter screen; it is brought to the front in initView so it stays
     * clickable above the other views.
     */
    public ImageView btnTradingScreen;
    /**
     * Displays the BigDecimal sum of deal_money over filterDataList, rewritten after every load
     * and every filter pass.
     */
    public TextView textTotal;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LdpTradeRecordAdapter adapter;
    /**
     * Last successful server result. Every filter pass scans this list, so a new filter never
     * narrows an earlier filter's output.
     */
    public List<TradeRecordLDP.Data> allDataList;
    /**
     * Records matching the current filter, or all of allDataList right after a load. Pagination
     * slices this list and the total is summed over it.
     */
    public List<TradeRecordLDP.Data> filterDataList;
    /**
     * Rows handed to the adapter. Code only clears, refills or appends to it in place, and each
     * change is followed by notifyDataSetChanged.
     */
    public List<TradeRecordLDP.Data> dataList;
    /**
     * Scratch list that applyFilters clears and fills, then copies into filterDataList.
     */
    public List<TradeRecordLDP.Data> keyWordDataList;
    public ImageButton btnBack;
    /**
     * Serial number read from the launching intent's "sn" extra and sent with each fetch.
     */
    public String terminalSn = "";
    
    /**
     * In practice this indexes local 22-row slices of filterDataList, not server pages: refresh
     * and filtering set it to 1 and load-more increments it.
     */
    public int page = 1;//请求页数,默认是第一页
    /**
     * Shown instead of linearLayout when a load leaves filterDataList empty.
     */
    public ConstraintLayout layoutNoData;
    public LinearLayout linearLayout;
    /**
     * Empty means no fee-ratio condition. "0" keeps records whose fee-to-amount ratio is at least
     * dcBoder, and any other non-empty value keeps records below it.
     */
    public String stringType = "";//选择的交易手续类型
    /**
     * Matched as a substring of each record's deal_time text; empty means deal time is not
     * filtered.
     */
    public String stringTimeJY = "";//选择的交易时间类型
    /**
     * Matched as a substring of each record's create_time text; empty means create time is not
     * filtered.
     */
    public String stringTimeTB = "";//选择的交易时间类型
    public ConstraintLayout statusBarBG;
    /**
     * Compared with ratios computed at scale 4, so a ratio of exactly 0.5000 counts as reaching
     * the boundary.
     */
    public BigDecimal dcBoder = new BigDecimal("0.5");//手续费与交易金额之比的分界值
    /**
     * Merchant name read from the "mer_name" extra and passed to the adapter.
     */
    public String mer_name = "";
    
    /**
     * These static helpers take the activity explicitly and forward to its fields or inherited
     * methods; the listeners and API callback below reach the activity's state through them. This
     * one passes request code 101, the only code onActivityResult acts on.
     */
    public static void openPageForResult(MerchantsTradingLDP instance, Class<? extends BaseActivity> cls, int requestCode) {
        instance.toClass(cls, requestCode);
    }
    
    public static TextView getTextTotal(MerchantsTradingLDP instance) {
        return instance.textTotal;
    }
    
    public static LinearLayout getLinearLayout(MerchantsTradingLDP instance) {
        return instance.linearLayout;
    }
    
    public static ConstraintLayout getLayoutNoData(MerchantsTradingLDP instance) {
        return instance.layoutNoData;
    }
    
    public static void openLoginPage(MerchantsTradingLDP instance) {
        instance.toLoginClass();
    }
    
    public static int getPage(MerchantsTradingLDP instance) {
        return instance.page;
    }
    
    /**
     * Starts a new fetch; the pull-to-refresh listener calls loadTradeRecords directly instead of
     * going through this.
     */
    public static void reloadRecords(MerchantsTradingLDP instance) {
        instance.loadTradeRecords();
    }
    
    public static List<TradeRecordLDP.Data> getFilterDataList(MerchantsTradingLDP instance) {
        return instance.filterDataList;
    }
    
    public static LdpTradeRecordAdapter getAdapter(MerchantsTradingLDP instance) {
        return instance.adapter;
    }
    
    public static SmartRefreshLayout getRefreshLayout(MerchantsTradingLDP instance) {
        return instance.refreshLayout;
    }
    
    public static List<TradeRecordLDP.Data> getAllDataList(MerchantsTradingLDP instance) {
        return instance.allDataList;
    }
    
    public static List<TradeRecordLDP.Data> getDataList(MerchantsTradingLDP instance) {
        return instance.dataList;
    }
    
    public static void openPage(MerchantsTradingLDP instance, Class<? extends BaseActivity> cls, Bundle bd) {
        instance.toClass(cls, bd);
    }
    
    /**
     * Stores newPage in the activity's page field and returns it unchanged.
     */
    public static int setPage(MerchantsTradingLDP instance, int newPage) {
        instance.page = newPage;
        return newPage;
    }
    
    /**
     * Forwards to paginate; see paginate for how a slice is cut.
     */
    public static List<TradeRecordLDP.Data> paginateRecords(MerchantsTradingLDP instance, List<TradeRecordLDP.Data> list, Integer page, Integer pageSize) {
        return instance.paginate(list, page, pageSize);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before initView runs, because the adapter is built there with
        // mer_name and the first automatic refresh sends terminalSn.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_trading_ldp);
        StatusBarUtils.setImmersiveStatusBar(MerchantsTradingLDP.this);
        StatusBarUtils.applyStatusBarStyle(MerchantsTradingLDP.this);
        // The page must be started with an extras Bundle; a missing "mer_name" or "sn" key falls
        // back to an empty string.
        Bundle bundle = this.getIntent().getExtras();
        mer_name = bundle.getString("mer_name", "");
        terminalSn = bundle.getString("sn", "");
        initView();
    }
    
    /**
     * Binds views, creates the four lists and the adapter, wires the refresh and load-more
     * listeners, and ends with autoRefresh, which fires the refresh listener and so the first
     * fetch.
     */
    public final void initView() {
        btnBack = findViewById(R.id.ibtn_back);
        TextView textTitle = findViewById(R.id.tv_title);
        statusBarBG = findViewById(R.id.statusBarBG);
        
        //适配沉浸式状态栏
        statusBarBG.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        
        textTotal = findViewById(R.id.id_total_value);
        linearLayout = findViewById(R.id.linearLayout);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        layoutNoData = findViewById(R.id.layoutNoData);
        
        btnTradingScreen = findViewById(R.id.iv_trading_screen);
        btnTradingScreen.bringToFront();//设置到界面顶层
        btnTradingScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the filter screen; the chosen conditions come back in onActivityResult
                // under request code 101.
                openPageForResult(MerchantsTradingLDP.this, MerchantsTradingScreen.class, 101);
            }
        });
        
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // All lists must exist before the adapter is created with dataList and before any callback
        // fills them.
        allDataList = new ArrayList<>();
        filterDataList = new ArrayList<>();
        dataList = new ArrayList<>();
        keyWordDataList = new ArrayList<>();
        // mer_name has already been read from the intent by this point, because onCreate calls
        // initView only after reading the extras.
        adapter = new LdpTradeRecordAdapter(mActivity, dataList, mer_name);
        recyclerView.setAdapter(adapter);
        
        adapter.setListener(new LdpTradeRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //序列化对象传入下一页面
                Gson gson = new Gson();
                // position indexes dataList, the rows on screen, not allDataList or
                // filterDataList.
                String strData = gson.toJson(getDataList(MerchantsTradingLDP.this).get(position));
                Bundle bd = new Bundle();
                // The details page receives the tapped record as Gson JSON under "dataJson",
                // together with type "LDP".
                bd.putString("type", "LDP");
                bd.putString("dataJson", "" + strData);
                openPage(MerchantsTradingLDP.this, MerchantsTradingDetails.class, bd);
            }
        });
        
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(this);
        // The refresh header shows the time of the last refresh.
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        // With this off, load-more is not offered while the rows do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        
        // 设置刷新监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down restarts at the first slice; loadTradeRecords also sets page to 1
                // when the fetch succeeds.
                page = 1;
                loadTradeRecords();//向后台请求获取数据,刷新
                
            }
        });
        
        //添加底部加载监听器
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more never calls the server: it advances page and appends the next 22-row
                // slice of filterDataList. Example with 50 filtered records: page 2 appends
                // indexes 22 to 43, page 3 appends 44 to 49, and page 4 starts at 66 and appends
                // nothing, yet finishLoadMore still reports success and page keeps growing.
                ++page;
                //如果是筛选后点击.那数据范围就改变
                getDataList(MerchantsTradingLDP.this).addAll(paginateRecords(MerchantsTradingLDP.this,
                        getFilterDataList(MerchantsTradingLDP.this), getPage(MerchantsTradingLDP.this), 22));
                // A full notify is used because dataList was appended to in place.
                getAdapter(MerchantsTradingLDP.this).notifyDataSetChanged();
                getRefreshLayout(MerchantsTradingLDP.this).finishLoadMore(true);
                
            }
        });
        // 自动刷新
        refreshLayout.autoRefresh();
    }
    
    // 筛选条件返回信息处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with RESULT_OK is handled. Any other result, such as a cancelled
        // screen, leaves the current filter and rows as they were.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {//101为确定请求码
            Bundle bundle2 = data.getExtras();
            if (bundle2 != null) {
                String type = bundle2.getString("stringType", "");//交易手续类型
                String stringJY = bundle2.getString("stringTimeJY", "");//交易时间类型-交易时间
                String stringTB = bundle2.getString("stringTimeTB", "");//交易时间类型-提报时间
                // All three values are replaced, so a condition left blank on the screen removes
                // that condition.
                stringType = type;
                stringTimeJY = stringJY;
                stringTimeTB = stringTB;
                applyFilters();//应用筛选条件
            }
        }
    }
    
    /**
     * Fetches all of the terminal's records in one request with "1" and "999999" as arguments, so
     * all later paging is local. On success the records replace allDataList and filterDataList is
     * reset to the whole set. The stored filter strings are not reapplied here, so after a refresh
     * the list is unfiltered even while stringType or the time values are still set.
     */
    public final void loadTradeRecords() {
        addSubscription(apiStores().terminalTradeRecordLDP(terminalSn, "1", "999999"), new ApiCallback<TradeRecordLDP>() {
            @Override
            public void onSuccess(TradeRecordLDP model) {
                // The refresh indicator closes as successful before the response is examined, so
                // it stops even for a null model or an error code.
                getRefreshLayout(MerchantsTradingLDP.this).finishRefresh(true);
                
                if (model == null) {
                    Logger.error("*************该商户所有交易 数据获取失败: data = null");
                } else {
                    // Code and message become strings by concatenation, so a null turns into
                    // "null"; the checks below are substring matches on that text.
                    String code = "" + model.getCode();
                    String msg = "" + model.getMsg();
                    
                    // Success is any code whose text contains "200". A code containing "401" sends
                    // the user to login, and any other code is logged and shown as a toast.
                    if (code.contains("200")) {
                        getAllDataList(MerchantsTradingLDP.this).clear();
                        getAllDataList(MerchantsTradingLDP.this).addAll(model.getData());
                        
                        getFilterDataList(MerchantsTradingLDP.this).clear();
                        getFilterDataList(MerchantsTradingLDP.this).addAll(getAllDataList(MerchantsTradingLDP.this));
                        
                        // Sums deal_money over the whole set and shows it through BigDecimal's
                        // string form. For 12.50 and 3.5 the text is 16.00, since addition keeps
                        // the larger scale.
                        BigDecimal bigDecimal = new BigDecimal("0");
                        for (int i = 0; i < getFilterDataList(MerchantsTradingLDP.this).size(); i++) {
                            bigDecimal = bigDecimal.add(
                                    getFilterDataList(MerchantsTradingLDP.this).get(i).getDeal_money());
                        }
                        getTextTotal(MerchantsTradingLDP.this).setText("" + bigDecimal);
                        
                        //先把数据点全部清空
                        getDataList(MerchantsTradingLDP.this).clear();
                        // page must be 1 before the next statement, because getPage passes it as
                        // the slice number.
                        page = 1;
                        getDataList(MerchantsTradingLDP.this).addAll(paginateRecords(MerchantsTradingLDP.this,
                                getFilterDataList(MerchantsTradingLDP.this), getPage(MerchantsTradingLDP.this), 22));
                        getAdapter(MerchantsTradingLDP.this).notifyDataSetChanged();
                        // The list area and the no-data layout are switched only in this method,
                        // based on the size of filterDataList.
                        if (getFilterDataList(MerchantsTradingLDP.this).size() > 0) {
                            getLinearLayout(MerchantsTradingLDP.this).setVisibility(View.VISIBLE);
                            getLayoutNoData(MerchantsTradingLDP.this).setVisibility(View.GONE);
                        } else {
                            getLinearLayout(MerchantsTradingLDP.this).setVisibility(View.GONE);
                            getLayoutNoData(MerchantsTradingLDP.this).setVisibility(View.VISIBLE);
                        }
                    } else if (code.contains("401")) {
                        // On 401 the lists and total are not touched, so the previous rows stay
                        // behind the login page.
                        openLoginPage(MerchantsTradingLDP.this);
                    } else {
                        Logger.error("***************该商户所有交易 数据返回失败 msg = " + msg);
                        // Shows the server's message as a toast near the bottom, offset by 18 dp.
                        toastShow("" + msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                    }
                }
            }
            
            @Override
            public void onFailure(String msg) {
                // A request failure closes the refresh indicator as failed and leaves all lists
                // and the total as they were.
                getRefreshLayout(MerchantsTradingLDP.this).finishRefresh(false);
                Logger.error("*************该商户所有交易 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
            }
            
            @Override
            public void onFinish() {
            
            }
        });
    }
    
    /**
     * Rebuilds filterDataList from allDataList using whichever of the three conditions are
     * non-empty. Each of the seven non-empty combinations has its own branch, which ANDs the
     * chosen conditions. Every branch then ends the same way: it sums deal_money into the total,
     * sets page to 1, reloads dataList with the first 22 rows and notifies the adapter.
     */
    public final void applyFilters() {
        // Cleared first because every branch only appends matches to it.
        keyWordDataList.clear();
        // With no condition set, filtering is undone by refetching, and loadTradeRecords resets
        // filterDataList to the full list.
        if (stringType.isEmpty() && stringTimeJY.isEmpty() && stringTimeTB.isEmpty()) {
            // 如果没有筛选条件，则清除筛选并重新加载数据
            refreshLayout.autoRefresh();
            return;
        }
        
        // All three conditions set: the fee ratio, the deal_time substring and the create_time
        // substring must all hold.
        if (!stringType.isEmpty() && !stringTimeJY.isEmpty() && !stringTimeTB.isEmpty()) {
            if (stringType.equals("0")) {
                for (int i = 0; i < allDataList.size(); i++) {
                    // The fee is parsed from its string form and divided by deal_money to 4
                    // decimal places with rounding mode 1, ROUND_DOWN, which truncates. Example:
                    // fee 3 over amount 6 gives 0.5000, not below dcBoder, so type "0" keeps it.
                    // Fee 2.9999 over 6 gives 0.49998, truncated to 0.4999, so only other types
                    // keep it. divide needs a nonzero deal_money, or BigDecimal throws
                    // ArithmeticException.
                    BigDecimal mer_sige_fee = new BigDecimal("" + allDataList.get(i).getMerSigeFee());
                    BigDecimal dcPer = mer_sige_fee.divide(allDataList.get(i).getDeal_money(), 4, 1);
                    // compareTo(...) != -1 means the ratio is greater than or equal to 0.5. The
                    // time checks are plain contains calls on the string form, so a value matches
                    // anywhere in the text, not only at its start.
                    if (dcPer.compareTo(dcBoder) != -1 && ("" + allDataList.get(i).getDeal_time()).contains(stringTimeJY) && ("" + allDataList.get(i).getCreate_time()).contains(stringTimeTB)) {
                        keyWordDataList.add(allDataList.get(i));
                    }
                }
                // filterDataList is replaced rather than narrowed, so the result depends only on
                // allDataList and the current conditions.
                getFilterDataList(MerchantsTradingLDP.this).clear();
                getFilterDataList(MerchantsTradingLDP.this).addAll(keyWordDataList);
                
                BigDecimal bigDecimal = new BigDecimal("0");
                for (int i = 0; i < getFilterDataList(MerchantsTradingLDP.this).size(); i++) {
                    bigDecimal = bigDecimal.add(
                            getFilterDataList(MerchantsTradingLDP.this).get(i).getDeal_money());
                }
                getTextTotal(MerchantsTradingLDP.this).setText("" + bigDecimal);
                
                //筛选结束后
                page = 1;
                //先把数据点全部清空
                getDataList(MerchantsTradingLDP.this).clear();
                // The literal 1 agrees with the page reset above, so the next load-more appends
                // slice 2.
                getDataList(MerchantsTradingLDP.this).addAll(paginateRecords(MerchantsTradingLDP.this,
                        getFilterDataList(MerchantsTradingLDP.this), 1, 22));
                getAdapter(MerchantsTradingLDP.this).notifyDataSetChanged();
            } else {
                for (int i = 0; i < allDataList.size(); i++) {
                    BigDecimal mer_sige_fee = new BigDecimal("" + allDataList.get(i).getMerSigeFee());
                    BigDecimal dcPer = mer_sige_fee.divide(allDataList.get(i).getDeal_money(), 4, 1);
                    // compareTo(...) == -1 keeps only ratios strictly less than dcBoder; the time
                    // checks are the same as in the "0" branch.
                    if (dcPer.compareTo(dcBoder) == -1 && ("" + allDataList.get(i).getDeal_time()).contains(stringTimeJY) && ("" + allDataList.get(i).getCreate_time()).contains(stringTimeTB)) {
                        keyWordDataList.add(allDataList.get(i));
                    }
                }
                getFilterDataList(MerchantsTradingLDP.this).clear();
                getFilterDataList(MerchantsTradingLDP.this).addAll(keyWordDataList);
                
                BigDecimal bigDecimal = new BigDecimal("0");
                for (int i = 0; i < getFilterDataList(MerchantsTradingLDP.this).size(); i++) {
                    bigDecimal = bigDecimal.add(
                            getFilterDataList(MerchantsTradingLDP.this).get(i).getDeal_money());
                }
                getTextTotal(MerchantsTradingLDP.this).setText("" + bigDecimal);
                
                //筛选结束后
                page = 1;
                //先把数据点全部清空
                getDataList(MerchantsTradingLDP.this).clear();
                getDataList(MerchantsTradingLDP.this).addAll(paginateRecords(MerchantsTradingLDP.this,
                        getFilterDataList(MerchantsTradingLDP.this), 1, 22));
                getAdapter(MerchantsTradingLDP.this).notifyDataSetChanged();
            }
        } else if (!stringType.isEmpty() && stringTimeJY.isEmpty() && stringTimeTB.isEmpty()) {
            if (stringType.equals("0")) {
                for (int i = 0; i < allDataList.size(); i++) {
                    BigDecimal mer_sige_fee = new BigDecimal("" + allDataList.get(i).getMerSigeFee());
                    BigDecimal dcPer = mer_sige_fee.divide(allDataList.get(i).getDeal_money(), 4, 1);
                    // Records at or above the 0.5 boundary, including exactly 0.5000, go to type
                    // "0".
                    if (dcPer.compareTo(dcBoder) != -1) {
                        keyWordDataList.add(allDataList.get(i));
                    }
                }
                getFilterDataList(MerchantsTradingLDP.this).clear();
                getFilterDataList(MerchantsTradingLDP.this).addAll(keyWordDataList);
                
                BigDecimal bigDecimal = new BigDecimal("0");
                for (int i = 0; i < getFilterDataList(MerchantsTradingLDP.this).size(); i++) {
                    bigDecimal = bigDecimal.add(
                            getFilterDataList(MerchantsTradingLDP.this).get(i).getDeal_money());
                }
                getTextTotal(MerchantsTradingLDP.this).setText("" + bigDecimal);
                
                //筛选结束后
                page = 1;
                //先把数据点全部清空
                getDataList(MerchantsTradingLDP.this).clear();
                getDataList(MerchantsTradingLDP.this).addAll(paginateRecords(MerchantsTradingLDP.this,
                        getFilterDataList(MerchantsTradingLDP.this), 1, 22));
                getAdapter(MerchantsTradingLDP.this).notifyDataSetChanged();
            } else {
                for (int i = 0; i < allDataList.size(); i++) {
                    BigDecimal mer_sige_fee = new BigDecimal("" + allDataList.get(i).getMerSigeFee());
                    BigDecimal dcPer = mer_sige_fee.divide(allDataList.get(i).getDeal_money(), 4, 1);
                    // Strictly below 0.5, the complement of the "0" test, so every record with a
                    // nonzero amount falls on exactly one side.
                    if (dcPer.compareTo(dcBoder) == -1) {
                        keyWordDataList.add(allDataList.get(i));
                    }
                }
                getFilterDataList(MerchantsTradingLDP.this).clear();
                getFilterDataList(MerchantsTradingLDP.this).addAll(keyWordDataList);
                
                BigDecimal bigDecimal = new BigDecimal("0");
                for (int i = 0; i < getFilterDataList(MerchantsTradingLDP.this).size(); i++) {
                    bigDecimal = bigDecimal.add(
                            getFilterDataList(MerchantsTradingLDP.this).get(i).getDeal_money());
                }
                getTextTotal(MerchantsTradingLDP.this).setText("" + bigDecimal);
                
                //筛选结束后
                page = 1;
                //先把数据点全部清空
                getDataList(MerchantsTradingLDP.this).clear();
                getDataList(MerchantsTradingLDP.this).addAll(paginateRecords(MerchantsTradingLDP.this,
                        getFilterDataList(MerchantsTradingLDP.this), 1, 22));
                getAdapter(MerchantsTradingLDP.this).notifyDataSetChanged();
            }
        } else if (!stringType.isEmpty() && !stringTimeJY.isEmpty() && stringTimeTB.isEmpty()) {
            if (stringType.equals("0")) {
                for (int i = 0; i < allDataList.size(); i++) {
                    BigDecimal mer_sige_fee = new BigDecimal("" + allDataList.get(i).getMerSigeFee());
                    BigDecimal dcPer = mer_sige_fee.divide(allDataList.get(i).getDeal_money(), 4, 1);
                    if (dcPer.compareTo(dcBoder) != -1 && ("" + allDataList.get(i).getDeal_time()).contains(stringTimeJY)) {
                        keyWordDataList.add(allDataList.get(i));
                    }
                }
                getFilterDataList(MerchantsTradingLDP.this).clear();
                getFilterDataList(MerchantsTradingLDP.this).addAll(keyWordDataList);
                
                BigDecimal bigDecimal = new BigDecimal("0");
                for (int i = 0; i < getFilterDataList(MerchantsTradingLDP.this).size(); i++) {
                    bigDecimal = bigDecimal.add(
                            getFilterDataList(MerchantsTradingLDP.this).get(i).getDeal_money());
                }
                getTextTotal(MerchantsTradingLDP.this).setText("" + bigDecimal);
                
                //筛选结束后
                page = 1;
                //先把数据点全部清空
                getDataList(MerchantsTradingLDP.this).clear();
                getDataList(MerchantsTradingLDP.this).addAll(paginateRecords(MerchantsTradingLDP.this,
                        getFilterDataList(MerchantsTradingLDP.this), 1, 22));
                getAdapter(MerchantsTradingLDP.this).notifyDataSetChanged();
            } else {
                for (int i = 0; i < allDataList.size(); i++) {
                    BigDecimal mer_sige_fee = new BigDecimal("" + allDataList.get(i).getMerSigeFee());
                    BigDecimal dcPer = mer_sige_fee.divide(allDataList.get(i).getDeal_money(), 4, 1);
                    if (dcPer.compareTo(dcBoder) == -1 && ("" + allDataList.get(i).getDeal_time()).contains(stringTimeJY)) {
                        keyWordDataList.add(allDataList.get(i));
                    }
                }
                getFilterDataList(MerchantsTradingLDP.this).clear();
                getFilterDataList(MerchantsTradingLDP.this).addAll(keyWordDataList);
                BigDecimal bigDecimal = new BigDecimal("0");
                for (int i = 0; i < getFilterDataList(MerchantsTradingLDP.this).size(); i++) {
                    bigDecimal = bigDecimal.add(
                            getFilterDataList(MerchantsTradingLDP.this).get(i).getDeal_money());
                }
                getTextTotal(MerchantsTradingLDP.this).setText("" + bigDecimal);
                
                //筛选结束后
                page = 1;
                //先把数据点全部清空
                getDataList(MerchantsTradingLDP.this).clear();
                getDataList(MerchantsTradingLDP.this).addAll(paginateRecords(MerchantsTradingLDP.this,
                        getFilterDataList(MerchantsTradingLDP.this), 1, 22));
                getAdapter(MerchantsTradingLDP.this).notifyDataSetChanged();
            }
        } else if (!stringType.isEmpty() && stringTimeJY.isEmpty() && !stringTimeTB.isEmpty()) {
            if (stringType.equals("0")) {
                for (int i = 0; i < allDataList.size(); i++) {
                    BigDecimal mer_sige_fee = new BigDecimal("" + allDataList.get(i).getMerSigeFee());
                    BigDecimal dcPer = mer_sige_fee.divide(allDataList.get(i).getDeal_money(), 4, 1);
                    if (dcPer.compareTo(dcBoder) != -1 && ("" + allDataList.get(i).getCreate_time()).contains(stringTimeTB)) {
                        keyWordDataList.add(allDataList.get(i));
                    }
                }
                getFilterDataList(MerchantsTradingLDP.this).clear();
                getFilterDataList(MerchantsTradingLDP.this).addAll(keyWordDataList);
                
                BigDecimal bigDecimal = new BigDecimal("0");
                for (int i = 0; i < getFilterDataList(MerchantsTradingLDP.this).size(); i++) {
                    bigDecimal = bigDecimal.add(
                            getFilterDataList(MerchantsTradingLDP.this).get(i).getDeal_money());
                }
                getTextTotal(MerchantsTradingLDP.this).setText("" + bigDecimal);
                
                //筛选结束后
                page = 1;
                //先把数据点全部清空
                getDataList(MerchantsTradingLDP.this).clear();
                getDataList(MerchantsTradingLDP.this).addAll(paginateRecords(MerchantsTradingLDP.this,
                        getFilterDataList(MerchantsTradingLDP.this), 1, 22));
                getAdapter(MerchantsTradingLDP.this).notifyDataSetChanged();
            } else {
                for (int i = 0; i < allDataList.size(); i++) {
                    BigDecimal mer_sige_fee = new BigDecimal("" + allDataList.get(i).getMerSigeFee());
                    BigDecimal dcPer = mer_sige_fee.divide(allDataList.get(i).getDeal_money(), 4, 1);
                    if (dcPer.compareTo(dcBoder) == -1 && ("" + allDataList.get(i).getCreate_time()).contains(stringTimeTB)) {
                        keyWordDataList.add(allDataList.get(i));
                    }
                }
                getFilterDataList(MerchantsTradingLDP.this).clear();
                getFilterDataList(MerchantsTradingLDP.this).addAll(keyWordDataList);
                
                BigDecimal bigDecimal = new BigDecimal("0");
                for (int i = 0; i < getFilterDataList(MerchantsTradingLDP.this).size(); i++) {
                    bigDecimal = bigDecimal.add(
                            getFilterDataList(MerchantsTradingLDP.this).get(i).getDeal_money());
                }
                getTextTotal(MerchantsTradingLDP.this).setText("" + bigDecimal);
                
                //筛选结束后
                page = 1;
                //先把数据点全部清空
                getDataList(MerchantsTradingLDP.this).clear();
                getDataList(MerchantsTradingLDP.this).addAll(paginateRecords(MerchantsTradingLDP.this,
                        getFilterDataList(MerchantsTradingLDP.this), 1, 22));
                getAdapter(MerchantsTradingLDP.this).notifyDataSetChanged();
            }
        } else if (stringType.isEmpty() && !stringTimeJY.isEmpty() && stringTimeTB.isEmpty()) {
            for (int i = 0; i < allDataList.size(); i++) {
                if (("" + allDataList.get(i).getDeal_time()).contains(stringTimeJY)) {
                    keyWordDataList.add(allDataList.get(i));
                }
            }
            getFilterDataList(MerchantsTradingLDP.this).clear();
            getFilterDataList(MerchantsTradingLDP.this).addAll(keyWordDataList);
            
            BigDecimal bigDecimal = new BigDecimal("0");
            for (int i = 0; i < getFilterDataList(MerchantsTradingLDP.this).size(); i++) {
                bigDecimal = bigDecimal.add(
                        getFilterDataList(MerchantsTradingLDP.this).get(i).getDeal_money());
            }
            // As in every branch, the total covers only the records that passed the filter.
            getTextTotal(MerchantsTradingLDP.this).setText("" + bigDecimal);
            
            //筛选结束后
            page = 1;
            //先把数据点全部清空
            getDataList(MerchantsTradingLDP.this).clear();
            getDataList(MerchantsTradingLDP.this).addAll(paginateRecords(MerchantsTradingLDP.this,
                    getFilterDataList(MerchantsTradingLDP.this), 1, 22));
            getAdapter(MerchantsTradingLDP.this).notifyDataSetChanged();
        } else if (stringType.isEmpty() && !stringTimeJY.isEmpty() && !stringTimeTB.isEmpty()) {
            for (int i = 0; i < allDataList.size(); i++) {
                if (("" + allDataList.get(i).getDeal_time()).contains(stringTimeJY) && ("" + allDataList.get(i).getCreate_time()).contains(stringTimeTB)) {
                    keyWordDataList.add(allDataList.get(i));
                }
            }
            getFilterDataList(MerchantsTradingLDP.this).clear();
            getFilterDataList(MerchantsTradingLDP.this).addAll(keyWordDataList);
            
            BigDecimal bigDecimal = new BigDecimal("0");
            for (int i = 0; i < getFilterDataList(MerchantsTradingLDP.this).size(); i++) {
                bigDecimal = bigDecimal.add(
                        getFilterDataList(MerchantsTradingLDP.this).get(i).getDeal_money());
            }
            getTextTotal(MerchantsTradingLDP.this).setText("" + bigDecimal);
            
            //筛选结束后
            page = 1;
            //先把数据点全部清空
            getDataList(MerchantsTradingLDP.this).clear();
            getDataList(MerchantsTradingLDP.this).addAll(paginateRecords(MerchantsTradingLDP.this,
                    getFilterDataList(MerchantsTradingLDP.this), 1, 22));
            getAdapter(MerchantsTradingLDP.this).notifyDataSetChanged();
        } else if (stringType.isEmpty() && stringTimeJY.isEmpty() && !stringTimeTB.isEmpty()) {
            for (int i = 0; i < allDataList.size(); i++) {
                if (("" + allDataList.get(i).getCreate_time()).contains(stringTimeTB)) {
                    keyWordDataList.add(allDataList.get(i));
                }
            }
            getFilterDataList(MerchantsTradingLDP.this).clear();
            getFilterDataList(MerchantsTradingLDP.this).addAll(keyWordDataList);
            
            BigDecimal bigDecimal = new BigDecimal("0");
            for (int i = 0; i < getFilterDataList(MerchantsTradingLDP.this).size(); i++) {
                bigDecimal = bigDecimal.add(
                        getFilterDataList(MerchantsTradingLDP.this).get(i).getDeal_money());
            }
            getTextTotal(MerchantsTradingLDP.this).setText("" + bigDecimal);
            
            //筛选结束后
            page = 1;
            //先把数据点全部清空
            getDataList(MerchantsTradingLDP.this).clear();
            getDataList(MerchantsTradingLDP.this).addAll(paginateRecords(MerchantsTradingLDP.this,
                    getFilterDataList(MerchantsTradingLDP.this), 1, 22));
            getAdapter(MerchantsTradingLDP.this).notifyDataSetChanged();
        }
    }
    
    
    /**
     * Returns a new list holding the slice of list for a 1-based page of pageSize items. Page 1 or
     * below starts at index 0, otherwise the start is (page - 1) * pageSize. A null or empty list,
     * or a start at or past the end, gives an empty list, which load-more then appends as nothing.
     */
    public final List<TradeRecordLDP.Data> paginate(List<TradeRecordLDP.Data> list, Integer page, Integer pageSize) {
        List<TradeRecordLDP.Data> resultList = new ArrayList<>();
        
        if (list != null && list.size() > 0) {
            int start = 0;
            
            if (page > 1) {
                start = (page - 1) * pageSize;
            }
            
            // The loop stops after pageSize items or at the end of list, whichever comes first.
            // Example with 50 items and pageSize 22: page 3 starts at 44, and the bound 50 - 44 =
            // 6 copies indexes 44 to 49.
            for (int i = 0; i < pageSize && i < list.size() - start; i++) {
                resultList.add(list.get(start + i));
            }
        }
        
        return resultList;
    }
    
}
