/*
 * Shows the signed-in user's transfer records for one type id as a list that fills page by page,
 * with pull to refresh and pull up to load more. The type id comes from the fragment arguments set
 * by newInstance and is read in onCreate. initView wires the list, the adapter and the refresh
 * listeners, then starts a refresh. The refresh and load-more listeners set page and loadingMore
 * and then call requestRecords. Its callback uses those two fields to decide whether to replace or
 * append the shared records list, or to roll the page back after an error.
 */
package app.agent;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.TransferDetailsActivity;
import com.hc.shopalliance.base.BaseFragment;
import com.hc.shopalliance.model.TransferRecordModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.TransferRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class TransferRecordFragment extends BaseFragment {
    private ConstraintLayout emptyLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TransferRecordAdapter adapter;
    /**
     * Backing list handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<TransferRecordModel.Data> records;
    /**
     * One-based page number of the last page asked for; load more raises it before the request.
     */
    private int page=1;
    private Bundle params;

    /**
     * True while a load-more request is running; it tells the callback to append rather than
     * replace, and to roll back page on error.
     */
    private boolean loadingMore = false;
    /**
     * Filled in onCreate from the arguments, which must already be set, as newInstance does, or
     * getArguments returns null.
     */
    private String typeId= "";

    @Override
    public int setLayout() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        emptyLayout = view.findViewById(R.id.empty_layout);

        records = new ArrayList<>();

        params = new Bundle();
        params.putString("user_id",userId);
        params.putString("user_token",userToken);
        params.putString("type_id",typeId);

        adapter = new TransferRecordAdapter(mActivity,records);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new TransferRecordAdapter.TransferClickListener() {
            @Override
            public void onItemClick(int position) {
                params = new Bundle();
                Gson gson = new Gson();
                // The tapped record goes to the details screen as a JSON string under the key
                // sn_list.
                params.putString("sn_list", gson.toJson(records.get(position)));
                toClass(TransferDetailsActivity.class,params);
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
        // Load more is not offered while the list is too short to fill the view.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page and cancels any append mode.
                page = 1;
                loadingMore = false;
                requestRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after pages 1 and 2 have loaded, this asks for page 3; if that fails,
                // the callback sets page back to 2, so the next pull asks for 3 again.
                page +=1;
                loadingMore = true;
                requestRecords();
            }
        });

        // Triggers onRefresh, which makes the first request for page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeId = getArguments().getString("type_id","");
    }

    public static Fragment newInstance(String typeId) {
        Fragment fragment = new TransferRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_id",typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    //请求数据
    private void requestRecords() {

        // Page size is fixed at 32; page and size are sent as strings.
        addSubscription(apiStores().loadTransferRecord(userId,userToken,typeId,page+"","32"), new ApiCallback<TransferRecordModel>() {
            @Override
            public void onSuccess(TransferRecordModel model) {
                // Both finish calls run on every response, since only one of the two animations is
                // active at a time.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (model==null){
                    Logger.error("*************获取划拨记录 数据获取失败: data = null");
                    return;
                }

                String code = model.getCode()+"";
                String msg = model.getMsg()+"";
                // Any code whose text contains 200 counts as success; 401 is checked only after
                // that.
                if (code.contains("200")){

                    // On a refresh the old rows are dropped, so the list holds only the new first
                    // page.
                    if(!loadingMore){
                        records.clear();
                        page = 1;
                    }
                    loadingMore = false;
                    records.addAll(model.getData());
                    if (records.size()>0){
                        emptyLayout.setVisibility(View.GONE);
                    }else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }else if (code.contains("401")){
                    toLoginClass();
                }else{
                    if (loadingMore){
                        page -= 1;
                        loadingMore = false;
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                    Logger.error("***************获取划拨记录 数据返回失败 msg = " +msg);
                    toastShow(msg,Gravity.BOTTOM,0,QMUIDisplayHelper.dpToPx(18),0);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                // Undoes the page step made by onLoadMore, so a failed page is asked for again
                // next time.
                if (loadingMore){
                    page -= 1;
                    loadingMore = false;
                }
                emptyLayout.setVisibility(View.VISIBLE);
                Logger.error("*************获取划拨记录 请求失败 msg = " +msg);
                toastShow(msg,Gravity.BOTTOM,0,QMUIDisplayHelper.dpToPx(18),0);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
