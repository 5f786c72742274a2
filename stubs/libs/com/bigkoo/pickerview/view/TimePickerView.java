// Replacement for PickerView (com.contrarywind:Android-PickerView, not served by any registry): the date picker dialog, NumberPicker columns built in code.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView {
    private final TimePickerBuilder o;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] start, end;
    private final Calendar date;

    public TimePickerView(TimePickerBuilder builder) {
        o = builder;
        Context c = o.context;
        start = ymd(o.startDate != null ? o.startDate : new GregorianCalendar(1900, 0, 1));
        end = ymd(o.endDate != null ? o.endDate : new GregorianCalendar(2100, 11, 31));
        date = (Calendar) (o.date != null ? o.date : Calendar.getInstance()).clone();
        int[] d = ymd(date);
        if (key(d) < key(start)) {
            d = start;
        } else if (key(d) > key(end)) {
            d = end;
        }

        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(o.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(c, o.cancelText, 17, o.cancelColor);
        TextView title = text(c, o.titleText, o.titleSize, o.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(c, o.submitText, 17, o.submitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout row = new LinearLayout(c);
        row.setBackgroundColor(o.bgColor);
        row.setGravity(Gravity.CENTER);
        root.addView(row);
        // Only year, month and day columns are built, so entries 3 to 5 of type and labels change
        // nothing. The library adds hour, minute and second wheels for them.
        for (int i = 0; i < 3; i++) {
            final String label = o.labels[i];
            NumberPicker p = new NumberPicker(c);
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            p.setFormatter(v -> v + label);
            // NumberPicker.setTextSize exists only from API 29, so below that contentSize is
            // ignored. The library applies it on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, o.contentSize, c.getResources().getDisplayMetrics()));
            }
            p.setVisibility(o.type[i] ? View.VISIBLE : View.GONE);
            p.setOnValueChangedListener((picker, oldVal, newVal) -> update());
            row.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = p;
        }
        range(wheels[0], start[0], end[0]);
        wheels[0].setValue(d[0]);
        range(wheels[1], 1, 12);
        wheels[1].setValue(d[1]);
        range(wheels[2], 1, 31);
        wheels[2].setValue(d[2]);
        update();

        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(o.outSideCancelable);
        Window w = dialog.getWindow();
        // The library shows a non-dialog picker as a view added at the bottom of the activity's
        // decor view. Here both modes are a Dialog, and only its gravity differs.
        w.setGravity(o.dialog ? Gravity.CENTER : Gravity.BOTTOM);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            date.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue());
            o.listener.onTimeSelect(date.getTime(), null);
            dialog.dismiss();
        });
    }

    public void show() {
        dialog.show();
    }

    private static int[] ymd(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    private static int key(int[] d) {
        return d[0] * 10000 + d[1] * 100 + d[2];
    }

    private static TextView text(Context c, String s, int size, int color) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextSize(size);
        t.setTextColor(color);
        int pad = (int) (c.getResources().getDisplayMetrics().density * 14);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    // 先放宽再收紧，值始终落在范围内
    private void range(NumberPicker p, int min, int max) {
        p.setMinValue(0);
        p.setMaxValue(max);
        p.setMinValue(min);
        p.setWrapSelectorWheel(o.cyclic);
    }

    // 年月改变后按起止日期和当月天数重设月、日的范围
    private void update() {
        int y = wheels[0].getValue();
        range(wheels[1], y == start[0] ? start[1] : 1, y == end[0] ? end[1] : 12);
        int m = wheels[1].getValue();
        range(wheels[2], y == start[0] && m == start[1] ? start[2] : 1,
                y == end[0] && m == end[1] ? end[2] : new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
