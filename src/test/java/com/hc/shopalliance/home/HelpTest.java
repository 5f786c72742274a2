/*
 * Walks the help screens against the fake server. Common questions come in three content types:
 * plain text, comma-joined image paths, and a video address. All three open into the same details
 * screen. The contact button copies a service number for a logged-in user or sends a guest to
 * login, and the using-help list opens its items the same way. A failed list reply shows its msg
 * as a toast. open picks the right list by the activity's type before clicking a row, and follow
 * then yields the details screen.
 */
package com.hc.shopalliance.home;

import static com.hc.shopalliance.home.HomeTest.png;
import static com.hc.shopalliance.home.HomeTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.AppTestBase;
import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.CommonProblemActivity;
import com.hc.shopalliance.activity.HelpIssueDetailsActivity;
import com.hc.shopalliance.activity.UsingHelpActivity;
import com.hc.shopalliance.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/** Common questions and their help items (text, images, video), the service number; using help. */
public class HelpTest extends AppTestBase {

    /**
     * Runs the base login first, then turns guide_dialog off so a screen launched through
     * launchMain is not covered by the buying-guide prompt.
     */
    @Override
    protected void loggedIn() {
        super.loggedIn();
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "guide_dialog", false);
    }

    private Activity open(Activity list, int row) {
        // Both list screens share the row layout, so only the RecyclerView id differs; row is a
        // child index, which matches the adapter position only while all rows are laid out.
        RecyclerView rows = list.findViewById(list instanceof UsingHelpActivity ? R.id.using_help_list : R.id.problem_list);
        rows.getChildAt(row).findViewById(R.id.container).performClick();
        Activity item = follow(list);
        assertTrue(item instanceof HelpIssueDetailsActivity);
        return item;
    }

    @Test
    public void commonQuestionsShowTextImagesAndVideo() throws Exception {
        // Type 1 is text, type 2 a comma-joined pair of image paths, and type 3 a video address;
        // the two images are 80 and 40 pixels tall so the details screen's sizing can be checked.
        reply("commonProblem", "{\"code\":200,\"msg\":\"成功\",\"data\":["
                + "{\"title\":\"如何提现\",\"type\":\"1\",\"content\":\"在我的账户中点击提现。\"},"
                + "{\"title\":\"激活流程\",\"type\":\"2\",\"content\":\"" + png(320, 80) + "," + png(320, 40) + "\"},"
                + "{\"title\":\"开机视频\",\"type\":\"3\",\"content\":\"http://127.0.0.1/v/1.mp4\"}]}");
        Activity main = launchMain();
        main.findViewById(R.id.common_problem_layout).performClick();
        Activity list = follow(main);
        assertTrue(list instanceof CommonProblemActivity);
        // Waiting for the last row ensures the whole list is bound before the other rows are
        // checked.
        waitUntil(() -> texts(list).contains("3.开机视频"));
        assertTrue(texts(list).contains("您好, 张伟 | 1.如何提现 | 2.激活流程"));
        assertEquals("1001", server.last("commonProblem").get("user_id"));

        Activity text = open(list, 0);
        assertTrue(texts(text).contains("常见问题 | 1.如何提现 | 在我的账户中点击提现。"));

        Activity images = open(list, 1);
        assertTrue(texts(images).startsWith("激活流程 | "));
        RecyclerView pictures = images.findViewById(R.id.recycler_image_content);
        // The wait ends only when both pictures have rows and the second one has been sized to its
        // 40 pixel source height, which needs the looper to move while images load.
        HomeTest.settle(() -> pictures.getChildCount() == 2
                && pictures.getChildAt(1).findViewById(R.id.detail_image_item).getLayoutParams().height == 40);

        ((RecyclerView) list.findViewById(R.id.problem_list)).getChildAt(2).findViewById(R.id.container).performClick();
        // The third row's screen is built by hand from the queued intent, rather than through
        // follow, to keep the ActivityController and drive pause and stop on it.
        ActivityController<HelpIssueDetailsActivity> video = Robolectric.buildActivity(HelpIssueDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        assertTrue(texts(video.get()).startsWith("开机视频 | "));
        VideoView player = video.get().findViewById(R.id.vv_content_video);
        assertEquals("http://127.0.0.1/v/1.mp4", shadowOf(player).getVideoPath());
        // Pausing and stopping the screen must carry the player into the matching shadow states.
        video.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(player).getCurrentVideoState());
        video.stop();
        assertEquals(ShadowVideoView.STOP, shadowOf(player).getCurrentVideoState());

        // list is still the common-questions screen, and its contact button puts the number on the
        // clipboard.
        list.findViewById(R.id.contact_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("01012345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aNewUserIsGreetedAsSuchAndAFailedListShowsTheMessage() throws Exception {
        reply("commonProblem", "{\"code\":500,\"msg\":\"暂无常见问题\"}");
        // Built directly rather than through launchMain, so the greeting names a new user and the
        // contact click leads to login.
        Activity list = Robolectric.buildActivity(CommonProblemActivity.class).setup().get();
        assertTrue(texts(list).contains("您好, 新用户"));
        waitUntil(() -> toasted("暂无常见问题"));
        list.findViewById(R.id.contact_button).performClick();
        assertEquals(".activity.LoginActivity", shadowOf(list).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void usingHelpListsItsItems() throws Exception {
        reply("usingHelp", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"title\":\"如何采购机具\",\"type\":\"1\",\"content\":\"首页点击采购机具。\"}]}");
        Activity main = launchMain();
        main.findViewById(R.id.using_help_layout).performClick();
        Activity list = follow(main);
        assertTrue(list instanceof UsingHelpActivity);
        waitUntil(() -> texts(list).contains("使用帮助 | 1.如何采购机具"));
        assertTrue(texts(open(list, 0)).contains("使用帮助 | 1.如何采购机具 | 首页点击采购机具。"));
    }
}
