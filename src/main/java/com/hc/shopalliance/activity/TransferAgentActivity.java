/*
 * Lets the user pick one team agent and returns the choice to the calling screen as an activity
 * result. On creation the pull-to-refresh calls loadTeamAgents, which stores every agent returned
 * in allList. displayList, the list the adapter draws, receives only 35-item pages cut from
 * allList by paginate, and each load-more gesture appends the next page locally without a new
 * request. A search swaps displayList for every matching agent and turns load-more off until the
 * search box is emptied. Tapping a row ends the activity with that agent's id, level and name.
 */
package com.hc.shopalliance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TeamAgentAdapter;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.TeamAgentModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.hc.shopalliance.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class TransferAgentActivity extends BaseActivity {

    public ConstraintLayout titleBar;
    public ImageButton backButton;

    public EditText searchEdit;
    public QMUIRoundButton searchButton;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout contentLayout, emptyLayout;

    /**
     * allList holds every agent from the last successful load. displayList is handed to the
     * adapter at construction and is only cleared and refilled in place, never reassigned.
     * searchResults is scratch space for the search button.
     */
    public List<TeamAgentModel.Data> allList, displayList, searchResults;
    public TeamAgentAdapter adapter;

    /**
     * 1-based page number read by paginate; set back to 1 on refresh and whenever the search box
     * is cleared.
     */
    public int pageIndex = 1;
    /**
     * Read by loadTeamAgents: while false, a successful response replaces allList and displayList
     * instead of appending to them; the refresh handler sets it to false.
     */
    public boolean loadingMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_agent_layout);

        initView();

        // Shows the refresh header and fires the OnRefreshListener set in initView, which makes
        // the first request; it must come after initView so that listener exists.
        refreshLayout.autoRefresh();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, if the focused view is an EditText and the touch lies outside it,
        // the soft keyboard is hidden before normal dispatch continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other touch actions skip super.dispatchTouchEvent and go straight to the window, falling
        // back to the activity's onTouchEvent when no view consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its window rectangle;
     * null or any other view gives false. Edges are exclusive: a field at left 40 with width 200
     * has right 240, so a touch at x 240 counts as outside.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);//获取控件在窗口中的位置    l[0]控件坐标的X，l[1]控件坐标的Y
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !((event.getX() > left && event.getX() < right) && (event.getY() > top && event.getY() < bottom));
        }
        return false;
    }

    public final void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        backButton = findViewById(R.id.activity_transfer_agent_layout_back_button);
        TextView titleTv = findViewById(R.id.activity_transfer_agent_layout_title_tv);
        titleBar = findViewById(R.id.activity_transfer_agent_layout_title_bar_con);
        // Top padding equal to the status bar height keeps the title bar content below the
        // translucent status bar set just above.
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchEdit = findViewById(R.id.activity_transfer_agent_layout_search_edit);
        searchButton = findViewById(R.id.activity_transfer_agent_layout_clear_button);

        recyclerView = findViewById(R.id.activity_transfer_agent_layout_recycler);
        refreshLayout = findViewById(R.id.activity_smart_refresh_layout);
        contentLayout = findViewById(R.id.activity_transfer_agent_layout_content_con);
        emptyLayout = findViewById(R.id.activity_transfer_agent_layout_empty_con);

        allList = new ArrayList<>();
        displayList = new ArrayList<>();
        searchResults = new ArrayList<>();

        adapter = new TeamAgentAdapter(mActivity, displayList);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchText = "" + searchEdit.getText();
                // Clearing the search restores the unfiltered view. It hides the search button,
                // re-enables load-more and shows only the first 35 items of allList, so pages
                // loaded before the search must be scrolled in again.
                if (searchText.isEmpty()) {
                    searchButton.setVisibility(View.GONE);
                    refreshLayout.setEnableLoadMore(true);

                    pageIndex = 1;

                    displayList.clear();
                    displayList.addAll(paginate(allList, pageIndex, 35));
                    adapter.notifyDataSetChanged();
                } else {
                    searchButton.setVisibility(View.VISIBLE);
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Case-sensitive substring match on name or phone across all of allList, not just
                // the pages shown. Results are shown unpaged.
                searchResults.clear();
                String searchText = "" + searchEdit.getText();
                for (int i = 0; i < allList.size(); i++) {
                    if (allList.get(i).getUser_name().contains(searchText) || allList.get(i).getUser_phone().contains(searchText)) {
                        searchResults.add(allList.get(i));
                    }
                }
                displayList.clear();
                displayList.addAll(searchResults);
                adapter.notifyDataSetChanged();
                // 搜索结果不分页，清空搜索词后才能再加载更多
                refreshLayout.setEnableLoadMore(false);
            }
        });

        //第一步：设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //第二步：设置适配器
        recyclerView.setAdapter(adapter);

        // Reads from displayList, so the position refers to the filtered or paged list now shown.
        // The "" + concatenation turns a null field into the text "null". The result is RESULT_OK
        // with string extras receive_id, receive_level and receive_name.
        adapter.setListener(new TeamAgentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {

                String targetId = "" + displayList.get(position).getUser_id();
                String targetLevel = "" + displayList.get(position).getLevel();
                String targetName = "" + displayList.get(position).getUser_name();

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("receive_id", targetId);
                bundle.putString("receive_level", targetLevel);
                bundle.putString("receive_name", targetName);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader classicsHeader = new ClassicsHeader(mActivity);
        classicsHeader.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(classicsHeader);

        ClassicsAbstract<ClassicsFooter> f = new ClassicsFooter(mActivity);
        f.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) f);

        // Stops load-more from firing while the rows do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging and loadingMore before the request so the response replaces the
                // lists rather than appending.
                pageIndex = 1;
                loadingMore = false;
                loadTeamAgents();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Takes the next page from allList with no network call. Past the end, paginate
                // returns an empty list and the gesture ends without adding rows. The animation is
                // ended through the refreshLayout field, not the layout argument.
                pageIndex += 1;
                displayList.addAll(paginate(allList, pageIndex, 35));
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(true);
            }
        });
    }

    //分页算法：
    public final List<TeamAgentModel.Data> paginate(List<TeamAgentModel.Data> list, Integer pageIndex, Integer pageSize) {
        // Returns the items of 1-based page pageIndex, up to pageSize of them. A null or empty
        // list, or a page past the end, gives an empty list, and any pageIndex of 1 or below
        // starts at 0. Example: 80 items, page 3, size 35 gives startIndex 70, so the loop stops
        // at i = 80 − 70 = 10 and returns items 70 to 79.
        List<TeamAgentModel.Data> pagedList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            int startIndex = 0;
            if (pageIndex > 1) {
                startIndex = (pageIndex - 1) * pageSize;
            }
            for (int i = 0; i < pageSize; i++) {
                // When startIndex is at or past the list size, the right side is zero or negative
                // and the loop breaks on its first pass.
                if (i < list.size() - startIndex) {
                    pagedList.add(list.get(startIndex + i));
                } else {
                    break;
                }
            }
        }
        return pagedList;
    }

    //获取团队客户列表
    public final void loadTeamAgents() {
        // Sends the stored user id and token with pageIndex and the string "999999" as paging
        // arguments. The whole response is kept in allList and paged locally afterwards.
        addSubscription(apiStores().loadTeamAgentList(userId, userToken, pageIndex + "", "999999"), new ApiCallback<TeamAgentModel>() {
            @Override
            public void onSuccess(TeamAgentModel data) {
                // Both animations end on any response, including a null body or an error code.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);

                if (data == null) {
                    Logger.error("获取团队客户列表 数据获取失败: data = null");
                    return;
                }

                /*
                 * code msg data
                 * */
                String code = "" + data.getCode();
                String msg = "" + data.getMsg();

                // The code is compared as text with contains, not parsed as a number.
                if (code.contains("200")) {

                    // On a refresh the old rows are dropped and paging restarts at page 1 before
                    // the new rows are added.
                    if (loadingMore == false) {
                        allList.clear();
                        displayList.clear();
                        pageIndex = 1;
                    }

                    loadingMore = false;

                    allList.addAll(data.getData());
                    // Only the first 35 rows are shown even though every returned row is stored.
                    displayList.addAll(paginate(allList, pageIndex, 35));

                    adapter.notifyDataSetChanged();

                    // The empty-state choice depends on allList, not on displayList.
                    if (allList.size() > 0) {
                        contentLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        contentLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else if (code.contains("401")) {
                    // A 401 code hands off to the base class's login redirect.
                    toLoginClass();
                } else {
                    Logger.error("***************获取团队客户列表 数据返回失败 msg = " + msg);
                    // Any other code shows the server message as a toast at the bottom, 18dp up.
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A transport failure ends both animations as failed and leaves the current lists
                // unchanged.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);

                Logger.error("*************获取团队客户列表 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
