/*
 * Receives the year and month confirmed in the month picker and writes them into the trading
 * screen as a yyyy-MM string. The MonthPickerListener that built the picker supplies the screen
 * and the mode: 0 updates the start side, and any other value updates the end side.
 */
package com.hc.shopalliance.activity;

import android.view.View;

import com.hc.shopalliance.util.TextEditUtil;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

public class MonthPickCallback implements OnTimeSelectListener {

    private final MonthPickerListener listener;

    public MonthPickCallback(MonthPickerListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // A month pick fills timeJY, the start label and startMonth, and clears startDay, so
        // timeJY now carries only year and month and the next day picker for the start opens on
        // today.
        if (listener.mode == 0) {
            MerchantsTradingScreen.setTimeJY(listener.screen, TextEditUtil.DateToString(date, "yyyy-MM"));
            MerchantsTradingScreen.getStartText(listener.screen).setText(MerchantsTradingScreen.getTimeJY(listener.screen));
            MerchantsTradingScreen.setStartMonth(listener.screen, MerchantsTradingScreen.getTimeJY(listener.screen));
            MerchantsTradingScreen.setStartDay(listener.screen, "");
        } else {
            MerchantsTradingScreen.setTimeTB(listener.screen, TextEditUtil.DateToString(date, "yyyy-MM"));
            MerchantsTradingScreen.getEndText(listener.screen).setText(MerchantsTradingScreen.getTimeTB(listener.screen));
            MerchantsTradingScreen.setEndMonth(listener.screen, MerchantsTradingScreen.getTimeTB(listener.screen));
            MerchantsTradingScreen.setEndDay(listener.screen, "");
        }
    }
}
