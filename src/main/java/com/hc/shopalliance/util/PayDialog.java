/*
 * Bottom dialog: the given view becomes its content, shown in the supplied theme, pinned to the
 * bottom edge, full width and as tall as the content.
 */
package com.hc.shopalliance.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 以给定样式显示一个视图的底部弹框, 宽度铺满屏幕
 */
public class PayDialog extends Dialog {

    public PayDialog(Activity activity, View content, int style) {
        super(activity, style);
        setContentView(content);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
