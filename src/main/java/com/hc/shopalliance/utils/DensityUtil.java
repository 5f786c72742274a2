/*
 * Converts dp and sp to whole pixels. Overloads without a Context use the system display metrics;
 * the others use the context's resources. The remaining dp methods are aliases that forward to one
 * of these two.
 */
package com.hc.shopalliance.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp、sp 转像素; 不带 Context 的按系统屏幕密度换算
 */
public class DensityUtil {

    public static int dp2px(int dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3 dp at density
        // 2.75 is 8.25, giving 8; at density 1.5 it is 4.5, giving 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static int dp(int dp) {
        return dp2px(dp);
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int toPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int getOffset(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, int sp) {
        // scaledDensity includes the user's font size setting, so sp values grow with that setting
        // while dp values do not.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
