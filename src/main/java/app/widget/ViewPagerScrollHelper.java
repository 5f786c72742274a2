/*
 * Smoothly scrolls a RecyclerView to a page by asking the ViewPagerLayoutManager for the pixel
 * offset to that position and applying it along the manager's orientation.
 */
package app.widget;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.customize.ViewPagerLayoutManager;

public class ViewPagerScrollHelper {

    @SuppressLint("WrongConstant")
    public static void smoothScrollToPage(RecyclerView recyclerView,
                                          ViewPagerLayoutManager layoutManager,
                                          int nPosition) {
        int offset = layoutManager.getOffsetToPosition(nPosition);
        // Vertical managers get the offset on the y axis, and any other orientation value is
        // treated as horizontal.
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            recyclerView.smoothScrollBy(0, offset);
        } else {
            recyclerView.smoothScrollBy(offset, 0);
        }
    }
}
