/*
 * Shows a non-scrolling list of income-type entries for one date, data type and page genre,
 * reloaded from the server on each pull-down refresh. newInstance packs the three strings into the
 * fragment arguments, onCreate reads them back, and initView builds the adapter from them plus the
 * user id and token before starting an automatic refresh. The refresh listener calls loadTypes.
 * Its callback refills the shared types list in place so the adapter sees the new rows, and it
 * shows or hides the empty layout.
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

/**
 * @description: 收益类型页面
 */
public class IncomeTypeFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private TextView titleView;
    private String dateTime = "";
    private String dataType = "";
    private String pageGenre = "";
    private SmartRefreshLayout refreshLayout;
    private ConstraintLayout emptyLayout;
    private PolicyListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so loadTypes clears and refills it rather
     * than assigning a new list.
     */
    private List<NewToTypeModel.Data> types;

    /**
     * 初始化页面参数
     */
    public static Fragment newInstance(String dateTime, String dataType, String pageGenre) {
        // These argument keys must match the ones onCreate reads back.
        Fragment fragment = new IncomeTypeFragment();
        Bundle args = new Bundle();
        args.putString("date_time", dateTime);
        args.putString("data_type", dataType);
        args.putString("page_genre", pageGenre);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_commission_type;
    }

    @Override
    public void initView(View view) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.orderInfoView);
        this.titleView = (TextView) view.findViewById(R.id.date_tv);
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        this.emptyLayout = (ConstraintLayout) view.findViewById(R.id.emptyLayout);

        titleView.setText(dateTime);
        types = new ArrayList<>();
        // The adapter gets its own bundle holding the user credentials and the same query values
        // that loadTypes sends to the server.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("user_token", userToken);
        bundle.putString("data_type", dataType);
        bundle.putString("date_time", dateTime);
        bundle.putString("page_genre", pageGenre);
        adapter = new PolicyListAdapter(mContext, types, bundle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {//禁止滚动
                // Returning false stops the RecyclerView from scrolling on its own, so every row
                // is laid out inside the refresh layout.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is enabled, because each response replaces the whole list and
        // there is no next page to load.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mContext);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                loadTypes();

            }

        });

        // Fires the refresh listener once at start, so the first load goes through loadTypes like
        // any later pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads back the values newInstance stored; the second argument is used when a key is
        // missing.
        dateTime = getArguments().getString("date_time", "");
        dataType = getArguments().getString("data_type", "");
        pageGenre = getArguments().getString("page_genre", "");

    }

    /**
     * 获取收益类型列表
     */
    private void loadTypes() {

        addSubscription(apiStores().loadNewToType(userId, userToken, dataType, dateTime, pageGenre), new ApiCallback<NewToTypeModel>() {

            @Override
            public void onSuccess(NewToTypeModel data) {

                // Ends the refresh spinner before any check, so it stops even when data is null or
                // the code reports an error.
                refreshLayout.finishRefresh(true);

                if (data == null) {
                    Logger.error("*************获取收益类型列表 数据获取失败: data = null");
                    return;
                }

                // Concatenating with an empty string turns a null code or message into the text
                // "null" instead of throwing. code.contains then matches any code text that
                // includes 200 or 401.
                String code = "" + data.getCode();//返回码
                String msg = "" + data.getMsg();//返回描述

                if (code.contains("200")) {

                    types.clear();
                    types.addAll(data.getData());//收益类型列表
                    adapter.notifyDataSetChanged();

                    // Shows the empty layout only when the new list has no entries.
                    if (types.size() > 0) emptyLayout.setVisibility(View.GONE);
                    else emptyLayout.setVisibility(View.VISIBLE);

                } else if (code.contains("401")) {
                    toLoginClass();//跳转登录页面
                } else {
                    Logger.error("***************获取收益类型列表 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }

            }

            @Override
            public void onFailure(String msg) {
                // Passing false marks the refresh as failed, and the rows from the last successful
                // load stay on screen.
                refreshLayout.finishRefresh(false);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.error("*************获取收益类型列表 msg = " + msg);
            }

            @Override
            public void onFinish() {

            }

        });

    }

}
