/*
 * Shows the list of wine-ticket (type 5) earnings for one month, with pull-to-refresh and paging
 * done in memory. onCreate reads create_time, builds the views in initView and then calls
 * autoRefresh, whose listener calls loadIncomeDetails. A successful response fills allItems with
 * every row and copies the first 15 into pageItems, the list the adapter was built on. Each
 * pull-up appends the next 15 rows from allItems without any network call. A month chosen in
 * showDatePicker is kept in selectedMonth and triggers another refresh for that month. A tapped
 * row is split into name, phone, order number, coupon count and time and sent to
 * TicketDetailsActivity.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.EarningsWineModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.TextEditUtil;
import com.hc.shopalliance.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.EarningsWineAdapter;
import com.hc.shopalliance.utils.DensityUtil;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.hc.shopalliance.util.DateUtil;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EarningsTicketWActivity extends BaseActivity {

    public ConstraintLayout titleBar, emptyView;
    public TextView titleText;
    public ImageButton backButton, dateButton;
    public RecyclerView recyclerView;
    public EarningsWineAdapter adapter;
    /**
     * allItems is the full last response; pageItems is the growing prefix of it that is on screen,
     * extended 15 rows at a time.
     */
    public List<EarningsWineModel.Data> allItems, pageItems;
    public SmartRefreshLayout refreshLayout;
    /**
     * Number of 15-row slices now in pageItems, counted from 1; a successful load sets it back to
     * 1.
     */
    public int page = 1;

    /**
     * Read only by the title switch in initView; 5 selects the wine-ticket title and 4 the
     * machine-ticket title.
     */
    public int ticketType = 5;
    /**
     * selectedMonth holds "yyyy-MM" text once a month is picked and is empty before that;
     * createTime, loaded in onCreate, sets the picker's lower bound.
     */
    public String selectedMonth = "", createTime = "";
    public TimePickerView pickerView;

    public final void initView() {
        titleBar = findViewById(com.hc.shopalliance.R.id.consTitleBar);
        backButton = findViewById(com.hc.shopalliance.R.id.btnBack);
        titleText = findViewById(com.hc.shopalliance.R.id.titleBack);
        switch (ticketType) {
            case 4:
                titleText.setText("机器券收益");
                break;
            case 5:
                titleText.setText("红酒券收益");
                break;
        }


        // Pads the title bar down by the status bar height so its content sits below the status
        // bar area.
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dateButton = findViewById(com.hc.shopalliance.R.id.btnDate);
        // Puts the date button last in its parent's drawing order so overlapping siblings do not
        // hide it.
        dateButton.bringToFront();

        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        emptyView = findViewById(com.hc.shopalliance.R.id.consEmptyView);

        recyclerView = findViewById(com.hc.shopalliance.R.id.revTicketsData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        allItems = new ArrayList<>();
        pageItems = new ArrayList<>();

        // pageItems is changed only with clear and addAll, never replaced, so the instance given
        // to the adapter here is the one that gets updated.
        adapter = new EarningsWineAdapter(mActivity, pageItems);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new EarningsWineAdapter.OnItemClickListener() {
            // position refers to pageItems, the list the adapter was built on, so it matches the
            // row that was tapped.
            @Override
            public void onItemClick(int position) {
                /**
                 * 点击红酒券条目，跳转到 TicketDetailsActivity.java【门票详情】
                 * type = "5" 红酒券
                 * name  姓名
                 * phone  手机号
                 * order  订单号
                 * time  时间
                 */

                String name_phone = "" + pageItems.get(position).getSub_name();
                // 截取左括号后面的内容
                String phone = name_phone.substring(name_phone.indexOf("(") + 1);

                // The detail screen receives a single JSON string under the key "data", holding
                // type "5" and the fields taken from the row.
                JSONObject object = new JSONObject();
                object.put("type", "5");
                // sub_name has the form "name(phone)": "abc(123)" gives name "abc" and phone
                // "123". Without "(" or ")" the text is taken whole.
                object.put("name", "" + (name_phone.indexOf("(") < 0 ? name_phone : name_phone.substring(0, name_phone.indexOf("("))));
                // phone is everything after the first "(". With no "(", indexOf returns -1, so
                // phone starts at index 0 and holds the whole sub_name; for example "abc" gives
                // both name and phone "abc".
                object.put("phone", "" + (phone.indexOf(")") < 0 ? phone : phone.substring(0, phone.indexOf(")"))));
                object.put("order", "" + pageItems.get(position).getOrder_no());
                // The coupon count is sent with the 张 suffix, for example 3 becomes "3张".
                object.put("num",pageItems.get(position).getCoupon() + "张");
                object.put("time", "" + pageItems.get(position).getCreate_time());

                Bundle bundle = new Bundle();
                bundle.putString("data", "" + object);

                toClass(TicketDetailsActivity.class, bundle);
            }
        });

        refreshLayout = findViewById(com.hc.shopalliance.R.id.smartEarningsTicketM);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        // A list that does not fill the screen offers no pull-up, so onLoadMore runs only once the
        // content is taller than the view.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        //下拉刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadIncomeDetails();
            }
        });

        //上拉加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // page goes up before slicing. With 25 rows, the first pull-up sets page 2 and
                // start 15, and it appends rows 15 to 24; a second pull-up gives page 3 and start
                // 30, appends nothing, and page still goes up.
                page += 1;

                pageItems.addAll(paginate(allItems, page, 15));

                adapter.notifyDataSetChanged();

                // No request is made here, so load-more is closed at once as successful.
                refreshLayout.finishLoadMore(true);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.hc.shopalliance.R.layout.activity_external_earnings_ticket_m);

        StatusBarUtils.setLightMode(this);
        StatusBarUtils.setTranslucent(this);

        // create_time must be loaded before the picker can open, because the picker uses it as its
        // earliest selectable date.
        createTime = PreferenceUtil.get(mActivity, "create_time", "");

        // initView comes before autoRefresh, because refreshLayout and its refresh listener are
        // created there.
        initView();

        // autoRefresh plays the refresh animation and calls onRefresh, which sends the first
        // request.
        refreshLayout.autoRefresh();
    }

    /**
     * Builds a new month picker on every tap. It starts on the previously chosen month, or on the
     * current month if none was chosen, and is bounded by create_time and the present.
     */
    public final void showDatePicker() {
        Calendar calendar; // 选中的日期
        if (selectedMonth.isEmpty()) {
            // 没有选中过时间，传进去的值默认是当前月
            calendar = TextEditUtil.StringToCalendar(DateUtil.getCurrentDate("yyyy-MM"), "yyyy-MM");
        } else {
            // 传进去的值默认是上次选择的时间
            calendar = TextEditUtil.StringToCalendar(selectedMonth, "yyyy-MM");
        }

        /*设置可选（开始）时间*/
        Calendar startDate = TextEditUtil.StringToCalendar(createTime, "yyyy-MM-dd HH:mm:ss");

        /*设置可选（结束）时间*/
        Calendar endDate = Calendar.getInstance();

        TimePickerBuilder builder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is reduced to yyyy-MM and the list is refreshed, so the request
                // carries that month and paging restarts.
                selectedMonth = TextEditUtil.DateToString(date, "yyyy-MM");

                refreshLayout.autoRefresh();
            }
        });

        // The six flags control year, month, day, hour, minute and second; only year and month are
        // on.
        builder.setType(new boolean[]{true, true, false, false, false, false});
        builder.setCancelText("取消");
        builder.setSubmitText("确认");
        builder.setContentTextSize(18);
        builder.setTitleSize(18);
        builder.setTitleText("选择日期");

        // The picker ignores taps outside it, so it closes only through cancel or confirm.
        builder.setOutSideCancelable(false);
        builder.isCyclic(false);

        builder.setTitleColor(getResources().getColor(com.hc.shopalliance.R.color.textColor3));
        builder.setSubmitColor(getResources().getColor(com.hc.shopalliance.R.color.textColor1));
        builder.setCancelColor(getResources().getColor(com.hc.shopalliance.R.color.colorAccent));
        builder.setTitleBgColor(getResources().getColor(R.color.white));
        builder.setBgColor(getResources().getColor(R.color.white));

        builder.setDate(calendar);
        // Dates earlier than create_time or later than now cannot be chosen.
        builder.setRangDate(startDate, endDate);
        builder.setLabel("", "", "", "", "", "");

        builder.isCenterLabel(true);
        builder.isDialog(false);

        pickerView = builder.build();
        pickerView.show();
    }

    /**
     * Returns up to pageSize rows beginning at (pageNumber - 1) * pageSize; it returns an empty
     * list for a null or empty list, or when the start lies past the end. Example: 25 rows, page
     * 2, size 15 gives start 15 and 10 rows, because the loop breaks at i = 10.
     */
    public final List<EarningsWineModel.Data> paginate(List<EarningsWineModel.Data> list, Integer pageNumber, Integer pageSize) {
        int start = 0;
        // 生成空分页对象
        List<EarningsWineModel.Data> pageList = new ArrayList<>();

        // 判断输入是否合法
        if (list != null && list.size() > 0) {
            // 获取分页开始位置
            if (pageNumber > 1) {
                start = (pageNumber - 1) * pageSize;
            }

            for (int i = 0; i < pageSize; i++) {
                // Ends the loop when start + i reaches the list size; if start exceeds the size,
                // the difference is negative and nothing is added.
                if (i >= list.size() - start) break;
                pageList.add(list.get(start + i));
            }
        }

        return pageList;
    }

    /**
     * Fetches every wine-ticket row for selectedMonth with type "5", the user id and the token;
     * the request goes through addSubscription with a callback that rebuilds both lists.
     */
    public final void loadIncomeDetails() {
        /**
         * type :机器券（4）  红酒券（5）
         */
        addSubscription(
                apiStores().loadIncomeDetailsWine(
                        userId,
                        userToken,
                        "5",
                        selectedMonth
                ),
                new ApiCallback<EarningsWineModel>() {
                    @Override
                    public void onSuccess(EarningsWineModel model) {
                        // The refresh header is finished before the null check, so a null body
                        // stops the spinner and leaves the old rows in place.
                        refreshLayout.finishRefresh(true);
                        
                        if (model == null) {
                            Logger.error("*************收益明细列表_红酒优惠券 数据获取失败: data = null");
                            return;
                        }

                        // Prepending "" turns a null code into the text "null", which matches
                        // neither "200" nor "401" and so reaches the error branch; the code is
                        // matched as a substring.
                        String code = "" + model.getCode();
                        String msg = "" + model.getMsg();

                        if (code.contains("200")) {

                            // 以下是成功获取到“收益明细”列表后的操作
                            allItems.clear();
                            allItems.addAll(model.getData());

                            pageItems.clear();

                            // Each new result restarts paging at 1, so pageItems again holds only
                            // the first 15 rows of allItems.
                            page = 1;

                            pageItems.addAll(paginate(allItems, page, 15));

                            adapter.notifyDataSetChanged();

                            // The empty view is based on allItems, the whole result, rather than
                            // on the rows shown.
                            if (allItems.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }

                        } else if (code.contains("401")) {
                            // On a 401 code, control passes to toLoginClass and the list is left
                            // untouched.
                            toLoginClass();
                        } else {
                            Logger.error("***************收益明细列表_红酒优惠券 数据返回失败 msg = " + msg);

                            toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                        }
                    }
                    
                    @Override
                    public void onFailure(String msg) {
                        // Ends the refresh as failed, shows the message near the bottom of the
                        // screen and keeps the rows already shown.
                        refreshLayout.finishRefresh(false);

                        toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                        Logger.error("*************收益明细列表_红酒优惠券 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
