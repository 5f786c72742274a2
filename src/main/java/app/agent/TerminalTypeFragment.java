/*
 * Lists the terminal types for the type id passed in the arguments, with pull-to-refresh and a
 * normally scrolling list. Unlike the other list fragments, it starts loading from onStart, so the
 * list is fetched again every time the fragment is started. That call depends on initView having
 * already assigned refreshLayout. Load-more is disabled, and loadingMore is only ever set to
 * false, so every successful reply clears typeList and refills it. The adapter shares that list
 * and gets a Bundle holding the credentials and the type id.
 */
package app.agent;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseFragment;
import com.hc.shopalliance.model.TerminalListModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.TerminalPolicyAdapter;


import java.util.ArrayList;
import java.util.List;

public class TerminalTypeFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    private ConstraintLayout emptyLayout;

    /**
     * The adapter is built on this list, so it is refilled in place.
     */
    private List<TerminalListModel.Data> typeList;
    private TerminalPolicyAdapter adapter;

    private boolean loadingMore = false;
    private int page;

    private String typeId = "";

    private void loadTerminalTypes() {

        // Neither page nor loadingMore is sent with the request. Only the credentials and typeId
        // go out.
        addSubscription(apiStores().loadTerminalRegisterType(userId, userToken, typeId), new ApiCallback<TerminalListModel>() {
            @Override
            public void onSuccess(TerminalListModel model) {
                refreshLayout.finishRefresh(true);
                if (model == null) {
                    Logger.error("*************获取登记终端类型 数据获取失败: data = null");
                    return;
                }

                String code = "" + model.getCode();

                String msg = "" + model.getMsg();

                if (code.contains("200")) {
                    // loadingMore is false here, so the old rows are always cleared first.
                    if (!loadingMore) {
                        typeList.clear();
                        page = 1;
                    }
                    loadingMore = false;

                    typeList.addAll(model.getData());
                    // The empty view is updated before the adapter is notified, and both are based
                    // on the new row count.
                    if (typeList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();

                } else if (code.contains("401")) {
                    toLoginClass();

                } else {
                    // Unlike the sibling fragments, an error code also shows the empty view, while
                    // any rows already loaded stay in the list.
                    emptyLayout.setVisibility(View.VISIBLE);
                    Logger.error("***************获取登记终端类型 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // The empty view is shown on a network failure as well.
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh(false);

                Logger.error("*************获取登记终端类型 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads typeId without a null check on getArguments, so newInstance must be used.
        typeId = getArguments().getString("type_id", "");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start. For example, returning from another screen fetches the list
        // again.
        refreshLayout.autoRefresh();
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_terminal_type;
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.fmTitleRefresh);
        emptyLayout = (ConstraintLayout) view.findViewById(R.id.mEmptyLayout);

        typeList = new ArrayList<>();

        // The adapter receives the credentials and the type id as they are at build time.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("user_token", userToken);
        bundle.putString("type_id", typeId);

        adapter = new TerminalPolicyAdapter(mActivity, typeList, bundle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);

        // This has no visible effect while load-more is off, but it keeps the setting consistent
        // if load-more is turned on.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadingMore = false;
                loadTerminalTypes();
            }
        });

    }

    public static Fragment newInstance(String typeId) {
        Fragment fragment = new TerminalTypeFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type_id", typeId);

        fragment.setArguments(bundle);
        return fragment;
    }

}
