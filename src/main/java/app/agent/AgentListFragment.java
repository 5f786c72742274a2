/*
 * Shows a paged list of agents for the date and data type passed in through the arguments, with
 * pull-to-refresh and load-more. initView wires the views, the adapter and the two refresh
 * listeners, then calls autoRefresh, which fires the refresh listener and so makes the first
 * loadAgents call. Each listener sets page and loadingMore before it calls loadAgents, and the
 * reply callback reads loadingMore to decide whether to replace or append the rows. The adapter
 * holds the same agentList object that the callback fills, so the list is only ever changed in
 * place.
 */
package app.agent;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseFragment;
import com.hc.shopalliance.model.NewAgentModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.AgentAdapter;

import com.hc.shopalliance.util.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class AgentListFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private TextView dateText;

    private SmartRefreshLayout refreshLayout;

    private TextView totalText;

    private ConstraintLayout summaryLayout;

    private ConstraintLayout emptyLayout;

    /**
     * The adapter is built on this exact list, so it is cleared and refilled in place and never
     * reassigned; a new list would leave the adapter showing stale rows.
     */
    private List<NewAgentModel.Agent_list> agentList;
    private AgentAdapter adapter;

    private String dateTime = "";
    private String dataType = "";

    /**
     * page is the 1-based page that was last requested. loadingMore is true only while a load-more
     * request is in flight, and it tells the callback to append rather than replace.
     */
    private int page = 1;
    private boolean loadingMore = false;

    private void loadAgents() {
        // The page number goes out as text, with a fixed page size of 25.
        addSubscription(apiStores().loadNewAgent(userId, userToken, dataType, dateTime, page + "", "25"), new ApiCallback<NewAgentModel>() {
            @Override
            public void onSuccess(NewAgentModel model) {
                // Both spinners are stopped whichever gesture started the request, so neither one
                // is left running.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);

                // A null body stops here after the spinners are closed, leaving the current rows
                // and page unchanged.
                if (model == null) {
                    Logger.error("*************获取客户新增数据 数据获取失败: data = null");
                    return;
                }

                // The code is matched as text. If getCode returns null, the text becomes "null"
                // and falls through to the error branch.
                String code = "" + model.getCode();

                String msg = "" + model.getMsg();

                if (code.contains("200")) {

                    totalText.setText("总客户新增（ " + model.getData().getAgent_count() + "人 ）");
                    summaryLayout.setVisibility(View.VISIBLE);

                    // A refresh reply replaces the rows and resets paging. A load-more reply keeps
                    // the earlier pages and appends to them.
                    if (!loadingMore) {
                        agentList.clear();
                        page = 1;
                    }

                    loadingMore = false;

                    agentList.addAll(model.getData().getAgent_list());
                    adapter.notifyDataSetChanged();

                    // The summary bar was made visible above, but with zero rows it is hidden
                    // again in favour of the empty view.
                    if (agentList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        summaryLayout.setVisibility(View.VISIBLE);

                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        summaryLayout.setVisibility(View.GONE);
                    }

                } else if (code.contains("401")) {
                    toLoginClass();

                } else {
                    Logger.error("***************获取客户新增数据 数据返回失败 msg = " + msg);
                    // Undoes the page step made in onLoadMore. For example, if loading page 3
                    // fails, page returns to 2, so the next pull asks for page 3 again.
                    if (loadingMore) {
                        page -= 1;
                    }
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (loadingMore) {
                    page -= 1;
                }

                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.error("*************获取客户新增数据 msg = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is not null-checked, so the fragment must be created through newInstance.
        dateTime = getArguments().getString("date_time", "");
        dataType = getArguments().getString("data_type", "");
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_agent_list;
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        dateText = (TextView) view.findViewById(R.id.fmTitleTextView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.fmTitleRefresh);
        dateText.setText(dateTime);
        totalText = (TextView) view.findViewById(R.id.fmTotalDataTextView);
        summaryLayout = (ConstraintLayout) view.findViewById(R.id.fmTotalDataLayout);
        emptyLayout = (ConstraintLayout) view.findViewById(R.id.mEmptyLayout);

        agentList = new ArrayList<>();
        adapter = new AgentAdapter(mActivity, agentList);
        // Vertical scrolling is switched off in the list itself, so the surrounding refresh layout
        // receives the scroll gestures.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsAbstract<ClassicsFooter> footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);

        // Load-more is not offered while the rows do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadingMore = false;
                loadAgents();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page. If the request fails, the callback rolls page back.
                page += 1;
                loadingMore = true;
                loadAgents();
            }
        });

        // Starts the first load by triggering the refresh listener.
        refreshLayout.autoRefresh();

    }

    public static Fragment newInstance(String dateTime, String dataType) {
        Fragment fragment = new AgentListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("date_time", dateTime);
        bundle.putString("data_type", dataType);

        fragment.setArguments(bundle);
        return fragment;
    }

}
