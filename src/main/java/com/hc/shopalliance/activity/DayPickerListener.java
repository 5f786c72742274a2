package com.hc.shopalliance.activity;

import android.view.View;

import com.hc.shopalliance.util.TextEditUtil;
import com.lljjcoder.style.citypickerview.R;

import d.e.a.g.a_2;

import java.util.Calendar;

/**
 * Opens the day picker for the start field (mode 0) or the end field. It differs from
 * MonthPickerListener only in the flag array, the parse format and the callback it installs.
 */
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
        // The mode dialog is closed through the screen's shared dialog field before the picker
        // opens.
        MerchantsTradingScreen.getDialog(screen).dismiss();

        if (mode == 0) {
            // The picker is seeded from the stored day string. If the last pick for this field was
            // a month, that string is empty and the picker starts at the current time.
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

        a_2 builder = new a_2(screen.mActivity, new DayPickCallback(this));

        // Three leading flags are true here, while the month picker passes two. This is the only
        // setup difference between the two pickers.
        builder.a(new boolean[]{true, true, true, false, false, false});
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
