/*
 * Fetches a user's detail records from the API on each refresh, keeps the full result in memory
 * and shows it in a list 22 items at a time. Pull-to-refresh calls reloadData, which replaces the
 * cached list and resets to page 1. Load-more makes no request and only slices the next page from
 * the cached list. reloadData sends the user id and page genre that onCreate reads from the Bundle
 * built by newInstance, and the first load is started by autoRefresh in initView.
 */
package app.agent;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StatisticsAdapter;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseFragment;
import com.hc.shopalliance.model.SearchUserDataModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchUserFragment extends BaseFragment {
    RecyclerView recyclerView;

    private StatisticsAdapter adapter;
    /**
     * userList holds every record from the last successful response, while pageItems holds only
     * the pages shown so far and is the list the adapter displays.
     */
    private List<SearchUserDataModel.Data> userList;
    private List<SearchUserDataModel.Data> pageItems;
    private SmartRefreshLayout refreshLayout;
    private ConstraintLayout emptyLayout;

    /**
     * The page number starts at 1 and is reset to 1 on each successful reload.
     */
    private int page = 1;
    private String userId = "";
    private String pageGenre = "";

    @Override
    public int setLayout() {
        return R.layout.fragment_search_user;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        emptyLayout = view.findViewById(R.id.layout_empty);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        userList = new ArrayList<>();
        pageItems = new ArrayList<>();
        // The cast holds because pageItems is created as an ArrayList just above. The adapter gets
        // this same list, so later clear and addAll calls on pageItems change what it shows.
        adapter = new StatisticsAdapter(mActivity, (ArrayList<SearchUserDataModel.Data>) pageItems);
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity).setEnableLastTime(true));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity).setSpinnerStyle(SpinnerStyle.Translate));
        // Load-more does not trigger while the items do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reloadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Past the last page, paginate returns an empty list, so nothing is added while
                // page keeps growing.
                page += 1;
                pageItems.addAll(paginate(userList, page, 22));
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(true);
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getString("user_name", "");
        userId = getArguments().getString("user_id", "");
        pageGenre = getArguments().getString("page_genre", "");
    }

    // Returns the items of the given 1-based page, at most pageSize of them.
    private List<SearchUserDataModel.Data> paginate(
            List<SearchUserDataModel.Data> list,
            Integer pageIndex,
            Integer pageSize
    ) {
        List<SearchUserDataModel.Data> makeList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            int from = 0;
            if (pageIndex > 1) {
                // For example, pageIndex 3 and pageSize 22 give from = 44.
                from = (pageIndex - 1) * pageSize;
            }
            // The loop stops at pageSize items or at the end of the list. With 50 items and from =
            // 44, it adds indices 44 to 49. If from is at or past the size, the bound is zero or
            // negative and the result is empty.
            for (int i=0;i<pageSize && i<(list.size() - from);i++) {
                makeList.add(list.get(from+i));
            }
        }
        return makeList;
    }

    /**
     * The three keys written here are the ones onCreate reads back.
     */
    public static Fragment newInstance(String userName, String userId, String pageGenre) {
        Fragment fragment = new SearchUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putString("user_id", userId);
        bundle.putString("page_genre", pageGenre);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void reloadData() {
        addSubscription(apiStores().searchUserDetails(userId, pageGenre), new ApiCallback<SearchUserDataModel>() {
            @Override
            public void onSuccess(SearchUserDataModel model) {
                // The spinner is stopped first so it ends on every path, including a null model.
                refreshLayout.finishRefresh(true);

                if (null == model) {
                    Logger.error("*************" + "查询该用户数据信息 数据获取失败: data = null");
                    return;
                }
                // Prefixing "" turns a null code or message into the text "null" instead of
                // throwing. contains matches any code whose text includes "200".
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                if (code.contains("200")) {
                    // A successful response replaces the whole cache and shows only its first 22
                    // items again.
                    userList.clear();
                    userList.addAll(model.getData());
                    pageItems.clear();
                    page = 1;
                    pageItems.addAll(paginate(userList, page, 22));
                    adapter.notifyDataSetChanged();
                    // The empty view depends on the full result, not on the current page.
                    if (userList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else if (code.contains("401")) {
                    // On 401 the user is sent to login and the shown list is left as it was.
                    toLoginClass();
                } else {
                    Logger.error("***************" + "查询该用户数据信息 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the refresh is marked as unsuccessful and the previous list stays on
                // screen.
                refreshLayout.finishRefresh(false);

                Logger.error("*************" + "查询该用户数据信息 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
