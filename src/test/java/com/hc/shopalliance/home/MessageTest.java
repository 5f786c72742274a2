/*
 * Covers the message center. From home, the message button opens a two-tab list, and each tab's
 * fragment requests messageList with type 0 or 1. Both tabs get the same stubbed rows, shown under
 * tab-specific sender names. Opening an unread row sends messageSetRead and clears its dot in the
 * list, while a read row sends nothing. A row's delete button removes it only on a successful
 * reply, and an empty reply shows a no-data layout. rows reaches into each fragment's RecyclerView
 * by tab index.
 */
package com.hc.shopalliance.home;

import static com.hc.shopalliance.home.HomeTest.settle;
import static com.hc.shopalliance.home.HomeTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.AppTestBase;
import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.MessageDetailsActivity;
import com.hc.shopalliance.activity.MessageListActivity;
import com.hc.shopalliance.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.stream.Collectors;

/** Messages: the two lists, opening one (marks it read), deleting one. */
public class MessageTest extends AppTestBase {

    @Override
    protected void loggedIn() {
        super.loggedIn();
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "guide_dialog", false);
    }

    private Activity openList() throws Exception {
        Activity main = launchMain();
        main.findViewById(R.id.ib_message).performClick();
        Activity list = follow(main);
        assertTrue(list instanceof MessageListActivity);
        return list;
    }

    private RecyclerView rows(Activity list, int tab) {
        // Relies on the fragments list and each fragment's view already existing; tab 0 shows
        // system notices and tab 1 personal messages.
        return ((MessageListActivity) list).fragments.get(tab).getView().findViewById(R.id.recycle_view);
    }

    @Test
    public void readAndDeleteMessages() throws Exception {
        reply("messageList", "{\"code\":200,\"msg\":\"成功\",\"data\":["
                + "{\"notice_id\":\"41\",\"title\":\"分润到账\",\"content\":\"5月分润已到账\",\"notice_time\":\"2023-05-20 10:00:00\",\"is_read\":0},"
                + "{\"notice_id\":\"40\",\"title\":\"欢迎加入\",\"content\":\"欢迎加入星河汇\",\"notice_time\":\"2023-05-01 09:00:00\",\"is_read\":1}]}");
        reply("deleteMessage", "{\"code\":200,\"msg\":\"删除成功\"}");
        Activity list = openList();
        // Both tabs get the same stubbed reply, so each must show two rows before anything is
        // checked.
        settle(() -> rows(list, 0).getChildCount() == 2 && rows(list, 1).getChildCount() == 2);
        // Sorting the type params makes the check independent of which fragment asked first.
        assertEquals("[0, 1]", server.requests.stream().filter(r -> r.path.equals("messageList"))
                .map(r -> r.params.get("type")).sorted().collect(Collectors.toList()).toString());
        Map<String, String> sent = server.last("messageList");
        assertEquals("1001", sent.get("user_id"));
        assertEquals("1", sent.get("page"));
        // Page 1 with 999 rows fetches everything in one request.
        assertEquals("999", sent.get("rows"));
        assertEquals("系统公告", ((TextView) rows(list, 0).getChildAt(0).findViewById(R.id.name_view)).getText().toString());
        assertEquals("个人消息", ((TextView) rows(list, 1).getChildAt(0).findViewById(R.id.name_view)).getText().toString());
        assertTrue(texts(list).contains("5月分润已到账"));
        list.findViewById(R.id.cl_tabSecond).performClick();
        assertEquals(1, ((MessageListActivity) list).viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, list.findViewById(R.id.v_indicatorSecond).getVisibility());
        RecyclerView mine = rows(list, 1);
        // Row 0 has is_read 0, so its unread dot shows.
        assertEquals(View.VISIBLE, mine.getChildAt(0).findViewById(R.id.unread_dot_view).getVisibility());

        mine.getChildAt(0).findViewById(R.id.message_layout).performClick();
        Activity details = follow(list);
        assertTrue(details instanceof MessageDetailsActivity);
        assertTrue(texts(details).contains("分润到账"));
        assertTrue(texts(details).contains("5月分润已到账"));
        waitUntil(() -> server.last("messageSetRead") != null);
        assertEquals("41", server.last("messageSetRead").get("notice_id"));
        // The dot in the list turns invisible once the read is recorded, even while the details
        // screen is on top.
        settle(() -> mine.getChildAt(0).findViewById(R.id.unread_dot_view).getVisibility() == View.INVISIBLE);

        // Clearing the recorded requests lets the next check prove that opening an already read
        // row sends no messageSetRead.
        server.requests.clear();
        mine.getChildAt(1).findViewById(R.id.message_layout).performClick();
        assertTrue(texts(follow(list)).contains("欢迎加入星河汇"));
        assertNull(server.last("messageSetRead"));

        // Row 0 is still notice 41; on success its row is dropped and the remaining row shifts up.
        mine.getChildAt(0).findViewById(R.id.detail_button).performClick();
        waitUntil(() -> toasted("删除成功"));
        assertEquals("41", server.last("deleteMessage").get("notice_id"));
        // Both the adapter count and the laid-out children must reach one, since the views update
        // after the data.
        settle(() -> mine.getAdapter().getItemCount() == 1 && mine.getChildCount() == 1);
        assertTrue(texts(list).contains("欢迎加入星河汇"));
    }

    @Test
    public void emptyListShowsNoDataAndAFailedDeleteKeepsTheRow() throws Exception {
        reply("messageList", "{\"code\":200,\"msg\":\"成功\",\"data\":[]}");
        Activity list = openList();
        settle(() -> list.findViewById(R.id.empty_message_layout).getVisibility() == View.VISIBLE);
        assertTrue(texts(list).contains("暂无数据"));

        reply("messageList", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"notice_id\":\"41\",\"title\":\"t\",\"content\":\"c\",\"notice_time\":\"2023-05-20 10:00:00\",\"is_read\":1}]}");
        reply("deleteMessage", "{\"code\":500,\"msg\":\"消息不存在\"}");
        // A second openList launches a fresh home and list that pick up the new replies.
        Activity again = openList();
        settle(() -> rows(again, 0).getChildCount() == 1);
        rows(again, 0).getChildAt(0).findViewById(R.id.detail_button).performClick();
        waitUntil(() -> toasted("消息不存在"));
        // A failed delete shows the server message and keeps the row.
        assertEquals(1, rows(again, 0).getAdapter().getItemCount());
    }
}
