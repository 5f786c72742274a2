/*
 * Shows one category of messages in a pull-to-refresh list, paged from the server by the type_id
 * passed through newInstance. onCreate reads that id, initView builds the adapter and the refresh
 * layout and starts an automatic refresh, and each refresh or load-more calls loadMessageList2.
 * That method either replaces or extends dataList, depending on isLoadingMore. pageIndex,
 * isLoadingMore and dataList are shared between the refresh listeners and the network callback.
 * Tapping an item opens the detail screen, and the adapter's other item callback asks the server
 * to delete a message and drops the row on success.
 */
package app.agent;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.MessageDetailsActivity;
import com.hc.shopalliance.base.BaseFragment;
import com.hc.shopalliance.model.MessageListModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.Logger;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.MessageListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：消息一级界面
 */
public class MessageListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ConstraintLayout emptyView;

    /**
     * The same list instance is handed to the adapter, and the callbacks only clear it or add to
     * it in place before notifying the adapter.
     */
    private List<MessageListModel.Data> dataList;
    private MessageListAdapter adapter;
    /**
     * Page number sent to the server, starting at 1. Pull-to-refresh and every successful
     * replacing response set it back to 1, and each load-more raises it by one.
     */
    private int pageIndex = 1;
    /**
     * True only from a load-more gesture until its successful response. It tells the success
     * callback to append rather than replace.
     */
    private boolean isLoadingMore = false;
    /**
     * Category id read from the fragment arguments. It stays empty until onCreate runs.
     */
    private String typeId = "";

    @Override
    public int setLayout() {
        return R.layout.fragment_message_list;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recycle_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        emptyView = view.findViewById(R.id.empty_message_layout);

        dataList = new ArrayList<>();
        // The adapter gets typeId as it stands at this moment, so it only sees the value stored by
        // onCreate if onCreate has already run.
        adapter = new MessageListAdapter(mActivity, dataList, typeId);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        // 标记已读或未读
        adapter.setDeleteListener(new MessageListAdapter.MessageDeleteListener() {
            @Override
            public void onItemClick(int position) {

                // An unread item (is_read 0) is flipped to 1 and redrawn before the detail screen
                // opens, so the row already looks read on return. The bundle still carries the
                // state from before the tap, "0".
                if (dataList.get(position).getIs_read() == 0) {// 如果是未读状态
                    dataList.get(position).setIs_read(1);
                    adapter.notifyItemChanged(position);
                    Bundle bundle = new Bundle();
                    // Each value is prefixed with an empty string, so numbers and nulls are all
                    // stored as strings; a null title, for example, becomes "null".
                    bundle.putString("notice_id", "" + dataList.get(position).getNotice_id());
                    bundle.putString("title", "" + dataList.get(position).getTitle());
                    bundle.putString("content", "" + dataList.get(position).getContent());
                    bundle.putString("notice_time", "" + dataList.get(position).getNotice_time());
                    bundle.putString("is_read", "0");
                    toClass(MessageDetailsActivity.class, bundle);
                } else {// 已读状态
                    // An item that is already read opens the same screen with is_read "1" and no
                    // change to the local list.
                    Bundle bundle = new Bundle();
                    bundle.putString("notice_id", "" + dataList.get(position).getNotice_id());
                    bundle.putString("title", "" + dataList.get(position).getTitle());
                    bundle.putString("content", "" + dataList.get(position).getContent());
                    bundle.putString("notice_time", "" + dataList.get(position).getNotice_time());
                    bundle.putString("is_read", "1");
                    toClass(MessageDetailsActivity.class, bundle);
                }

            }
        });

        // 删除消息
        adapter.setDetailListener(new MessageListAdapter.MessageDetailListener() {
            // The listener registered through setDetailListener sends a delete request for the
            // tapped row, using the row index at the time of the tap.
            @Override
            public void onItemClick(int position) {
                deleteMessage("" + dataList.get(position).getNotice_id(), position);
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // 设置刷新头部
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        // 设置加载底部
        ClassicsFooter footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter(footer);
        // Load-more is not offered while the rows do not fill the screen, so a short first page
        // does not trigger a request for page 2.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 and clears isLoadingMore, so the response
                // replaces the list.
                pageIndex = 1;
                isLoadingMore = false;
                loadMessageList2();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page and sets isLoadingMore, so the response is
                // appended.
                pageIndex = pageIndex + 1;
                isLoadingMore = true;
                loadMessageList2();
            }
        });
        // Fires the refresh listener once when the screen opens, which performs the first load.
        refreshLayout.autoRefresh();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extrasBundle = getArguments();
        // The arguments come from newInstance. If the key is absent, type_id falls back to an
        // empty string.
        typeId = extrasBundle.getString("type_id", "");
    }

    /**
     * 加载消息列表
     */
    private void loadMessageList2() {
        // Sends the user id, the token, typeId, the page number as a string, and the literal
        // "999". Results arrive in the callback below.
        addSubscription(apiStores().loadMessageList(userId, userToken, typeId, "" + pageIndex, "999"),
                new ApiCallback<MessageListModel>() {
                    @Override
                    public void onSuccess(MessageListModel model) {
                        // Both the header spinner and the footer spinner are stopped before the
                        // payload is checked, so a null or error response never leaves either one
                        // running.
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        if (model == null) {
                            Logger.error("*************获取消息列表 数据获取失败: data = null");
                            return;
                        }
                        // The code and message are made into strings and matched by substring. A
                        // null code becomes "null" and falls through to the error branch.
                        String code = "" + model.getCode();
                        String msg = "" + model.getMsg();
                        if (code.contains("200")) {
                            // A refresh drops the old rows. For example, after pages 1 and 2 are
                            // loaded, a pull-to-refresh leaves only the new page-1 rows.
                            if (!isLoadingMore) {
                                dataList.clear();
                                pageIndex = 1;
                            }
                            isLoadingMore = false;
                            // The page is appended as returned. An empty page adds nothing, and
                            // the empty view then shows only if the list held no earlier rows.
                            dataList.addAll(model.getData());
                            adapter.notifyDataSetChanged();
                            if (dataList.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else if (code.contains("401")) {
                            // A 401 code sends the user to login and leaves the list untouched.
                            toLoginClass();
                        } else {
                            Logger.error("***************获取消息列表 数据返回失败 msg = " + msg);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(String msg) {
                        // A transport failure stops both spinners with failure status and keeps
                        // the current rows on screen.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        Logger.error("*************获取消息列表 请求失败 msg = " + msg);
                        toastShow(msg);
                    }
                });
    }

    /**
     * 删除消息
     */
    private void deleteMessage(String noticeId, int position) {
        // Deletes by notice id. On a 200 code the row at the given position is removed through the
        // adapter; on any other outcome the list is unchanged.
        addSubscription(apiStores().loadDeleteMessage(userId, userToken, noticeId),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data == null) {
                            Logger.error("*************删除消息 数据获取失败: data = null");
                            return;
                        }
                        String code = "" + data.get("code");
                        String msg = "" + data.get("msg");
                        if (code.contains("200")) {
                            // The position removed is the one captured when the delete was tapped,
                            // not one looked up again by notice id.
                            adapter.removeItem(position);
                            toastShow(msg);
                        } else if (code.contains("401")) {
                            toLoginClass();
                        } else {
                            Logger.error("***************删除消息 数据返回失败 msg = " + msg);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(String msg) {
                        Logger.error("*************删除消息 请求失败 msg = " + msg);
                        toastShow(msg);
                    }
                });
    }

    /**
     * 传递标题ID
     */
    public static Fragment newInstance(String tabId) {
        // Factory that makes one list per category. The tab id is stored under type_id for
        // onCreate to read.
        MessageListFragment messageListFragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_id", tabId);
        messageListFragment.setArguments(bundle);
        return messageListFragment;
    }
}
