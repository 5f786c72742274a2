// Replacement for PickerView (com.contrarywind:Android-PickerView, not served by any registry): the date picker's result listener.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
