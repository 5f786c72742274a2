/*
 * Shows the user's expense entries in a pull-to-refresh list, newest first. A refresh resets page
 * to 1 and fetches the whole list in one request. A refresh comes from a pull, or runs
 * automatically on pause or resume while nothing is loaded. The response is sorted into
 * expenseList, and its first 22 items are copied into displayList, which the adapter renders.
 * Load-more makes no network call: it advances page and appends the next 22-item slice of
 * expenseList, using the same paginate slicer.
 */
package app.agent;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseFragment;
import com.hc.shopalliance.model.ExpenseDetailsModel;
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

import app.adapter.ExpenseAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExpenseFragment extends BaseFragment {
    /**
     * Full sorted result of the last successful fetch; every page is sliced from it, and its size
     * decides whether a pause or resume triggers a refresh.
     */
    private List<ExpenseDetailsModel.Data> expenseList;
    /**
     * The rows on screen; the adapter holds this same list, so it is cleared and refilled in place
     * and followed by notifyDataSetChanged rather than reassigned.
     */
    private List<ExpenseDetailsModel.Data> displayList;
    private ExpenseAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ConstraintLayout emptyLayout;
    /**
     * 1-based page of displayList reached so far; reset to 1 by a refresh and incremented by each
     * load-more.
     */
    private int page = 1;

    @Override
    public int setLayout() {
        return R.layout.fragment_expense;
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
        emptyLayout = (ConstraintLayout)view.findViewById(R.id.no_data_content);

        expenseList = new ArrayList<>();
        displayList = new ArrayList<>();
        adapter = new ExpenseAdapter(mActivity, displayList);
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
        // Load-more is not offered while the rows do not fill the view.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadExpenses();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Slices locally: with 50 items, page 2 appends indices 22 to 43 and page 3
                // appends 44 to 49; later pages append nothing yet still report success.
                page++;
                displayList.addAll(paginate(expenseList, page, 22));
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(true);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only an empty list triggers the automatic refresh, so rows already loaded are kept
        // across pause and resume.
        if(expenseList.size() > 0){
            return;
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(expenseList.size() > 0){
            return;
        }
        refreshLayout.autoRefresh();
    }

    private void loadExpenses() {
        // Sends page (1 after a refresh) with a page size of 9999, so one response carries the
        // full list that load-more later slices.
        addSubscription(apiStores().loadExpenditureDetails(userId, userToken, "2", page+"", "9999"), new ApiCallback<ExpenseDetailsModel>() {
            @Override
            public void onSuccess(ExpenseDetailsModel model) {
                // Ends the refresh spinner before any check, so it stops even when the model is
                // null or the code reports an error.
                refreshLayout.finishRefresh(true);
                if (model == null) {
                    Logger.error("*************获取支出明细 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                // A code containing "200" is success; one containing "401" sends the user to
                // login; any other code is logged and its message toasted.
                if (code.contains("200")) {
                    expenseList.clear();
                    expenseList.addAll(model.getData());
                    // Sort by create time, newest first
                    for (int i = 0; i < expenseList.size(); i++) {
                        for (int j = 0; j < expenseList.size() - i - 1; j++) {
                            String firstValue = expenseList.get(j).getCreate_time() + "";
                            String secondValue = expenseList.get(j + 1).getCreate_time() + "";
                            // Bubble sort: each inner pass parses adjacent create_time strings and
                            // swaps when the earlier entry is older, moving that pass's oldest
                            // entry to the end.
                            Date size1 = TextEditUtil.StringToDate(firstValue, "yyyy-MM-dd HH:mm:ss");
                            Date size2 = TextEditUtil.StringToDate(secondValue, "yyyy-MM-dd HH:mm:ss");
                            if (size1.getTime() < size2.getTime()) {
                                ExpenseDetailsModel.Data temp = expenseList.get(j);
                                expenseList.set(j, expenseList.get(j + 1));
                                expenseList.set(j + 1, temp);
                            }
                        }
                    }
                    displayList.clear();
                    // A refresh has set page to 1, so this shows items 0 to 21.
                    displayList.addAll(paginate(expenseList, page, 22));
                    adapter.notifyDataSetChanged();
                    // Emptiness is judged from the full list, not from the displayed slice.
                    if(expenseList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    }else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************获取支出明细 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String msg) {
                // Stops both indicators; the lists are left untouched, so rows loaded earlier stay
                // visible.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                Logger.error("*************获取支出明细 请求失败 msg = " + msg);
                toastShow(msg);
            }
        });
    }

    // Returns the items of the given 1-based page
    private List<ExpenseDetailsModel.Data> paginate(List<ExpenseDetailsModel.Data> source, Integer page, Integer size) {
        List<ExpenseDetailsModel.Data> result = new ArrayList<>();
        if (source == null || source.size() <= 0) {
            return result;
        }

        // Pages start at 1: page 3 with size 22 gives startIndex 44; page 1 or lower starts at 0.
        int startIndex = (page > 1) ? (page - 1) * size : 0;
        // Stops after size items or at the end of source; when startIndex is past the end the
        // bound is negative and the result is empty, e.g. 50 items on page 4 (start 66).
        for (int i = 0; i < size && i < (source.size() - startIndex); i++) {
            result.add(source.get(startIndex + i));
        }
        return result;
    }
}
