/*
 * Shows a product trading-volume breakdown for one month or one day, and lets the user change the
 * period. onCreate reads the incoming date, trims it to a year-month string in dateTime, wires the
 * views, then triggers autoRefresh, whose listener calls loadData. loadData sends dateTime to the
 * trading-volume API, sums every row's volume into totalVolume, shows the sum and refills dataList
 * for the list adapter; tapping a row opens MyDealListActivity with that row's volume, id and the
 * period. The calendar button opens a chooser whose day or month picker rewrites dateTime and day
 * and refreshes again, so an empty day marks month mode.
 */
package com.hc.shopalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProgressListAdapter;

import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.DealToDayMonthProductModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.TextEditUtil;
import com.hc.shopalliance.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.utils.StatusBarUtils;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyDealDetailsActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout statusBarLayout;
    public TextView totalAmountText;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ImageButton calendarButton;

    /**
     * Rows shown in the list; created once in initView and cleared and refilled on each successful
     * load, so a click position indexes the latest response.
     */
    public List<DealToDayMonthProductModel.Data> dataList;
    public ProgressListAdapter adapter;
    public TimePickerView timePicker;
    /**
     * Period sent to the server: "yyyy-MM" in month mode, "yyyy-MM-dd" after a day has been
     * picked.
     */
    public String dateTime = "";
    public String year;
    public String month;
    /**
     * Empty in month mode and holds the day of month after a day pick; both pickers test it to
     * know which pattern dateTime currently uses.
     */
    public String day = "";
    public Dialog dialog;
    /**
     * Sum of all row volumes from the last successful load; it is handed to the adapter together
     * with the rows.
     */
    public BigDecimal totalVolume = new BigDecimal("0");
    /**
     * Stored "yyyy-MM-dd HH:mm:ss" value used as the earliest date either picker allows.
     */
    public String createTime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_deal_details);

        initView();

        // autoRefresh runs the refresh listener installed in initView, which makes the first
        // loadData call, so it has to come after initView.
        refreshLayout.autoRefresh();
    }

    public final void initView() {
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarStyle(this);

        //数据上来
        dateTime = getIntent().getExtras().getString("dateTime", "");

        //数据格式化
        Date date = TextEditUtil.StringToDate(dateTime, "yyyy-MM-dd");
        // A full date is cut back to year and month, so the first load always asks for a whole
        // month, which matches day starting empty.
        dateTime = TextEditUtil.DateToString(date, "yyyy-MM");

        createTime = PreferenceUtil.getString(mActivity, "create_time", "");

        backButton = (ImageButton) findViewById(R.id.BtnReturn);
        TextView titleText = (TextView) findViewById(R.id.TxtTitle);

        statusBarLayout = (ConstraintLayout) findViewById(R.id.titleLayout);
        // Top padding equal to the status bar height keeps the title below the translucent status
        // bar set above.
        statusBarLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        totalAmountText = (TextView) findViewById(R.id.TxtMoney);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        calendarButton = (ImageButton) findViewById(R.id.BtnTime);
        // Draws the calendar button above overlapping siblings so it stays visible and receives
        // taps.
        calendarButton.bringToFront();

        // The list returns false for every vertical-scroll check, so it never scrolls vertically
        // by itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        dataList = new ArrayList<>();

        //设置刷新
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);//刷新
        refreshLayout.setEnableRefresh(true); //启用下拉刷新
        refreshLayout.setEnableLoadMore(false);//禁止上拉加载
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        // Every pull, and every autoRefresh from the pickers, reloads using whatever dateTime
        // holds at that moment.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });

        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出时间选择框
                showDatePicker();
            }
        });
    }

    /**
     * Lets the user choose between a day picker and a month picker. Each picker rewrites dateTime,
     * year, month and day, then calls refreshLayout.autoRefresh().
     */
    public final void showDatePicker() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity)
                .inflate(R.layout.dialog_deal_details, null);

        // These locals shadow the day and month fields, which is why the callbacks below reach the
        // fields through MyDealDetailsActivity.this.
        TextView day = (TextView) view.findViewById(R.id.TxtToDay);
        TextView month = (TextView) view.findViewById(R.id.TxtToMonth);

        day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is closed before the picker opens so only the picker stays on
                // screen.
                dialog.dismiss();

                Calendar selectedDate;
                // The parse pattern must match how dateTime was last written: an empty day means
                // it holds "yyyy-MM", otherwise "yyyy-MM-dd".
                if (MyDealDetailsActivity.this.day.isEmpty()) {
                    selectedDate = TextEditUtil.StringToCalendar(dateTime, "yyyy-MM");
                } else {
                    selectedDate = TextEditUtil.StringToCalendar(dateTime, "yyyy-MM-dd");
                }

                // Selectable range runs from the stored createTime up to the current moment.
                Calendar startDate = TextEditUtil
                        .StringToCalendar(createTime, "yyyy-MM-dd HH:mm:ss");
                Calendar endDate = Calendar.getInstance();

                // 时间选择器
                TimePickerBuilder pickerBuilder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        // Day mode keeps the full date and sets day to non-empty. The month is
                        // stored 1-based because Calendar.MONTH counts from 0, so a MONTH value of
                        // 3 becomes "4".
                        dateTime = TextEditUtil.DateToString(date, "yyyy-MM-dd");
                        Calendar calendar = TextEditUtil.DateToCalendar(date);
                        year = calendar.get(Calendar.YEAR) + "";
                        MyDealDetailsActivity.this.month = "" + (calendar.get(Calendar.MONTH) + 1);
                        MyDealDetailsActivity.this.day = calendar.get(Calendar.DAY_OF_MONTH) + "";

                        refreshLayout.autoRefresh();    //... 刷新
                    }
                });
                // The flags follow year, month, day, hour, minute, second order, so only the three
                // date wheels appear.
                pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});    //显示年月日
                pickerBuilder.setCancelText("取消");                            //取消按钮文字
                pickerBuilder.setSubmitText("确认");                            //确认按钮文字
                pickerBuilder.setContentTextSize(18);
                pickerBuilder.setTitleSize(18);
                pickerBuilder.setTitleText("选择日期");                            //标题文字
                pickerBuilder.setOutSideCancelable(false);
                pickerBuilder.isCyclic(false);

                pickerBuilder.setTitleColor(getResources().getColor(R.color.picker_text));
                pickerBuilder.setSubmitColor(getResources().getColor(R.color.picker_title_bg));
                pickerBuilder.setCancelColor(getResources().getColor(R.color.picker_accent));
                pickerBuilder.setTitleBgColor(getResources().getColor(R.color.white));

                pickerBuilder.setBgColor(getResources().getColor(R.color.white));
                pickerBuilder.setDate(selectedDate);
                pickerBuilder.setRangDate(startDate, endDate);                    //起始终止年月日设定
                pickerBuilder.setLabel("", "", "", "", "", "");   //设置空字符串以隐藏单位提示
                pickerBuilder.isCenterLabel(true);
                pickerBuilder.isDialog(false);
                timePicker = pickerBuilder.build();

                timePicker.show();
            }
        });

        month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Calendar selectedDate;
                if (MyDealDetailsActivity.this.day.isEmpty()) {
                    selectedDate = TextEditUtil.StringToCalendar(dateTime, "yyyy-MM");
                } else {
                    selectedDate = TextEditUtil.StringToCalendar(dateTime, "yyyy-MM-dd");
                }

                Calendar startDate = TextEditUtil
                        .StringToCalendar(createTime, "yyyy-MM-dd HH:mm:ss");
                Calendar endDate = Calendar.getInstance();

                // 时间选择器
                TimePickerBuilder pickerBuilder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        // Month mode cuts dateTime to year and month and clears day, so the next
                        // opening of either picker parses with "yyyy-MM".
                        dateTime = TextEditUtil.DateToString(date, "yyyy-MM");
                        Calendar calendar = TextEditUtil.DateToCalendar(date);
                        year = calendar.get(Calendar.YEAR) + "";
                        MyDealDetailsActivity.this.month = "" + (calendar.get(Calendar.MONTH) + 1);
                        MyDealDetailsActivity.this.day = "";

                        refreshLayout.autoRefresh();    //... 刷新
                    }
                });
                // Only the year and month wheels are shown here.
                pickerBuilder.setType(new boolean[]{true, true, false, false, false, false});    //显示年月
                pickerBuilder.setCancelText("取消");                            //取消按钮文字
                pickerBuilder.setSubmitText("确认");                            //确认按钮文字
                pickerBuilder.setContentTextSize(18);
                pickerBuilder.setTitleSize(18);
                pickerBuilder.setTitleText("选择日期");                            //标题文字
                pickerBuilder.setOutSideCancelable(false);
                pickerBuilder.isCyclic(false);

                pickerBuilder.setTitleColor(getResources().getColor(R.color.picker_text));
                pickerBuilder.setSubmitColor(getResources().getColor(R.color.picker_title_bg));
                pickerBuilder.setCancelColor(getResources().getColor(R.color.picker_accent));
                pickerBuilder.setTitleBgColor(getResources().getColor(R.color.white));

                pickerBuilder.setBgColor(getResources().getColor(R.color.white));
                pickerBuilder.setDate(selectedDate);
                pickerBuilder.setRangDate(startDate, endDate);                    //起始终止年月日设定
                pickerBuilder.setLabel("", "", "", "", "", "");   //设置空字符串以隐藏单位提示
                pickerBuilder.isCenterLabel(true);
                pickerBuilder.isDialog(false);
                timePicker = pickerBuilder.build();

                timePicker.show();
            }
        });

        // Content is set after show(), once the dialog window exists, replacing the builder's
        // empty layout with the inflated chooser.
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    public final void loadData() {
        // userId and userToken come from the base class; dateTime decides whether the server is
        // asked for a month or a single day.
        addSubscription(apiStores()
                        .getMonthOrDayProductTradingVolume(userId, userToken, dateTime),
                new ApiCallback<DealToDayMonthProductModel>() {
                    @Override
                    public void onSuccess(DealToDayMonthProductModel data) {
                        // The refresh indicator is stopped before any check, so it ends even when
                        // data is null or the code signals an error.
                        refreshLayout.finishRefresh(true);//传入false表示刷新失败

                        if (data == null) {
                            Logger.log("*************当月_日产品交易量 数据获取失败: data = null");
                            return;
                        }

                        // Appending "" turns a null code or message into the text "null" instead
                        // of throwing; contains then matches the code as a substring.
                        String code = data.getCode() + "";
                        String msg = data.getMsg() + "";

                        if (code.contains("200")) {
                            // Reset before summing so repeated refreshes do not pile up; rows of
                            // 100 and 50.5 give 150.5.
                            totalVolume = new BigDecimal("0");

                            for (int i = 0; i < data.getData().size(); i++) {
                                totalVolume = totalVolume.add(data.getData().get(i).getSum_volume());
                            }

                            // judgeThousand formats the total and "¥ " is put in front of it.
                            totalAmountText.setText("¥ " + TextEditUtil.judgeThousand(totalVolume));

                            // A new adapter is built on each success with the fresh total, then
                            // the rows are replaced and the adapter is notified.
                            adapter = new ProgressListAdapter(mActivity, dataList, totalVolume);
                            recyclerView.setAdapter(adapter);

                            adapter
                                    .setListener(new ProgressListAdapter.ProgressClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            // The detail screen gets the row's volume and id as
                                            // strings plus the current dateTime, so it shows the
                                            // same period.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("allMoney", "" + dataList.get(position).getSum_volume());
                                            bundle.putString("son_id", "" + dataList.get(position).getSon_id());
                                            bundle.putString("dateTime", dateTime);
                                            toClass(MyDealListActivity.class, bundle);
                                        }
                                    });

                            dataList.clear();
                            dataList.addAll(data.getData());
                            adapter.notifyDataSetChanged();
                        } else if (code.contains("401")) {
                            // A 401 code sends the user to the login screen instead of showing the
                            // data.
                            toLoginClass();
                        } else {
                            Logger.log("***************当月_日产品交易量 数据返回失败 msg = " + msg);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Passing false ends the refresh animation in its failed state.
                        refreshLayout.finishRefresh(false);//传入false表示刷新失败
                        Logger.log("*************当月_日产品交易量 msg = " + msg);
                        toastShow(msg);
                    }

                    @Override
                    public void onFinish() {
                    }

                });
    }

}
