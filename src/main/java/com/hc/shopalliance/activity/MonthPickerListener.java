package com.hc.shopalliance.activity;

import android.view.View;

import com.hc.shopalliance.util.TextEditUtil;
import com.lljjcoder.style.citypickerview.R;

import d.e.a.g.a_2;

import java.util.Calendar;

/**
 * Opens the month picker for the start field (mode 0) or the end field. Its setup matches
 * DayPickerListener apart from the flags, the "yyyy-MM" parse format and the callback.
 */
public class MonthPickerListener implements View.OnClickListener {

    public final int mode;
    public final MerchantsTradingScreen screen;

    public MonthPickerListener(MerchantsTradingScreen screen, int mode) {
        super();
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // The mode dialog is closed through the screen's shared dialog field before the picker
        // opens.
        MerchantsTradingScreen.getDialog(screen).dismiss();

        if (mode == 0) {
            // The picker is seeded from the stored month string. If the last pick for this field
            // was a day, that string is empty and the picker starts at the current time.
            if (MerchantsTradingScreen.getStartMonth(screen).isEmpty()) {
                MerchantsTradingScreen.setSelectedDate(screen, Calendar.getInstance());
            } else {
                MerchantsTradingScreen.setSelectedDate(screen, TextEditUtil.StringToCalendar(MerchantsTradingScreen.getStartMonth(screen), "yyyy-MM"));
            }
        } else {
            if (MerchantsTradingScreen.getEndMonth(screen).isEmpty()) {
                MerchantsTradingScreen.setSelectedDate(screen, Calendar.getInstance());
            } else {
                MerchantsTradingScreen.setSelectedDate(screen, TextEditUtil.StringToCalendar(MerchantsTradingScreen.getEndMonth(screen), "yyyy-MM"));
            }
        }

        a_2 builder = new a_2(screen.mActivity, new MonthPickCallback(this));

        // Only two leading flags are true here, while the day picker passes three.
        builder.a(new boolean[]{true, true, false, false, false, false});
        builder.a("取消");//取消按钮文字
        builder.b("确认");//确认按钮文字
        builder.c(18);
        builder.g(18);
        builder.c("选择日期");
        builder.d(false);
        builder.b(false);
        builder.f(screen.getResources().getColor(com.hc.shopalliance.R.color.colorButton));
        builder.d(screen.getResources().getColor(com.hc.shopalliance.R.color.colorAccent));
        builder.b(screen.getResources().getColor(com.hc.shopalliance.R.color.colorTextDark));
        builder.e(screen.getResources().getColor(R.color.white));
        builder.a(screen.getResources().getColor(R.color.white));
        builder.a(MerchantsTradingScreen.getSelectedDate(screen));
        builder.a(MerchantsTradingScreen.getStartCalendar(screen), MerchantsTradingScreen.getEndCalendar(screen));//设置可选范围
        builder.a("", "", "", "", "", "");
        builder.a(true);
        builder.c(false);

        // The picker is stored on the screen before l() is called, so it stays reachable from the
        // screen afterwards.
        MerchantsTradingScreen.setPickerView(screen, builder.a());
        MerchantsTradingScreen.getPickerView(screen).l();
    }
}
