/*
 * Shows the current user's income records for a query type and date taken from the launching
 * intent. Each pull-to-refresh, starting with the automatic one at startup, fetches every record
 * in one request into allData. The list is then paged locally 22 rows at a time into shownData.
 * Typing in the search box instead shows the records whose sn or merchant code contains the text.
 * shownData is the one list the adapter holds, so every view change clears and refills it in place
 * and then notifies the adapter.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.IncomeListAdapter;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.IncomeListModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;

import java.util.ArrayList;
import java.util.List;

public class IncomeListActivity extends BaseActivity {

    /**
     * Sent unchanged as the type argument of every income request; set once from the intent extras
     * in initView.
     */
    private String queryType = "";

    /**
     * Sent unchanged as the date argument of every income request; like queryType, never
     * empty-checked here.
     */
    private String queryDate = "";

    private ImageButton backButton;

    private ConstraintLayout titleBar; //卡片标题栏

    private ConstraintLayout queryLayout; //查询栏
    private ConstraintLayout dateLayout; //查询时间显示栏
    private TextView searchButton; //搜索按钮
    private EditText searchEdit; //搜索框
    private ConstraintLayout searchLayout; //搜索框层

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ConstraintLayout emptyLayout;

    /**
     * Replaced as a whole on each successful refresh; paging and filtering both read from it and
     * never change it.
     */
    private List<IncomeListModel.Data> allData; //所有数据
    /**
     * The very list object handed to the adapter, so it must be mutated in place rather than
     * reassigned.
     */
    private List<IncomeListModel.Data> shownData; //当前显示的数据
    private List<IncomeListModel.Data> filteredData; //搜索过滤完的数据

    private IncomeListAdapter adapter;

    /**
     * One-based page of allData most recently appended to shownData; reset to 1 by refresh and by
     * the search button.
     */
    private int page = 1; //列表页索引

    private boolean filterMode; //搜索过滤模式

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_list);
        initView();
    }

    public final void initView(){
        StatusBarUtils.setDarkStatusBarText(this); //状态栏黑显
        StatusBarUtils.hideTitleBar(this); //隐藏标题栏

        // A missing extra falls back to the empty default, and the string concatenation keeps the
        // field a non-null String.
        queryType = "" + getIntent().getExtras().getString("queryType", "");
        queryDate = "" + getIntent().getExtras().getString("queryDate", "");

        backButton = findViewById(R.id.imageButton_income_list_back);
        TextView titleText = findViewById(R.id.textView_income_list_title_text);
        queryLayout = findViewById(R.id.constraintLayout_income_list_query_layout);
        searchButton = findViewById(R.id.textView_income_list_search_button);
        searchEdit = findViewById(R.id.editText_search_edit);
        ImageView searchDelete = findViewById(R.id.imageView_search_delete);
        searchLayout = findViewById(R.id.constraintLayout_income_list_search_layout);
        titleBar = findViewById(R.id.constraintLayout_income_list_title_bar);
        dateLayout = findViewById(R.id.constraintLayout_income_list_date_layout);
        recyclerView = findViewById(R.id.recyclerView_income_list);
        refreshLayout = findViewById(R.id.refreshLayout_income_list);
        ImageView emptyButton = findViewById(R.id.imageButton_empty_button);
        emptyLayout = findViewById(R.id.constraintLayout_empty_layout);

        // Shifts the title bar's content down by the status bar height.
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the date bar switches to search mode and shows the result of the last filter,
        // which is empty until text has been typed.
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先显示搜索布局，隐藏查询条件布局
                searchLayout.setVisibility(View.VISIBLE);
                queryLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.GONE);
                filterMode = false;

                shownData.clear();
                shownData.addAll(filteredData);
                adapter.notifyDataSetChanged();
            }
        });

        // Leaving search mode restores the plain paged view from the first page, whatever was
        // shown before.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏搜索布局，显示查询条件布局
                searchLayout.setVisibility(View.GONE);
                queryLayout.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.VISIBLE);

                page = 1;

                shownData.clear();
                shownData.addAll(paginate(allData, page, 22));
                adapter.notifyDataSetChanged();
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Filters again on every keystroke over all of allData, so deleting characters
                // widens the result again.
                String editString = "" + searchEdit.getText();
                filterData(editString);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能

        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsAbstract<ClassicsFooter> footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);

        // With this off, load-more is not offered while the rows fit on screen, so a short first
        // page won't trigger an extra page.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {

                // Reset before the request so that onSuccess pages from the start.
                page = 1;

                reloadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {

                // In search mode the filtered list is already complete, so there is nothing to
                // append and the footer is just closed.
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    refreshLayout.finishLoadMore(true);
                    return;
                }

                //当前列表页+1，然后添加数据
                page += 1;
                // Paging is local over allData; past the last row paginate returns an empty list,
                // so further scrolls add nothing.
                shownData.addAll(paginate(allData, page, 22));
                adapter.notifyDataSetChanged();

                refreshLayout.finishLoadMore(true);
            }
        });

        // Created before autoRefresh below, because the refresh callback fills these lists.
        allData = new ArrayList<>();
        shownData = new ArrayList<>();
        filteredData = new ArrayList<>();
        adapter = new IncomeListAdapter(mActivity, shownData);
        recyclerView.setAdapter(adapter);

        // Causes onRefresh, which resets page and calls reloadData.
        refreshLayout.autoRefresh(); //自动刷新一次,这会触发请求Http数据
    }

    /**
     * Matches by plain case-sensitive substring; an empty search string matches every record. The
     * result is copied into shownData, so the adapter shows it at once.
     */
    private void filterData(String searchString){

        filteredData.clear();

        for (int i = 0; i < allData.size(); i++){
            String sn = "" + allData.get(i).getSn();
            String mer_code = "" + allData.get(i).getMer_code();

            if (sn.contains(searchString) || mer_code.contains(searchString)){
                filteredData.add(allData.get(i));
            }
        }

        shownData.clear();
        shownData.addAll(filteredData);
        adapter.notifyDataSetChanged();
    }


    //收益记录_获取收益详情
    private void reloadData() {

        // Asks for page "1" with a size of 99999999 so that one response holds all records; any
        // further paging happens in paginate.
        addSubscription(apiStores().loadEarningsDetails(userId, queryType, queryDate, "1", "99999999"),
                new ApiCallback<IncomeListModel>() {
            @Override
            public void onSuccess(IncomeListModel model) {
                //结束刷新
                refreshLayout.finishRefresh(true);

                if (model == null) {
                    String errorText = "收益记录详情 数据获取失败: data = null";
                    Logger.log(errorText);
                    return;
                }

                //判断请求状态码
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();

                // Any code whose text contains "200" counts as success, and it is checked before
                // "401".
                if (code.contains("200")) {
                    allData.clear();
                    shownData.clear();
                    allData.addAll(model.getData()); //所有原始数据存下来,然后分页后存入页面数据
                    // Keeps the current view mode: in search mode the fresh data is filtered with
                    // the text still in the box, otherwise it is paged from page 1.
                    if (searchLayout.getVisibility() == View.VISIBLE) {
                        filterData("" + searchEdit.getText());
                    } else {
                        shownData.addAll(paginate(allData, page, 22));
                        adapter.notifyDataSetChanged();
                    }

                    // Decided by the total record count, not by what is shown, so a search with no
                    // matches does not bring up the empty view.
                    if (allData.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                } else if (code.contains("401")) {
                    //跳转登录页
                    toLoginClass();
                } else {
                    String errorText = "收益记录详情 请求失败 msg = " + msg;
                    Logger.log(errorText);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                //结束刷新
                refreshLayout.finishRefresh(false);

                toastShow(msg);
                String errorText = "收益记录详情 请求失败 msg = " + msg;
                Logger.log(errorText);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Returns a new list of at most size rows starting at (page - 1) * size; a null or empty list
     * yields an empty list.
     */
    private List<IncomeListModel.Data> paginate(List<IncomeListModel.Data> list, Integer page, Integer size) {
        List<IncomeListModel.Data> pageList = new ArrayList<>();
        if (null != list && list.size() > 0) {
            // Any page of 1 or lower starts at row 0, so page 0 behaves like page 1.
            int start = page > 1 ? (page - 1) * size : 0;
            for (int i = 0; i < size; i++) {
                // Stops once start + i would pass the end. For 50 rows, page 3 and size 22: start
                // is 44 and the break comes at i = 6, giving rows 44 to 49. For page 4, start is
                // 66 and 50 - 66 is negative, so the result is empty.
                if (i >= list.size() - start) {
                    break;
                }
                pageList.add(list.get(start + i));
            }
        }
        return pageList;
    }
}
