/*
 * Loads the income types for the date, data type and page genre in the arguments and shows them in
 * a non-scrolling list that supports pull-to-refresh only. The code matches IncomeTypeFragment2
 * except that it inflates fragment_income_type_list. initView sets up the views and the adapter,
 * then calls autoRefresh, whose listener calls loadIncomeTypes. Each successful reply clears
 * typeList and refills it in place, and the adapter shares that same list.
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
import com.hc.shopalliance.model.NewToTypeModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.PolicyListAdapter;


import java.util.ArrayList;
import java.util.List;

public class IncomeTypeListFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private TextView titleText;

    private SmartRefreshLayout refreshLayout;

    private ConstraintLayout emptyLayout;

    /**
     * This list is shared with the adapter, so it is changed in place and never replaced.
     */
    private List<NewToTypeModel.Data> typeList;
    private PolicyListAdapter adapter;

    private String dateTime = "";
    private String dataType = "";
    private String pageGenre = "";

    /**
     * Makes one unpaged request, so a success always swaps in the full result.
     */
    private void loadIncomeTypes() {
        addSubscription(apiStores().loadNewToType(userId, userToken, dataType, dateTime, pageGenre), new ApiCallback<NewToTypeModel>() {
            @Override
            public void onSuccess(NewToTypeModel model) {
                // Only the refresh spinner needs closing, because load-more is turned off.
                refreshLayout.finishRefresh(true);

                // With a null body the method returns without touching the rows.
                if (model == null) {
                    Logger.error("*************获取收益类型列表 数据获取失败: data = null");
                    return;
                }

                // The code is turned into text and checked with contains. A null code becomes
                // "null" and is treated as an error.
                String code = "" + model.getCode();

                String msg = "" + model.getMsg();

                if (code.contains("200")) {

                    // Clears the old rows before adding the new ones, so the result replaces the
                    // list rather than extending it.
                    typeList.clear();
                    typeList.addAll(model.getData());
                    adapter.notifyDataSetChanged();

                    // The empty view tracks whether the reply held any rows.
                    if (typeList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                } else if (code.contains("401")) {
                    toLoginClass();

                } else {
                    Logger.error("***************获取收益类型列表 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);

                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.error("*************获取收益类型列表 msg = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // There is no null check on getArguments, so the fragment must be built with newInstance.
        dateTime = getArguments().getString("date_time", "");
        dataType = getArguments().getString("data_type", "");
        pageGenre = getArguments().getString("page_genre", "");
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_income_type_list;
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        titleText = (TextView) view.findViewById(R.id.fmTitleTextView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.fmTitleRefresh);
        emptyLayout = (ConstraintLayout) view.findViewById(R.id.mEmptyLayout);
        titleText.setText(dateTime);

        typeList = new ArrayList<>();

        // The adapter receives a snapshot of the credentials and the filter values taken when the
        // view is built.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("user_token", userToken);
        bundle.putString("data_type", dataType);
        bundle.putString("date_time", dateTime);
        bundle.putString("page_genre", pageGenre);

        adapter = new PolicyListAdapter(mContext, typeList, bundle);
        // Scrolling is disabled on the list, so the refresh layout handles the drag gestures.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mContext);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadIncomeTypes();
            }
        });

        // Fires the refresh listener to make the initial request.
        refreshLayout.autoRefresh();

    }

    public static Fragment newInstance(String dateTime, String dataType, String pageGenre) {
        Fragment fragment = new IncomeTypeListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("date_time", dateTime);
        bundle.putString("data_type", dataType);
        bundle.putString("page_genre", pageGenre);

        fragment.setArguments(bundle);
        return fragment;
    }

}
