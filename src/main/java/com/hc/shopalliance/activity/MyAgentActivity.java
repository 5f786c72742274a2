/*
 * Shows the signed-in user's customers. The screen fetches the whole list once and pages through
 * it locally, 15 rows at a time, with a phone or name search over the same data. onCreate reads
 * the date filter and wires the views in initView, then triggers an automatic refresh. That
 * refresh resets paging and calls loadAgentList2, which fills allAgents. The paging and search
 * handlers only rebuild displayList from allAgents; the adapter renders displayList, and the
 * search flag decides whether load-more adds rows.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.AgentListModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.AgentListAdapter;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.classics.ClassicsAbstract;

import java.util.ArrayList;
import java.util.List;

public class MyAgentActivity extends BaseActivity {
    public ImageButton back_imgbtn;
    public TextView title_txt;
    public ConstraintLayout top_lay;

    public TextView member_count_txt;
    public ConstraintLayout list_lay;
    public ConstraintLayout empty_lay;
    public RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter in initView, so it is always changed in place with clear
     * and addAll and never reassigned; a new list would not reach the adapter.
     */
    public List<AgentListModel.Agent_list> displayList;
    /**
     * Every agent returned by the last successful load. Both paging and search read from it, so
     * neither needs another request.
     */
    public List<AgentListModel.Agent_list> allAgents;
    public List<AgentListModel.Agent_list> filteredAgents;
    public SmartRefreshLayout refreshLayout;
    public AgentListAdapter adapter;
    public ConstraintLayout bottom_lay;

    public LinearLayout header_lay;
    public ConstraintLayout search_lay;

    public ConstraintLayout search_info_lay;
    public EditText search_input;
    public TextView cancle_txt;

    /**
     * True while the search bar is open; load-more checks it so filtered results are not mixed
     * with extra pages.
     */
    public boolean search;
    public String dateTime = "";
    public int page_num = 1;
    public boolean isRefresh = false;

    public final void initView() {
        back_imgbtn = findViewById(R.id.back_imgbtn);
        top_lay = findViewById(R.id.top_lay);
        title_txt = findViewById(R.id.title_txt);
        title_txt.setText("我的客户");
        // The status bar is made transparent in onCreate, so the top bar is pushed down by its
        // height to keep the title from sitting under it.
        top_lay.setPadding(0, StatusBarUtils.getStatusBarHeight(this),0,0);
        back_imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        member_count_txt = findViewById(R.id.member_count_txt);
        list_lay = findViewById(R.id.list_lay);
        empty_lay = findViewById(R.id.empty_lay);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        bottom_lay = findViewById(R.id.bottom_lay);

        search_info_lay = findViewById(R.id.search_info_lay);
        search_input = findViewById(R.id.search_input);
        cancle_txt = findViewById(R.id.cancle_txt);

        search_lay = findViewById(R.id.search_lay);
        header_lay = findViewById(R.id.header_lay);

        displayList = new ArrayList<>();
        allAgents = new ArrayList<>();
        filteredAgents = new ArrayList<>();
        adapter = new AgentListAdapter(mActivity, displayList);

        search_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening search hides the header, search entry and bottom bar, and shows the
                // input row.
                search = true;
                header_lay.setVisibility(View.GONE);
                search_lay.setVisibility(View.GONE);
                bottom_lay.setVisibility(View.GONE);
                search_info_lay.setVisibility(View.VISIBLE);
            }
        });

        cancle_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search = false;
                header_lay.setVisibility(View.VISIBLE);
                search_lay.setVisibility(View.VISIBLE);
                bottom_lay.setVisibility(View.VISIBLE);
                search_info_lay.setVisibility(View.GONE);

                // Leaving search throws away the filtered rows and rebuilds the first page from
                // allAgents. For example, with 40 agents, rows 0 to 14 are shown again and
                // load-more restarts from page 1.
                page_num = 1;
                displayList.clear();
                displayList.addAll(paginate(allAgents, page_num, 15));
                adapter.notifyDataSetChanged();
                empty_lay.setVisibility(displayList.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity){
            @Override
            public boolean canScrollVertically() {
                // Returning false means the list itself never scrolls vertically.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setListener(new AgentListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position indexes displayList, so it refers to whatever is on screen, whether a
                // page run or search results.
                String user_name = displayList.get(position).getUser_name();
                String user_id = displayList.get(position).getUser_id();

                Bundle bundle = new Bundle();
                bundle.putString("user_name", user_name);
                bundle.putString("user_id", user_id);
                toFragmentClass(AgentDataActivity.class, bundle);
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsAbstract<ClassicsFooter> footer = new ClassicsFooter(this);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Each pull-to-refresh restarts from page 1. Because isRefresh is false, a
                // successful response clears the old lists instead of appending to them.
                page_num = 1;
                isRefresh = false;
                loadAgentList2();
            }
        });
        // Load more only pages through the already loaded list
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // In search mode nothing is added. finishLoadMore is still called so the footer
                // spinner stops. Past the last page, paginate returns nothing while page_num keeps
                // growing.
                if (!search) {
                    page_num++;
                    displayList.addAll(paginate(allAgents, page_num, 15));
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.finishLoadMore(true);
            }
        });

        search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An agent matches when its phone or its name contains the typed text. An empty
                // input matches every agent, so clearing the box shows the full list unpaginated.
                filteredAgents.clear();
                String text = "" + search_input.getText();
                for (int i = 0; i < allAgents.size(); i++) {
                    boolean flag = allAgents.get(i).getUser_phone().contains(text);
                    if (!flag) {
                        for (int j = 0; j < allAgents.size(); j++) {
                            flag = allAgents.get(i).getUser_name().contains(text);
                            if (flag) {
                                break;
                            }
                        }
                    }
                    if (flag) {
                        filteredAgents.add(allAgents.get(i));
                    }
                }
                // Search results replace the shown rows all at once, with no 15-row paging.
                displayList.clear();
                displayList.addAll(filteredAgents);
                adapter.notifyDataSetChanged();
                if (displayList.size() > 0) {
                    empty_lay.setVisibility(View.GONE);
                } else {
                    empty_lay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public final void loadAgentList2(){
        // Sends the date filter with page size 9999 so the whole customer list comes back in one
        // response. The paging that follows is done locally by paginate.
        addSubscription(apiStores().loadAgentList(userId, userToken, dateTime, page_num+"", "9999"),
                new ApiCallback<AgentListModel>() {
                    @Override
                    public void onSuccess(AgentListModel model) {
                        // The refresh header is closed and the search entry shown before the body
                        // is checked, so both happen even when the model is null.
                        refreshLayout.finishRefresh(true);
                        search_lay.setVisibility(View.VISIBLE);
                        if (model == null) {
                            Logger.error("*************获取客户新增数据 数据获取失败: data = null");
                            return;
                        }

                        String code = model.getCode()+"";
                        String msg = model.getMsg()+"";
                        // The status code is turned into a string and checked with contains. A 401
                        // result sends the user to login, and any other code shows the server
                        // message.
                        if (code.contains("200")) {
                            // When isRefresh is false the previous data is dropped and paging
                            // restarts. Otherwise the new agents are appended to allAgents, and
                            // the page given by page_num is added to displayList.
                            if (!isRefresh) {
                                allAgents.clear();
                                displayList.clear();
                                page_num = 1;
                            }
                            isRefresh = false;

                            // The count text comes from the server's agent_count, not from the
                            // size of the returned list.
                            member_count_txt.setText("客户成员（ "+model.getData().getAgent_count()+"人 ）");

                            allAgents.addAll(model.getData().getAgent_list());
                            displayList.addAll(paginate(allAgents, page_num, 15));
                            adapter.notifyDataSetChanged();
                            if (displayList.size() > 0) {
                                list_lay.setVisibility(View.VISIBLE);
                                empty_lay.setVisibility(View.GONE);
                            } else {
                                list_lay.setVisibility(View.GONE);
                                empty_lay.setVisibility(View.VISIBLE);
                            }
                        } else if (code.contains("401")){
                            toLoginClass();
                        } else {
                            Logger.error("***************获取客户新增数据 数据返回失败 msg = "+msg);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed request closes the refresh header in its failed state and
                        // leaves the current rows unchanged.
                        refreshLayout.finishRefresh(false);
                        toastShow(msg);
                        Logger.error("*************获取客户新增数据 msg = "+msg);
                    }
                });
    }

    /**
     * Returns a new list with at most pageSize items, starting at (page - 1) * pageSize. Page 1 or
     * lower starts at 0. A null or empty fullList gives an empty list.
     */
    public final List<AgentListModel.Agent_list> paginate(List<AgentListModel.Agent_list> fullList, Integer page, Integer pageSize) {
        List<AgentListModel.Agent_list> paginatedList = new ArrayList<>();
        if (fullList == null || fullList.size() <= 0) {
            return paginatedList;
        }
        int startIndex = 0;
        if(page > 1){
            startIndex = (page - 1) * pageSize;
        }
        // The bound fullList.size() - startIndex stops the loop at the end of the list and also
        // handles pages past the end. With 40 items and pageSize 15, page 3 starts at 30 and
        // copies items 30 to 39. Page 4 starts at 45, the bound is -5, and an empty list comes
        // back.
        for (int i = 0; i < pageSize && i < fullList.size() - startIndex; i++) {
            paginatedList.add(fullList.get(startIndex + i));
        }
        return paginatedList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_agent);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarTextDark(this);
        Bundle bundle = getIntent().getExtras();
        // The date passed by the caller is stored in dateTime and sent with every load request.
        dateTime = bundle.getString("date_time", "");
        initView();

        // autoRefresh runs the refresh listener, which makes the first load through
        // loadAgentList2.
        refreshLayout.autoRefresh();
    }
}
