/*
 * Shows the user's own income records, grouped by day or by month according to the page genre,
 * with pull-down refresh and paging done on the device. A refresh calls loadIncomeRecords. It
 * fetches the full list into records, sorts it newest first, and copies the first page into
 * sortedRecords, the list the adapter displays. Each load-more appends the next 22 entries from
 * records without another request. Tapping a row opens a dialog whose options start
 * IncomeListActivity with a query type and that row's time, and onResume and onPause start a
 * refresh only while records is still empty.
 */
package app.agent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.IncomeListActivity;
import com.hc.shopalliance.base.BaseFragment;
import com.hc.shopalliance.model.MyIncomeRecordModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.TextEditUtil;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.IncomeRecordAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * @description: 我的收益页面
 */
public class MyIncomeFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ConstraintLayout emptyLayout;
    private String pageGenre = "";
    /**
     * 1-based page number into records. A successful refresh resets it to 1, and each load-more raises
     * it by one.
     */
    private int pageIndex = 1;
    /**
     * records keeps the whole sorted server list, while sortedRecords holds only the pages shown
     * so far and is the instance the adapter reads.
     */
    private List<MyIncomeRecordModel.Data> records;//全部的收益记录数据集
    private List<MyIncomeRecordModel.Data> sortedRecords;//排序后的收益记录数据集
    private IncomeRecordAdapter adapter;
    /**
     * The option listeners read this field. It is assigned before show(), and those listeners can
     * only run after show(), so it is set whenever they run.
     */
    private Dialog dialog;//收益分类弹窗
    /**
     * Rebuilt on every option tap, so no values carry over from an earlier choice.
     */
    private Bundle queryParams;

    /**
     * 初始化页面参数
     */
    public static MyIncomeFragment newInstance(String payGenre) {
        MyIncomeFragment fragment = new MyIncomeFragment();
        Bundle args = new Bundle();
        args.putString("page_genre", payGenre);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_commission_mondth;//我的收益页面，根据pageGenre，可以按日或者按月查询收益记录
    }

    @Override
    public void initView(View view) {

        this.recyclerView = (RecyclerView) view.findViewById(R.id.orderInfoView);
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);

        ImageView back_iv = (ImageView) view.findViewById(R.id.back_iv);
        this.emptyLayout = (ConstraintLayout) view.findViewById(R.id.emptyLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        this.records = new ArrayList<>();
        this.sortedRecords = new ArrayList<>();
        // The adapter is bound to sortedRecords, so every later update changes that list in place
        // and then notifies the adapter.
        this.adapter = new IncomeRecordAdapter(mActivity, sortedRecords);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new IncomeRecordAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int clickPosition) {
                // clickPosition indexes sortedRecords, the displayed list, and not records. A null
                // time becomes the text "null" through the concatenation.
                String time = "" + sortedRecords.get(clickPosition).getTime();
                showTypeDialog(time);
            }

        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsAbstract<ClassicsFooter> footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        // A first page too short to fill the screen cannot start a load-more.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts again from the first page once the network reply replaces the
                // whole shown list.
                loadIncomeRecords();
            }

        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page 2 takes records 22 to 43, page 3 takes 44 to 65, and so on. Past the end,
                // paginate returns an empty list, so nothing is appended, but the load-more still
                // finishes as successful.
                pageIndex++;
                sortedRecords.addAll(paginate(records, pageIndex, 22));
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(true);
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageGenre = getArguments().getString("page_genre", "");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Once records has data, coming back to the fragment keeps the current list and paging
        // instead of reloading.
        if ((records.size() > 0)) return;

        refreshLayout.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Same empty check as onResume, so a refresh starts on pause only when nothing has loaded
        // yet.
        if ((records.size() > 0)) return;

        refreshLayout.autoRefresh();
    }

    /**
     * 按日按月查询用户自己的收益记录
     */
    private void loadIncomeRecords() {

        addSubscription(apiStores().ownEarningsRecord(userId, userToken, pageGenre), new ApiCallback<MyIncomeRecordModel>() {

            @Override
            public void onSuccess(MyIncomeRecordModel data) {

                // Ends the spinner before any check, so it stops even when data is null or the
                // code reports an error.
                refreshLayout.finishRefresh(true);

                if (data == null) {
                    Logger.error("按日按月查询用户自己的收益记录 数据获取失败: data = null");
                    return;
                }

                // Concatenating with an empty string turns a null code or message into "null", and
                // contains matches any code text that includes 200 or 401.
                String code = "" + data.getCode();//返回码
                String msg = "" + data.getMsg();//返回描述

                if (code.contains("200")) {

                    records.clear();
                    records.addAll(data.getData());//收益记录

                    // Sorts the full list before paging, so every page comes out of one
                    // newest-first order. A page genre of "1" parses times as year-month-day, and
                    // any other genre parses them as year-month.
                    Collections.sort(records, new Comparator<MyIncomeRecordModel.Data>() {
                        @Override
                        public int compare(MyIncomeRecordModel.Data a, MyIncomeRecordModel.Data b) {

                            Date waitAt = null;
                            Date submitAt = null;

                            String time1 = a.getTime() + "";
                            String time2 = b.getTime() + "";

                            if (pageGenre.equals("1")) {
                                waitAt = TextEditUtil.StringToDate(time1, "yyyy-MM-dd");
                                submitAt = TextEditUtil.StringToDate(time2, "yyyy-MM-dd");
                            } else {
                                waitAt = TextEditUtil.StringToDate(time1, "yyyy-MM");
                                submitAt = TextEditUtil.StringToDate(time2, "yyyy-MM");
                            }

                            // The arguments are swapped from the usual order, so a later time
                            // sorts before an earlier one.
                            return Long.compare(submitAt.getTime(), waitAt.getTime());
                        }
                    });

                    sortedRecords.clear();
                    // Resets pageIndex to 1, so a reload shows only the first 22 records.
                    pageIndex = 1;
                    sortedRecords.addAll(paginate(records, pageIndex, 22));

                    adapter.notifyDataSetChanged();

                    // Tests the full records list rather than the shown page, so the empty layout
                    // appears only when the server returned no records at all.
                    if (records.size() > 0) emptyLayout.setVisibility(View.GONE);
                    else emptyLayout.setVisibility(View.VISIBLE);

                } else if (code.contains("401")) {
                    toLoginClass();//跳转登录页面
                } else {
                    Logger.error("按日按月查询用户自己的收益记录 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }

            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                Logger.error("按日按月查询用户自己的收益记录 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }

        });

    }

    /**
     * 收益分类弹窗
     */
    private void showTypeDialog(String time) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // The view is inflated with no parent because it is placed into the dialog window after
        // show().
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_for_income_type, null);
        TextView titleView = (TextView) rootView.findViewById(R.id.title_tv);
        TextView rxjl_tv = (TextView) rootView.findViewById(R.id.rxjl_tv);
        TextView hlfp_tv = (TextView) rootView.findViewById(R.id.hlfp_tv);
        TextView jsfp_tv = (TextView) rootView.findViewById(R.id.jsfp_tv);
        TextView jgrrsyfp_tv = (TextView) rootView.findViewById(R.id.jgrrsyfp_tv);
        TextView gmfp_tv = (TextView) rootView.findViewById(R.id.gmfp_tv);
        TextView confirm_tv = (TextView) rootView.findViewById(R.id.confirm_tv);
        titleView.setText("收益类型");
        // Only this option's visibility is set in code; the other options keep whatever visibility
        // the layout gives them.
        gmfp_tv.setVisibility(View.VISIBLE);
        rxjl_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each option closes the dialog before opening the list screen, so the dialog is
                // gone when the user returns.
                dialog.dismiss();

                // Each option passes its own queryType code together with the time of the tapped
                // row.
                queryParams = new Bundle();
                queryParams.putString("queryType", "1");
                queryParams.putString("queryDate", time);
                toClass(IncomeListActivity.class, queryParams);

            }
        });
        hlfp_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                queryParams = new Bundle();
                queryParams.putString("queryType", "2");
                queryParams.putString("queryDate", time);
                toClass(IncomeListActivity.class, queryParams);

            }
        });
        jsfp_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                queryParams = new Bundle();
                queryParams.putString("queryType", "4");
                queryParams.putString("queryDate", time);
                toClass(IncomeListActivity.class, queryParams);

            }
        });
        jgrrsyfp_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                queryParams = new Bundle();
                queryParams.putString("queryType", "5");
                queryParams.putString("queryDate", time);
                toClass(IncomeListActivity.class, queryParams);

            }
        });
        gmfp_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                queryParams = new Bundle();
                queryParams.putString("queryType", "6");
                queryParams.putString("queryDate", time);
                toClass(IncomeListActivity.class, queryParams);

            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog is created and shown first. Calling setContentView on its window after show()
        // puts the custom layout in place of the default alert content, which the dialog installs
        // when it is first shown.
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 构造分页数据
     */
    private List<MyIncomeRecordModel.Data> paginate(List<MyIncomeRecordModel.Data> list, Integer pageOffset, Integer limitNumber) {

        // Always returns a new list, never null, so callers can addAll it directly.
        List<MyIncomeRecordModel.Data> currentPageData = new ArrayList<>();

        // A null or empty source gives an empty page.
        if ((list == null) || (list.size() <= 0)) return currentPageData;

        //当前页第一条数据的下标 = ((pageOffset - 1) * limitNumber)
        int start = 0;
        // A page number of 1 or less starts at index 0.
        if (pageOffset > 1) {
            start = ((pageOffset - 1) * limitNumber);
        }

        //构造当前页显示的数据，最多limitNumber条
        for (int i = 0; (i < limitNumber && i < (list.size() - start)); i++) {
            currentPageData.add(list.get(start + i));
        }

        return currentPageData;
    }

}
