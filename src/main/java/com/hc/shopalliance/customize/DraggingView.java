/*
 * An image view that follows the finger and stays inside its parent. It tracks raw screen
 * positions between touch events and calls layout() with the bounds shifted by the finger's
 * movement, clamped to the parent's width and height.
 */
package com.hc.shopalliance.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

public class DraggingView extends AppCompatImageView {

    /**
     * 记录坐标
     */
    public int     mLastRawX;
    /**
     * Both fields are set on ACTION_DOWN and again after each move, so every ACTION_MOVE applies
     * only the change since the previous event.
     */
    public int     mLastRawY;

    public DraggingView(Context context) {
        super(context);
    }

    public DraggingView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public DraggingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent must be a ViewGroup and the layout params a RelativeLayout.LayoutParams, or
        // the casts throw.
        int maxW            = ((ViewGroup) getParent()).getWidth();
        int maxH            = ((ViewGroup) getParent()).getHeight();
        // 获取到手指处的横坐标和纵坐标
        int x = (int)event.getRawX();
        int y = (int)event.getRawY();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastRawX = x;
                mLastRawY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because they don't shift as the view itself
                // moves.
                int dx = x - mLastRawX;
                int dy = y - mLastRawY;

                //也就是原来的坐标加上偏移量
                //为了防止四角出现拖动出父容器的情况，需要加一个判断

                int left    = getLeft() + dx;
                // Each edge is clamped on its own, which keeps the size intact. In a 1080-wide
                // parent, a 200-wide view at left 850 moved by 50 ends at left 880 and right 1080.
                if (left < 0) {
                    left = 0;
                }
                if (left > maxW - getWidth()) {
                    left = maxW - getWidth();
                }

                int top     = getTop() + dy;
                if (top < 0) {
                    top = 0;
                }
                if (top > maxH - getHeight()) {
                    top = maxH - getHeight();
                }

                int right   = getRight() + dx;
                if (right < getWidth()) {
                    right = getWidth();
                }
                if (right > maxW) {
                    right = maxW;
                }

                int bottom  = getBottom() + dy;
                if (bottom < getHeight()) {
                    bottom = getHeight();
                }
                if (bottom > maxH) {
                    bottom = maxH;
                }
// 重新绘制的上下左右
                layout(left,
                        top,
                        right,
                        bottom);

                //更新手指处的横坐标和纵坐标
                mLastRawX = x;
                mLastRawY = y;
                break;
        }

        // Returning true on ACTION_DOWN is what keeps the later MOVE events coming.
        // super.onTouchEvent is never called, so the view's normal click handling does not run.
        return true;
    }

}
