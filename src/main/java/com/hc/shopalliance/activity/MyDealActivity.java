/*
 * Shows the signed-in user's trading volume: yesterday's totals, the selected month's total with
 * its own/team split as a ring chart and in 万 units, a line chart of recent daily totals, and a
 * list of the team's product types. onCreate reads the stored registration time and
 * money-visibility flag, builds the views and starts an automatic refresh. Each refresh runs
 * loadData, which sends four independent requests whose callbacks each fill their own part of the
 * screen. The date picker and the detail screen both work from the shared selectedDate field, and
 * picking a date triggers the same refresh path.
 */
package com.hc.shopalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProductTrendAdapter;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.customize.CircularCartogramView;
import com.hc.shopalliance.model.DealToDayMonthModel;
import com.hc.shopalliance.model.DealToThirtyDaysModel;
import com.hc.shopalliance.model.ProductToTeamAllModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.TextEditUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.DateUtil;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.Calculation;
import com.hc.shopalliance.util.PreferenceUtil;
import com.scwang.smart.refresh.header.ClassicsHeader;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * 我的交易界面
 */
public class MyDealActivity extends BaseActivity {
    /**
     * Value labels filled by the request callbacks; the three *Volume texts hold yesterday's
     * figures, while totalAmountText and the 万 texts hold the selected month's figures.
     */
    public TextView totalAmountText, ownWanText, teamYuanText, totalWanText, totalVolumeText, ownVolumeText, teamVolumeText,
            dateText, emptyChartText;
    public RecyclerView recyclerView;
    public ImageButton backButton, rulesButton, dateButton;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout titleBar;

    public CircularCartogramView cartogramView;
    public LineChartView lineChart;
    public ImageView showMoneyIcon;

    public Dialog rulesDialog;

    /**
     * Backing list handed to each new ProductTrendAdapter; it is cleared and refilled in place on
     * every successful product-type response.
     */
    public List<ProductToTeamAllModel.Data> productTypes;//获取团队所有产品类型 请求参数，产品类型集合
    public ProductTrendAdapter adapter;//获取团队所有产品类型 适配器

    public TimePickerView datePicker;//日期选择器

    /**
     * Baseline for the greater-than-zero checks on totals and the starting point of the Y-axis
     * label walk.
     */
    public BigDecimal zeroVolume = new BigDecimal("0");
    public String selectedDate = "";//选择的日期
    /**
     * Selected month's total as last received; the eye toggle redisplays it without a new request.
     */
    public BigDecimal totalVolume = new BigDecimal("0.00");//今日_当月交易量

    /**
     * Chart buffers shared between loadThirtyDayVolume, which clears and refills them, and
     * drawChart, which reads them, so drawChart must only run after a refill.
     */
    public List<PointValue> linePoints = new ArrayList<>();//点线集合
    public List<AxisValue> xAxisLabels = new ArrayList<>();//X轴集合
    public List<AxisValue> yAxisLabels = new ArrayList<>();//Y轴集合

    /**
     * Running maximum of the daily totals; it is reset from the first entry of each response, so
     * older values never carry over.
     */
    public BigDecimal maxDealAmount;//交易额最大金额
    public String createTime = "";//注册时间

    /**
     * In-memory copy of the "showMoney" preference, defaulting to true; it decides whether the
     * month total is shown or masked as "****".
     */
    public boolean showMoney;//是否显示金额

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydeal);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setDarkStatusText(this);
        // Lower bound for the date picker; it is parsed later with a "yyyy-MM-dd HH:mm:ss"
        // pattern.
        createTime = PreferenceUtil.getString(mActivity, "create_time", "");
        showMoney = PreferenceUtil.getBoolean(mActivity, "showMoney", true);
        initView();
        refreshLayout.autoRefresh();
    }

    /**
     * 初始化控件
     **/
    public final void initView() {
        // Defaults the working date to today, so the first refresh asks for the current month and
        // the picker opens on today.
        selectedDate = DateUtil.formatNow("yyyy-MM-dd");
        backButton = findViewById(R.id.toolBarBack);
        TextView title = findViewById(R.id.header_title);
        titleBar = findViewById(R.id.dealTitleBar);
        // Pads the title bar by the status bar height because the status bar was made translucent
        // and the content draws under it.
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDealActivity.this.finish();
            }
        });
        rulesButton = findViewById(R.id.header_image_normalRight);
        totalAmountText = findViewById(R.id.dealingTotalAmount);
        showMoneyIcon = findViewById(R.id.showMoneyIcon);
        showMoneyIcon.setColorFilter(getResources().getColor(R.color.white));
        dateText = findViewById(R.id.dealingNowDate);
        totalVolumeText = findViewById(R.id.totalVolume);
        ownVolumeText = findViewById(R.id.ownVolume);
        teamVolumeText = findViewById(R.id.teamVolume);
        totalWanText = findViewById(R.id.totalWan);
        teamYuanText = findViewById(R.id.teamYuan);
        ownWanText = findViewById(R.id.ownWan);
        cartogramView = findViewById(R.id.circularCartogramView);
        emptyChartText = findViewById(R.id.dealTrendEmpty);
        lineChart = findViewById(R.id.lineChartView);
        recyclerView = findViewById(R.id.productTrendRecyclerView);
        refreshLayout = findViewById(R.id.dealRefreshView);
        dateButton = findViewById(R.id.dateSelect);
        // Raised above its siblings so overlapping views don't cover it or take its taps.
        dateButton.bringToFront();
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        refreshLayout = findViewById(R.id.dealRefreshView);
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is used; each pull reloads every section through loadData.
        refreshLayout.setEnableLoadMore(false);//内容不满一页时不开启上拉加载功能
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both the manual pull and autoRefresh calls (from onCreate and the date picker)
                // reach this listener.
                loadData();
            }
        });

        rulesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRules();
            }
        });

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("dateTime", selectedDate);
                // Passes the currently selected day under the "dateTime" key to the details
                // screen.
                toClass(MyDealDetailsActivity.class, bundle);
            }
        });

        showMoneyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored preference is flipped and the field follows it. Showing again
                // restores totalVolume, which stays 0.00 until the month response arrives.
                showMoney = PreferenceUtil.getBoolean(mActivity, "showMoney", true);
                // Masks the amount when it was visible and shows the last received month total
                // when it was hidden; the eye icon follows the new state.
                if (showMoney) {
                    PreferenceUtil.putBoolean(mActivity, "showMoney", false);
                    showMoneyIcon.setImageResource(R.drawable.icon_eye_close);
                    showMoneyIcon.setColorFilter(getResources().getColor(R.color.white));
                    totalAmountText.setText("****");
                } else {
                    PreferenceUtil.putBoolean(mActivity, "showMoney", true);
                    showMoneyIcon.setImageResource(R.drawable.icon_eye_open);
                    showMoneyIcon.setColorFilter(getResources().getColor(R.color.white));
                    totalAmountText.setText(TextEditUtil.judgeThousand(totalVolume) + "");
                }
                showMoney = !showMoney;
            }
        });

        // Vertical scrolling is turned off for the list itself, so it does not scroll within its
        // own bounds and the surrounding layout handles page scrolling.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Created here so the product-type callback can clear and fill it without a null check.
        productTypes = new ArrayList<>();
    }

    /**
     * 请求网络 获取团队所有的产品类型
     */
    public final void loadProductTypes() {
        // The response code is turned into a string and matched by containment: "200" fills the
        // list, "401" sends the user to login, and anything else is logged and shown as a toast.
        final ApiCallback<ProductToTeamAllModel> apiCallback = new ApiCallback<ProductToTeamAllModel>() {
            @Override
            public void onSuccess(ProductToTeamAllModel model) {
                if (model == null) {
                    Logger.error("*************获取团队所有产品类型 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    productTypes.clear();
                    productTypes.addAll(model.getData());
                    // A fresh adapter is built on each success so it receives the selectedDate
                    // current at the time of the response.
                    adapter = new ProductTrendAdapter(mActivity, productTypes, selectedDate);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************获取团队所有产品类型 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************获取团队所有产品类型 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
            }
        };
        // Sends the request with the user id and token; results arrive in the callback above.
        addSubscription(apiStores().getAllProductTypesForTheTeam(userId, userToken), apiCallback);
    }

    /**
     * 画图
     */
    public final void drawChart() {
        // Builds one straight, unfilled line from the points prepared in linePoints, with a circle
        // and a value label drawn at each point.
        Line line = new Line(linePoints);
        line.setColor(Color.parseColor("#168BF4"));
        List<Line> lines = new ArrayList<>();

        line.setShape(ValueShape.CIRCLE);
        // Straight segments between points (no cubic smoothing) keep each day's value exactly at
        // its vertex.
        line.setCubic(false);
        line.setFilled(false);
        line.setStrokeWidth(5);
        line.setPointRadius(5);
        line.setHasLabels(true);
        line.setHasLines(true);
        line.setHasPoints(true);

        lines.add(line);

        LineChartData data = new LineChartData();
        data.setLines(lines);

        Axis axisX = new Axis();
        // Tilted labels give the date strings under each point room to fit when many days are
        // plotted.
        axisX.setHasTiltedLabels(true);//开启X轴线
        axisX.setTextColor(Color.parseColor("#949494"));//X轴字体颜色
        axisX.setTextSize(11);//X轴字体大小
        axisX.setValues(xAxisLabels);//给X轴赋值
        data.setAxisXBottom(axisX);
        axisX.setHasLines(true);


        Axis axisY = new Axis();
        axisY.setHasLines(true);
        axisY.setTextSize(11);
        axisY.setTextColor(Color.parseColor("#949494"));
        axisY.setValues(yAxisLabels);//给Y轴赋值
        data.setAxisYLeft(axisY);

        // The X axis ends up without grid lines since this later call overrides the earlier true;
        // the Y axis keeps its horizontal lines.
        axisX.setHasLines(false);

        lineChart.setInteractive(true);
        // Zooming works only horizontally and up to twice the size; container scrolling is set
        // horizontal so a horizontal drag pans the chart.
        lineChart.setZoomType(ZoomType.HORIZONTAL);
        lineChart.setMaxZoom(2F);//最大放大比例
        lineChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChart.setLineChartData(data);
        lineChart.setVisibility(View.VISIBLE);
    }

    /**
     * 获取数据
     */
    public final void loadData() {
        // Yesterday is taken from the device clock, so the day figures at the top do not follow
        // the date chosen in the picker.
        Calendar cal = Calendar.getInstance();//使用日历类
        cal.add(Calendar.DATE, -1);//得到前一天
        Date date = cal.getTime();
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        // Type 0 requests a single day's totals, type 1 the month that contains selectedDate.
        loadVolume(0, yesterday);
        loadVolume(1, selectedDate);
        // Only the callback of this request ends the refresh animation; the other three finish on
        // their own.
        loadThirtyDayVolume(selectedDate);
        loadProductTypes();
    }

    /**
     * 日期选择器
     */
    public final void showDatePicker() {
        Calendar selectedDay;
        // Falls back to today when no date is held, so the picker always opens on a valid day.
        if (selectedDate.isEmpty()) {
            selectedDay = TextEditUtil.StringToCalendar(DateUtil.formatNow("yyyy-MM-dd"), "yyyy-MM-dd");
        } else {
            selectedDay = TextEditUtil.StringToCalendar(selectedDate, "yyyy-MM-dd");
        }
        // The selectable range runs from the registration time to the current moment, so future
        // days and days before sign-up cannot be chosen.
        Calendar startDay = TextEditUtil.StringToCalendar(createTime, "yyyy-MM-dd HH:mm:ss");
        Calendar endDay = Calendar.getInstance();

        OnTimeSelectListener dateListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Stores the pick in the shared field and then refreshes, so every section, the
                // detail screen and the next picker opening all use the new day.
                selectedDate = TextEditUtil.DateToString(date, "yyyy-MM-dd");
                refreshLayout.autoRefresh();
            }
        };

        //时间选择器 ——条件构造器
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(mActivity, dateListener);
        // Only year, month and day wheels are shown; the three time wheels are off.
        pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setSubmitText("确认");
        pickerBuilder.setContentTextSize(18);
        pickerBuilder.setTitleSize(18);
        pickerBuilder.setTitleText("选择日期");
        pickerBuilder.setOutSideCancelable(false);
        pickerBuilder.isCyclic(false);
        pickerBuilder.setTitleColor(getResources().getColor(R.color.charcoal_grey));
        pickerBuilder.setSubmitColor(getResources().getColor(R.color.black));
        pickerBuilder.setCancelColor(getResources().getColor(R.color.darkish_blue));
        pickerBuilder.setTitleBgColor(getResources().getColor(R.color.white));
        pickerBuilder.setBgColor(getResources().getColor(R.color.white));
        pickerBuilder.setDate(selectedDay);//传入已选日期
        pickerBuilder.setRangDate(startDay, endDay);//设置有效日期 开始日期，结束日期
        // Empty unit labels leave the wheel items as bare numbers.
        pickerBuilder.setLabel("", "", "", "",
                "", "");
        pickerBuilder.isCenterLabel(true);
        // Shown as an overlay in the activity rather than as a separate dialog.
        pickerBuilder.isDialog(false);
        datePicker = pickerBuilder.build();

        datePicker.show();
    }

    /**
     * 获取当月_日的交易量
     */
    public final void loadVolume(final int type, final String date) {
        String currentDay;
        // Type 0 sends the given day unchanged, while any other type converts the yyyy-MM-dd
        // string to a Date and formats it as its yyyy-MM month, so one endpoint serves both day
        // and month queries.
        if (type == 0) {
            currentDay = date;
        } else {
            Date tempDate = TextEditUtil.StringToDate(date, "yyyy-MM-dd");
            currentDay = TextEditUtil.DateToString(tempDate, "yyyy-MM");
        }
        final ApiCallback<DealToDayMonthModel> apiCallback = new ApiCallback<DealToDayMonthModel>() {
            @Override
            public void onSuccess(DealToDayMonthModel model) {
                if (model == null) {
                    Logger.error("*************获取当月_日的交易量 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                // Code handling matches the product-type callback: containment of "200", then
                // "401" for login, else log and toast.
                if (code.contains("200")) {
                    BigDecimal sum_volume = model.getData().getSum_volume();//总交易额
                    BigDecimal own_volume = model.getData().getOwn_volume();//自己交易额
                    BigDecimal team_volume = model.getData().getTeam_volume();//团队交易额
                    // Day results fill only the three plain yesterday labels; month results drive
                    // the total, the ring chart and the 万 labels.
                    if (type == 0) {
                        totalVolumeText.setText(TextEditUtil.judgeThousand(sum_volume) + "");
                        ownVolumeText.setText(TextEditUtil.judgeThousand(own_volume) + "");
                        teamVolumeText.setText(TextEditUtil.judgeThousand(team_volume) + "");
                    } else {
                        // Saved before the visibility check so the eye toggle can later show this
                        // value without reloading.
                        totalVolume = model.getData().getSum_volume();
                        if (showMoney) {
                            showMoneyIcon.setImageResource(R.drawable.icon_eye_open);
                            showMoneyIcon.setColorFilter(getResources().getColor(R.color.white));
                            totalAmountText.setText(TextEditUtil.judgeThousand(totalVolume) + "");
                        } else {
                            showMoneyIcon.setImageResource(R.drawable.icon_eye_close);
                            showMoneyIcon.setColorFilter(getResources().getColor(R.color.white));
                            totalAmountText.setText("****");
                        }
                        String leftPercent, rightPercent;
                        double leftPrecent, rightPrecent;
                        // compareTo returning 1 means the sum is strictly greater than zero, which
                        // also keeps the division below from running on a zero divisor.
                        if (sum_volume.compareTo(zeroVolume) == 1) {
                            // The own share is rounded to two places half-up before the remainder
                            // is taken. For example own 1 and sum 4 give 0.25 and 0.75, shown as
                            // "25%" and "75%". The product with 100 is rounded to the nearest
                            // whole number.
                            leftPrecent = own_volume.divide(sum_volume, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            rightPrecent = Calculation.sub(1.0d, leftPrecent);
                            int p1 = (int) Math.round(leftPrecent * 100.0);
                            leftPercent = p1 + "%";
                            int p2 = (int) Math.round(rightPrecent * 100.0);
                            rightPercent = p2 + "%";
                        } else {
                            leftPrecent = 0.0d;
                            rightPrecent = 1.0d;
                            leftPercent = "0%";
                            rightPercent = "0%";
                        }
                        cartogramView.setData(leftPrecent, rightPrecent, leftPercent, rightPercent);
                        BigDecimal wan = new BigDecimal("10000");
                        // Each amount is divided by 10000 and rounded half-up to two places, so
                        // 123456 yuan shows as 12.35万.
                        BigDecimal totalWan = sum_volume.divide(wan, 2, BigDecimal.ROUND_HALF_UP);
                        BigDecimal ownYuan = own_volume.divide(wan, 2, BigDecimal.ROUND_HALF_UP);
                        BigDecimal teamYuan = team_volume.divide(wan, 2, BigDecimal.ROUND_HALF_UP);
                        totalWanText.setText("(" + totalWan + "万)");
                        ownWanText.setText("¥ " + ownYuan + "万");
                        teamYuanText.setText("¥ " + teamYuan + "万");
                    }
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************获取当月_日的交易量 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************获取当月_日的交易量 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
            }
        };
        // The same endpoint takes either a yyyy-MM-dd day or a yyyy-MM month in currentDay.
        addSubscription(apiStores().getMonthOrDayTradingVolume(userId, userToken, currentDay), apiCallback);
    }

    /**
     * 请求近30天的交易量
     */
    public final void loadThirtyDayVolume(String date) {
        final ApiCallback<DealToThirtyDaysModel> apiCallback = new ApiCallback<DealToThirtyDaysModel>() {
            @Override
            public void onSuccess(DealToThirtyDaysModel model) {
                // The refresh animation is ended first, so it stops even when the body is null or
                // the code is not 200.
                refreshLayout.finishRefresh(true);
                if (model == null) {
                    Logger.error("*************获取30天内总交易量 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    // All three buffers are emptied before refilling, so points from an earlier
                    // date never mix with the new ones.
                    linePoints.clear();
                    xAxisLabels.clear();
                    yAxisLabels.clear();

                    if (model.getData().size() > 0) {
                        BigDecimal sumDeal = new BigDecimal("0");

                        // X positions are spaced 10 apart starting at 10, so three days plot at
                        // 10, 20 and 30, and each tick carries that day's date string as its
                        // label.
                        float countX = 0.0f;
                        for (int i = 0; i < model.getData().size(); i++) {
                            sumDeal = sumDeal.add(model.getData().get(i).getTotal());
                            countX = countX + 10.0f;

                            BigDecimal dealValue = model.getData().get(i).getTotal();
                            linePoints.add(new PointValue(countX, dealValue.floatValue()));

                            AxisValue axisValueX = new AxisValue(countX);
                            axisValueX.setLabel(model.getData().get(i).getDate() + "");
                            xAxisLabels.add(axisValueX);

                            // The first entry seeds the maximum and later entries replace it only
                            // when strictly larger (compareTo returning -1).
                            if (i == 0) {
                                maxDealAmount = model.getData().get(i).getTotal();
                            } else {
                                if (maxDealAmount.compareTo(model.getData().get(i).getTotal()) == -1) {
                                    maxDealAmount = model.getData().get(i).getTotal();
                                }
                            }
                        }

                        // The Y axis gets eleven ticks: a fixed 0, then ten steps of max/9 rounded
                        // to one decimal, each labelled in 万 to one decimal. For a maximum of
                        // 90000 the step is 10000.0 and the labels read 0, 1.0, 2.0 up to 10.0,
                        // which leaves headroom above the highest point.
                        BigDecimal yValue = zeroVolume;
                        BigDecimal num = new BigDecimal("9");
                        BigDecimal ten = new BigDecimal("10000");
                        BigDecimal value = maxDealAmount.divide(num, 1, BigDecimal.ROUND_HALF_UP);
                        AxisValue yZero = new AxisValue(0.0f);
                        yZero.setLabel("0");
                        yAxisLabels.add(yZero);
                        for (int i = 0; i < 10; i++) {
                            yValue = yValue.add(value);
                            String strValue = "" + yValue.divide(ten, 1, BigDecimal.ROUND_HALF_UP);
                            AxisValue axisValueY = new AxisValue(yValue.floatValue());
                            axisValueY.setLabel(strValue);
                            yAxisLabels.add(axisValueY);
                        }

                        // The chart is drawn only when the summed totals are positive; all-zero
                        // data shows the empty-state text instead of a flat line.
                        if (sumDeal.compareTo(zeroVolume) == 1) {
                            emptyChartText.setVisibility(View.GONE);
                            lineChart.setVisibility(View.VISIBLE);
                            Logger.debug("************输出图表Y轴 axisYLists.size(); = " + yAxisLabels.size());
                            drawChart();
                        } else {
                            emptyChartText.setVisibility(View.VISIBLE);
                            lineChart.setVisibility(View.GONE);
                        }
                    } else {
                        emptyChartText.setVisibility(View.VISIBLE);
                        lineChart.setVisibility(View.GONE);
                    }
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************获取30天内总交易量 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Passing false ends the refresh with a failed state instead of success.
                refreshLayout.finishRefresh(false);
                Logger.error("*************获取30天内总交易量 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
            }
        };
        // The end date is the selected day, so the chart covers the period the server returns for
        // that date.
        addSubscription(apiStores().getTheTotalTradingVolumeWithinThirtyDays(userId, userToken, date), apiCallback);
    }

    public final void showRules() {
        // Builds a centred dialog with the trading rules text, using one custom layout whose two
        // buttons both just dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View layout = inflater.inflate(R.layout.dialog_custom_center, null);
        TextView title = layout.findViewById(R.id.header_title);
        TextView content = layout.findViewById(R.id.centerTextContent);
        TextView positiveButton = layout.findViewById(R.id.leftConfirm);
        TextView negativeButton = layout.findViewById(R.id.rightCancel);

        title.setText("交易说明");
        String strContent = "1、交易来源于直营商户和团队商户。\n" +
                "2、由于交易明细数量过多，故在APP内只展示近10000条交易记录。\n" +
                "3、查询直营商户的交易可前往数据-我的商户查询，该处商户可查所有交易。\n" +
                "4、每日于1:00同步上一天的交易明细，请于1:00后查询。\n" +
                "5、交易详情中的费率及交易手续费为根据支付公司提供的数据计算得出，如有误差以支付公司实际收取为准。\n";

        content.setText(strContent);

        // The listeners read the rulesDialog field, which is assigned below before the dialog is
        // shown and thus before any tap can occur.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rulesDialog.dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rulesDialog.dismiss();
            }
        });

        rulesDialog = builder.create();
        rulesDialog.setCancelable(true);
        rulesDialog.show();
        // The custom layout replaces the window content after show(), once the AlertDialog has
        // installed its own layout, so the custom view fills the whole dialog.
        rulesDialog.getWindow().setContentView(layout);
        rulesDialog.getWindow().setGravity(Gravity.CENTER);
    }
}
