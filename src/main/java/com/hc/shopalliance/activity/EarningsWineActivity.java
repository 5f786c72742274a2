/*
 * Shows an earnings screen whose title bar sits below a translucent status bar and whose date
 * button opens a year-and-month wheel picker. onCreate reads the stored creation time before
 * initView wires the buttons. showDatePicker later uses that time as the earliest month that can
 * be picked and the current moment as the latest. The month last confirmed is kept in selectedDate
 * as a yyyy-MM string, and in this code it only sets which month the picker starts on the next
 * time it opens.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.util.TextEditUtil;

import com.hc.shopalliance.util.DateUtil;
import com.hc.shopalliance.util.PreferenceUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hc.shopalliance.utils.StatusBarUtils;

import java.util.Calendar;
import java.util.Date;

public class EarningsWineActivity extends BaseActivity {
    public ConstraintLayout titleBar;//顶部标题栏
    public ImageButton backButton;//返回按钮
    public ImageButton pickDateButton;//日期选择按钮
    /**
     * Empty until the user confirms a pick; after that it holds the yyyy-MM text written by
     * onTimeSelect.
     */
    public String selectedDate = "";
    /**
     * Read in onCreate before any tap can reach showDatePicker, so the picker's lower bound always
     * comes from it. It is parsed with the full yyyy-MM-dd HH:mm:ss pattern, not the month
     * pattern.
     */
    public String createTime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings_wine);//指定Activity绘制的UI布局
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setDarkStatusBarText(this);//将状态栏字体改为深色

        //获取保存在本地的参数--创建时间
        createTime = PreferenceUtil.getString(mActivity, "create_time", "");

        //初始化控件
        initView();
    }

    public final void initView() {
        titleBar = findViewById(R.id.layout_title_bar);//顶部标题栏ConstraintLayout
        backButton = findViewById(R.id.image_title_left_back);//返回按钮ImageButton
        TextView titleCenterText = findViewById(R.id.text_title_center);//标题文字TextView

        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);//解决状态栏与标题栏重叠的问题。

        //注册返回按钮点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        pickDateButton = findViewById(R.id.image_pick_date);//日期选择按钮 ImageButton
        // Moves the date button to the top of its parent's drawing and touch order, so overlapping
        // siblings in the title bar cannot cover it.
        pickDateButton.bringToFront();//设为顶层显示

        //注册日期选择按钮点击事件
        pickDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });
    }

    /**
     * Replaced on every showDatePicker call, so each tap builds a new picker with the current
     * selectedDate and range.
     */
    public TimePickerView datePicker;//时间选择器
    //弹出时间选择器
    public final void showDatePicker() {
        //设置选中时间
        Calendar selectedDate_calendar;//参数一：默认选中时间
        // On first open the current month is formatted as yyyy-MM and parsed back, which drops the
        // day and time so the wheels start on the current month.
        if (selectedDate.isEmpty()){//初次加载时，默认选中时间
            String currentTime = DateUtil.getCurrentTime("yyyy-MM");
            selectedDate_calendar = TextEditUtil.StringToCalendar(currentTime, "yyyy-MM");
        }else {
            selectedDate_calendar = TextEditUtil.StringToCalendar(selectedDate, "yyyy-MM");
        }

        //设置年份和月份范围
        Calendar startDate = TextEditUtil.StringToCalendar(createTime, "yyyy-MM-dd HH:mm:ss");//参数二：时间选择的起始时间
        Calendar endDate = Calendar.getInstance();//参数三：时间选择的结束时间

        //注册时间选择器
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Keeps only the year and month, so any confirmed day in a month gives the same
                // yyyy-MM text that the else branch above parses on the next open.
                selectedDate = TextEditUtil.DateToString(date, "yyyy-MM");
            }
        });
        //设置时间选择器(只选择年份和月份)
        pickerBuilder.setType(new boolean[]{true, true, false, false, false, false});
        pickerBuilder.setCancelText("取消");//取消按钮文字
        pickerBuilder.setSubmitText("确认");//确认按钮文字
        pickerBuilder.setContentTextSize(18);//取消按钮文字大小
        pickerBuilder.setTitleSize(18);//确认按钮文字大小
        pickerBuilder.setTitleText("选择日期");//自定义控件标题内容
        // Touching outside the picker does not close it; only the cancel or confirm buttons do.
        pickerBuilder.setOutSideCancelable(false);//是否显示标题栏
        // The wheels stop at their ends instead of wrapping from the last value back to the first.
        pickerBuilder.isCyclic(false);//是否显示其他内容
        pickerBuilder.setTitleColor(getResources().getColor(R.color.red_main));//标题栏背景色
        pickerBuilder.setSubmitColor(getResources().getColor(R.color.black));//标题栏取消按钮文字背景色
        pickerBuilder.setCancelColor(getResources().getColor(R.color.text_black));//标题栏确认按钮文字背景色
        pickerBuilder.setTitleBgColor(getResources().getColor(R.color.white));//标题栏取消和确认文字色
        pickerBuilder.setBgColor(getResources().getColor(R.color.white));//滚轮背景颜色
        pickerBuilder.setDate(selectedDate_calendar);//设置默认选中时间
        // Limits choices to the span from the creation time parsed above up to the moment this
        // method ran.
        pickerBuilder.setRangDate(startDate, endDate);//设置可以选择的时间范围
        pickerBuilder.setLabel("", "", "", "", "", "");//年月日时分秒的单位文字
        pickerBuilder.isCenterLabel(true);//是否支持重置功能
        pickerBuilder.isDialog(false);//是否开启动画模式

        //创建时间选择器(先注册再创建)
        datePicker = pickerBuilder.build();
        //显示
        datePicker.show();

    }

}
