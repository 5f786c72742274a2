/*
 * Base fragment that gives fragments the same helpers as BaseActivity: it records Retrofit calls
 * and RxJava subscriptions and ends them in onDestroy, opens screens through the host activity,
 * shows custom toasts and loading dialogs, and sends the user to login. A subclass supplies its
 * layout through setLayout and fills in its views in initView. onCreateView inflates the layout
 * once and keeps it; onViewCreated then sets mActivity, reads the saved userId and userToken and
 * calls initView, so the helpers that use mActivity work only from that point on.
 */
package com.hc.shopalliance.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hc.shopalliance.R;
import com.hc.shopalliance.ShopApplication;
import com.hc.shopalliance.activity.LoginActivity;
import com.hc.shopalliance.retrofit.ApiClient;
import com.hc.shopalliance.retrofit.ApiStores;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class BaseFragment extends Fragment {
    public Activity mActivity;
    /**
     * Called from onViewCreated with the cached root view, after mActivity and the saved
     * credentials are set.
     */
    public abstract void initView(View view);
    public Context mContext;
    /**
     * Returns the layout resource id that onCreateView inflates.
     */
    public abstract int setLayout();
    /**
     * Root view kept across view re-creation; it is inflated only the first time onCreateView
     * runs.
     */
    public View view;
    public String userId = "";
    public String userToken = "";
    public CompositeDisposable mCompositeDisposable;
    public List<Call> calls;

    /**
     * Cancels each recorded call not yet cancelled and empties the list; nothing happens when the
     * list is empty or was never created.
     */
    private void callCancel() {
        if (calls != null && calls.size() > 0) {
            for (Call call : calls) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
            calls.clear();
        }
    }

    public void addCalls(Call call) {
        if (calls == null) {
            calls = new ArrayList<>();
        }
        calls.add(call);
    }

    @Override
    public void onDestroy() {
        // Runs at the fragment's onDestroy, not onDestroyView, so calls and subscriptions continue
        // while only the view is torn down.
        super.onDestroy();
        callCancel();
        onUnsubscribe();
    }

    /**
     * Works as in BaseActivity: the observer is registered before it subscribes, work runs on the
     * io scheduler and results arrive on the main thread.
     */
    public <T> void addSubscription(Observable<T> observable, DisposableObserver<T> observer) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(observer);
        observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    public void onUnsubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as the Context; mActivity is set separately, later, in onViewCreated.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // the container; later calls return the same view object.
        if (view == null) {
            view = inflater.inflate(setLayout(), null);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity() returns the host here because the fragment is attached while its view is
        // created.
        mActivity = getActivity();
        userId = PreferenceUtil.getString(mActivity, "userId", "");
        userToken = PreferenceUtil.getString(mActivity, "userToken", "");
        Logger.log(this + "Log 日志 ");
        initView(view);
    }

    public Toolbar initToolBar(View inflate, String title) {
        // The given view must contain hs_tool_bar and title_toolbar; unlike BaseActivity, the
        // toolbar is not installed as an action bar, and only its title is set.
        Toolbar toolbar = inflate.findViewById(R.id.hs_tool_bar);
        TextView textView = toolbar.findViewById(R.id.title_toolbar);
        textView.setText(title);
        return toolbar;
    }

    /**
     * @param _class activity跳转
     */
    public void toClass(Class<? extends BaseActivity> _class) {
        Intent intent = new Intent(mActivity, _class);
        mActivity.startActivity(intent);
    }

    /**
     * @param _class 携带bundle的跳转
     * @param bundle
     */
    public void toClass(Class<? extends BaseActivity> _class, Bundle bundle) {
        Intent intent = new Intent(mActivity, _class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * @param _class    携带bundle并需要获得返回值的跳转
     * @param bundle
     * @param requestCode
     */
    public void toClass(Class<? extends BaseActivity> _class,Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, _class);
        intent.putExtras(bundle);
        // Started from the host activity, so the result for requestCode goes to the activity's
        // onActivityResult rather than this fragment's.
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param _class activity跳转Fragment
     */
    public void toFragmentClass(Class<? extends BaseFragmentActivity> _class) {
        Intent intent = new Intent(mActivity, _class);
        mActivity.startActivity(intent);
    }

    /**
     * @param action
     * @param bundle      activity跳转Fragment，并携带bundle
     * @param requestCode
     */
    public void toFragmentClass(Class<? extends BaseFragmentActivity> action, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, action);
        intent.putExtras(bundle);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param action
     * @param bundle activity跳转Fragment，并携带bundle
     */
    public void toFragmentClass(Class<? extends BaseFragmentActivity> action, Bundle bundle) {
        Intent intent = new Intent(mActivity, action);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * @param messageString
     * 以toast的形式在activity中弹出提示框
     */
    public void toastShow(String messageString) {
        // Shorthand for a short toast at the bottom with a y offset of 18 dp, converted once by
        // dp2px, so on a screen with density 3 it sits 54 px above the bottom edge.
        toastShow(messageString, Gravity.BOTTOM, 0, 18, Toast.LENGTH_SHORT);
    }
    /*
    duration       显示时长
    */
    public void toastShow(String messageString, int duration) {
        toastShow(messageString, Gravity.BOTTOM, 0, 18, duration);
    }

    /*
      xOffset     x轴偏移
      yOffset    y轴偏移
      duration       显示时长
      */
    public void toastShow(String messageString, int gravity, int xOffset, int yOffset, int duration) {
        // getActivity() provides the context here, so this must run while the fragment is
        // attached.
        Toast toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_toast,
                null);
        TextView text = view.findViewById(R.id.toast_text);
        text.setText(messageString);
        // Each offset is given in dp and converted to pixels once.
        toast.setGravity(gravity, com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(getActivity(), xOffset), com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(getActivity(), yOffset));
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }


    public ApiStores apiStores() {
        // A new ApiStores proxy is created on each call.
        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        return apiStores;
    }

    /*
    加载框 无消息
     */
    public void showWaiting() {
        showWaiting(false, "", View.GONE);
    }

    /*
    加载框  无消息  设置加载框能否取消
     */
    public void showWaiting(boolean _cancel) {
        showWaiting(_cancel, "", View.GONE);
    }

    /*
    加载框 有消息
     */
    public void showWaiting(String _content) {
        showWaiting(false, _content, View.VISIBLE);
    }

    /*
    加载框 有消息  设置加载框能否取消
    */
    public void showWaiting(boolean _cancel, String _content) {
        showWaiting(_cancel, _content, View.VISIBLE);
    }

    public Dialog waitingDialog;

    /**
     * Each call first dismisses a dialog still showing, then overwrites waitingDialog, so
     * dismissWaiting reaches the dialog from the latest call.
     */
    public void showWaiting(boolean _cancel, String _content, int _level) {
        dismissWaiting();
        waitingDialog = new Dialog(mActivity, R.style.translucent_68_waiting_dialog);
        waitingDialog.setContentView(R.layout.layout_waiting_dialog);
        waitingDialog.setCancelable(_cancel);
        waitingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView textView = waitingDialog.findViewById(R.id.waitting_dialog_text);
        // View.GONE hides the message text for the overloads without a message; View.VISIBLE shows
        // it for the others.
        textView.setVisibility(_level);
        textView.setText(_content);
        waitingDialog.show();
    }

    public void dismissWaiting() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    public QMUITipDialog qmuiTipDialog;

    /**
     * Creates and stores the tip dialog without showing it; the caller shows the returned dialog,
     * and dismissQmuiTipDialog hides the latest one.
     */
    public QMUITipDialog showQmuiTipDialog() {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(mActivity);
        builder.setIconType(1);
        builder.setTipWord("加载中...");
        qmuiTipDialog = builder.create();
        return qmuiTipDialog;

    }

    // 设置针对加载库加载的消息
    public QMUITipDialog showQmuiTipDialog(CharSequence message) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(mActivity);
        builder.setIconType(1);
        builder.setTipWord(message);
        qmuiTipDialog = builder.create();
        return qmuiTipDialog;

    }

    public void dismissQmuiTipDialog() {
        if (null != qmuiTipDialog && qmuiTipDialog.isShowing())
            qmuiTipDialog.dismiss();
    }

    // 跳转到登录页
    public void needLogin() {
        ShopApplication.logout();
        // Uses the fragment's own startActivity; the host activity and its back stack stay in
        // place under LoginActivity.
        startActivity(new Intent(mActivity, LoginActivity.class));
    }

    public void toLoginClass() {
        // Unlike BaseActivity.toLoginClass, no NEW_TASK or CLEAR_TASK flags are set; after
        // finishAllActivities and logout, the login screen is started from the host, which then
        // finishes.
        ShopApplication.finishAllActivities();
        ShopApplication.logout();
        Intent intent = new Intent(mActivity, LoginActivity.class);
        mActivity.startActivity(intent);
        mActivity.finish();
    }
}
