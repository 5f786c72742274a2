/*
 * Shows one row per policy with its name, device count and a nested list of device records fetched
 * for that policy, five per request. onBindViewHolder copies the policy's fields into shared
 * fields, creates fresh lists and a DeviceRecordAdapter, and calls loadTraderDetails or
 * loadOtherDetails according to page_genre. Each request is built with the current policyId and
 * run through executeRequest, which subscribes on an IO thread and delivers results on the main
 * thread, where the response fills the lists passed in and refreshes that adapter. A 401 status
 * sends the user to login; tapping a row opens PerformanceDetailsActivity for that policy.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.LoginActivity;
import com.hc.shopalliance.activity.PerformanceDetailsActivity;
import com.hc.shopalliance.model.NewToOtherModel;
import com.hc.shopalliance.model.NewToTraderModel;
import com.hc.shopalliance.model.NewToTypeModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.retrofit.ApiClient;
import com.hc.shopalliance.retrofit.ApiStores;

import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.utils.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PolicyListAdapter extends RecyclerView.Adapter<PolicyListAdapter.PolicyViewHolder> {
    /**
     * Must be an Activity, because showToast and the 401 handling cast it to Activity.
     */
    public Context context;
    public List<NewToTypeModel.Data> types;
    /**
     * detailAdapter, otherDetails and traderDetails are replaced on every bind and so belong to
     * the last row bound; each request works on the instances handed to it as arguments instead.
     */
    public DeviceRecordAdapter detailAdapter;
    public List<NewToOtherModel.Data> otherDetails;
    public List<NewToTraderModel.Data> traderDetails;
    /**
     * Shared by all rows; every bind resets it to 1 before its request, and loadOtherDetails sends
     * it as the page number.
     */
    public int page = 1;           //下一页数据
    /**
     * Every bind sets it to false, so the response to that bind's request clears its list before
     * adding records, and the callback leaves it false afterward.
     */
    public boolean loaded = false;  //false时刷新列表

    public String userId;
    public String userToken;
    public String dataType;
    public String dateTime;
    public String pageGenre;
    /**
     * policyId, policyName and count hold the values of the row bound most recently; bind writes
     * them before the request is built, so each request carries its own row's policyId.
     */
    public String policyId;
    public String policyName;
    public String count;

    public View rootView;
    public boolean isMe;
    public CompositeDisposable disposables;        //Rx生命周期

    /**
     * extras must not be null; absent keys fall back to an empty string or false, and an empty
     * page_genre leads to loadOtherDetails.
     */
    public PolicyListAdapter(Context context, List<NewToTypeModel.Data> types, Bundle extras) {
        this.context = context;
        this.types = types;
        userId = extras.getString("user_id", "");
        userToken = extras.getString("user_token", "");
        dataType = extras.getString("data_type", "");
        dateTime = extras.getString("date_time", "");
        pageGenre = extras.getString("page_genre", "");
        isMe = extras.getBoolean("isMe", false);
    }

    @Override
    public int getItemCount() {
        // Equivalent to types.size(), since an empty list already yields 0.
        return types.size() > 0 ? types.size() : 0;
    }

    @Override
    public PolicyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_to_list, parent, false);
        return new PolicyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final PolicyViewHolder holder, int position) {
        policyId = types.get(position).getPolicy_id() + "";
        policyName = types.get(position).getPolicy_name();
        count = types.get(position).getCount() + "";

        // Only five records are fetched per row, so the "more" view appears only when the policy
        // has more than five: a count of 7 shows it, a count of 5 hides it.
        if (types.get(position).getCount() > 5) {
            holder.moreView.setVisibility(View.VISIBLE);
        } else {
            holder.moreView.setVisibility(View.GONE);
        }

        holder.nameView.setText(policyName);
        // Shows the count in parentheses followed by the unit 台 (devices), e.g. "( 7 )台".
        holder.countView.setText("( " + count + " )台");

        otherDetails = new ArrayList<>();
        traderDetails = new ArrayList<>();

        // The nested adapter receives only page_genre and isMe from this adapter's settings.
        Bundle bundle = new Bundle();
        bundle.putString("page_genre", pageGenre);
        bundle.putBoolean("isMe", isMe);
        detailAdapter = new DeviceRecordAdapter(context, otherDetails, traderDetails, bundle);

        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        holder.recyclerView.setAdapter(detailAdapter);

        // page_genre "3" and "4" both fetch merchant records into traderDetails; any other value
        // fetches into otherDetails. Each branch resets paging first so the response replaces the
        // list rather than extending it.
        if (pageGenre.equals("3")) {
            page = 1;
            loaded = false;
            loadTraderDetails(traderDetails, detailAdapter, holder);
        } else if (pageGenre.equals("4")) {
            page = 1;
            loaded = false;
            loadTraderDetails(traderDetails, detailAdapter, holder);
        } else {
            page = 1;
            loaded = false;
            loadOtherDetails(otherDetails, detailAdapter, holder);
        }

        /**
         * ------------------------------------------------------------------------------------------
         *  设置列表点击事件
         */
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row that is being removed or not yet laid out has no position, and indexing
                // types with -1 would throw.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Re-reads the policy from the clicked position because the shared fields hold
                // whichever row was bound last.
                policyId = types.get(holder.getAdapterPosition()).getPolicy_id() + "";
                policyName = types.get(holder.getAdapterPosition()).getPolicy_name();
                count = types.get(holder.getAdapterPosition()).getCount() + "";

                // Passes the policy plus this screen's filters (data_type, date_time, page_genre,
                // isMe) to the details screen under these keys.
                Bundle bundle = new Bundle();
                bundle.putString("policy_name", policyName);
                bundle.putString("policy_id", policyId);
                bundle.putString("count", count);
                bundle.putString("data_type", dataType);
                bundle.putString("date_time", dateTime);
                bundle.putString("page_genre", pageGenre);
                bundle.putBoolean("isMe", isMe);
                Intent intent = new Intent(context, PerformanceDetailsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    public final void loadTraderDetails(final List<NewToTraderModel.Data> traderDetails, final DeviceRecordAdapter adapterDetail, final PolicyViewHolder holder) {
        // Always asks for page "1" with size "5", whatever the page field holds; userId,
        // userToken, policyId, dataType, dateTime and pageGenre are read now, when the request is
        // built.
        executeRequest(getApiStores().loadNewMerchantDetails(userId, userToken, policyId, dataType, dateTime, pageGenre, "1", "5"), new ApiCallback<NewToTraderModel>() {
            @Override
            public void onSuccess(NewToTraderModel model) {
                if (model == null) {
                    Logger.error("*************获取商户新增_商户列表 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";

                // code is a string, possibly "null", matched by substring, so any code text
                // containing 200 counts as success.
                if (code.contains("200")) {
                    if (!loaded) {
                        traderDetails.clear();
                        page = 1;
                    }
                    loaded = false;
                    traderDetails.addAll(model.getData());
                    adapterDetail.notifyDataSetChanged();
                } else if (code.contains("401")) {
                    // On 401 the stored userId and userToken are blanked, the login screen is
                    // started and the current activity is finished, which requires context to be
                    // an Activity.
                    PreferenceUtil.put(context, "userId", "");
                    PreferenceUtil.put(context, "userToken", "");
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else {
                    Logger.error("***************获取商户新增_商户列表 数据返回失败 msg = " + msg);
                    showToast(msg, Gravity.BOTTOM, 0, DensityUtil.dp(18), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // A failed request shows the error text as a toast near the bottom and is logged;
                // the list is left as it was.
                showToast(errorMessage, Gravity.BOTTOM, 0, DensityUtil.dp(18), Toast.LENGTH_SHORT);
                Logger.error("*************获取商户新增_商户列表 msg = " + errorMessage);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public final void loadOtherDetails(final List<NewToOtherModel.Data> otherDetails, final DeviceRecordAdapter detailAdapter, final PolicyViewHolder holder) {
        // Unlike loadTraderDetails, this sends the page field as the page number, which a bind has
        // just set to 1; the size is "5".
        executeRequest(getApiStores().loadNewOtherDetails(userId, userToken, policyId, dataType, dateTime, pageGenre, page + "", "5"), new ApiCallback<NewToOtherModel>() {
            @Override
            public void onSuccess(NewToOtherModel model) {
                if (model == null) {
                    Logger.error("*************获取机具新增_激活硬件 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";

                // Same handling as loadTraderDetails: a 200 code replaces the list contents and
                // refreshes the given adapter, 401 logs the user out, and any other code is logged
                // and shown as a toast.
                if (code.contains("200")) {
                    if (!loaded) {
                        otherDetails.clear();
                        page = 1;
                    }
                    loaded = false;
                    otherDetails.addAll(model.getData());
                    detailAdapter.notifyDataSetChanged();
                } else if (code.contains("401")) {
                    PreferenceUtil.put(context, "userId", "");
                    PreferenceUtil.put(context, "userToken", "");
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else {
                    Logger.error("***************获取机具新增_激活硬件 数据返回失败 msg = " + msg);
                    showToast(msg, Gravity.BOTTOM, 0, DensityUtil.dp(18), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                showToast(errorMessage, Gravity.BOTTOM, 0, DensityUtil.dp(18), Toast.LENGTH_SHORT);
                Logger.error("*************获取机具新增_激活硬件 msg = " + errorMessage);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * 提示框
     */
    public void showToast(String text, int gravity, int xOffset, int yOffset, int duration) {
        // The toast is created with empty text and then given a custom view whose text view
        // carries the message; xOffset and yOffset are converted through DensityUtil.dpToPx before
        // setGravity.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_custom_toast, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_toastCustomContent);
        tv_content.setText(text);
        toast.setGravity(gravity, DensityUtil.dpToPx(context, xOffset), DensityUtil.dpToPx(context, yOffset));
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }

    /**
     * ----------------------------------------------------------------------------------------------
     * 网络请求
     */
    public ApiStores getApiStores() {
        // Creates a new ApiStores service from ApiClient.retrofit() on every call.
        return ApiClient.retrofit().create(ApiStores.class);
    }

    // 执行网络请求
    public <T> void executeRequest(io.reactivex.Observable<T> observable, DisposableObserver<T> subscriber) {
        // The CompositeDisposable is created lazily on the first request; each observer is added
        // to it so all pending requests can be disposed together.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(subscriber);
        // The network call runs on an IO thread and callbacks arrive on the main thread, which
        // lets them update adapters, start activities and show toasts.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    public class PolicyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView moreView;
        public TextView countView;
        public RecyclerView recyclerView;
        public ConstraintLayout container;

        /**
         * Caches the row's views once per inflation so binding does no lookups.
         */
        public PolicyViewHolder(View rootView) {
            super(rootView);
            nameView = (TextView) rootView.findViewById(R.id.tv_newToAdd);
            countView = (TextView) rootView.findViewById(R.id.tv_newToCount);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_detail);
            moreView = (TextView) rootView.findViewById(R.id.tv_newToMore);
            container = (ConstraintLayout) rootView.findViewById(R.id.cl_containerNewTo);
        }
    }
}
