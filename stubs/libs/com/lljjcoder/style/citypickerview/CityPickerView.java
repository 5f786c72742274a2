// Replacement for citypicker (liji.library.dev:citypickerview, not served by any registry): a province/city/district picker dialog over china_city_data.txt.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityPickerView {
    private final List<ProvinceBean> provinces = new ArrayList<>();
    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    // 读入省市区数据：行首无空格为省，两个空格为市，四个空格为区
    public void init(Context context) {
        this.context = context;
        if (!provinces.isEmpty()) {
            return;
        }
        // Reads the indented text resource china_city_data.txt next to this class, where the
        // citypicker library parses a JSON data asset.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(CityPickerView.class.getResourceAsStream("china_city_data.txt"), "UTF-8"))) {
            for (String line; (line = r.readLine()) != null; ) {
                String name = line.trim();
                if (name.isEmpty() || name.startsWith("#")) {
                    continue;
                }
                ProvinceBean p = provinces.isEmpty() ? null : provinces.get(provinces.size() - 1);
                if (line.startsWith("    ")) {
                    p.getCityList().get(p.getCityList().size() - 1).getCityList().add(new DistrictBean(name));
                } else if (line.startsWith("  ")) {
                    p.getCityList().add(new CityBean(name));
                } else {
                    provinces.add(new ProvinceBean(name));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final CityConfig f = config;
        Context c = context;
        // A bottom Dialog of platform NumberPickers takes the place of the library's wheel popup,
        // and CityConfig fields not read below have no effect.
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(Color.parseColor(f.titleBackgroundColor));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(c, f.cancelText, f.cancelTextSize, f.cancelTextColor);
        TextView title = text(c, f.title, f.titleTextSize, f.titleTextColor);
        title.setGravity(Gravity.CENTER);
        TextView confirm = text(c, f.confirmText, f.confirmTextSize, f.confirmTextColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout row = new LinearLayout(c);
        row.setBackgroundColor(Color.WHITE);
        root.addView(row);
        final NumberPicker[] w = new NumberPicker[3];
        for (int i = 0; i < 3; i++) {
            w[i] = new NumberPicker(c);
            w[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            w[i].setVisibility(i <= f.wheelType.ordinal() ? View.VISIBLE : View.GONE);
            row.addView(w[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(w[0], provinces, f.province, f.cyclic[0]);
        fill(w[1], provinces.get(w[0].getValue()).getCityList(), f.city, f.cyclic[1]);
        fill(w[2], city(w).getCityList(), f.district, f.cyclic[2]);
        w[0].setOnValueChangedListener((p, oldVal, newVal) -> {
            fill(w[1], provinces.get(newVal).getCityList(), "", f.cyclic[1]);
            fill(w[2], city(w).getCityList(), "", f.cyclic[2]);
        });
        w[1].setOnValueChangedListener((p, oldVal, newVal) -> fill(w[2], city(w).getCityList(), "", f.cyclic[2]));

        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!f.showBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        cancel.setOnClickListener(v -> {
            listener.onCancel();
            dialog.dismiss();
        });
        confirm.setOnClickListener(v -> {
            CityBean city = city(w);
            listener.onSelected(provinces.get(w[0].getValue()), city, city.getCityList().get(w[2].getValue()));
            dialog.dismiss();
        });
        dialog.show();
    }

    private CityBean city(NumberPicker[] w) {
        return provinces.get(w[0].getValue()).getCityList().get(w[1].getValue());
    }

    private static void fill(NumberPicker p, List<?> items, String selected, boolean cyclic) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).toString();
        }
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(names.length - 1);
        p.setDisplayedValues(names);
        p.setValue(Math.max(0, Arrays.asList(names).indexOf(selected)));
        p.setWrapSelectorWheel(cyclic);
    }

    private static TextView text(Context c, String s, int size, String color) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextSize(size);
        t.setTextColor(Color.parseColor(color));
        int pad = (int) (c.getResources().getDisplayMetrics().density * 14);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }
}
