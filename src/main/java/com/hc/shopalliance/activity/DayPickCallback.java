/*
 * Receives the date confirmed in the day picker and writes it into the trading screen as a
 * yyyy-MM-dd string. The DayPickerListener that built the picker supplies both the target screen
 * and the mode: 0 updates the start side, and any other value updates the end side.
 */
package com.hc.shopalliance.activity;

import android.view.View;

import com.hc.shopalliance.util.TextEditUtil;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

public class DayPickCallback implements OnTimeSelectListener {

    private final DayPickerListener listener;

    public DayPickCallback(DayPickerListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // A day pick fills timeJY, the start label and startDay, and clears startMonth, so the
        // start side holds only one granularity and the next month picker for it opens on today.
        if (listener.mode == 0) {
            MerchantsTradingScreen.setTimeJY(listener.screen, TextEditUtil.DateToString(date, "yyyy-MM-dd"));
            MerchantsTradingScreen.getStartText(listener.screen).setText(MerchantsTradingScreen.getTimeJY(listener.screen));
            MerchantsTradingScreen.setStartDay(listener.screen, MerchantsTradingScreen.getTimeJY(listener.screen));
            MerchantsTradingScreen.setStartMonth(listener.screen, "");
        } else {
            MerchantsTradingScreen.setTimeTB(listener.screen, TextEditUtil.DateToString(date, "yyyy-MM-dd"));
            MerchantsTradingScreen.getEndText(listener.screen).setText(MerchantsTradingScreen.getTimeTB(listener.screen));
            MerchantsTradingScreen.setEndDay(listener.screen, MerchantsTradingScreen.getTimeTB(listener.screen));
            MerchantsTradingScreen.setEndMonth(listener.screen, "");
        }
    }
}
