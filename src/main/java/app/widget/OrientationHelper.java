/*
 * Reads a RecyclerView.LayoutManager's padding, usable space and child sizes along one axis, so
 * layout code can be written once for both orientations. createOrientationHelper picks a
 * horizontal or vertical anonymous subclass. In each, the main axis is the scroll direction and
 * "other" is the cross axis. Every value is read from the LayoutManager at call time, so results
 * follow its current size and padding. Child sizes include item decoration insets plus margins.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按方向读取LayoutManager的起始内边距、可用空间和子View尺寸(含margin)
 */
public abstract class OrientationHelper {
    /**
     * Shared by the subclass methods and fixed for the helper's lifetime; using another manager
     * means creating a new helper.
     */
    public final RecyclerView.LayoutManager layoutManager;

    public OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        new Rect();
        this.layoutManager = layoutManager;
    }

    // 当前方向上子View的尺寸(含margin)
    public abstract int getMeasurement(View view);

    // 当前方向上的起始内边距
    public abstract int getStartPadding();

    // 当前方向上去掉内边距后的可用空间
    public abstract int getTotalSpace();

    // 另一方向上子View的尺寸(含margin)
    public abstract int getMeasurementInOther(View view);

    // 另一方向上去掉内边距后的可用空间
    public abstract int getTotalSpaceInOther();

    public static OrientationHelper createOrientationHelper(
            RecyclerView.LayoutManager layoutManager, int orientation) {
        // Only LinearLayoutManager.HORIZONTAL (0) and VERTICAL (1) are accepted, and any other
        // value reaches the throw.
        switch (orientation) {
            case LinearLayoutManager.HORIZONTAL:
                return createHorizontalHelper(layoutManager);
            case LinearLayoutManager.VERTICAL:
                return createVerticalHelper(layoutManager);
        }
        throw new IllegalArgumentException("invalid orientation");
    }

    public static OrientationHelper createHorizontalHelper(
            RecyclerView.LayoutManager layoutManager) {
        // Here the main axis is x, using width, left and right padding and horizontal margins; the
        // other axis uses height.
        return new OrientationHelper(layoutManager) {
            @Override
            public int getStartPadding() {
                return layoutManager.getPaddingLeft();
            }

            @Override
            public int getTotalSpace() {
                // Example: getWidth() = 1080 with both paddings 24 gives 1032.
                return layoutManager.getWidth()
                        - layoutManager.getPaddingLeft()
                        - layoutManager.getPaddingRight();
            }

            @Override
            public int getTotalSpaceInOther() {
                // Example: a height of 1920 with top padding 48 and bottom padding 0 gives 1872.
                return layoutManager.getHeight()
                        - layoutManager.getPaddingTop()
                        - layoutManager.getPaddingBottom();
            }

            @Override
            public int getMeasurement(View view) {
                // Every child must carry RecyclerView.LayoutParams, or the cast throws
                // ClassCastException. The margins are added to the size, so a decorated width of 300 with
                // margins of 8 and 8 gives 316.
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin
                        + params.rightMargin;
            }

            @Override
            public int getMeasurementInOther(View view) {
                // Uses the same cast rule; top and bottom margins are added to the decorated height.
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin
                        + params.bottomMargin;
            }
        };
    }

    public static OrientationHelper createVerticalHelper(
            RecyclerView.LayoutManager layoutManager) {
        // Mirrors the horizontal helper with the axes swapped: the main axis is height with top
        // and bottom padding, and the other axis is width.
        return new OrientationHelper(layoutManager) {
            @Override
            public int getStartPadding() {
                return layoutManager.getPaddingTop();
            }

            @Override
            public int getTotalSpace() {
                // Example: a height of 2000 with paddings of 40 and 60 gives 1900.
                return layoutManager.getHeight()
                        - layoutManager.getPaddingTop()
                        - layoutManager.getPaddingBottom();
            }

            @Override
            public int getTotalSpaceInOther() {
                return layoutManager.getWidth()
                        - layoutManager.getPaddingLeft()
                        - layoutManager.getPaddingRight();
            }

            @Override
            public int getMeasurement(View view) {
                // Needs RecyclerView.LayoutParams on the child. Margins are added to the decorated
                // height, so 200 with margins of 10 and 10 gives 220.
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin
                        + params.bottomMargin;
            }

            @Override
            public int getMeasurementInOther(View view) {
                // Uses the same cast rule, adding left and right margins to the decorated width.
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin
                        + params.rightMargin;
            }
        };
    }
}
