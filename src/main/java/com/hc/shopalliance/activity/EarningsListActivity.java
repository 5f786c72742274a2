/*
 * Shows the user's earnings summary: loadIncome fetches the income figures for selectedMonth, sums
 * them into group totals and writes formatted amounts into text views. It then computes
 * two-decimal shares that feed three two-part ring charts and one three-part ring. onCreate must
 * run initView before autoRefresh, because mRefreshLayout and its refresh listener are set there.
 * The menu button opens a year-month picker bounded by the account creation time and today, and a
 * pick stores selectedMonth and triggers the same refresh path. Tapping a section opens a detail
 * screen, and three of those launches pass a type code through a shared Bundle.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.customize.CircularCartogramView;
import com.hc.shopalliance.customize.CircularThreeView;
import com.hc.shopalliance.model.EarningsListModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.TextEditUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.hc.shopalliance.util.Calculation;
import com.hc.shopalliance.util.DateUtil;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.utils.DensityUtil;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * 我的收益界面
 */
public class EarningsListActivity extends BaseActivity implements View.OnClickListener {

    public ConstraintLayout layoutTitle;
    public ImageButton btnBack;
    public ImageButton btnMenu;
    /**
     * Pull-to-refresh container whose refresh callback is the only caller of loadIncome, so the
     * first load and every month change both go through autoRefresh.
     */
    public SmartRefreshLayout mRefreshLayout;

    /**
     * Text views filled by loadIncome on a 200 response; most amounts pass through
     * TextEditUtil.judgeThousand, while the era amounts are concatenated as plain BigDecimal
     * strings.
     */
    public TextView incomeTotalText;
    public TextView incomeBracketText;
    public TextView directIncomeText;
    public TextView directDeductText;
    public TextView teamIncomeText;
    public TextView lsIncomeText;
    public TextView wineIncomeText;
    public TextView lsFeeText;
    public TextView lsNoFeeText;
    public TextView oneEraText;
    public TextView twoEraText;
    public TextView threeEraText;
    public TextView directRatioText;
    public TextView teamRatioText;
    public TextView wineCouponText;
    public TextView couponText;
    public ImageView avatarImage;

    /**
     * Ring charts fed at the end of a successful load: each cartogram takes one share and its
     * remainder, and threeRingView takes three shares.
     */
    public CircularCartogramView directCartogram;
    public CircularCartogramView teamCartogram;
    public CircularCartogramView wineCartogram;
    public CircularThreeView threeRingView;

    /**
     * Amounts from the latest successful response, kept as BigDecimal so the sums are exact;
     * totalIncome, teamTotal, directTotal and eraTotal are sums of the others and serve as
     * divisors for the shares.
     */
    public BigDecimal totalIncome;
    public BigDecimal directMoney;
    public BigDecimal teamMoney;
    public BigDecimal teamTotal;
    public BigDecimal lsMoney;
    public BigDecimal wineMoney;
    public BigDecimal directTotal;
    public BigDecimal lsFeeMoney;
    public BigDecimal lsNoFeeMoney;
    public BigDecimal eraTotal;
    public BigDecimal oneEraMoney;
    public BigDecimal twoEraMoney;
    public BigDecimal threeEraMoney;

    /**
     * Empty until a month is picked, then in yyyy-MM form; it is sent unchanged as the month of
     * every income request and sets where the picker opens.
     */
    public String selectedMonth = ""; //选中日期
    /**
     * Read from preferences in onCreate with an empty default, then parsed as yyyy-MM-dd HH:mm:ss
     * to give the earliest month the picker allows.
     */
    public String createTime = ""; //创建时间

    /**
     * Shares are doubles with two decimals: each first value is a part over its group total,
     * rounded half up, and each Left value is 1 minus it, so a pair adds to 1. When a total is not
     * positive, the part is 0 and the remainder is 1.
     */
    public double directShare;
    public double directShareLeft;
    public double teamShare;
    public double teamShareLeft;
    public double wineShare;
    public double wineShareLeft;
    public double lsFeeShare;
    public double lsNoFeeShare;
    public double ticketShare;

    /**
     * Percent labels drawn on the rings, built as a rounded whole percent plus "%", or set to "0%"
     * when the matching total is not positive.
     */
    public String directShareLabel;
    public String teamShareLabel;
    public String wineShareLabel;
    public String lsFeeShareLabel;
    public String lsNoFeeShareLabel;
    public String oneEraShareLabel;
    public String twoEraShareLabel;
    public String threeEraShareLabel;
    public String ticketShareLabel;

    /**
     * Tappable sections routed through onClick, each opening its own detail screen.
     */
    public ConstraintLayout allEarningsLayout; //总收益
    public ConstraintLayout directEarningsLayout;
    public ConstraintLayout teamEarningsLayout;
    public ConstraintLayout wineEarningsLayout;
    public ConstraintLayout ticketMLayout;
    public ConstraintLayout ticketWLayout;

    /**
     * Holds the picker built by the latest showDatePicker call; a new one is built on every menu
     * tap.
     */
    public TimePickerView timePicker;

    /**
     * One Bundle reused for every detail launch; putInt overwrites "type", so only the value set
     * by the current click is present when it is passed to toClass.
     */
    public Bundle extras;

    /**
     * Layout and status bar come first, then createTime is read so the picker has its lower bound,
     * then initView binds views and listeners. autoRefresh must follow initView, since
     * mRefreshLayout is null before it and the listener it fires is registered there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings_list);
        StatusBarUtils.immerseStatusBar(this);
        StatusBarUtils.applyStatusBarStyle(this);

        createTime = PreferenceUtil.getString(mActivity, "create_time", "");

        initView();
        // Shows the refresh header and fires the refresh listener, which runs the first loadIncome
        // with an empty selectedMonth.
        mRefreshLayout.autoRefresh();

    }

    /**
     * Binds every view and registers the listeners; it must run before any loadIncome or onClick,
     * since both use the fields assigned here.
     */
    public final void initView() {
        layoutTitle = findViewById(R.id.layoutTitle);
        btnBack = findViewById(R.id.btnBack);
        TextView titleText = findViewById(R.id.titleText);

        //增高标题行
        layoutTitle.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EarningsListActivity.this.finish();
            }
        });

        btnMenu = findViewById(R.id.btnMenu);
        // Raises the menu button in its parent's child order so it is drawn above overlapping
        // siblings.
        btnMenu.bringToFront();
        btnMenu.setOnClickListener(this);

        //设置下拉刷新
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        // Load-more is off, so only the pull-down gesture, or autoRefresh, triggers a load.
        mRefreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        // The header shows the time of the last refresh.
        header.setEnableLastTime(true);
        mRefreshLayout.setRefreshHeader(header);

        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every refresh, whether pulled by hand or started by autoRefresh, reloads the
                // full summary for the current selectedMonth.
                loadIncome();
            }
        });

        incomeTotalText = findViewById(R.id.incomeTotalText);
        incomeBracketText = findViewById(R.id.incomeBracketText);
        directIncomeText = findViewById(R.id.directIncomeText);
        directDeductText = findViewById(R.id.directDeductText);
        teamIncomeText = findViewById(R.id.teamIncomeText);
        lsIncomeText = findViewById(R.id.lsIncomeText);
        wineIncomeText = findViewById(R.id.wineIncomeText);
        lsFeeText = findViewById(R.id.lsFeeText);
        lsNoFeeText = findViewById(R.id.lsNoFeeText);
        oneEraText = findViewById(R.id.oneEraText);
        twoEraText = findViewById(R.id.twoEraText);
        threeEraText = findViewById(R.id.threeEraText);
        directRatioText = findViewById(R.id.directRatioText);
        teamRatioText = findViewById(R.id.teamRatioText);
        wineCouponText = findViewById(R.id.wineCouponText);
        couponText = findViewById(R.id.couponText);
        avatarImage = findViewById(R.id.avatarImage);

        directCartogram = findViewById(R.id.directCartogram);
        teamCartogram = findViewById(R.id.teamCartogram);
        wineCartogram = findViewById(R.id.wineCartogram);
        threeRingView = findViewById(R.id.threeRingView);

        allEarningsLayout = findViewById(R.id.allEarningsLayout);
        directEarningsLayout = findViewById(R.id.directEarningsLayout);
        wineEarningsLayout = findViewById(R.id.wineEarningsLayout);
        teamEarningsLayout = findViewById(R.id.teamEarningsLayout);
        ticketMLayout = findViewById(R.id.ticketMLayout);
        ticketWLayout = findViewById(R.id.ticketWLayout);
        allEarningsLayout.setOnClickListener(this);
        directEarningsLayout.setOnClickListener(this);
        wineEarningsLayout.setOnClickListener(this);
        teamEarningsLayout.setOnClickListener(this);
        ticketMLayout.setOnClickListener(this);
        ticketWLayout.setOnClickListener(this);

        // Created once and shared by the three typed launches in onClick.
        extras = new Bundle();

    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.btnMenu:
                showDatePicker();
                break;
            case R.id.allEarningsLayout: //所有收益
                toClass(EarningsAllActivity.class);
                break;
            case R.id.directEarningsLayout:
                // Type 1, 2 and 3 go to the same detail screen for the direct, wine and team
                // layouts, in that order.
                extras.putInt("type", 1);
                toClass(EarningsExpandActivity.class, extras);
                break;
            case R.id.wineEarningsLayout:
                extras.putInt("type", 2);
                toClass(EarningsExpandActivity.class, extras);
                break;
            case R.id.teamEarningsLayout:
                extras.putInt("type", 3);
                toClass(EarningsExpandActivity.class, extras);
                break;
            case R.id.ticketMLayout:
                toClass(EarningsTicketMActivity.class);
                break;
            case R.id.ticketWLayout:
                toClass(EarningsTicketWActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Requests income details with userId, userToken and selectedMonth, registering the call
     * through addSubscription; the callback derives totals, labels and charts from the response
     * fields.
     */
    public final void loadIncome() {
        addSubscription(apiStores().loadIncomeDetails(userId, userToken, selectedMonth),
                new ApiCallback<EarningsListModel>() {

                    @Override
                    public void onSuccess(EarningsListModel model) {
                        // The header is stopped before any check, so a null model or an error code
                        // still ends the refresh animation.
                        mRefreshLayout.finishRefresh(true);

                        if (model == null) {
                            Logger.log("*************收益 数据获取失败: data = null");
                            return;
                        }

                        // Code and message are turned into text and the code is matched by
                        // substring: one containing 200 takes the data path, one containing 401
                        // goes to login, and any other shows the message.
                        String resCode = model.getCode() + "";
                        String resMsg = model.getMsg() + "";

                        if (resCode.contains("200")) {
                            directMoney = model.getData().getDirect_money();
                            teamMoney = model.getData().getTeam_money();
                            // Example: direct 30 and team 70 give a totalIncome of 100.
                            totalIncome = directMoney.add(teamMoney);
                            lsMoney = model.getData().getLs_money();
                            wineMoney = model.getData().getWine_money();
                            teamTotal = lsMoney.add(wineMoney);
                            lsFeeMoney = model.getData().getLs_fee_money();
                            lsNoFeeMoney = model.getData().getLs_no_fee_money();
                            directTotal = lsFeeMoney.add(lsNoFeeMoney);

                            oneEraMoney = model.getData().getOne_era_money();
                            twoEraMoney = model.getData().getTwo_era_money();
                            threeEraMoney = model.getData().getThree_era_money();
                            eraTotal = threeEraMoney.add(oneEraMoney).add(twoEraMoney);

                            // The grand total adds the four group totals, so every amount from the
                            // response is counted exactly once.
                            BigDecimal incomeTotal = totalIncome.add(teamTotal).add(directTotal.add(eraTotal));
                            incomeTotalText.setText("¥ " + TextEditUtil.judgeThousand(incomeTotal));
                            incomeBracketText.setText("(" + TextEditUtil.judgeThousand(totalIncome) + ")");
                            directIncomeText.setText("¥ " + TextEditUtil.judgeThousand(directMoney));
                            directDeductText.setText("¥ " + TextEditUtil.judgeThousand(teamMoney));
                            teamIncomeText.setText("(" + TextEditUtil.judgeThousand(teamTotal) + ")");
                            lsIncomeText.setText("¥ " + TextEditUtil.judgeThousand(lsMoney));
                            wineIncomeText.setText("¥ " + TextEditUtil.judgeThousand(wineMoney));
                            lsFeeText.setText("(" + TextEditUtil.judgeThousand(directTotal) + ")");
                            lsNoFeeText.setText("¥ " + TextEditUtil.judgeThousand(lsFeeMoney));
                            oneEraText.setText("¥ " + TextEditUtil.judgeThousand(lsNoFeeMoney));
                            twoEraText.setText("(" + eraTotal + ")");
                            threeEraText.setText("¥ " + oneEraMoney);
                            directRatioText.setText("¥ " + twoEraMoney);
                            teamRatioText.setText("¥ " + threeEraMoney);

                            // BigDecimal.compareTo returns -1, 0 or 1, so each test below passes
                            // only for a strictly positive total, which keeps divide from being
                            // given zero.
                            BigDecimal bigNumber = new BigDecimal("0");
                            if (totalIncome.compareTo(bigNumber) == 1) {
                                // divide keeps two decimals, rounded half up: 30 over 100 gives
                                // 0.30, a remainder of 0.70 and labels of 30% and 70%.
                                directShare = directMoney.divide(totalIncome, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                directShareLeft = Calculation.sub(1.0, directShare);
                                // The product with 100 is rounded to the nearest whole percent.
                                directShareLabel = Math.round(directShare * 100.0) + "%";
                                teamShareLabel = Math.round(directShareLeft * 100.0) + "%";
                            } else {
                                // With no positive total, the first part is drawn as empty and the
                                // remainder as full, while both labels read 0%.
                                directShare = 0;
                                directShareLeft = 1;
                                directShareLabel = "0%";
                                teamShareLabel = "0%";
                            }

                            if (teamTotal.compareTo(bigNumber) == 1) {
                                // Same pattern for lsMoney's share of teamTotal: ls 1 and wine 2
                                // give 1/3, rounded to 0.33, a remainder of 0.67 and labels of 33%
                                // and 67%.
                                teamShare = lsMoney.divide(teamTotal, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                teamShareLeft = Calculation.sub(1.0, teamShare);
                                wineShareLabel = Math.round(teamShare * 100.0) + "%";
                                lsFeeShareLabel = Math.round(teamShareLeft * 100.0) + "%";
                            } else {
                                teamShare = 0.0;
                                teamShareLeft = 1;
                                wineShareLabel = "0%";
                                lsFeeShareLabel = "0%";
                            }

                            if (directTotal.compareTo(bigNumber) == 1) {
                                // lsFeeMoney's share of directTotal goes into wineShare and its
                                // remainder into wineShareLeft, labelled by lsNoFeeShareLabel and
                                // oneEraShareLabel.
                                wineShare = lsFeeMoney.divide(directTotal, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                wineShareLeft = Calculation.sub(1.0, wineShare);
                                lsNoFeeShareLabel = Math.round(wineShare * 100.0) + "%";
                                oneEraShareLabel = Math.round(wineShareLeft * 100.0) + "%";
                            } else {
                                wineShare = 0.0;
                                wineShareLeft = 1;
                                lsNoFeeShareLabel = "0%";
                                oneEraShareLabel = "0%";
                            }

                            if (eraTotal.compareTo(bigNumber) == 1) {
                                // Two parts are divided separately and the third is 1 minus their
                                // sum via Calculation, so the three add to 1: era amounts of 1, 1
                                // and 1 give 0.33, 0.33 and 0.34, labelled 33%, 33% and 34%.
                                lsFeeShare = oneEraMoney.divide(eraTotal, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                lsNoFeeShare = twoEraMoney.divide(eraTotal, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                ticketShare = Calculation.sub(1.0, Calculation.add(lsFeeShare, lsNoFeeShare));
                                twoEraShareLabel = Math.round(lsFeeShare * 100.0) + "%";
                                threeEraShareLabel = Math.round(lsNoFeeShare * 100.0) + "%";
                                ticketShareLabel = Math.round(ticketShare * 100.0) + "%";
                            } else {
                                // With no positive era total, the ring gets near-equal thirds that
                                // add to 1, while every label reads 0%.
                                lsFeeShare = 0.33;
                                lsNoFeeShare = 0.33;
                                ticketShare = 0.34;
                                twoEraShareLabel = "0%";
                                threeEraShareLabel = "0%";
                                ticketShareLabel = "0%";
                            }

                            // Charts are fed only after all four share blocks have run, so each
                            // call sees values from this response.
                            directCartogram.setData(directShare, directShareLeft, directShareLabel, teamShareLabel);
                            teamCartogram.setData(teamShare, teamShareLeft, wineShareLabel, lsFeeShareLabel);
                            wineCartogram.setData(wineShare, wineShareLeft, lsNoFeeShareLabel, oneEraShareLabel);
                            threeRingView.setData(lsFeeShare, lsNoFeeShare, ticketShare, twoEraShareLabel, threeEraShareLabel, ticketShareLabel);

                            wineCouponText.setText(model.getData().getCoupon() + " 张");
                            couponText.setText(model.getData().getWine_coupon() + " 张");
                            // The image path is turned into text; Glide shows icon_moren while
                            // loading and again if the load fails, and scales the result with
                            // fitCenter.
                            String smImg = model.getData().getSm_img() + "";
                            Glide.with(EarningsListActivity.this.mActivity)
                                    .load(smImg)
                                    .fitCenter()
                                    .placeholder(R.mipmap.icon_moren)
                                    .error(R.mipmap.icon_moren)
                                    .into(avatarImage);

                        } else if (resCode.contains("401")) {
                            //重新登录
                            toLoginClass();
                        } else {
                            // Any other code logs the server message and toasts it at the bottom,
                            // raised by 18dp.
                            Logger.log("***************收益 数据返回失败 msg = " + resMsg);
                            EarningsListActivity.this.toastShow(resMsg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18),
                                    0);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Passing false ends the header in its failed state; the network message
                        // is then toasted and logged.
                        mRefreshLayout.finishRefresh(false);
                        EarningsListActivity.this.toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                        Logger.log("*************收益 msg = " + msg);
                    }

                    // Left empty, since both outcomes already stop the refresh themselves.
                    @Override
                    public void onFinish() {
                    }
                });

    }

    /**
     * Builds and shows a fresh year-month picker on each call; it opens on selectedMonth, or on
     * the current month when none is chosen, and allows months from createTime through now.
     */
    public final void showDatePicker() {

        // Both branches parse a yyyy-MM string, so the starting position carries only a year and a
        // month.
        Calendar selectedDate =
                selectedMonth.isEmpty() ? TextEditUtil.StringToCalendar(DateUtil.getCurrentDate("yyyy-MM"),
                        "yyyy-MM") :
                        TextEditUtil.StringToCalendar(selectedMonth, "yyyy-MM");

        //所选日期范围
        Calendar startDate = TextEditUtil.StringToCalendar(createTime,
                "yyyy-MM-dd HH:mm:ss");
        // The upper bound is the moment the picker opens, so months after it cannot be chosen.
        Calendar endDate = Calendar.getInstance();

        TimePickerBuilder timePickerBuilder =
                new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A pick is reduced to yyyy-MM, and autoRefresh then runs loadIncome
                        // through the refresh listener, on the same path as a pull-down.
                        selectedMonth = TextEditUtil.DateToString(date, "yyyy-MM");
                        mRefreshLayout.autoRefresh();
                    }
                });

        //年月日时分秒的显示与否
        timePickerBuilder.setType(new boolean[]{true, true, false, false, false, false});
        //取消按钮文字
        timePickerBuilder.setCancelText("取消");
        //确认按钮文字
        timePickerBuilder.setSubmitText("确认");
        //文字大小
        timePickerBuilder.setContentTextSize(18);
        timePickerBuilder.setTitleSize(18);
        timePickerBuilder.setTitleText("选择日期");
        // Tapping outside does not dismiss the picker.
        timePickerBuilder.setOutSideCancelable(false);
        // Wheels stop at their ends instead of wrapping around the bounded range.
        timePickerBuilder.isCyclic(false);
        //颜色
        timePickerBuilder.setTitleColor(getResources().getColor(R.color.oa_yellow));
        timePickerBuilder.setSubmitColor(getResources().getColor(R.color.divider_color));
        timePickerBuilder.setCancelColor(getResources().getColor(R.color.movesourcefrom));
        timePickerBuilder.setTitleBgColor(getResources().getColor(R.color.white));
        timePickerBuilder.setBgColor(getResources().getColor(R.color.white));
        //设置显示时间
        timePickerBuilder.setDate(selectedDate);
        //设置选择的时间范围
        timePickerBuilder.setRangDate(startDate, endDate);
        // All six unit labels are empty, so the wheels show numbers only.
        timePickerBuilder.setLabel("", "", "", "", "", "");
        timePickerBuilder.isCenterLabel(true);
        // With isDialog false, the picker is shown inside the activity's own view rather than as a
        // separate dialog.
        timePickerBuilder.isDialog(false);

        timePicker = timePickerBuilder.build();
        // The picker built just above replaces the earlier one held in timePicker and is then
        // shown.
        timePicker.show();

    }

}
