/*
 * Lays out RecyclerView items along one axis like a carousel and leaves the positioning math to
 * subclasses. onLayoutChildren measures item 0 to get one size for all items, centers that size in
 * the view, calls resetFirstOffset, then layoutItems. Scrolls go through scrollBy, which clamps
 * offset and lays out again. layoutItems gives each item a target offset, skips items outside the
 * secondary-to-primary range, and places the rest at the centered origin plus the subclass's x and
 * y offsets, then applies the transform and elevation.
 */
package com.hc.shopalliance.customize;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 轮播式布局: 条目按序号排在同一条轴上, 第 i 个条目的偏移为 i * getAngleRange() - offset,
 * 位置由子类的 computeOffset/computeAltOffset 给出, 缩放旋转等由 applyTransform 设置。
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    public int orientation = RecyclerView.HORIZONTAL;
    /**
     * Measured from item 0 only, so every item is laid out at that size.
     */
    public int itemMeasurement;//条目在滚动方向上的尺寸
    private int itemMeasurementInOther;//条目在另一方向上的尺寸
    private int spaceMain;//条目居中时在滚动方向上的起点
    private int spaceInOther;//条目居中时在另一方向上的起点
    /**
     * scrollBy keeps it between 0 and (itemCount - 1) * getAngleRange(); scrollToPosition sets it
     * without that clamp.
     */
    private float offset;//当前滚动偏移, 单位同 getAngleRange()

    public ViewPagerLayoutManager() {
    }

    // 滚动像素与偏移的比值
    public abstract float getInverseScaleFactor();

    // 显示的最大偏移, 超出的条目不布局
    public abstract float getPrimarySpacing();

    // 显示的最小偏移
    public abstract float getSecondarySpacing();

    // 相邻条目的偏移间隔
    public abstract float getAngleRange();

    // 测量出条目尺寸后调用, 子类据此初始化参数
    public abstract void resetFirstOffset();

    // 条目在 x 方向相对居中位置的偏移
    public abstract int computeOffset(View child, float targetOffset);

    // 条目在 y 方向相对居中位置的偏移
    public abstract int computeAltOffset(View child, float targetOffset);

    public abstract void applyTransform(View child, float targetOffset);

    // 条目的层级(elevation), 大的在上层
    public abstract float computeScale(View child, float targetOffset);

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public int getOrientation() {
        return orientation;
    }

    // 从当前位置滚动到 position 需要的像素
    public int getOffsetToPosition(int position) {
        // Example: angle range 90, offset 45 and factor 2 give, for position 2, (180 - 45) * 2 =
        // 270 pixels.
        return (int) ((position * getAngleRange() - offset) * getInverseScaleFactor());
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items there is nothing to measure, so all views are recycled and the offset goes
        // back to the first position.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        View scrap = recycler.getViewForPosition(0);
        measureChildWithMargins(scrap, 0, 0);
        boolean vertical = orientation == RecyclerView.VERTICAL;
        itemMeasurement = vertical ? getDecoratedMeasuredHeight(scrap) : getDecoratedMeasuredWidth(scrap);
        itemMeasurementInOther = vertical ? getDecoratedMeasuredWidth(scrap) : getDecoratedMeasuredHeight(scrap);
        // Example: a width of 1080 and an item width of 600 give spaceMain 240, which centers an
        // item whose offset is zero.
        spaceMain = ((vertical ? getHeight() : getWidth()) - itemMeasurement) / 2;
        spaceInOther = ((vertical ? getWidth() : getHeight()) - itemMeasurementInOther) / 2;
        recycler.recycleView(scrap);
        // resetFirstOffset runs only after the sizes are known, because subclasses derive their
        // parameters from itemMeasurement.
        resetFirstOffset();
        layoutItems(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        offset = position * getAngleRange();
        requestLayout();
    }

    // 偏移限制在第一个和最后一个条目之间
    private int scrollBy(int distance, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || distance == 0) {
            return 0;
        }
        float ratio = getInverseScaleFactor();
        float wanted = offset + distance / ratio;
        float target = Math.max(0, Math.min((getItemCount() - 1) * getAngleRange(), wanted));
        // Example: 5 items and range 90 give a maximum of 360. With offset 350, distance 40 and
        // ratio 2, wanted is 370 and is clamped to 360, so only (360 - 350) * 2 = 20 pixels are
        // reported consumed, which tells RecyclerView the edge was reached.
        int consumed = target == wanted ? distance : (int) ((target - offset) * ratio);
        offset = target;
        layoutItems(recycler);
        return consumed;
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        for (int i = 0; i < getItemCount(); i++) {
            float targetOffset = i * getAngleRange() - offset;
            // Items whose target offset is above getPrimarySpacing or below getSecondarySpacing
            // get no view at all, which keeps the number of attached children small.
            if (targetOffset > getPrimarySpacing() || targetOffset < getSecondarySpacing()) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int left = computeOffset(child, targetOffset);
            int top = computeAltOffset(child, targetOffset);
            // spaceMain and itemMeasurement always apply along the scroll axis and the InOther
            // values across it, so they swap with orientation while left stays x and top stays y.
            if (orientation == RecyclerView.VERTICAL) {
                layoutDecorated(child, spaceInOther + left, spaceMain + top,
                        spaceInOther + left + itemMeasurementInOther, spaceMain + top + itemMeasurement);
            } else {
                layoutDecorated(child, spaceMain + left, spaceInOther + top,
                        spaceMain + left + itemMeasurement, spaceInOther + top + itemMeasurementInOther);
            }
            applyTransform(child, targetOffset);
            child.setElevation(computeScale(child, targetOffset));
        }
        // 移出显示范围的条目回收
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
