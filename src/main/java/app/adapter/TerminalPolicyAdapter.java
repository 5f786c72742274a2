/*
 * Shows one row per terminal policy with its name and count, and puts a non-scrolling list of
 * terminal details under each row, filled by a network request. The constructor reads user_id,
 * user_token and type_id from the Bundle. onBindViewHolder builds a fresh TerminalDetailsAdapter
 * over an empty list and calls fetchTerminalDetails, which uses subscribe2 to run the Retrofit
 * call on an IO thread and deliver the result on the main thread. A 200 code refills the detail
 * list and notifies the nested adapter. A 401 clears the stored credentials and starts
 * LoginActivity. Other codes and failures show a custom toast.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.LoginActivity;
import com.hc.shopalliance.model.TerminalDetailsModel;
import com.hc.shopalliance.model.TerminalListModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.retrofit.ApiClient;
import com.hc.shopalliance.retrofit.ApiStores;

import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.utils.DensityUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TerminalPolicyAdapter extends RecyclerView.Adapter<TerminalPolicyAdapter.PolicyViewHolder> {

    public List<TerminalListModel.Data> data;
    public View inflatedView;
    public Context context;
    /**
     * Created lazily by the first subscribe2 call; it collects every request observer this adapter
     * starts.
     */
    public CompositeDisposable disposables;
    //个人信息数据
    public String userId;
    /**
     * Any missing bundle key defaults to an empty string.
     */
    public String userToken;
    public String typeId;
    /**
     * Overwritten on every bind, so it only holds the most recently bound row's value.
     */
    public String policyName;
    public String count;

    public TerminalPolicyAdapter(Context context, List<TerminalListModel.Data> data, Bundle bundle) {
        this.context = context;
        this.data = data;
        userId = bundle.getString("user_id", "");
        userToken = bundle.getString("user_token", "");
        typeId = bundle.getString("type_id", "");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (data.size() > 0) {
            count = data.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(PolicyViewHolder holder, int position) {
        //获取相关数据
        policyName = data.get(position).getPolicy_name();
        // The count is shown inside "( " and " )"; for example, 12 becomes "( 12 )台".
        count = data.get(position).getCount() + "";
        //将数据显示
        PolicyViewHolder.getTvPolicyName(holder).setText(policyName);
        PolicyViewHolder.getTvCount(holder).setText("( " + count + " )台");

        //recyclerView子项管理
        List<TerminalDetailsModel.Data> detail = new ArrayList<>();
        TerminalDetailsAdapter adapter = new TerminalDetailsAdapter(context, detail, typeId);
        // Vertical scrolling is turned off so the nested list does not scroll inside the outer
        // list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        PolicyViewHolder.getRvDetails(holder).setLayoutManager(layoutManager);
        PolicyViewHolder.getRvDetails(holder).setAdapter(adapter);

        //请求policy对应的terminal details数据
        String policyId = data.get(position).getPolicy_id() + "";
        // Fills detail asynchronously, and the nested list stays empty until the request succeeds.
        // Each rebind of the row starts another request.
        fetchTerminalDetails(policyId, detail, adapter);
    }

    @Override
    public PolicyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_terminal_details_type, parent, false);
        return new PolicyViewHolder(inflatedView);
    }

    /**
     * Description: 请求policy对应的terminal details数据
     */
    public final void fetchTerminalDetails(String policyId, List<TerminalDetailsModel.Data> detail, TerminalDetailsAdapter adapter) {
        subscribe2(getApiStores().loadTerminalRegisterDetails(userId, userToken, policyId, "1", "999"), new ApiCallback<TerminalDetailsModel>() {
            @Override
            public void onSuccess(TerminalDetailsModel model) {
                if (model == null) {
                    Logger.log("*************终端明细类型列表 数据获取失败: data = null");
                } else {
                    String code = model.getCode() + "";
                    String msg = model.getMsg() + "";
                    // Codes are matched by substring on their text; a null code becomes "null",
                    // matches neither check and falls to the else branch.
                    if (code.contains("200")) {
                        // Clearing before addAll replaces the rows instead of appending, so a
                        // repeated response does not duplicate them.
                        detail.clear();
                        detail.addAll(model.getData());
                        adapter.notifyDataSetChanged();

                    } else if (code.contains("401")) {
                        //清除本地用户缓存
                        PreferenceUtil.put(getContext(TerminalPolicyAdapter.this), "userId", "");
                        PreferenceUtil.put(getContext(TerminalPolicyAdapter.this), "userToken", "");
                        //跳登录
                        Intent intent = new Intent(getContext(TerminalPolicyAdapter.this), LoginActivity.class);
                        getContext(TerminalPolicyAdapter.this).startActivity(intent);
                        ((Activity) getContext(TerminalPolicyAdapter.this)).finish();
                    } else {
                        Logger.log("***************终端明细类型列表 数据返回失败 msg = " + msg);
                        // Shown at the bottom and 18 dp up, with duration 0, which is the value of
                        // Toast.LENGTH_SHORT.
                        showToast(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.log("*************终端明细类型列表 请求失败 msg = " + msg);
                showToast(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Description: 自定义toast位置显示方式
     */
    public void showToast(String toastString, int location, int offsetX, int offsetY, int duration) {
        // The toast is created with empty text, and its view is then replaced by the inflated
        // dialog_toast layout, whose text view carries the message. Inflating through the Activity
        // cast requires an Activity context.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        View toastView = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_toast, null);
        ((TextView) (toastView.findViewById(R.id.text))).setText(toastString);
        toast.setGravity(location, DensityUtil.dp2px(context, offsetX), DensityUtil.dp2px(context, offsetY));
        toast.setDuration(duration);
        toast.setView(toastView);
        toast.show();
    }

    public static Context getContext(TerminalPolicyAdapter adapter){
        return adapter.context;
    }

    /**
     * Holds one row's policy name view, count view and nested details list.
     */
    public class PolicyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvPolicyName;
        public TextView tvCount;
        public RecyclerView rvDetails;


        public PolicyViewHolder(View itemView) {
            super(itemView);
            tvPolicyName = itemView.findViewById(R.id.tv_name);
            tvCount = itemView.findViewById(R.id.tv_count);
            rvDetails = itemView.findViewById(R.id.rv_details);
        }

        public static TextView getTvPolicyName(PolicyViewHolder holder) {
            return holder.tvPolicyName;
        }

        public static TextView getTvCount(PolicyViewHolder holder) {
            return holder.tvCount;
        }

        public static RecyclerView getRvDetails(PolicyViewHolder holder) {
            return holder.rvDetails;
        }

    }

    public ApiStores getApiStores() {
        // Creates a new ApiStores proxy from ApiClient's Retrofit instance on every call.
        return ApiClient.retrofit().create(ApiStores.class);
    }

    /**
     * Adds the observer to disposables before subscribing. It then subscribes on the IO scheduler
     * and observes on the Android main thread, so callbacks can update views directly.
     */
    public <T> void subscribe2(Observable<T> observable, DisposableObserver<T> subscriber) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(subscriber);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
