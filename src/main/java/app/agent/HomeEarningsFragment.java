/*
 * Shows an agent's earnings and personal and team performance for one month or one day, refreshed
 * by pull-to-refresh. initView binds the views, sets the period to the current month and, when the
 * inherited userId and userToken are both non-empty, starts a refresh. Each refresh runs
 * refreshLabels, which retitles the headings by period, then loadEarnings, which on a 200 code
 * chains into loadAchievements2; whichever step ends the chain closes the refresh indicator. A
 * popup offers a day or month picker; the picker rewrites dateTime, month and day and triggers a
 * new refresh. The eye icon flips a stored "showMoney" flag that masks both amounts.
 */
package app.agent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.EarningsActivity;
import com.hc.shopalliance.activity.MyAgentActivity;
import com.hc.shopalliance.activity.MyMerchantActivity;
import com.hc.shopalliance.base.BaseFragment;
import com.hc.shopalliance.model.MyEarningsModel;
import com.hc.shopalliance.model.PerformanceModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.TextEditUtil;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hc.shopalliance.util.DateUtil;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.utils.StatusBarUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * A single onClick handles the five views registered in initView, telling them apart by view id.
 */
public class HomeEarningsFragment extends BaseFragment implements View.OnClickListener {
    private ConstraintLayout rootLayout;
    private SmartRefreshLayout refreshLayout;
    private TextView balanceText;
    private TextView sumMoneyText;
    private TextView personalPerfText;
    private TextView personalDetailText;
    private TextView teamPerfText;
    private TextView teamDetailText;
    private TextView personalVolumeLabel;
    private TextView teamVolumeLabelText;
    private TextView myMerchantsText;
    private TextView myAgentText;
    private TextView myMachinesText;
    private TextView myActiveText;
    private TextView myVolumeText;
    private TextView teamMerchantsText;
    private TextView teamAgentText;
    private TextView teamMachinesText;
    private TextView teamActiveText;
    private TextView teamVolumeText;
    private TextView agentCountText;
    private TextView merchantCountText;
    private LinearLayout agentLayout;
    private LinearLayout merchantLayout;
    private Bundle bundle;
    private ImageView visibilityIcon;
    private ImageButton dateButton;

    private String year;
    /**
     * Month number without a leading zero, such as "3", used only to build heading text. initView
     * and both pickers write it.
     */
    private String month = "";
    /**
     * Empty means month mode; otherwise it holds the unpadded day of month. It picks the heading
     * wording and the pattern used to parse dateTime, so it must always agree with dateTime's
     * format.
     */
    private String day = "";
    /**
     * Period sent to both requests and handed to detail screens. It is "yyyy-MM" while day is
     * empty and "yyyy-MM-dd" once a day is picked.
     */
    private String dateTime = "";
    /**
     * Account creation time in "yyyy-MM-dd HH:mm:ss" form, read from preferences. It is the
     * earliest date either picker allows.
     */
    private String createTime = "";

    private BigDecimal userMoney;
    /**
     * Starts at zero so that toggling visibility before the first successful load shows a
     * formatted zero instead of failing on null.
     */
    private BigDecimal totalMoney = new BigDecimal("0.00");
    private BigDecimal sumMoney = new BigDecimal("0.00");
    /**
     * Cached copy of the "showMoney" preference. The code reads the preference again before each
     * use, so the stored value is the one that counts.
     */
    private boolean showMoney = true;

    /**
     * Popup holding the day and month choices. Both choice handlers dismiss it through this field,
     * which is set before the user can tap either one.
     */
    private Dialog dialog;
    private TimePickerView timePicker;

    @Override
    public int setLayout() {
        return R.layout.smart_refresh_agent_fragment;
    }

    @Override
    public void initView(View view) {

        // The default is an empty string when no creation time is stored.
        createTime = PreferenceUtil.getString(mActivity, "create_time", "");

        rootLayout = view.findViewById(R.id.root_layout);
        TextView titleText = view.findViewById(R.id.title_text);
        //动态的设置隐私状态栏的高度
        rootLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);

        //收益条目
        refreshLayout = view.findViewById(R.id.layout_refresh);
        visibilityIcon = view.findViewById(R.id.visibility_icon);
        visibilityIcon.setOnClickListener(this);
        balanceText = view.findViewById(R.id.agent_balance_text);
        TextView sumMoneyLabelText = view.findViewById(R.id.agent_sum_money_label_text);
        sumMoneyText = view.findViewById(R.id.agent_sum_money_text);
        TextView tipText = view.findViewById(R.id.agent_visibility_tip_text);

        //个人战绩
        personalVolumeLabel = view.findViewById(R.id.agent_personal_volume_text);
        myVolumeText = view.findViewById(R.id.agent_my_volume_text);
        personalPerfText = view.findViewById(R.id.earnings_personal_performance_text);
        personalDetailText = view.findViewById(R.id.personal_jump_detail_text);
        personalDetailText.setOnClickListener(this);
        myMerchantsText = view.findViewById(R.id.my_merchants_text);
        myAgentText = view.findViewById(R.id.my_agent_text);
        myMachinesText = view.findViewById(R.id.my_machines_text);
        myActiveText = view.findViewById(R.id.my_active_text);

        //团队战绩
        teamVolumeLabelText = view.findViewById(R.id.agent_team_volume_text);
        teamVolumeText = view.findViewById(R.id.agent_team_sales_volume_text);
        teamPerfText = view.findViewById(R.id.agent_team_performance_text);
        teamDetailText = view.findViewById(R.id.agent_team_jump_detail_text);
        teamDetailText.setOnClickListener(this);
        teamMerchantsText = view.findViewById(R.id.team_merchants_text);
        teamAgentText = view.findViewById(R.id.team_agent_text);
        teamMachinesText = view.findViewById(R.id.team_machines_text);
        teamActiveText = view.findViewById(R.id.team_active_text);

        agentCountText = view.findViewById(R.id.agent_count_text);
        merchantCountText = view.findViewById(R.id.merchant_count_text);

        //跳转到我的下级代理列表
        agentLayout = view.findViewById(R.id.team_agent_layout);
        agentLayout.setOnClickListener(this);
        //跳转到我的商户列表
        merchantLayout = view.findViewById(R.id.team_merchant_layout);
        merchantLayout.setOnClickListener(this);

        //选择日期触发按钮
        dateButton = view.findViewById(R.id.agent_date_button);
        // Raises the date button in the drawing order so views overlapping it in the
        // ConstraintLayout do not hide it or take its taps.
        dateButton.bringToFront();
        dateButton.setOnClickListener(this);

        // Only pull-down refresh is used, and the header shows when the last refresh happened.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(getActivity());
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        //监听列表刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without a login, the spinner is finished as failed so it does not stay on
                // screen. The outer field is named explicitly because the parameter shadows it.
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("您还未登录账号");
                    HomeEarningsFragment.this.refreshLayout.finishRefresh(false);
                } else {
                    refreshLabels();
                }
            }
        });

        //获取当前的日期时间
        dateTime = DateUtil.getCurrentDate("yyyy-MM");

        //获取当前的月
        Calendar calendar = Calendar.getInstance();
        String currentYear = "" + calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; for example, MONTH 2 becomes
        // "3".
        month = "" + (calendar.get(Calendar.MONTH) + 1);

        // Loads only with credentials. Otherwise the page waits, and a manual pull shows the login
        // toast.
        if (!userId.isEmpty() && !userToken.isEmpty()) {
            refreshLayout.autoRefresh();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {//获取当前的组件id
            case R.id.agent_date_button: //选择日期
                showDatePicker();
                break;

            case R.id.visibility_icon: //眼睛图标
                // Reads the stored flag, then flips it. If amounts were visible, it stores false
                // and masks both texts; if not, it stores true and shows the last loaded totals.
                // The icon is "visibility" while masked and "invisible" while shown, matching
                // loadEarnings.
                showMoney = PreferenceUtil.getBoolean(mActivity, "showMoney", true);
                if (showMoney) {
                    // 更新偏好存储中的状态为false
                    PreferenceUtil.putBoolean(mActivity, "showMoney", false);
                    visibilityIcon.setImageResource(R.drawable.visibility);
                    // 更新文本字段为“****”
                    balanceText.setText("****");
                    sumMoneyText.setText("****");
                } else {
                    // 更新偏好存储中的状态为true
                    PreferenceUtil.putBoolean(mActivity, "showMoney", true);
                    visibilityIcon.setImageResource(R.drawable.invisible);
                    // 格式化并显示金额
                    balanceText.setText("¥ " + TextEditUtil.judgeThousand(totalMoney));
                    sumMoneyText.setText("¥ " + TextEditUtil.judgeThousand(sumMoney));
                }
                break;

            case R.id.personal_jump_detail_text: //个人业绩详情
                // The detail screen gets the current period so it opens on the month or day shown
                // here.
                bundle = new Bundle();
                bundle.putString("date_time", dateTime);
                bundle.putString("data_type", "1"); //1:我的 2:我的团队
                toClass(EarningsActivity.class, bundle);
                break;

            case R.id.agent_team_jump_detail_text: //团队业绩详情
                bundle = new Bundle();
                bundle.putString("date_time", dateTime);
                bundle.putString("data_type", "2"); //1:我的 2:我的团队
                toClass(EarningsActivity.class, bundle);
                break;

            // The agent list also gets the period; the merchant list below is opened without
            // extras.
            case R.id.team_agent_layout: //我的下级代理列表
                bundle = new Bundle();
                bundle.putString("date_time", dateTime);
                toClass(MyAgentActivity.class, bundle);
                break;

            case R.id.team_merchant_layout: //我的商户列表
                toClass(MyMerchantActivity.class);
                break;
        }
    }

    //显示时间选择器
    private void showDatePicker() {
        // Builds a small centered dialog from popup_menu with a day choice and a month choice.
        // Each choice opens a date-wheel picker limited to the span from account creation to now.
        // The two handlers differ only in the wheels shown, the dateTime format they write and
        // whether they set or clear day.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity); //先得到构造器
        LayoutInflater inflater = LayoutInflater.from(mActivity); //从XML中获得对应的试图
        View popupView = inflater.inflate(R.layout.popup_menu, null);
        TextView dayButton = popupView.findViewById(R.id.popup_day_text);
        TextView monthButton = popupView.findViewById(R.id.popup_month_text);

        dayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first so only the picker stays on screen.
                dialog.dismiss();
                Calendar date;
                // The parse pattern follows the current mode, because dateTime is "yyyy-MM" only
                // while day is empty. Using the other pattern would not match the string, and the
                // picker would open on the wrong date.
                if (day.isEmpty()) {
                    date = TextEditUtil.StringToCalendar(dateTime, "yyyy-MM");
                } else {
                    date = TextEditUtil.StringToCalendar(dateTime, "yyyy-MM-dd");
                }

                // Limits the wheels to dates from account creation to the current moment, so
                // neither future dates nor dates before the account existed can be picked.
                final Calendar startDate = TextEditUtil.StringToCalendar(createTime, "yyyy-MM-dd HH:mm:ss");
                final Calendar endDate = Calendar.getInstance();

                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date dateValue, View v) {
                        // Picking a day switches to day mode: dateTime gets the full date and day
                        // becomes non-empty. autoRefresh then runs onRefresh, which relabels the
                        // headings and reloads both requests for that day.
                        dateTime = TextEditUtil.DateToString(dateValue, "yyyy-MM-dd");
                        Calendar selected = TextEditUtil.DateToCalendar(dateValue);
                        year = "" + selected.get(Calendar.YEAR);
                        month = "" + (selected.get(Calendar.MONTH) + 1);
                        day = "" + selected.get(Calendar.DAY_OF_MONTH);
                        refreshLayout.autoRefresh();
                    }
                });

                // The flags follow the picker library's order of year, month, day, hour, minute
                // and second, so only year, month and day wheels are shown.
                timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
                timePickerBuilder.setCancelText("取消"); // 取消按钮文字
                timePickerBuilder.setSubmitText("确认"); // 确认按钮文字
                timePickerBuilder.setContentTextSize(18);
                timePickerBuilder.setTitleSize(18);
                timePickerBuilder.setTitleText("选择日期"); // 标题内容
                // Tapping outside does not close the picker; it must be confirmed or cancelled.
                timePickerBuilder.setOutSideCancelable(false);
                timePickerBuilder.isCyclic(false);
                timePickerBuilder.setTitleColor(getActivity().getResources().getColor(R.color.colorPrimary));
                timePickerBuilder.setSubmitColor(getActivity().getResources().getColor(R.color.color_666666));
                timePickerBuilder.setCancelColor(getActivity().getResources().getColor(R.color.LineColor));

                timePickerBuilder.setTitleBgColor(getActivity().getResources().getColor(R.color.white));
                timePickerBuilder.setBgColor(getActivity().getResources().getColor(R.color.white));
                timePickerBuilder.setDate(date); //时间默认选中
                timePickerBuilder.setRangDate(startDate, endDate); //起始终止年月日设定

                // Empty labels leave no unit text beside the wheel values.
                timePickerBuilder.setLabel("", "", "", "", "", "");
                timePickerBuilder.isCenterLabel(true);
                // The picker is attached to the activity's content instead of opening as a
                // separate dialog.
                timePickerBuilder.isDialog(false);
                timePicker = timePickerBuilder.build();
                timePicker.show();
            }
        });

        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the day choice, but for a whole month.
                dialog.dismiss();
                Calendar date;
                if (day.isEmpty()) {
                    date = TextEditUtil.StringToCalendar(dateTime, "yyyy-MM");
                } else {
                    date = TextEditUtil.StringToCalendar(dateTime, "yyyy-MM-dd");
                }

                final Calendar startDate = TextEditUtil.StringToCalendar(createTime, "yyyy-MM-dd HH:mm:ss");
                final Calendar endDate = Calendar.getInstance();

                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date dateValue, View v) {
                        // Clearing day returns to month mode. That keeps dateTime's "yyyy-MM"
                        // format and the empty day in step, which the parse choice above relies
                        // on.
                        dateTime = TextEditUtil.DateToString(dateValue, "yyyy-MM");
                        Calendar selected = TextEditUtil.DateToCalendar(dateValue);
                        year = "" + selected.get(Calendar.YEAR);
                        month = "" + (selected.get(Calendar.MONTH) + 1);
                        day = "";
                        refreshLayout.autoRefresh();
                    }
                });

                // Only the year and month wheels are shown.
                timePickerBuilder.setType(new boolean[]{true, true, false, false, false, false});
                timePickerBuilder.setCancelText("取消"); // 取消按钮文字
                timePickerBuilder.setSubmitText("确认"); // 确认按钮文字
                timePickerBuilder.setContentTextSize(18);
                timePickerBuilder.setTitleSize(18);
                timePickerBuilder.setTitleText("选择日期"); // 标题内容
                timePickerBuilder.setOutSideCancelable(false);
                timePickerBuilder.isCyclic(false);
                timePickerBuilder.setTitleColor(getActivity().getResources().getColor(R.color.colorPrimary));
                timePickerBuilder.setSubmitColor(getActivity().getResources().getColor(R.color.color_666666));
                timePickerBuilder.setCancelColor(getActivity().getResources().getColor(R.color.LineColor));

                timePickerBuilder.setTitleBgColor(getActivity().getResources().getColor(R.color.white));
                timePickerBuilder.setBgColor(getActivity().getResources().getColor(R.color.white));
                timePickerBuilder.setDate(date); //时间默认选中
                timePickerBuilder.setRangDate(startDate, endDate); //起始终止年月日设定

                timePickerBuilder.setLabel("", "", "", "", "", "");
                timePickerBuilder.isCenterLabel(true);
                timePickerBuilder.isDialog(false);
                timePicker = timePickerBuilder.build();
                timePicker.show();
            }
        });

        // builder1 sets no title, message or buttons. After show(), the window content is replaced
        // with popupView, so only the two choices appear, centered.
        dialog = builder1.create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(popupView);
        window.setGravity(Gravity.CENTER); //控制位置

    }

    //获取业绩收益相关
    private void loadEarnings() {
        // First of the two chained requests, for the current dateTime. On a 200 code it stores the
        // amounts, renders them by the "showMoney" preference and hands off to loadAchievements2,
        // which closes the refresh. A null model, another error code or a failed call close it as
        // failed here.
        addSubscription(apiStores().loadMyEarnings(userId, userToken, dateTime), new ApiCallback<MyEarningsModel>() {
            @Override
            public void onSuccess(MyEarningsModel model) {
                if (model == null) {
                    refreshLayout.finishRefresh(false);
                    Logger.error("获取我的收益_首页_业绩 数据获取失败: data = null");
                } else {
                    // Concatenating with "" turns a null code or message into "null" instead of
                    // throwing, so a null code falls through to the error branch.
                    String code = "" + model.getCode();
                    String msg = "" + model.getMsg();

                    if (code.contains("200")) {
                        userMoney = model.getData().getUser_money();
                        totalMoney = model.getData().getTotal_money();
                        // Only totalMoney and sumMoney are shown, in the balance and sum texts
                        // respectively.
                        sumMoney = model.getData().getSum_money();
                        showMoney = PreferenceUtil.getBoolean(mActivity, "showMoney", true);
                        if (showMoney) {
                            visibilityIcon.setImageResource(R.drawable.invisible);
                            balanceText.setText("¥ " + TextEditUtil.judgeThousand(totalMoney));
                            sumMoneyText.setText("¥ " + TextEditUtil.judgeThousand(sumMoney));
                        } else {
                            visibilityIcon.setImageResource(R.drawable.visibility);
                            balanceText.setText("****");
                            sumMoneyText.setText("****");
                        }
                        loadAchievements2();
                    } else if (code.contains("401")) {
                        // A 401 code sends the user to the login screen.
                        toLoginClass();
                    } else {
                        refreshLayout.finishRefresh(false);
                        Logger.error("获取我的收益_首页_业绩 数据返回失败 ");
                        toastShow(msg);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // On a failed call, the refresh is marked failed and the message is both shown and
                // logged.
                refreshLayout.finishRefresh(false);
                toastShow(msg);
                Logger.error("获取我的收益_首页_业绩 data = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //下拉刷新
    private void refreshLabels() {
        //更新文本内容
        if (day.isEmpty()) {
            personalPerfText.setText(month + "月个人业绩");
            teamPerfText.setText(month + "月团队业绩");
            personalDetailText.setText("查看近半年");
            teamDetailText.setText("查看近半年");
            personalVolumeLabel.setText(month + "月交易量(元)");
            teamVolumeLabelText.setText(month + "月交易量(元)");
        } else {
            personalPerfText.setText(day + "号个人业绩");
            teamPerfText.setText(day + "号团队业绩");
            personalDetailText.setText("查看近一周");
            teamDetailText.setText("查看近一周");
            personalVolumeLabel.setText(day + "号交易量(元)");
            teamVolumeLabelText.setText(day + "号交易量(元)");
        }

        // A second login check keeps loadEarnings from running without credentials and stops the
        // spinner instead.
        if (!userId.isEmpty() && !userToken.isEmpty()) {
            loadEarnings();
        } else {
            refreshLayout.finishRefresh(false);
        }
    }

    /**
     * Second request in the chain, for the same dateTime. It fills the personal and team counts
     * and volumes and the agent and merchant totals.
     */
    private void loadAchievements2() {
        Logger.debug(" userId = " + userId + " dateTime = " + dateTime);
        addSubscription(apiStores().loadAchievements(userId, userToken, dateTime), new ApiCallback<PerformanceModel>() {
            @Override
            public void onSuccess(PerformanceModel model) {
                // Any response, including a null model or an error code, ends the refresh as
                // successful, before parsing. Only onFailure marks it failed.
                refreshLayout.finishRefresh(true);

                if (model == null) {
                    Logger.error("业绩_日_月 数据获取失败: data = null");
                } else {
                    String code = "" + model.getCode();
                    String msg = "" + model.getMsg();

                    if (code.contains("200")) {
                        //更新个人数据
                        myMerchantsText.setText("商户新增：" + model.getData().getMy().getMerchants() + "个");
                        myAgentText.setText("客户新增：" + model.getData().getMy().getAgent() + "个");
                        myMachinesText.setText("机具新增：" + model.getData().getMy().getMachines() + "台");
                        myActiveText.setText("激活硬件：" + model.getData().getMy().getActive() + "台");
                        myVolumeText.setText("" + TextEditUtil.judgeThousand(model.getData().getMy().getVolume()));

                        //更新团队数据
                        teamMerchantsText.setText("商户新增：" + model.getData().getTeam().getMerchants() + "个");
                        teamAgentText.setText("客户新增：" + model.getData().getTeam().getAgent() + "个");
                        teamMachinesText.setText("机具新增：" + model.getData().getTeam().getMachines() + "台");
                        teamActiveText.setText("激活硬件：" + model.getData().getTeam().getActive() + "台");
                        teamVolumeText.setText("" + TextEditUtil.judgeThousand(model.getData().getTeam().getVolume()));

                        // These totals appear on the two tiles that open the agent list and the
                        // merchant list.
                        agentCountText.setText("" + model.getData().getAgent_count());
                        merchantCountText.setText("" + model.getData().getMerchant_count());

                    } else if (code.contains("401")) {
                        toLoginClass();
                    } else {
                        Logger.error("业绩_日_月 数据返回失败");
                        toastShow(msg);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed second request marks the refresh failed, though the earnings shown by
                // loadEarnings stay on screen.
                refreshLayout.finishRefresh(false);
                toastShow(msg);
                Logger.error("业绩_日_月 请求失败 msg = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
