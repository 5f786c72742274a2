/*
 * Covers the promotion list and its detail-image screen. Detail images are PNG data URIs from
 * HomeTest.png, and waiting is done with HomeTest.settle. The list is built directly because no
 * screen opens it.
 */
package com.hc.shopalliance.home;

import static com.hc.shopalliance.home.HomeTest.png;
import static com.hc.shopalliance.home.HomeTest.settle;
import static com.hc.shopalliance.home.HomeTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.AppTestBase;
import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.ActivitiesDetailsActivity;
import com.hc.shopalliance.activity.ActivitiesListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Promotion activities: the list (started by its intent, nothing opens it) and the detail images. */
public class ActivitiesTest extends AppTestBase {

    @Test
    public void theListOpensAnActivityWithItsDetailImages() throws Exception {
        // Two detail images of different sizes, used to check the heights they are laid out with.
        String first = png(640, 320);
        String second = png(320, 80);
        // Row two has status 2 and no detail images.
        reply("activityList", "{\"code\":200,\"msg\":\"成功\",\"data\":["
                + "{\"activity_id\":\"11\",\"x_img\":\"" + png(300, 100) + "\",\"status\":1,\"details_img\":[\"" + first + "\",\"" + second + "\"]},"
                + "{\"activity_id\":\"9\",\"x_img\":\"" + png(300, 100) + "\",\"status\":2,\"details_img\":[]}]}");
        Activity list = Robolectric.buildActivity(ActivitiesListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        settle(() -> rows.getChildCount() == 2);
        // The list asks for page 1 with 99 rows.
        assertEquals("1", server.last("activityList").get("page"));
        assertEquals("99", server.last("activityList").get("rows"));
        // A row with status 2 shows the activities_status_end drawable.
        assertEquals(R.drawable.activities_status_end, org.robolectric.Shadows.shadowOf(
                ((ImageView) rows.getChildAt(1).findViewById(R.id.activity_status_icon)).getDrawable()).getCreatedFromResId());
        // Tapping the first row opens the detail screen with its two images.
        rows.getChildAt(0).findViewById(R.id.container_root).performClick();
        Activity details = follow(list);
        assertTrue(details instanceof ActivitiesDetailsActivity);
        RecyclerView images = details.findViewById(R.id.recycler_view);
        // The test waits until the second image has a drawable, so both sizes are known.
        settle(() -> images.getChildCount() == 2 && ((ImageView) images.getChildAt(1).findViewById(R.id.detail_image_item)).getDrawable() != null);
        // The asserted heights equal each image at a width of 320: 640×320 halves to 160, and
        // 320×80 stays 80.
        assertEquals(160, images.getChildAt(0).findViewById(R.id.detail_image_item).getLayoutParams().height);
        assertEquals(80, images.getChildAt(1).findViewById(R.id.detail_image_item).getLayoutParams().height);
    }

    @Test
    public void anActivityWithoutDetailImagesSaysSoAndAnEmptyListShowsNoData() throws Exception {
        // An empty json_array extra leaves the detail screen with no images, a toast and an empty
        // adapter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesDetailsActivity.class).putExtra("json_array", "[]");
        Activity details = Robolectric.buildActivity(ActivitiesDetailsActivity.class, intent).setup().get();
        settle(() -> toasted("活动详情图获取失败"));
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // An empty activity list shows the list's empty layout.
        reply("activityList", "{\"code\":200,\"msg\":\"成功\",\"data\":[]}");
        Activity list = Robolectric.buildActivity(ActivitiesListActivity.class).setup().get();
        settle(() -> list.findViewById(R.id.act_list_empty_layout).getVisibility() == View.VISIBLE);
    }
}
