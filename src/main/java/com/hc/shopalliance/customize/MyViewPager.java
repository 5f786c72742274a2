/*
 * A ViewPager whose swipe gestures are blocked while swipeLocked is true, which is the default.
 * Its single-argument setCurrentItem always jumps without the scroll animation.
 */
package com.hc.shopalliance.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {
    /**
     * Checked on every touch event; clearing it lets the normal ViewPager handling run again.
     */
    public boolean swipeLocked = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /*
     * 锁定时不拦截触摸事件，禁止滑动切换。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !swipeLocked && super.onInterceptTouchEvent(event);
    }

    /*
     * 锁定时不处理触摸事件。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !swipeLocked && super.onTouchEvent(event);
    }
    /**
     * 不设置切换效果的方法
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

}
