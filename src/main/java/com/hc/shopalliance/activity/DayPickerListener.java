/*
 * Handles a tap on the day option of the date mode dialog by closing that dialog, working out
 * which date the picker should open on, then building and showing a year-month-day picker whose
 * result goes to DayPickCallback. Passing itself to the callback hands the callback the same
 * screen and mode, and the shared date fields live on the screen through its static accessors.
 */
package com.hc.shopalliance.activity;

import android.view.View;

import com.hc.shopalliance.util.TextEditUtil;
import com.hc.shopalliance.R;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class DayPickerListener implements View.OnClickListener {

    public final int mode;
    public final MerchantsTradingScreen screen;

    public DayPickerListener(MerchantsTradingScreen screen, int mode) {
        super();
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // The screen's shared dialog field refers to the date mode dialog here, because
        // showDateModeDialog stores it there before any of its options can be tapped.
        MerchantsTradingScreen.getDialog(screen).dismiss();

        // Preselect this side's earlier day, parsed with the same yyyy-MM-dd pattern the callback
        // writes; if there was no day pick, or a month pick cleared it, the picker opens on the
        // current date.
        if (mode == 0) {
            if (MerchantsTradingScreen.getStartDay(screen).isEmpty()) {
                MerchantsTradingScreen.setSelectedDate(screen, Calendar.getInstance());
            } else {
                MerchantsTradingScreen.setSelectedDate(screen, TextEditUtil.StringToCalendar(MerchantsTradingScreen.getStartDay(screen), "yyyy-MM-dd"));
            }
        } else {
            if (MerchantsTradingScreen.getEndDay(screen).isEmpty()) {
                MerchantsTradingScreen.setSelectedDate(screen, Calendar.getInstance());
            } else {
                MerchantsTradingScreen.setSelectedDate(screen, TextEditUtil.StringToCalendar(MerchantsTradingScreen.getEndDay(screen), "yyyy-MM-dd"));
            }
        }

        // The new callback takes this listener, so it reads the same mode to decide whether the
        // start or end fields are updated.
        TimePickerBuilder builder = new TimePickerBuilder(screen.mActivity, new DayPickCallback(this));

        // The flags stand for year, month, day, hour, minute and second, so only the three date
        // columns are shown.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setCancelText("取消");//取消按钮文字
        builder.setSubmitText("确认");//确认按钮文字
        builder.setContentTextSize(18);
        builder.setTitleSize(18);
        builder.setTitleText("选择日期");
        builder.setOutSideCancelable(false);
        builder.isCyclic(false);
        builder.setTitleColor(screen.getResources().getColor(com.hc.shopalliance.R.color.colorButton));
        builder.setSubmitColor(screen.getResources().getColor(com.hc.shopalliance.R.color.colorAccent));
        builder.setCancelColor(screen.getResources().getColor(com.hc.shopalliance.R.color.colorTextDark));
        builder.setTitleBgColor(screen.getResources().getColor(R.color.white));
        builder.setBgColor(screen.getResources().getColor(R.color.white));
        // selectedDate was set just above, so the picker always opens on the value chosen in the
        // branch for this mode.
        builder.setDate(MerchantsTradingScreen.getSelectedDate(screen));
        // The selectable range runs from the screen's startCalendar to its endCalendar, which is
        // the moment the screen was created.
        builder.setRangDate(MerchantsTradingScreen.getStartCalendar(screen), MerchantsTradingScreen.getEndCalendar(screen));//设置可选范围
        builder.setLabel("", "", "", "", "", "");
        builder.isCenterLabel(true);
        builder.isDialog(false);

        // The picker is stored on the screen before show() is called, so it stays reachable from the
        // screen afterwards.
        MerchantsTradingScreen.setPickerView(screen, builder.build());
        MerchantsTradingScreen.getPickerView(screen).show();
    }
}
