/*
 * Changes an activity's status bar through window flags and decor-view system UI flags.
 * setTranslucent lays content under a transparent bar, setLightMode and setDarkMode switch icon
 * colour, and the other methods read the bar height, hide the ActionBar or forward to those three
 * under other names. Each flag change reads the current visibility bits and sets or clears only
 * its own, so the calls can be combined in any order without undoing one another. setTranslucent
 * adds no padding; getStatusBarHeight gives the offset for views that would otherwise sit under
 * the bar.
 */
package com.hc.shopalliance.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 状态栏: 透明(布局延伸到状态栏下)、字体图标深色或浅色、状态栏高度
 */
public class StatusBarUtils {

    // 状态栏透明, 布局从屏幕顶端开始
    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag draws a tinted scrim and keeps setStatusBarColor from applying, so
        // it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN moves content up under the bar. LAYOUT_STABLE keeps the insets
        // reported to views the same when the bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    // 浅色状态栏: 字体图标为深色
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The OR keeps the layout bits that setTranslucent set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // 深色状态栏: 字体图标为白色
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Clears only the light bit and leaves every other flag as it was.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name at run time, so the value follows the device's own
        // status bar size.
        return context.getResources().getDimensionPixelSize(
                context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
    }

    // 隐藏标题栏(ActionBar)
    public static void hideTitleBar(Activity activity) {
        // The cast requires an AppCompatActivity. An activity without a support ActionBar is left
        // unchanged.
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Aliases of setTranslucent. setFullScreen is one of them, so it too only lays content out
     * under a transparent bar and hides nothing.
     */
    public static void setTranslucentStatus(Activity activity) { setTranslucent(activity); }
    public static void setTranslucentStatusBar(Activity activity) { setTranslucent(activity); }
    public static void setTransparent(Activity activity) { setTranslucent(activity); }
    public static void setTransparentStatusBar(Activity activity) { setTranslucent(activity); }
    public static void translucent(Activity activity) { setTranslucent(activity); }
    public static void initStatusBar(Activity activity) { setTranslucent(activity); }
    public static void immerseStatusBar(Activity activity) { setTranslucent(activity); }
    public static void setImmersive(Activity activity) { setTranslucent(activity); }
    public static void setImmersiveStatusBar(Activity activity) { setTranslucent(activity); }
    public static void setFullScreen(Activity activity) { setTranslucent(activity); }
    public static void setupStatusBar(Activity activity) { setTranslucent(activity); }
    /**
     * Gives dark navigation bar icons and, like the other methods, keeps the existing bits.
     */
    public static void setNavigationBarLight(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    /**
     * Aliases of setLightMode: each gives dark status bar text and icons.
     */
    public static void setLightStatusBar(Activity activity) { setLightMode(activity); }
    public static void setStatusBarLight(Activity activity) { setLightMode(activity); }
    public static void setStatusBarLightMode(Activity activity) { setLightMode(activity); }
    public static void setDarkFont(Activity activity) { setLightMode(activity); }
    public static void setDarkStatusText(Activity activity) { setLightMode(activity); }
    public static void setDarkStatusBarText(Activity activity) { setLightMode(activity); }
    public static void setStatusBarDarkText(Activity activity) { setLightMode(activity); }
    public static void setStatusBarTextDark(Activity activity) { setLightMode(activity); }
    public static void applyStatusBarStyle(Activity activity) { setLightMode(activity); }
    public static void applyStatusBarMode(Activity activity) { setLightMode(activity); }
    public static void setStatusBarStyle(Activity activity) { setLightMode(activity); }
    public static void setupStatusBarText(Activity activity) { setLightMode(activity); }
    public static void adaptStatusBar(Activity activity) { setLightMode(activity); }

    /**
     * Aliases of setDarkMode: each clears the light bit, giving white text and icons.
     */
    public static void setStatusBarDarkMode(Activity activity) { setDarkMode(activity); }
    public static void setLightFont(Activity activity) { setDarkMode(activity); }
    public static void setLightStatusBarText(Activity activity) { setDarkMode(activity); }
}
