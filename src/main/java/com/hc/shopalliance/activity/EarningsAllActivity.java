/*
 * Shows an earnings breakdown: each refresh asks the income-details API for the current query
 * date, turns the response into direct and team totals in text views, and draws four ring charts
 * of micro-versus-total shares. A filter button opens a dialog offering day or month selection.
 * Either choice builds a time picker bounded by the stored account creation time and now, saves
 * the pick in queryDate and triggers a refresh, so the next request carries it. queryDate is the
 * only state shared between the pickers and the request, and its length tells which of the two
 * formats it holds.
 */
package com.hc.shopalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.customize.CircularCartogramView;
import com.hc.shopalliance.model.EarningsAllModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.TextEditUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.hc.shopalliance.util.Calculation;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.util.DateUtil;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * 收益明细
 */
public class EarningsAllActivity extends BaseActivity implements View.OnClickListener {

    private ConstraintLayout rootLayout;
    private ImageButton backButton;
    private ImageButton filterButton;

    private SmartRefreshLayout refreshLayout;

    private TextView totalText;

    private TextView directDealText,//直接排单（数量）
            directMicroDealText,//微爆款-直推排单（数量）
            directBigDealText;//大爆款-直推排单（数量）
    private TextView directMoneyText,//直接奖励（金额）
            directMicroMoneyText,//微爆款-直接奖励（金额）
            directBigMoneyText;//大爆款-直接奖励（金额）

    private TextView teamMicroDealText,//团队排单（数量）
            teamDealText,
            teamMoneyText,
            teamMicroMoneyText,//微爆款-团队奖励（金额）
            teamBigMoneyText;//大爆款-团队奖励（金额）

    /**
     * Values from the latest successful response; each total is the sum of its micro and big parts
     * and is recomputed on every refresh.
     */
    private BigDecimal directDealTotal,
            directMicroDeal,
            directBigDeal;

    private BigDecimal teamDealTotal,
            teamMicroDeal,
            teamBigDeal;

    private BigDecimal directMoneyTotal,
            directMicroMoney,
            directBigMoney;

    private BigDecimal teamMoneyTotal,
            teamMicroMoney,
            teamBigMoney;

    private CircularCartogramView directMicroChart, directBigChart;
    private CircularCartogramView teamMicroChart, teamBigChart;

    /**
     * The ratio is a micro share rounded to two decimals, and the percent is the value
     * Calculation.sub(1, ratio) returns; both go to the matching chart and stay 0.0 until the
     * first successful load.
     */
    private double directMicroRatio,
            directMicroPercent;
    private double directBigRatio,
            directBigPercent;
    private double teamMicroRatio,
            teamMicroPercent;
    private double teamBigRatio,
            teamBigPercent;

    /**
     * Chart labels built by rounding ratio times 100, so a ratio of 0.75 becomes "75%".
     */
    private String directMicroText,
            directMicroPercentText;

    private String directBigText,
            directBigPercentText;

    private String teamMicroText,
            teamMicroPercentText;

    private String teamBigText,
            teamBigPercentText;

    private TextView teamMoneyDetailText;

    /**
     * Empty means no date chosen yet; otherwise it holds "yyyy-MM-dd" (10 characters) from the day
     * picker or "yyyy-MM" (7 characters) from the month picker, and the pickers tell the two apart
     * by length.
     */
    private String queryDate = "";//查询日期
    /**
     * Chooser between day and month mode; it is assigned in showDateDialog before any of its
     * buttons can be clicked, so their listeners can dismiss it.
     */
    private Dialog dateDialog;
    /**
     * Latest built time picker; a new one is built on every day or month choice and this field
     * keeps only the most recent.
     */
    private TimePickerView dataAdapter;

    /**
     * Read from preferences in onCreate and parsed with "yyyy-MM-dd HH:mm:ss"; it is the earliest
     * date either picker allows.
     */
    private String createTime = "";//创建时间

    private ImageView bannerImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings);

        // The status bar is made translucent with dark icons, which is why initView pads the root
        // layout by the status bar height.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        createTime = PreferenceUtil.get(mActivity, "create_time", "");
        initView();
        // autoRefresh fires the listener set in initView, which calls loadIncome, so the first
        // request goes out with an empty queryDate; initView must run first or refreshLayout would
        // still be null.
        refreshLayout.autoRefresh();
    }

    private void initView() {
        rootLayout = findViewById(R.id.earningsLayout);
        // The title bar and a second container with id refresh_layout are hidden; this screen uses
        // its own back button and the refreshLayout looked up further down.
        findViewById(R.id.title_bar).setVisibility(View.GONE);
        findViewById(R.id.refresh_layout).setVisibility(View.GONE);
        backButton = findViewById(R.id.backButton);
        TextView titleText = findViewById(R.id.titleText);
        // Top padding equal to the status bar height keeps content from sitting under the
        // translucent status bar.
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        filterButton = findViewById(R.id.filterButton);
        // Raised above overlapping siblings so it is drawn on top and gets the touch.
        filterButton.bringToFront();
        filterButton.setOnClickListener(EarningsAllActivity.this);

        refreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-down refresh is used; load-more is off because each request returns one
        // summary rather than pages.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader refreshHeader = new ClassicsHeader(mActivity);
        // The header shows when the last refresh happened.
        refreshHeader.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(refreshHeader);
        // This listener is the only caller of loadIncome, so every refresh, pulled or automatic,
        // reruns the request with the current queryDate.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //加载请求api
                loadIncome();
            }
        });

        //总排单金额（数量）
        totalText = findViewById(R.id.totalText);


        //（数量）
        directDealText = findViewById(R.id.directDealText);
        directMicroDealText = findViewById(R.id.directMicroDealText);
        directBigDealText = findViewById(R.id.directBigDealText);

        //（金额）
        directMoneyText = findViewById(R.id.directMoneyText);
        directMicroMoneyText = findViewById(R.id.directMicroMoneyText);
        directBigMoneyText = findViewById(R.id.directBigMoneyText);

        directMicroChart = findViewById(R.id.directMicroChart);
        directBigChart = findViewById(R.id.directBigChart);
        teamBigChart = findViewById(R.id.teamBigChart);


        //（数量）
        teamMicroDealText = findViewById(R.id.teamMicroDealText);
        teamDealText = findViewById(R.id.teamDealText);

        teamMoneyText = findViewById(R.id.teamMoneyText);

        teamMicroChart = findViewById(R.id.teamMicroChart);

        bannerImage = findViewById(R.id.bannerImage);

        //团队奖励
        teamMoneyDetailText = findViewById(R.id.teamMoneyDetailText);
        teamMicroMoneyText = findViewById(R.id.teamMicroMoneyText);
        teamBigMoneyText = findViewById(R.id.teamBigMoneyText);
    }

    @Override
    public void onClick(View v) {
        // The activity is the click listener only for filterButton, so that is the one id handled
        // here.
        switch (v.getId()) {
            case R.id.filterButton://筛选
                showDateDialog();
                break;
        }
    }

    /**
     * Builds the day/month chooser; each of its buttons closes it and opens a year-month-day or a
     * year-month picker whose result is written to queryDate.
     */
    private void showDateDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        final View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.date_dialog, null);

        TextView dayButton = dialogView.findViewById(R.id.dayButton);
        TextView monthButton = dialogView.findViewById(R.id.monthButton);

        //按天
        dayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is closed first so only the picker stays on screen.
                dateDialog.dismiss();
                Calendar startDate;
                // The picker opens at the previous query if there is one: length over 7 means a
                // day string, exactly 7 a month string, and with no query it opens at today.
                if (queryDate.isEmpty()) {
                    startDate = TextEditUtil.StringToCalendar(DateUtil.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd");
                } else if (queryDate.length() > 7) {
                    startDate = TextEditUtil.StringToCalendar(queryDate, "yyyy-MM-dd");
                } else {
                    startDate = TextEditUtil.StringToCalendar(queryDate, "yyyy-MM");
                }

                //创建时间
                Calendar createDate = TextEditUtil.StringToCalendar(createTime, "yyyy-MM-dd HH:mm:ss");
                //当前时间
                Calendar nowDate = Calendar.getInstance();

                //时间选择器
                TimePickerBuilder dataBuilder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Day picks use the full day pattern, so queryDate has length 10 and the
                        // next opening takes the day branch.
                        queryDate = TextEditUtil.DateToString(date, "yyyy-MM-dd");
                        // Refreshing instead of calling loadIncome directly makes the header
                        // animate, and finishRefresh in the callback closes it.
                        refreshLayout.autoRefresh();
                    }
                });
                // Only the year, month and day wheels are shown.
                dataBuilder.setType(new boolean[]{true, true, true, false, false, false});//分别对应年月日时分秒
                //点击取消时的文字
                dataBuilder.setCancelText("取消");
                //点击确定时的文字
                dataBuilder.setSubmitText("确认");
                dataBuilder.setContentTextSize(18);
                dataBuilder.setTitleSize(18);
                //标题文字
                dataBuilder.setTitleText("选择日期");
                dataBuilder.setOutSideCancelable(false);
                dataBuilder.isCyclic(false);
                dataBuilder.setTitleColor(getResources().getColor(R.color.blue));
                dataBuilder.setSubmitColor(getResources().getColor(R.color.unable));
                dataBuilder.setCancelColor(getResources().getColor(R.color.write_color));
                dataBuilder.setTitleBgColor(getResources().getColor(R.color.white));

                dataBuilder.setBgColor(getResources().getColor(R.color.white));
                // The wheels start at the previous query; the range runs from account creation to
                // now, so earlier or future dates cannot be picked.
                dataBuilder.setDate(startDate);
                dataBuilder.setRangDate(createDate, nowDate);
                // Empty labels leave no unit text beside the wheels.
                dataBuilder.setLabel("", "", "", "", "", "");
                dataBuilder.isCenterLabel(true);
                dataBuilder.isDialog(false);

                // The freshly built picker replaces any earlier one kept in this field.
                dataAdapter = dataBuilder.build();

                dataAdapter.show();
            }
        });

        //按月
        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month mode repeats the day logic and differs only in the wheels shown and the
                // stored format.
                dateDialog.dismiss();
                Calendar startDate;
                if (queryDate.isEmpty()) {
                    startDate = TextEditUtil.StringToCalendar(DateUtil.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd");
                } else if (queryDate.length() > 7) {
                    startDate = TextEditUtil.StringToCalendar(queryDate, "yyyy-MM-dd");
                } else {
                    startDate = TextEditUtil.StringToCalendar(queryDate, "yyyy-MM");
                }

                //创建时间
                Calendar createDate = TextEditUtil.StringToCalendar(createTime, "yyyy-MM-dd HH:mm:ss");
                //当前时间
                Calendar nowDate = Calendar.getInstance();

                //时间选择器
                TimePickerBuilder dataBuilder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A month pick is stored as "yyyy-MM", 7 characters, so the next opening
                        // takes the month branch and loadIncome sends this shorter string as the
                        // date.
                        queryDate = TextEditUtil.DateToString(date, "yyyy-MM");
                        refreshLayout.autoRefresh();
                    }
                });
                // Only the year and month wheels are shown.
                dataBuilder.setType(new boolean[]{true, true, false, false, false, false});//分别对应年月日时分秒
                //点击取消时的文字
                dataBuilder.setCancelText("取消");
                //点击确定时的文字
                dataBuilder.setSubmitText("确认");
                dataBuilder.setContentTextSize(18);
                dataBuilder.setTitleSize(18);
                //标题文字
                dataBuilder.setTitleText("选择日期");
                dataBuilder.setOutSideCancelable(false);
                dataBuilder.isCyclic(false);
                dataBuilder.setTitleColor(getResources().getColor(R.color.blue));
                dataBuilder.setSubmitColor(getResources().getColor(R.color.unable));
                dataBuilder.setCancelColor(getResources().getColor(R.color.write_color));
                dataBuilder.setTitleBgColor(getResources().getColor(R.color.white));

                dataBuilder.setBgColor(getResources().getColor(R.color.white));
                dataBuilder.setDate(startDate);
                dataBuilder.setRangDate(createDate, nowDate);
                dataBuilder.setLabel("", "", "", "", "", "");
                dataBuilder.isCenterLabel(true);
                dataBuilder.isDialog(false);

                dataAdapter = dataBuilder.build();

                dataAdapter.show();
            }
        });

        // show() comes before setContentView because AlertDialog builds its own content when first
        // shown; setting the inflated view afterwards replaces that content.
        dateDialog = dialogBuilder.create();
        dateDialog.show();
        dateDialog.getWindow().setContentView(dialogView);
        dateDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Sends the user's id and token, the fixed argument "1" and queryDate; an empty queryDate is
     * sent as it is.
     */
    private void loadIncome() {
        //request api
        addSubscription(apiStores().loadIncomeDetails(userId, userToken, "1", queryDate), new ApiCallback<EarningsAllModel>() {
            @Override
            public void onSuccess(EarningsAllModel model) {
                //填充数据
                refreshLayout.finishRefresh(true);
                if (model == null) {
                    Logger.error("*************收益 数据获取失败: data = null");
                    return;
                }

                // Appending "" turns a null code or msg into the text "null", so the checks below
                // do not throw; the success test passes for any code string that contains 200.
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {//成功

                    directMicroDeal = model.getData().getDirect_micro_deal();//直推微爆款排单（数量）
                    directBigDeal = model.getData().getDirect_big_deal();//直推大爆款排单（数量）
                    // Each total comes from BigDecimal.add, so micro 3 and big 1 give 4.
                    directDealTotal = directMicroDeal.add(directBigDeal);//直接排单总数（直推微爆款排单（数量）+直推大爆款排单（数量））
                    directMicroMoney = model.getData().getDirect_micro_money();//微爆款直推奖励（金额）
                    directBigMoney = model.getData().getDirect_big_money();//大爆款直推奖励（金额）
                    directMoneyTotal = directMicroMoney.add(directBigMoney);//直推奖励总数（微爆款直推奖励（金额） + 大爆款直推奖励（金额））
                    teamMicroDeal = model.getData().getTeam_micro_deal();//团队微爆款排单（数量）
                    teamBigDeal = model.getData().getTeam_big_deal();//团队大爆款排单（数量）
                    teamDealTotal = teamMicroDeal.add(teamBigDeal);//团队（微爆款排单（数量） + 大爆款排单（数量））
                    teamMicroMoney = model.getData().getTeam_micro_money();//团队微爆款奖励
                    teamBigMoney = model.getData().getTeam_big_money();//团队大爆款奖励
                    teamMoneyTotal = teamMicroMoney.add(teamBigMoney);//团队奖励总数（团队微爆款奖励 + 团队大爆款奖励）
                    BigDecimal allIncome = directDealTotal.add(directMoneyTotal).add(teamDealTotal.add(teamMoneyTotal));//总排单（直推排单 + 直推奖励 + 团队排单 + 团队奖励）
                    totalText.setText("¥ " + TextEditUtil.judgeThousand(allIncome));//总排单（数量）
                    //直推排单总数（直推微爆款排单（数量）+直推大爆款排单（数量））
                    directDealText.setText("(" + TextEditUtil.judgeThousand(directDealTotal) + ")");
                    //直推微爆款排单（数量）
                    directMicroDealText.setText("¥ " + TextEditUtil.judgeThousand(directMicroDeal));
                    //直推大爆款排单（数量）
                    directBigDealText.setText("¥ " + TextEditUtil.judgeThousand(directBigDeal));

                    //直推奖励总数（微爆款直推奖励（金额） + 大爆款直推奖励（金额））
                    directMoneyText.setText("(" + TextEditUtil.judgeThousand(directMoneyTotal) + ")");
                    //微爆款直推奖励（金额）
                    directMicroMoneyText.setText("¥ " + TextEditUtil.judgeThousand(directMicroMoney));
                    //大爆款直推奖励（金额）
                    directBigMoneyText.setText("¥ " + TextEditUtil.judgeThousand(directBigMoney));

                    //团队（微爆款排单（数量） + 大爆款排单（数量））
                    teamMicroDealText.setText("(" + TextEditUtil.judgeThousand(teamDealTotal) + ")");
                    teamDealText.setText("¥ " + teamMicroDeal);
                    teamMoneyText.setText("¥ " + teamBigDeal);

                    //团队奖励总数（团队微爆款奖励 + 团队大爆款奖励）
                    teamMoneyDetailText.setText("(" + TextEditUtil.judgeThousand(teamMoneyTotal) + ")");
                    //团队微爆款奖励
                    teamMicroMoneyText.setText("¥ " + TextEditUtil.judgeThousand(teamMicroMoney));
                    //团队大爆款奖励
                    teamBigMoneyText.setText("¥ " + TextEditUtil.judgeThousand(teamBigMoney));

                    // Each ratio block divides only when its total is strictly above zero
                    // (compareTo returns 1), since BigDecimal division by zero throws
                    // ArithmeticException. Example: micro 3 and big 1 give total 4, so ratio 3/4 =
                    // 0.75 at scale 2 HALF_UP and the label is Math.round(75.0) = "75%"; micro 1
                    // of 3 gives 0.33 and "33%".
                    BigDecimal ratioValue = new BigDecimal("0");
                    if (directDealTotal.compareTo(ratioValue) == 1) {
                        directMicroRatio = directMicroDeal.divide(directDealTotal, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        directMicroPercent = Calculation.sub(1, directMicroRatio);
                        directMicroText = Math.round(directMicroRatio * 100) + "%";
                        directMicroPercentText = Math.round(directMicroPercent * 100) + "%";
                    } else {
                        // With a zero total the chart gets ratio 0 and percent 1.00, while both
                        // labels read 0%.
                        directMicroRatio = 0;
                        directMicroPercent = 1.00;
                        directMicroText = "0%";
                        directMicroPercentText = "0%";
                    }
                    if (directMoneyTotal.compareTo(ratioValue) == 1) {
                        // The directBig chart is fed from direct money, not deals: its ratio is
                        // the micro share of the direct reward total, so 20 of 80 gives 0.25 and
                        // "25%".
                        directBigRatio = directMicroMoney.divide(directMoneyTotal, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        directBigPercent = Calculation.sub(1, directBigRatio);
                        directBigText = Math.round(directBigRatio * 100) + "%";
                        directBigPercentText = Math.round(directBigPercent * 100) + "%";
                    } else {
                        directBigRatio = 0;
                        directBigPercent = 1.00;
                        directBigText = "0%";
                        directBigPercentText = "0%";
                    }

                    // Team deal split, computed the same way as the direct deal split.
                    if (teamDealTotal.compareTo(ratioValue) == 1) {
                        teamMicroRatio = teamMicroDeal.divide(teamDealTotal, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        teamMicroPercent = Calculation.sub(1, teamMicroRatio);
                        teamMicroText = Math.round(teamMicroRatio * 100) + "%";
                        teamMicroPercentText = Math.round(teamMicroPercent * 100) + "%";
                    } else {
                        teamMicroRatio = 0;
                        teamMicroPercent = 1.00;
                        teamMicroText = "0%";
                        teamMicroPercentText = "0%";
                    }

                    if (teamMoneyTotal.compareTo(ratioValue) == 1) {
                        // The teamBig chart is likewise fed from team money: the micro share of
                        // the team reward total.
                        teamBigRatio = teamMicroMoney.divide(teamMoneyTotal, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        teamBigPercent = Calculation.sub(1, teamBigRatio);
                        teamBigText = Math.round(teamBigRatio * 100) + "%";
                        teamBigPercentText = Math.round(teamBigPercent * 100) + "%";
                    } else {
                        teamBigRatio = 0;
                        teamBigPercent = 1.00;
                        teamBigText = "0%";
                        teamBigPercentText = "0%";
                    }

                    //图表统计
                    directMicroChart.setData(directMicroRatio, directMicroPercent, directMicroText, directMicroPercentText);
                    directBigChart.setData(directBigRatio, directBigPercent, directBigText, directBigPercentText);
                    teamMicroChart.setData(teamMicroRatio, teamMicroPercent, teamMicroText, teamMicroPercentText);
                    teamBigChart.setData(teamBigRatio, teamBigPercent, teamBigText, teamBigPercentText);

                    //图片
                    String bannerUrl = model.getData().getSm_img() + "";
                    // default_banner shows while the image loads and again if loading fails.
                    Glide.with(mActivity)
                            .load(bannerUrl)
                            .fitCenter()
                            .placeholder(R.drawable.default_banner)
                            .error(R.drawable.default_banner)
                            .into(bannerImage);
                } else if (code.contains("401")) {//token 过期
                    // The login hand-off updates no views, so values from an earlier load stay on
                    // screen.
                    toLoginClass();
                } else {
                    // Any other code is logged and its server message is shown as a toast, which
                    // reads "null" when the response carried none.
                    Logger.error("***************收益 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                // The refresh is marked failed so the header reports it; views keep the values of
                // the last successful load.
                refreshLayout.finishRefresh(false);
                toastShow(msg);
                Logger.error("*************收益 msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
