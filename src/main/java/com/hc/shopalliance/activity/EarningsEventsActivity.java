/*
 * Shows an earnings-events screen whose only controls are a back button and a month filter.
 * onCreate reads the stored account creation time before initView wires the buttons. The filter
 * button opens a year-and-month picker limited to months from that creation time up to now. The
 * picker starts on the last chosen month, or on the current month before any choice. The chosen
 * month is kept in selectedMonth, and within this class it is used only to preselect the picker
 * the next time it opens.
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

public class EarningsEventsActivity extends BaseActivity {

    /**
     * Rebuilt on every showDatePicker call, so it always holds the most recently shown picker.
     */
    public TimePickerView datePickerView;//月份选择器

    public ConstraintLayout titleLayout;
    public ImageButton cancelBtn;
    public ImageButton dateFilterBtn;//日期筛选按钮
    /**
     * Empty until the user confirms a month, then a yyyy-MM string produced by the picker
     * callback.
     */
    public String selectedMonth = "";

    public String createTime = "";//选择器可选范围的起始时间

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings_events_details);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarLightMode(this);
        // Read before initView so the picker's lower bound is available on first open; it is
        // parsed with the yyyy-MM-dd HH:mm:ss pattern in showDatePicker.
        createTime = PreferenceUtil.getString(mActivity,"create_time","");
        initView();

    }

    public final void initView() {
        titleLayout = findViewById(R.id.title_container);
        cancelBtn = findViewById(R.id.cancel_btn);
        TextView title = findViewById(R.id.tv_art_center);

        // Pushes the title bar below the status bar, which the translucent setting in onCreate
        // lets content draw under.
        titleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this),0,0);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dateFilterBtn = findViewById(R.id.date_filter_btn);
        // Raised above sibling views so overlapping layout content does not take its taps.
        dateFilterBtn.bringToFront();
        dateFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

    }

    public final void showDatePicker(){
        Calendar startDate;
        // An empty month means nothing has been picked yet, so the picker opens on the current
        // month.
        if (selectedMonth.isEmpty()){
            startDate = TextEditUtil.StringToCalendar(DateUtil.getCurrentDate("yyyy-MM"),"yyyy-MM");
        }else {
            startDate = TextEditUtil.StringToCalendar(selectedMonth,"yyyy-MM");
        }

        Calendar createDate = TextEditUtil.StringToCalendar(createTime,"yyyy-MM-dd HH:mm:ss");
        // The range ends at the current moment, so future months cannot be selected.
        Calendar endDate = Calendar.getInstance();

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                selectedMonth = TextEditUtil.DateToString(date,"yyyy-MM");
            }
        });
        //年月日时分秒 的显示与否
        timePickerBuilder.setType(new boolean[]{true, true, false, false, false, false});
        timePickerBuilder.setCancelText("取消");
        timePickerBuilder.setSubmitText("确认");
        timePickerBuilder.setContentTextSize(18);
        timePickerBuilder.setTitleSize(18);
        timePickerBuilder.setTitleText("选择日期");
        // Taps outside the picker do not dismiss it; only the cancel or confirm buttons close it.
        timePickerBuilder.setOutSideCancelable(false);
        timePickerBuilder.isCyclic(false);
        timePickerBuilder.setTitleColor(getResources().getColor(R.color.picker_text));
        timePickerBuilder.setSubmitColor(getResources().getColor(R.color.alphas_disabled));
        timePickerBuilder.setCancelColor(getResources().getColor(R.color.picker_accent));
        timePickerBuilder.setTitleBgColor(getResources().getColor(R.color.white));
        timePickerBuilder.setBgColor(getResources().getColor(R.color.white));
        timePickerBuilder.setDate(startDate);//选择器默认选中的时间
        timePickerBuilder.setRangDate(createDate,endDate);//设置可选择时间范围
        timePickerBuilder.setLabel("","","","","","");
        timePickerBuilder.isCenterLabel(true);
        timePickerBuilder.isDialog(false);

        datePickerView = timePickerBuilder.build();
        datePickerView.show();
    }

}
