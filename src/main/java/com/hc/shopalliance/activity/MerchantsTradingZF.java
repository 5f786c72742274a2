/*
 * Shows the trade records of one merchant terminal (identified by the `sn` extra) in a
 * pull-to-refresh list, with a running total of the listed amounts. One request fetches every
 * record into `allData`. The filter screen's result narrows `allData` into `filteredData`.
 * `pageList` then slices `filteredData` into pages of 22 that are appended to `pageData`, the list
 * the adapter displays. Load-more only appends the next local page and makes no network call.
 * Tapping a row packs its fields into JSON and opens the detail screen.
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

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.TradeRecordZFModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.TradeRecordAdapter2;
import com.hc.shopalliance.utils.DensityUtil;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.hc.shopalliance.util.Logger;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MerchantsTradingZF extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout titleBar;
    public TextView totalAmountText;
    public LinearLayout contentLayout;
    public ImageView filterIcon;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout emptyLayout;

    /**
     * Complete server result for the terminal. It is only replaced by a successful fetch, and
     * `filterRecords` always matches against it, so filters never stack on one another.
     */
    public List<TradeRecordZFModel.Data> allData;
    /**
     * Source for paging and for the total shown. It equals `allData` after a fetch, or the latest
     * filter match after `filterRecords`.
     */
    public List<TradeRecordZFModel.Data> filteredData;

    /**
     * Built over `pageData`. Because `pageData` is only cleared and refilled in place and never
     * reassigned, calling `notifyDataSetChanged` after each change is enough to update the list.
     */
    public TradeRecordAdapter2 adapter;

    /**
     * Rows currently shown. The item click indexes into this list by adapter position, so it must
     * stay in step with what the adapter displays.
     */
    public List<TradeRecordZFModel.Data> pageData;

    /**
     * Scratch buffer for one filter pass. It is cleared at the start of each pass and then copied
     * into `filteredData`.
     */
    public List<TradeRecordZFModel.Data> matchedData;
    public String sn = "";
    public String merName = "";
    /**
     * One-based page counter used by `pageList`. Refresh and filtering set it to 1, and each
     * load-more increments it.
     */
    public int pageIndex = 1;

    /*筛选条件*/
    public String typeFilter = "";
    /**
     * Time filters are matched as substrings of the record's time text, so a partial value matches
     * every record whose time contains it.
     */
    public String transTimeFilter = "";
    public String createTimeFilter = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_trading);
        StatusBarUtils.initStatusBar(this);

        StatusBarUtils.applyStatusBarStyle(this);

        // Both extras must be read before `initView`, which passes `merName` to the adapter. `sn`
        // is the key for the fetch request.
        merName = getIntent().getExtras().getString("mer_name", "");
        sn = getIntent().getExtras().getString("sn", "");

        // 初始化视图
        initView();

        // Starts the refresh animation, which fires the `onRefresh` listener set in `initView`.
        // That is how the first load happens, so this call must come after `initView`.
        refreshLayout.autoRefresh();
    }

    public final void initView() {
        // 初始化控件
        backButton = findViewById(R.id.back_button);

        TextView titleText = findViewById(R.id.title_text);
        titleBar = findViewById(R.id.title_bar);
        // Top padding equal to the status bar height keeps the title bar content out of the status
        // bar area.
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        // 设置返回按钮点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        totalAmountText = findViewById(R.id.total_amount_text);

        contentLayout = findViewById(R.id.content_layout);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyLayout = findViewById(R.id.empty_layout);
        filterIcon = findViewById(R.id.img_screen);
        // Raises the filter icon above overlapping siblings so it stays visible and receives taps.
        filterIcon.bringToFront();
        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 must match the check in `onActivityResult`, or the chosen
                // filters are ignored.
                toClass(MerchantsTradingScreen.class, 101);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        allData = new ArrayList<>();
        filteredData = new ArrayList<>();
        pageData = new ArrayList<>();
        matchedData = new ArrayList<>();

        adapter = new TradeRecordAdapter2(mActivity, pageData, merName);
        recyclerView.setAdapter(adapter);

        // 设置项点击事件
        adapter.setClickListener(new TradeRecordAdapter2.TradeRecordClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every value is built with `"" +`, so a null field is sent as the text "null"
                // rather than left out of the JSON.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mer_name", "" + merName);
                jsonObject.put("agentCostRate", "" + pageData.get(position).getAgentCostRate());
                // 交易时间
                jsonObject.put("transTime", "" + pageData.get(position).getTransTime());
                //提报时间
                jsonObject.put("create_time", "" + pageData.get(position).getCreate_time());
                jsonObject.put("cardType", "" + pageData.get(position).getCardType());
                //商户名称
                jsonObject.put("merName", "" + pageData.get(position).getMerName());
                jsonObject.put("merSettRate", "" + pageData.get(position).getMerSettRate());
                jsonObject.put("agentCapCostFee", "" + pageData.get(position).getAgentCapCostFee());
                jsonObject.put("cardNO", "" + pageData.get(position).getCardNO());
                //订单号
                jsonObject.put("tranRefCode", "" + pageData.get(position).getTranRefCode());
                // 结算状态
                jsonObject.put("settStatus", "" + pageData.get(position).getSettStatus());
                //处理结果
                jsonObject.put("processFlag", "" + pageData.get(position).getProcessFlag());
                //交易金额
                jsonObject.put("transAmount", "" + pageData.get(position).getTransAmount());
                jsonObject.put("isAuthentication", "" + pageData.get(position).getIsAuthentication());
                jsonObject.put("merCapFee", "" + pageData.get(position).getMerCapFee());
                jsonObject.put("trmlId", "" + pageData.get(position).getTrmlId());
                jsonObject.put("merWithdrawFee", "" + pageData.get(position).getMerWithdrawFee());
                jsonObject.put("transType", "" + pageData.get(position).getTransType());
                jsonObject.put("separation", "" + pageData.get(position).getSeparation());
                jsonObject.put("transProduct", "" + pageData.get(position).getTransProduct());
                //merId
                jsonObject.put("merId", "" + pageData.get(position).getMerId());
                // SN
                jsonObject.put("sn", "" + pageData.get(position).getSn());

                final Bundle bundle = new Bundle();
                // The detail screen receives a type tag and the row serialized as a JSON string.
                bundle.putString("type", "ZF");
                bundle.putString("dataJson", "" + jsonObject.toJSONString());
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
        // Load-more stays inactive while the first page does not fill the screen, for example when
        // there are 22 rows or fewer.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Pull-to-refresh always reloads from the server. `fetchTradeRecords` also resets
                // the page itself.
                pageIndex = 1;
                fetchTradeRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Paging is local. With 50 filtered rows, page 2 appends indexes 22–43 and page 3
                // appends 44–49. Later pulls append nothing but still increment `pageIndex` and
                // report success.
                pageIndex++;
                pageData.addAll(pageList(filteredData, pageIndex, 22));
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(true);
            }
        });

    }

    /**
     * 描述：筛选信息回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the filter screen applies filters. On a cancel, the
        // previous filters and list stay as they are.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // A missing key becomes an empty string, which `filterRecords` treats as "no
                // filter on this field".
                typeFilter = bundle.getString("stringType", "");
                transTimeFilter = bundle.getString("stringTimeJY", "");
                createTimeFilter = bundle.getString("stringTimeTB", "");
                filterRecords();
            }
        }
    }

    /**
     * 描述：有条件查询
     */
    public final void filterRecords() {
        matchedData.clear();
        // With every filter empty, the list is restored by a fresh server fetch rather than by
        // copying `allData`.
        if (typeFilter.isEmpty() && transTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {
            refreshLayout.autoRefresh();
            return;
        }

        // The early return and the seven branches below cover all eight empty/non-empty
        // combinations of the three filters. Each branch tests only the non-empty ones.
        if (!typeFilter.isEmpty() && !transTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {
            // `typeFilter` "0" keeps records with `transType` "1" and `cardType` other than "4".
            // Any other non-empty value keeps `transType` "2" to "5" or `cardType` "4". A record
            // with `transType` "1" and `cardType` "4" therefore falls in the second group.
            if (typeFilter.equals("0"))
            {
                for (int i = 0; i < allData.size(); i++) {
                    if (allData.get(i).getTransType().equals("1") && !allData.get(i).getCardType().equals("4")
                            && ("" + allData.get(i).getTransTime()).contains(transTimeFilter)
                            && ("" + allData.get(i).getCreate_time()).contains(createTimeFilter)) {
                        matchedData.add(allData.get(i));
                    }
                }

            } else {
                for (int i = 0; i < allData.size(); i++) {
                    if ((allData.get(i).getTransType().equals("2") ||
                            allData.get(i).getTransType().equals("3") ||
                            allData.get(i).getTransType().equals("4") ||
                            allData.get(i).getTransType().equals("5") ||
                            allData.get(i).getCardType().equals("4")) && ("" + allData.get(i).getTransTime()).contains(transTimeFilter)
                                    && ("" + allData.get(i).getCreate_time()).contains(createTimeFilter)) {
                        matchedData.add(allData.get(i));
                    }
                }
            }

        } else if (!typeFilter.isEmpty() && transTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {

            // Type-only filter, with the same two groups as the branch above.
            if (typeFilter.equals("0"))
            {
                for (int i = 0; i < allData.size(); i++) {
                    if (allData.get(i).getTransType().equals("1") && !allData.get(i).getCardType().equals("4")) {
                        matchedData.add(allData.get(i));
                    }
                }

            } else {
                for (int i = 0; i < allData.size(); i++) {
                    if (allData.get(i).getTransType().equals("2") || allData.get(i).getTransType().equals("3") || allData.get(i).getTransType().equals("4") || allData.get(i).getTransType().equals("5") || allData.get(i).getCardType().equals("4")) {
                        matchedData.add(allData.get(i));
                    }
                }
            }

        } else if (!typeFilter.isEmpty() && !transTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {

            // Type filter plus transaction-time substring.
            if (typeFilter.equals("0"))
            {
                for (int i = 0; i < allData.size(); i++) {
                    if (allData.get(i).getTransType().equals("1") && !allData.get(i).getCardType().equals("4") && ("" + allData.get(i).getTransTime()).contains(transTimeFilter)) {
                        matchedData.add(allData.get(i));
                    }
                }

            } else {
                for (int i = 0; i < allData.size(); i++) {
                    if ((allData.get(i).getTransType().equals("2") ||
                            allData.get(i).getTransType().equals("3") ||
                            allData.get(i).getTransType().equals("4") ||
                            allData.get(i).getTransType().equals("5") ||
                            allData.get(i).getCardType().equals("4")) && ("" + allData.get(i).getTransTime()).contains(transTimeFilter)) {
                        matchedData.add(allData.get(i));
                    }
                }
            }

        } else if (!typeFilter.isEmpty() && transTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {

            // Type filter plus submission-time substring.
            if (typeFilter.equals("0"))
            {
                for (int i = 0; i < allData.size(); i++) {
                    if (allData.get(i).getTransType().equals("1") && !allData.get(i).getCardType().equals("4") && ("" + allData.get(i).getCreate_time()).contains(createTimeFilter)) {
                        matchedData.add(allData.get(i));
                    }
                }

            } else {
                for (int i = 0; i < allData.size(); i++) {
                    if ((allData.get(i).getTransType().equals("2") || allData.get(i).getTransType().equals("3") || allData.get(i).getTransType().equals("4") || allData.get(i).getTransType().equals("5") || allData.get(i).getCardType().equals("4"))
                            && ("" + allData.get(i).getCreate_time()).contains(createTimeFilter)) {
                        matchedData.add(allData.get(i));
                    }
                }
            }

        } else if (typeFilter.isEmpty() && !transTimeFilter.isEmpty() && createTimeFilter.isEmpty()) {

            // No type filter, so only the time substrings decide.
            for (int i = 0; i < allData.size(); i++) {
                if (("" + allData.get(i).getTransTime()).contains(transTimeFilter)) {
                    matchedData.add(allData.get(i));
                }
            }
        } else if (typeFilter.isEmpty() && !transTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {

            for (int i = 0; i < allData.size(); i++) {
                if (("" + allData.get(i).getTransTime()).contains(transTimeFilter)
                        && ("" + allData.get(i).getCreate_time()).contains(createTimeFilter)) {
                    matchedData.add(allData.get(i));
                }
            }
        } else if (typeFilter.isEmpty() && transTimeFilter.isEmpty() && !createTimeFilter.isEmpty()) {

            for (int i = 0; i < allData.size(); i++) {
                if (("" + allData.get(i).getCreate_time()).contains(createTimeFilter)) {
                    matchedData.add(allData.get(i));
                }
            }

        } else {
            return;
        }

        // Copying the match into `filteredData` makes later load-more calls page through the
        // filtered result rather than the full list.
        filteredData.clear();
        filteredData.addAll(matchedData);

        // 计算总金额并更新金额文本
        BigDecimal totalAmount = new BigDecimal("0");
        for (int i = 0; i < filteredData.size(); i++) {
            totalAmount = totalAmount.add(filteredData.get(i).getTransAmount());
        }
        totalAmountText.setText("" + totalAmount);

        // A new filter result always starts again from its first page.
        pageIndex = 1;//默认查询第1页数据
        pageData.clear();
        pageData.addAll(pageList(filteredData, pageIndex, 22));
        adapter.notifyDataSetChanged();
    }

    /**
     * 描述：获取数据
     */
    public final void fetchTradeRecords() {

        // Requests page "1" with size "999999" so the server returns the whole set at once. All
        // paging after that is done locally.
        addSubscription(apiStores().terminalTradeRecordZF(sn, "1", "999999"), new ApiCallback<TradeRecordZFModel>() {
            @Override
            public void onSuccess(TradeRecordZFModel data) {
                // Stopping the refresh header first ensures it stops on every success path,
                // including the early return below.
                refreshLayout.finishRefresh(true);
                if (data == null) {
                    Logger.error("*************" + "该商户所有交易 数据获取失败: " + "data = null");
                    return;
                }
                String code = "" + data.getCode();
                String msg = "" + data.getMsg();
                // The status code is matched by substring on its text form.
                if (code.contains("200")) {
                    allData.clear();
                    // Replacing `allData` here also resets `filteredData` to the full list. The
                    // old filter strings are kept, however, so the next filter pass still reads
                    // them.
                    allData.addAll(data.getData());

                    filteredData.clear();
                    filteredData.addAll(allData);

                    // 计算总金额并更新金额文本
                    BigDecimal totalAmount = new BigDecimal("0");
                    for (int i = 0; i < filteredData.size(); i++) {
                        totalAmount = totalAmount.add(filteredData.get(i).getTransAmount());
                    }
                    totalAmountText.setText("" + totalAmount);

                    pageData.clear();
                    pageIndex = 1;//默认查询第1页数据
                    pageData.addAll(pageList(filteredData, pageIndex, 22));
                    adapter.notifyDataSetChanged();

                    // The empty view is chosen from the full fetched list, not from the first
                    // page.
                    if (filteredData.size() > 0) {
                        contentLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        contentLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else if (code.contains("401")) {
                    // A 401 response sends the user to login and leaves the current lists
                    // untouched.
                    toLoginClass();
                } else {
                    Logger.error("***************" + "该商户所有交易 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the refresh ends unsuccessfully and the lists keep their previous
                // contents.
                refreshLayout.finishRefresh(false);
                Logger.error("*************" + "该商户所有交易 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Returns a new list holding one page of `resultList`, leaving the source unchanged. `page` is
     * one-based, and values of 1 or less start at index 0. With `size` 22 and `page` 3,
     * `fromIndex` is 44; a 50-row list yields 6 rows. An empty or null list, or a `fromIndex` past
     * the end, yields an empty list.
     */
    public final List<TradeRecordZFModel.Data> pageList(List<TradeRecordZFModel.Data> resultList, Integer page, Integer size) {
        //用来承接数据的集合
        List<TradeRecordZFModel.Data> pageList = new ArrayList<>();
        //判断数据是否为空
        if (resultList == null || resultList.size() <= 0) {
            return pageList;
        }
        //页数为1，条数为10，那么获取第一页，即前10条数据。公式算法就是(1-1)*10=0,开始条数0；若页数为2.条数为10，则开始条数为(2-1)*10=10，也就是第二页从list[10]开始获取到list[20]。
        int fromIndex = 0;
        if (page > 1) {
            fromIndex = (page - 1) * size;
        }
        for (int i = 0; i < size; i++) {
            //当开始条数大于list总数时(防止页数分配错误导致list越界)，或当前循环条数超过总list时，推出循环。
            if (i < (resultList.size() - fromIndex)) {
                pageList.add(resultList.get(fromIndex + i));
            } else {
                break;
            }
        }
        return pageList;
    }

}
