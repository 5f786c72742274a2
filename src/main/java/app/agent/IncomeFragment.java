/*
 * Shows the user's income entries grouped by month in a pull-to-refresh list. A refresh resets
 * page to 1 and fetches the whole list into allItems in one request. groupByMonth then builds one
 * IncomeModel per distinct month, newest month first, and puts the first two groups into
 * pagedGroups, the list the adapter renders. Load-more makes no network call and appends the next
 * two groups from groupedList. A pause or resume triggers a refresh only while groupedList is
 * empty.
 */
package app.agent;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseFragment;
import com.hc.shopalliance.model.IncomeDetailsModel;
import com.hc.shopalliance.model.IncomeModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.TextEditUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.IncomeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class IncomeFragment extends BaseFragment {
    /**
     * Raw entries from the last successful fetch; groupByMonth reads it, so it must be refilled
     * before that call.
     */
    private List<IncomeDetailsModel.Data> allItems;
    private List<IncomeDetailsModel.Data> flatList;
    /**
     * One group per distinct month, newest first; the source that pages are sliced from.
     */
    private List<IncomeModel> groupedList;
    /**
     * Groups on screen; shared with the adapter, so it is cleared and refilled in place.
     */
    private List<IncomeModel> pagedGroups;
    private IncomeAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ConstraintLayout emptyLayout;
    /**
     * 1-based count of two-group pages shown; reset to 1 by a refresh, incremented by each
     * load-more.
     */
    private int page = 1;

    @Override
    public int setLayout() {
        return R.layout.fragment_income;
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
        emptyLayout = (ConstraintLayout)view.findViewById(R.id.no_data_content);

        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();

        allItems = new ArrayList<>();
        flatList = new ArrayList<>();
        groupedList = new ArrayList<>();
        pagedGroups = new ArrayList<>();
        adapter = new IncomeAdapter(mActivity, pagedGroups);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        // Load-more stays available even when the groups do not fill the view, so a short first
        // page of two groups can still reach the next one.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadIncomes();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Page 2 appends the groups at indices 2 and 3; past the last group nothing is
                // appended, yet success is still reported.
                page++;
                pagedGroups.addAll(paginate(groupedList, page, 2));
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(true);
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
        // Only an empty grouping triggers the automatic refresh, so data already loaded survives
        // pause and resume.
        if(groupedList.size() > 0){
            return;
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(groupedList.size() > 0){
            return;
        }
        refreshLayout.autoRefresh();
    }

    /**
     * Rebuilds groupedList and pagedGroups from allItems, notifies the adapter and ends the
     * refresh; it relies on page having been reset by the refresh.
     */
    private void groupByMonth() {
        flatList.clear();
        flatList.addAll(allItems);
        groupedList.clear();
        // Collect the distinct months
        HashSet<String> monthSet = new HashSet<>();
        for (int i = 0; i < flatList.size(); i++) {
            // The HashSet drops repeated months but keeps no order, which is why the months are
            // sorted next.
            monthSet.add(flatList.get(i).getY_m());
        }
        List<String> months = new ArrayList<>();
        for (String month : monthSet) {
            months.add(month);
        }
        // Sort months, newest first
        for (int i = 0; i < months.size(); i++) {
            for (int j = 0; j < months.size() - i - 1; j++) {
                String firstValue = months.get(j) + "";
                String secondValue = months.get(j + 1) + "";
                // Months are parsed as yyyy-MM and bubble-sorted with later months moved forward,
                // so the newest month ends up first.
                Date size1 = TextEditUtil.StringToDate(firstValue, "yyyy-MM");
                Date size2 = TextEditUtil.StringToDate(secondValue, "yyyy-MM");
                if (size1.getTime() < size2.getTime()) {
                    String temp = months.get(j);
                    months.set(j, months.get(j + 1));
                    months.set(j + 1, temp);
                }
            }
        }
        // Build one group per month
        for (int i = 0; i < months.size(); i++) {
            List<IncomeDetailsModel.Data> dataList = new ArrayList<>();
            dataList.clear();
            for (int j = 0; j < flatList.size(); j++) {
                // Matches the exact y_m string that went into the month set, so each entry lands
                // in exactly one group.
                if (flatList.get(j).getY_m().equals(months.get(i))) {
                    // Inserting at the front and then reversing keeps entries in their allItems
                    // order: for A then B, insertion gives [B, A] and the reverse gives [A, B].
                    dataList.add(0, flatList.get(j));
                }
            }
            Collections.reverse(dataList);
            IncomeModel model = new IncomeModel();
            model.setDateTime(months.get(i));
            model.setDataList(dataList);
            groupedList.add(model);
        }
        pagedGroups.clear();
        // With page at 1 this takes groups 0 and 1.
        pagedGroups.addAll(paginate(groupedList, page, 2));
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(true);
    }

    private void loadIncomes(){
        // Sends page with a page size of 9999, so one response holds every entry that the month
        // grouping needs.
        addSubscription(apiStores().loadIncomeDetails(userId, userToken, "1", page+"", "9999"), new ApiCallback<IncomeDetailsModel>() {
            @Override
            public void onSuccess(IncomeDetailsModel model) {
                // Ends the spinner before any check, so it stops on a null model or an error code
                // too.
                refreshLayout.finishRefresh(true);
                if (model == null){
                    Logger.error("*************收入明细 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode()+"";
                String msg = model.getMsg()+"";
                // A code containing "200" is success; one containing "401" sends the user to
                // login; otherwise the message is logged and toasted.
                if (code.contains("200")){
                    allItems.clear();
                    allItems.addAll(model.getData());
                    groupByMonth();
                    // Emptiness is judged from the raw entries rather than from the paged groups.
                    if(allItems.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    }else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }else if (code.contains("401")){
                    toLoginClass();
                }else {
                    Logger.error("***************收入明细 数据返回失败 msg = "+msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Stops both indicators and leaves the lists as they were, so earlier groups
                // remain visible.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                Logger.error("*************获取用户信息 请求失败 msg = "+msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    // Returns the groups of the given 1-based page
    private List<IncomeModel> paginate(List<IncomeModel> source, Integer page, Integer size){
        List<IncomeModel> result = new ArrayList<>();
        if (source == null || source.size() <= 0) {
            return result;
        }

        // Page 3 with size 2 gives startIndex 4; page 1 or lower starts at 0.
        int startIndex = (page > 1) ? (page - 1) * size : 0;
        // Stops after size groups or at the end of source: with 5 groups, page 3 returns only
        // group 4, and page 4 (start 6) gets a negative bound and returns nothing.
        for (int i = 0; i < size && i < (source.size() - startIndex); i++) {
            result.add(source.get(startIndex + i));
        }
        return result;
    }
}
