/*
 * Shows a list of deals for the id and date the screen is started with, fetched from the server in
 * one request and shown 22 rows at a time. onCreate reads the passed-in total, id and date, builds
 * the views in initView, then starts a pull-to-refresh whose listener calls requestData. Rows flow
 * from allDataList to filteredList to pageList, and paginate cuts each page; pageList is the list
 * the adapter shows. The filter screen's result comes back through onActivityResult, which stores
 * six criteria and calls DataFilter to rebuild the lists locally, with no new request.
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
import com.hc.shopalliance.model.DealToDetailsDayMonthModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.TextEditUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.DealDetailsAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.hc.shopalliance.util.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyDealListActivity extends BaseActivity {

    /**
     * Title bar. initView pads its top by the status bar height, because onCreate makes the status
     * bar translucent and the title would otherwise sit under it.
     */
    public ConstraintLayout titleLayout;
    public ImageButton backButton;
    /**
     * Opens the filter screen with request code 101; onActivityResult reacts only to that code.
     */
    public ImageView filterButton;

    /**
     * Shows the total passed in with the Intent after each successful fetch, and the sum of
     * filteredList's deal money after each filter.
     */
    public TextView totalMoneyView;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Built over pageList, so every change to the shown rows is made on pageList and followed by
     * notifyDataSetChanged.
     */
    public DealDetailsAdapter adapter;

    /**
     * Must parse as a BigDecimal: initView and every successful fetch format it with new
     * BigDecimal, so an empty or non-numeric value throws NumberFormatException.
     */
    public String allMoney = "";
    /**
     * Sent with every request; defaults to an empty string when the extra is absent.
     */
    public String sonId = "";
    /**
     * Sent with every request and also split into year and month for the filter screen, which
     * needs at least seven characters because of the substring(0, 7) there.
     */
    public String dateTime = "";

    /**
     * One-based number of the last page appended to pageList. It is reset to 1 whenever pageList
     * is rebuilt and incremented by each load-more.
     */
    public int pageIndex = 1;

    /**
     * Every row of the last successful response. DataFilter always filters from this list and
     * never from filteredList, so criteria from an earlier filter never stack on later ones.
     */
    public List<DealToDetailsDayMonthModel.Data> allDataList;
    /**
     * Rows that pass the current criteria, or all rows after a fetch; pages are cut from it and
     * the filtered total is summed over it.
     */
    public List<DealToDetailsDayMonthModel.Data> filteredList;
    /**
     * Rows on screen: after each rebuild it holds page 1 of filteredList, and each load-more
     * appends the next page, so it grows as a prefix of filteredList.
     */
    public List<DealToDetailsDayMonthModel.Data> pageList;
    /**
     * Scratch list that DataFilter empties on entry, fills with the matching rows, then copies
     * into filteredList.
     */
    public List<DealToDetailsDayMonthModel.Data> matchedList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, whose findViewById calls need this layout to be inflated.
        setContentView(R.layout.activity_my_deal_list);

        // Content now draws under the status bar; the top padding set on titleLayout in initView
        // makes room for it.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        // 数据
        allMoney = getIntent().getExtras().getString("allMoney", "");
        // Like allMoney, these extras default to empty strings, but getExtras itself must not be
        // null, so the screen has to be started with a Bundle. They are read before initView,
        // because initView formats allMoney.
        sonId = getIntent().getExtras().getString("son_id", "");
        // Passed unchanged to the request and to the filter screen; nothing here checks its format
        // beyond the seven-character substring used for the month.
        dateTime = getIntent().getExtras().getString("dateTime", "");

        // 初始化控件
        initView();

        // 初始化第一次数据
        refreshLayout.autoRefresh();

    }


    // 初始化控件
    public final void initView() {

        // All views are looked up here once; the listeners below hold onto these fields, so
        // initView has to run before any refresh or click can happen.
        backButton = findViewById(R.id.image_button_back);
        TextView titleCentre = findViewById(R.id.title_text);

        // 头
        titleLayout = findViewById(R.id.constraintLayout3);
        // Pushes the title content below the translucent status bar by exactly its height.
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);
        // 返回键
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen without setting a result.
                finish();
            }
        });
        // 筛选键
        filterButton = findViewById(R.id.image_view_screen_1);
        // Raises the filter icon above its siblings in the title layout so it draws on top and
        // receives the clicks.
        filterButton.bringToFront();

        // 总量
        totalMoneyView = findViewById(R.id.text_view_all_money_my_deal_list);

        // 占位
        LinearLayout hintLayout = findViewById(R.id.layout_my_deal_list_null_hint);

        // 列表
        recyclerView = findViewById(R.id.recycler_view_my_deal_list);
        // 下拉
        refreshLayout = findViewById(R.id.smart_refresh_my_deal_list);


        // 总量
        totalMoneyView.setText("" + TextEditUtil.judgeThousand(new BigDecimal("" + allMoney)));

        // 筛选时间
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 打开筛选
                Bundle bundle = new Bundle();
                // The year goes to the filter screen as text taken from dateTime around the "-"
                // separator.
                String year = "" + TextEditUtil.shearPrecedingString(dateTime, "-");
                // The month is taken from only the first seven characters of dateTime, so a
                // shorter dateTime throws StringIndexOutOfBoundsException when the filter icon is
                // tapped.
                String month = "" + TextEditUtil.shearLatterString(dateTime.substring(0, 7), "-");
                bundle.putString("year", year);
                bundle.putString("month", month);
                bundle.putString("dateTime", dateTime);
                // Request code 101 ties the answer to the check in onActivityResult; the full
                // dateTime is sent as well as its parts.
                toClass(DealScreenActivity.class, bundle, 101);

            }
        });

        // 控件
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                // With vertical scrolling refused, the RecyclerView never scrolls on its own.
                return false;
            }
        });

        // 数据初始化
        allDataList = new ArrayList<>();
        // All four lists are created before the adapter is built and before the first refresh
        // callback can fill them.
        filteredList = new ArrayList<>();
        pageList = new ArrayList<>();

        matchedList = new ArrayList<>();

        // 填入数据源 初始化 Adapter
        adapter = new DealDetailsAdapter(mActivity, pageList);
        // The adapter receives pageList, which starts empty until requestData succeeds.
        recyclerView.setAdapter(adapter);

        // Taps open the details screen for one row.
        adapter.setListener(new DealDetailsAdapter.DealClickListener() {
            @Override
            public void onItemClick(int position) {

                // 跳明细

                JSONObject jsonObjectAll = new JSONObject();

                // position indexes pageList, the list the adapter shows, so it stays valid for
                // rows loaded by load-more. Each value is concatenated with an empty string, so a
                // null getter result is stored as the text "null" instead of being left out.
                jsonObjectAll.put("order_no", "" + pageList.get(position).getOrder_no());
                jsonObjectAll.put("create_time", "" + pageList.get(position).getCreate_time());
                jsonObjectAll.put("deal_type", "" + pageList.get(position).getDeal_type());
                jsonObjectAll.put("policy_name", "" + pageList.get(position).getPolicy_name());
                jsonObjectAll.put("deal_time", "" + pageList.get(position).getDeal_time());
                jsonObjectAll.put("card_type", "" + pageList.get(position).getCard_type());
                jsonObjectAll.put("update_time", "" + pageList.get(position).getUpdate_time());
                jsonObjectAll.put("mer_code", "" + pageList.get(position).getMer_code());
                jsonObjectAll.put("rate", "" + pageList.get(position).getRate());
                jsonObjectAll.put("sn", "" + pageList.get(position).getSn());
                jsonObjectAll.put("mer_name", "" + pageList.get(position).getMer_name());
                jsonObjectAll.put("deal_fee", "" + pageList.get(position).getDeal_fee());
                jsonObjectAll.put("deal_money", "" + pageList.get(position).getDeal_money());
                jsonObjectAll.put("card_no", "" + pageList.get(position).getCard_no());

                Bundle bundle = new Bundle();
                // Concatenation calls the JSON object's toString, so the details screen receives
                // all fourteen fields as a single JSON text under the key jsonData.
                bundle.putString("jsonData", "" + jsonObjectAll);

                // No request code is given, so the details screen's result is not handled here.
                toClass(DealDetailsActivity.class, bundle);

            }
        });


        // 下拉
        refreshLayout = findViewById(R.id.smart_refresh_my_deal_list);

        // Both gestures are enabled: pull-down reloads from the server, pull-up appends the next
        // 22 rows from memory.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // 下拉刷新
        ClassicsHeader header = new ClassicsHeader(this);
        // The header shows when the last refresh happened.
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        // 上拉
        ClassicsAbstract<ClassicsFooter> footer = new ClassicsFooter(this);
        // The footer slides with the content instead of staying fixed beneath it.
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        // Load-more is not offered while the rows do not fill the view.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        // 下拉刷新 操作
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // Fires both on a user pull and on autoRefresh from onCreate and DataFilter.
            // requestData finishes the refresh animation in each of its callbacks.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // 刷新数据
                requestData();

            }
        });

        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // 分页
                pageIndex++;

                // 装载
                pageList.addAll(paginate(filteredList,
                        pageIndex,
                        22));

                // 刷新
                adapter.notifyDataSetChanged();

                // Reports success even when nothing was appended, so the footer never shows a "no
                // more data" state and pageIndex keeps growing on each pull.
                refreshLayout.finishLoadMore(true);

            }
        });

    }


    // 页面跳转返回处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The superclass is called first so any fragment or base-class handling still runs.
        super.onActivityResult(requestCode, resultCode, intent);

        // 判断调取标识
        if (requestCode == 101) {
            // Cancelling the filter screen gives another result code and leaves the current list
            // and criteria as they were.
            if (resultCode == RESULT_OK) {
                //            所属代理    选择的商户的名称,
                //            商户SN码    选择的商户的SN码,
                //            交易类型     选择的交易类型,
                //            刷卡类型     选择的刷卡类型,
                //            开始时间     选择的开始时间,
                //            结束时间     选择的结束时间

                // 获取bundle
                Bundle bundle = intent.getExtras();
                // Without extras nothing changes; with extras all six criteria are overwritten
                // together.
                if (bundle != null) {

                    // Each key missing from the Bundle resets its criterion to empty, which
                    // DataFilter reads as "not chosen".
                    agentName_ = bundle.getString("stringAgent", "");
                    snNo_ = bundle.getString("stringSN", "");
                    transactionType_ = bundle.getString("stringType", "");
                    swipeCardType_ = bundle.getString("stringCard", "");
                    startTime_ = bundle.getString("stringTimeKS", "");
                    endTime_ = bundle.getString("stringTimeJS", "");

                    // 筛选的 列表显示
                    DataFilter();

                    // 交易总额
                    BigDecimal bigDecimalAll = new BigDecimal("0");
                    // The total is rebuilt from filteredList, not from the rows on screen, so it
                    // covers every match, not only the loaded pages. Example: matches of 10.50 and
                    // 4.50 give 15.00 even if only the first page is shown. Each row's deal money
                    // must be non-null for add to succeed.
                    for(int c = 0; c < filteredList.size(); c++){
                        bigDecimalAll = bigDecimalAll.add(filteredList.get(c).getDeal_money());
                    }
                    // 赋值
                    totalMoneyView.setText("" + TextEditUtil.judgeThousand(bigDecimalAll));

                }

            }
        }

    }

    // 所属代理 商户SN码 交易类型 刷卡类型 开始时间 结束时间
    public String agentName_ = "";
    /**
     * Together with agentName_ above, these six criteria are each either empty, meaning not
     * chosen, or a value from the filter screen. They keep their values after a fetch, but
     * requestData does not apply them.
     */
    public String snNo_ = "";
    public String transactionType_ = "";
    public String swipeCardType_ = "";
    public String startTime_ = "";
    public String endTime_ = "";

    // 条件标记顺序: 所属代理 商户SN码 交易类型 刷卡类型 开始时间 结束时间, 1 表示已选
    public final void DataFilter() {

        // Emptied first, so matches from an earlier filter never leak into this result. The chain
        // below tests the six criteria as set or empty, and each of the 64 set/empty patterns
        // reaches exactly one branch.
        matchedList.clear();

        // 000000
        if (agentName_.isEmpty() && snNo_.isEmpty() && transactionType_.isEmpty() && swipeCardType_.isEmpty() && startTime_.isEmpty() && endTime_.isEmpty()) {

            // 加载刷新
            filteredList.clear();
            // With no criteria, filteredList goes back to all rows already in memory.
            filteredList.addAll(allDataList);
            // Starts a server reload: the refresh listener calls requestData, which rebuilds
            // pageList, resets pageIndex and restores the total. Until that response arrives,
            // pageList still shows the earlier filtered page.
            refreshLayout.autoRefresh();

        }
        // 111111
        else if (!agentName_.isEmpty() && !snNo_.isEmpty() && !transactionType_.isEmpty() && !swipeCardType_.isEmpty() && !startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // date holds the row's deal time cut to its day: the time is parsed with the full
                // pattern, formatted with the day-only pattern and parsed again. Because of that,
                // a deal at 23:59 on the end day still counts. Both bounds are parsed again for
                // every row.
                Date dateS = TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd");
                Date dateE = TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd");
                // S is true for days strictly before the start day and E for days strictly after
                // the end day. Rows with both false are kept, so the range includes both ends, and
                // a start day later than the end day lets no row through.
                boolean S = date.before(dateS);
                boolean E = date.after(dateE);

                // Every text criterion is a substring test: agentName_ against sn_user_id, snNo_
                // against sn, and the two types against the row's values turned into text by
                // concatenation. A criterion "12" therefore matches "312" as well as "12".
                // sn_user_id and sn are used directly, so a null in either throws when it is
                // tested.
                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !S && !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            // filteredList is replaced, not narrowed, because each call starts again from
            // allDataList. matchedList keeps its contents until the next call empties it.
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            // The shown rows restart at page 1 of the new result, and pageIndex has just been
            // reset, so the next load-more appends page 2. Example: 30 matches show rows 0–21, and
            // one load-more adds rows 22–29.
            pageList.clear();
            // pageList is refilled in place rather than replaced, because it is the list the
            // adapter was built with.
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 011111
        else if (agentName_.isEmpty() && !snNo_.isEmpty() && !transactionType_.isEmpty() && !swipeCardType_.isEmpty() && !startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // No agent criterion: sn_user_id is never read here. The row's SN, deal type and
                // card type must contain the chosen texts, and its day must lie within the
                // start–end range, both days included.
                Date dateS = TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd");
                Date dateE = TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd");
                boolean S = date.before(dateS);
                boolean E = date.after(dateE);

                if (
                        (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !S && !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 101111
        else if (!agentName_.isEmpty() && snNo_.isEmpty() && !transactionType_.isEmpty() && !swipeCardType_.isEmpty() && !startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent, both types and both dates are tested. The SN is left out, so rows are
                // kept whatever their sn, and sn is not read in this branch.
                Date dateS = TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd");
                Date dateE = TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd");
                boolean S = date.before(dateS);
                boolean E = date.after(dateE);

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !S && !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 110111
        else if (!agentName_.isEmpty() && !snNo_.isEmpty() && transactionType_.isEmpty() && !swipeCardType_.isEmpty() && !startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Deal type is the open criterion, so getDeal_type is never called. Agent id, SN
                // and card type are substring tests, and the day must fall between both bounds.
                Date dateS = TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd");
                Date dateE = TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd");
                boolean S = date.before(dateS);
                boolean E = date.after(dateE);

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !S && !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 111011
        else if (!agentName_.isEmpty() && !snNo_.isEmpty() && !transactionType_.isEmpty() && swipeCardType_.isEmpty() && !startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Card type is open: a row passes when its agent id, SN and deal type contain the
                // chosen texts and its day lies between the start and end days, both included.
                Date dateS = TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd");
                Date dateE = TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd");
                boolean S = date.before(dateS);
                boolean E = date.after(dateE);

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                !S && !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 111101
        else if (!agentName_.isEmpty() && !snNo_.isEmpty() && !transactionType_.isEmpty() && !swipeCardType_.isEmpty() && startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Only an end day was chosen, so there is no lower bound. E alone drops deals on
                // days after the end day, a deal on the end day itself is kept, and all four text
                // criteria still apply.
                boolean E = date.after(TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 111110
        else if (!agentName_.isEmpty() && !snNo_.isEmpty() && !transactionType_.isEmpty() && !swipeCardType_.isEmpty() && !startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Only a start day was chosen: S drops deals on days before it, and everything
                // from the start day onward passes the date test. All four text criteria still
                // apply.
                boolean S = date.before(TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !S
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 001111
        else if (agentName_.isEmpty() && snNo_.isEmpty() && !transactionType_.isEmpty() && !swipeCardType_.isEmpty() && !startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent and SN are both open, so the two type substrings and the inclusive date
                // range decide alone; neither sn_user_id nor sn is read, so nulls there cannot
                // throw in this branch.
                Date dateS = TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd");
                Date dateE = TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd");
                boolean S = date.before(dateS);
                boolean E = date.after(dateE);

                if (
                        (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !S && !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 010111
        else if (agentName_.isEmpty() && !snNo_.isEmpty() && transactionType_.isEmpty() && !swipeCardType_.isEmpty() && !startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent and deal type are open. A row needs an SN and a card type that contain the
                // chosen texts, and a day inside the inclusive range.
                Date dateS = TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd");
                Date dateE = TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd");
                boolean S = date.before(dateS);
                boolean E = date.after(dateE);

                if (
                        (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !S && !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 011011
        else if (agentName_.isEmpty() && !snNo_.isEmpty() && !transactionType_.isEmpty() && swipeCardType_.isEmpty() && !startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent and card type are open. The SN and deal type substrings, plus the range
                // with both ends included, decide.
                Date dateS = TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd");
                Date dateE = TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd");
                boolean S = date.before(dateS);
                boolean E = date.after(dateE);

                if (
                        (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                !S && !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 011101
        else if (agentName_.isEmpty() && !snNo_.isEmpty() && !transactionType_.isEmpty() && !swipeCardType_.isEmpty() && startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // End day only, and no agent: rows dated after the end day drop out, while earlier
                // rows have no lower limit. SN, deal type and card type must all match.
                boolean E = date.after(TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 011110
        else if (agentName_.isEmpty() && !snNo_.isEmpty() && !transactionType_.isEmpty() && !swipeCardType_.isEmpty() && !startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Start day only, and no agent: rows dated before the start day drop out, later
                // rows have no upper limit, and SN, deal type and card type must all match.
                boolean S = date.before(TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !S
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 000111
        else if (agentName_.isEmpty() && snNo_.isEmpty() && transactionType_.isEmpty() && !swipeCardType_.isEmpty() && !startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Only the card type and the two dates were chosen, so the card type substring and
                // the inclusive range are the whole test.
                Date dateS = TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd");
                Date dateE = TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd");
                boolean S = date.before(dateS);
                boolean E = date.after(dateE);

                if (
                        (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !S && !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 001011
        else if (agentName_.isEmpty() && snNo_.isEmpty() && !transactionType_.isEmpty() && swipeCardType_.isEmpty() && !startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Deal type plus both dates: a row is kept when its deal type text contains the
                // criterion and its day lies within the range, ends included.
                Date dateS = TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd");
                Date dateE = TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd");
                boolean S = date.before(dateS);
                boolean E = date.after(dateE);

                if (
                        (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                !S && !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 001101
        else if (agentName_.isEmpty() && snNo_.isEmpty() && !transactionType_.isEmpty() && !swipeCardType_.isEmpty() && startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Deal type and card type with only an end day: the upper bound includes the end
                // day and there is no lower bound.
                boolean E = date.after(TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd"));

                if (
                        (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 001110
        else if (agentName_.isEmpty() && snNo_.isEmpty() && !transactionType_.isEmpty() && !swipeCardType_.isEmpty() && !startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Deal type and card type with only a start day: rows from the start day on pass
                // the date test, with no upper limit.
                boolean S = date.before(TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd"));

                if (
                        (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !S
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 010011
        else if (agentName_.isEmpty() && !snNo_.isEmpty() && transactionType_.isEmpty() && swipeCardType_.isEmpty() && !startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // SN plus both dates: sn must contain snNo_ and the day must lie within the range;
                // no other field is tested.
                Date dateS = TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd");
                Date dateE = TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd");
                boolean S = date.before(dateS);
                boolean E = date.after(dateE);

                if (
                        (allDataList.get(c).getSn()).contains(snNo_) &&
                                !S && !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 010101
        else if (agentName_.isEmpty() && !snNo_.isEmpty() && transactionType_.isEmpty() && !swipeCardType_.isEmpty() && startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // SN and card type with only an end day; deals on days after it are dropped.
                boolean E = date.after(TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 010110
        else if (agentName_.isEmpty() && !snNo_.isEmpty() && transactionType_.isEmpty() && !swipeCardType_.isEmpty() && !startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // SN and card type with only a start day: rows on or after that day whose sn and
                // card type contain the chosen texts are kept.
                boolean S = date.before(TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !S
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 011001
        else if (agentName_.isEmpty() && !snNo_.isEmpty() && !transactionType_.isEmpty() && swipeCardType_.isEmpty() && startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // SN and deal type with only an end day; any deal dated after it is excluded,
                // however early the rest are.
                boolean E = date.after(TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 011010
        else if (agentName_.isEmpty() && !snNo_.isEmpty() && !transactionType_.isEmpty() && swipeCardType_.isEmpty() && !startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // SN and deal type with only a start day; deals before it are excluded and later
                // ones have no upper limit.
                boolean S = date.before(TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                !S
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 011100
        else if (agentName_.isEmpty() && !snNo_.isEmpty() && !transactionType_.isEmpty() && !swipeCardType_.isEmpty() && startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // No date was chosen, so deal_time is never parsed here and a row's time has no
                // effect. SN, deal type and card type must all contain the chosen texts.
                if (
                        (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_)
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 000011
        else if (agentName_.isEmpty() && snNo_.isEmpty() && transactionType_.isEmpty() && swipeCardType_.isEmpty() && !startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Only the date range was chosen: every row whose day lies between the start and
                // end days, both included, is kept.
                Date dateS = TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd");
                Date dateE = TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd");
                boolean S = date.before(dateS);
                boolean E = date.after(dateE);

                if (
                        !S && !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 000101
        else if (agentName_.isEmpty() && snNo_.isEmpty() && transactionType_.isEmpty() && !swipeCardType_.isEmpty() && startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Card type with only an end day; the card type text must contain the criterion
                // and the day must not be after the end day.
                boolean E = date.after(TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd"));

                if (
                        (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 000110
        else if (agentName_.isEmpty() && snNo_.isEmpty() && transactionType_.isEmpty() && !swipeCardType_.isEmpty() && !startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Card type with only a start day; the day must not be before the start day.
                boolean S = date.before(TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd"));

                if (
                        (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !S
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 001001
        else if (agentName_.isEmpty() && snNo_.isEmpty() && !transactionType_.isEmpty() && swipeCardType_.isEmpty() && startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Deal type with only an end day.
                boolean E = date.after(TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd"));

                if (
                        (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 001010
        else if (agentName_.isEmpty() && snNo_.isEmpty() && !transactionType_.isEmpty() && swipeCardType_.isEmpty() && !startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Deal type with only a start day; rows dated on or after it whose deal type text
                // contains the criterion are kept.
                boolean S = date.before(TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd"));

                if (
                        (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                !S
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 001100
        else if (agentName_.isEmpty() && snNo_.isEmpty() && !transactionType_.isEmpty() && !swipeCardType_.isEmpty() && startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // Deal type and card type without any date, so no deal time is parsed and both
                // substrings decide.
                if (
                        (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_)
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 000001
        else if (agentName_.isEmpty() && snNo_.isEmpty() && transactionType_.isEmpty() && swipeCardType_.isEmpty() && startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Only an end day: a row is kept unless its day is after the end day. Example:
                // deals at midnight and at 22:00 on the end day both pass, while deals on the
                // following day do not.
                boolean E = date.after(TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd"));

                if (
                        !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 000010
        else if (agentName_.isEmpty() && snNo_.isEmpty() && transactionType_.isEmpty() && swipeCardType_.isEmpty() && !startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Only a start day: every row dated on or after it is kept, whatever its other
                // fields hold.
                boolean S = date.before(TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd"));

                if (
                        !S
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 000100
        else if (agentName_.isEmpty() && snNo_.isEmpty() && transactionType_.isEmpty() && !swipeCardType_.isEmpty() && startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // Card type alone: no date is parsed, and every row whose card type text contains
                // the criterion is kept.
                if (
                        (""+allDataList.get(c).getCard_type()).contains(swipeCardType_)
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 010001
        else if (agentName_.isEmpty() && !snNo_.isEmpty() && transactionType_.isEmpty() && swipeCardType_.isEmpty() && startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // SN with only an end day; sn must contain snNo_.
                boolean E = date.after(TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn()).contains(snNo_) &&
                                !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 010010
        else if (agentName_.isEmpty() && !snNo_.isEmpty() && transactionType_.isEmpty() && swipeCardType_.isEmpty() && !startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // SN with only a start day; rows before that day are dropped.
                boolean S = date.before(TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn()).contains(snNo_) &&
                                !S
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 010100
        else if (agentName_.isEmpty() && !snNo_.isEmpty() && transactionType_.isEmpty() && !swipeCardType_.isEmpty() && startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // SN and card type without dates, so deal_time is not parsed.
                if (
                        (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_)
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 010000
        else if (agentName_.isEmpty() && !snNo_.isEmpty() && transactionType_.isEmpty() && swipeCardType_.isEmpty() && startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // SN alone: a row is kept when its sn contains snNo_. Example: snNo_ "45" keeps
                // rows whose sn is "A450" as well as "45".
                if (
                        (allDataList.get(c).getSn()).contains(snNo_)
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 011000, 001000
        else if (agentName_.isEmpty() && !transactionType_.isEmpty() && swipeCardType_.isEmpty() && startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // The condition does not look at snNo_, so this branch serves both the pattern
                // with an SN and the one without. With snNo_ empty, contains("") is true for every
                // sn and only the deal type decides; with it set, both must match. sn is read in
                // both cases.
                if (
                        (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_)
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 100111
        else if (!agentName_.isEmpty() && snNo_.isEmpty() && transactionType_.isEmpty() && !swipeCardType_.isEmpty() && !startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent id, card type and both dates; SN and deal type are left open.
                Date dateS = TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd");
                Date dateE = TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd");
                boolean S = date.before(dateS);
                boolean E = date.after(dateE);

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !S && !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 101011
        else if (!agentName_.isEmpty() && snNo_.isEmpty() && !transactionType_.isEmpty() && swipeCardType_.isEmpty() && !startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent id, deal type and both dates; SN and card type are open.
                Date dateS = TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd");
                Date dateE = TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd");
                boolean S = date.before(dateS);
                boolean E = date.after(dateE);

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                !S && !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 101101
        else if (!agentName_.isEmpty() && snNo_.isEmpty() && !transactionType_.isEmpty() && !swipeCardType_.isEmpty() && startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent id with both type criteria and only an end day; deals after the end day
                // are dropped.
                boolean E = date.after(TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 101110
        else if (!agentName_.isEmpty() && snNo_.isEmpty() && !transactionType_.isEmpty() && !swipeCardType_.isEmpty() && !startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent id with both type criteria and only a start day; deals before the start
                // day are dropped.
                boolean S = date.before(TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !S
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 100011
        else if (!agentName_.isEmpty() && snNo_.isEmpty() && transactionType_.isEmpty() && swipeCardType_.isEmpty() && !startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent id plus the inclusive date range; every other field is ignored.
                Date dateS = TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd");
                Date dateE = TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd");
                boolean S = date.before(dateS);
                boolean E = date.after(dateE);

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                !S && !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 100101
        else if (!agentName_.isEmpty() && snNo_.isEmpty() && transactionType_.isEmpty() && !swipeCardType_.isEmpty() && startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent id and card type with only an end day.
                boolean E = date.after(TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 100110
        else if (!agentName_.isEmpty() && snNo_.isEmpty() && transactionType_.isEmpty() && !swipeCardType_.isEmpty() && !startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent id and card type with only a start day.
                boolean S = date.before(TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !S
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 101001
        else if (!agentName_.isEmpty() && snNo_.isEmpty() && !transactionType_.isEmpty() && swipeCardType_.isEmpty() && startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent id and deal type with only an end day.
                boolean E = date.after(TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 101010
        else if (!agentName_.isEmpty() && snNo_.isEmpty() && !transactionType_.isEmpty() && swipeCardType_.isEmpty() && !startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent id and deal type with only a start day.
                boolean S = date.before(TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                !S
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 101100
        else if (!agentName_.isEmpty() && snNo_.isEmpty() && !transactionType_.isEmpty() && !swipeCardType_.isEmpty() && startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // Agent id with deal type and card type, and no date parsing.
                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_)
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 100001
        else if (!agentName_.isEmpty() && snNo_.isEmpty() && transactionType_.isEmpty() && swipeCardType_.isEmpty() && startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent id with only an end day; no lower bound applies.
                boolean E = date.after(TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 100010
        else if (!agentName_.isEmpty() && snNo_.isEmpty() && transactionType_.isEmpty() && swipeCardType_.isEmpty() && !startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent id with only a start day; no upper bound applies.
                boolean S = date.before(TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                !S
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 100100
        else if (!agentName_.isEmpty() && snNo_.isEmpty() && transactionType_.isEmpty() && !swipeCardType_.isEmpty() && startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // Agent id and card type without dates.
                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_)
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 101000
        else if (!agentName_.isEmpty() && snNo_.isEmpty() && !transactionType_.isEmpty() && swipeCardType_.isEmpty() && startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // Agent id and deal type without dates.
                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_)
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 100000
        else if (!agentName_.isEmpty() && snNo_.isEmpty() && transactionType_.isEmpty() && swipeCardType_.isEmpty() && startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // Agent id alone: sn_user_id must contain agentName_, so a short criterion also
                // keeps rows whose id only contains it somewhere.
                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_)
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 110011
        else if (!agentName_.isEmpty() && !snNo_.isEmpty() && transactionType_.isEmpty() && swipeCardType_.isEmpty() && !startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent id and SN with both dates; both types are open.
                Date dateS = TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd");
                Date dateE = TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd");
                boolean S = date.before(dateS);
                boolean E = date.after(dateE);

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (allDataList.get(c).getSn()).contains(snNo_) &&
                                !S && !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 110101
        else if (!agentName_.isEmpty() && !snNo_.isEmpty() && transactionType_.isEmpty() && !swipeCardType_.isEmpty() && startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent id, SN and card type with only an end day.
                boolean E = date.after(TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 110110
        else if (!agentName_.isEmpty() && !snNo_.isEmpty() && transactionType_.isEmpty() && !swipeCardType_.isEmpty() && !startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent id, SN and card type with only a start day.
                boolean S = date.before(TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_) &&
                                !S
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 110001
        else if (!agentName_.isEmpty() && !snNo_.isEmpty() && transactionType_.isEmpty() && swipeCardType_.isEmpty() && startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent id and SN with only an end day.
                boolean E = date.after(TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (allDataList.get(c).getSn()).contains(snNo_) &&
                                !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 110010
        else if (!agentName_.isEmpty() && !snNo_.isEmpty() && transactionType_.isEmpty() && swipeCardType_.isEmpty() && !startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent id and SN with only a start day.
                boolean S = date.before(TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (allDataList.get(c).getSn()).contains(snNo_) &&
                                !S
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 110100
        else if (!agentName_.isEmpty() && !snNo_.isEmpty() && transactionType_.isEmpty() && !swipeCardType_.isEmpty() && startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // Agent id, SN and card type without dates, so deal_time is not read.
                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_)
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 110000
        else if (!agentName_.isEmpty() && !snNo_.isEmpty() && transactionType_.isEmpty() && swipeCardType_.isEmpty() && startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // Agent id and SN only; both are substring tests and nothing else is checked.
                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (allDataList.get(c).getSn()).contains(snNo_)
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 111001
        else if (!agentName_.isEmpty() && !snNo_.isEmpty() && !transactionType_.isEmpty() && swipeCardType_.isEmpty() && startTime_.isEmpty() && !endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent id, SN and deal type with only an end day.
                boolean E = date.after(TextEditUtil.StringToDate(endTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                !E
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 111010
        else if (!agentName_.isEmpty() && !snNo_.isEmpty() && !transactionType_.isEmpty() && swipeCardType_.isEmpty() && !startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // 时间
                Date date = TextEditUtil.StringToDate(TextEditUtil.DateToString(TextEditUtil.StringToDate(allDataList.get(c).getDeal_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), "yyyy-MM-dd");
                // Agent id, SN and deal type with only a start day.
                boolean S = date.before(TextEditUtil.StringToDate(startTime_, "yyyy-MM-dd"));

                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                !S
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 111000
        else if (!agentName_.isEmpty() && !snNo_.isEmpty() && !transactionType_.isEmpty() && swipeCardType_.isEmpty() && startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // Agent id, SN and deal type; card type and both dates are open.
                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_)
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }
        // 111100
        else if (!agentName_.isEmpty() && !snNo_.isEmpty() && !transactionType_.isEmpty() && !swipeCardType_.isEmpty() && startTime_.isEmpty() && endTime_.isEmpty()) {

            // 筛选
            for (int c = 0; c < allDataList.size(); c++) {

                // All four text criteria and no dates; every set/empty pattern has been handled by
                // the time the chain ends here.
                if (
                        (allDataList.get(c).getSn_user_id()).contains(agentName_) &&
                                (allDataList.get(c).getSn()).contains(snNo_) &&
                                (""+allDataList.get(c).getDeal_type()).contains(transactionType_) &&
                                (""+allDataList.get(c).getCard_type()).contains(swipeCardType_)
                        ) {
                    // 选定
                    matchedList.add(allDataList.get(c));
                }
            }

            // 过滤数据
            filteredList.clear();
            filteredList.addAll(matchedList);

            // 装载
            pageIndex = 1;
            pageList.clear();
            pageList.addAll(paginate(filteredList,
                    pageIndex,
                    22));

            // 刷新
            adapter.notifyDataSetChanged();

        }

    }


    /**
     * Fetches all rows for userId, userToken, sonId and dateTime in one call; there is no server
     * paging, since paginate cuts the pages locally. It runs only through the refresh listener,
     * and addSubscription, apiStores, userId and userToken are inherited from BaseActivity.
     */
    public final void requestData() {

        //获取各产品交易明细
        addSubscription(apiStores().getMonthOrDayProductTradingDetails(userId, userToken, sonId, dateTime), new ApiCallback<DealToDetailsDayMonthModel>() {
            @Override
            public void onSuccess(DealToDetailsDayMonthModel model) {

                // 刷新关闭
                refreshLayout.finishRefresh(true);

                // The refresh has already been finished above, so a null model leaves the list
                // unchanged without a stuck spinner.
                if (model == null) {

                    Logger.error("*************各产品收益明细 数据获取失败: data = null");

                    return;
                }

                // Concatenation makes a null code or message the text "null" instead of throwing.
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();

                // A substring test, so any code text containing 200 counts as success.
                // model.getData() must not be null, or addAll throws.
                if (code.contains("200")) {

                    // 请求的所有数据
                    allDataList.clear();
                    // The new result replaces the old one completely. filteredList is then reset
                    // to all rows, so chosen criteria stay in their fields but no longer shape the
                    // list, and the total goes back to the one for all rows.
                    allDataList.addAll(model.getData());
                    totalMoneyView.setText("" + TextEditUtil.judgeThousand(new BigDecimal("" + allMoney)));

                    // 筛选数据
                    filteredList.clear();
                    // The chosen criteria are ignored here: filteredList becomes every fetched
                    // row.
                    filteredList.addAll(allDataList);

                    // 装载
                    pageList.clear();
                    // The page counter is reset before page 1 is cut, so load-more continues with
                    // page 2 of the new data.
                    pageIndex = 1;
                    // Example: 45 rows give page 1 with rows 0–21 here, then load-more pages with
                    // 22–43 and 44.
                    pageList.addAll(paginate(filteredList,
                            pageIndex,
                            22));

                    // 刷新
                    adapter.notifyDataSetChanged();

                } else if (code.contains("401")) {

                    // 登录
                    toLoginClass();

                } else {

                    // Codes other than success and 401 keep the previous rows and only report the
                    // server's message.
                    Logger.error("***************各产品收益明细 数据返回失败 msg = " + msg);

                    // The toast shows the server's message text, which may be the text "null".
                    toastShow(msg);

                }

            }


            @Override
            public void onFailure(String msg) {

                // 刷新关闭
                refreshLayout.finishRefresh(false);

                // On transport failure the old lists stay as they were; finishRefresh(false) above
                // marks the refresh as failed.
                Logger.error("*************各产品总收益 msg = " + msg);

                toastShow(msg);
            }


            // Nothing runs at the end of the call; all work happens in onSuccess and onFailure.
            @Override
            public void onFinish() {

            }
        });

    }

    // 分页 方法
    public final List<DealToDetailsDayMonthModel.Data> paginate(
            List<DealToDetailsDayMonthModel.Data> sourceList,
            Integer pageIndex,
            Integer pageSize) {

        // 目标数据
        List<DealToDetailsDayMonthModel.Data> paginatedList = new ArrayList<>();

        // A null or empty source gives an empty list, so pulling up on an empty result appends
        // nothing.
        if (sourceList != null && sourceList.size() > 0) {

            // Calculate Start Position
            int startIndex = 0;

            // Pages are one-based: page n starts at (n − 1) × pageSize. Example: page 3 with size
            // 22 starts at index 44.
            if (pageIndex > 1) {

                // Calculate starting position
                startIndex = (pageIndex - 1) * pageSize;

            } else {

                // Page 1, and any index of zero or below, starts at the first row.
                startIndex = 0;

            }

            // Take at most one page of data from the start position
            for (int c = 0; c < pageSize && c < (sourceList.size() - startIndex); c++) {

                // The loop stops at pageSize rows or at the end of the source. When startIndex is
                // past the end, size − startIndex is negative and no row is taken.
                paginatedList.add(sourceList.get(startIndex + c));

            }

        }

        // Returns a new list, so callers can add its rows to pageList without sharing it with the
        // source.
        return paginatedList;
    }



}
