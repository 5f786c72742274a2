/*
 * Base activity that its subclasses extend for shared plumbing: it records Retrofit calls and
 * RxJava subscriptions and cancels or disposes them in onDestroy, sets a framework toolbar with a
 * custom title view, starts other screens, shows custom toasts and three kinds of loading dialogs,
 * and sends the user to the login screen. setContentView(int) fills in per-screen state:
 * mActivity, the saved userId and userToken, and registration in ActivityStack. The navigation and
 * dialog helpers use mActivity as their Context, so a subclass must call setContentView before
 * using them.
 */
package com.hc.shopalliance.base;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.hc.shopalliance.R;
import com.hc.shopalliance.ShopApplication;
import com.hc.shopalliance.activity.LoginActivity;
import com.hc.shopalliance.retrofit.ApiClient;
import com.hc.shopalliance.retrofit.ApiStores;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import com.hc.shopalliance.util.ActivityStack;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set to this by every setContentView overload and null until then; the intent and dialog
     * helpers below pass it as their Context.
     */
    public Activity mActivity;
    public ProgressDialog progressDialog;
    public QMUITipDialog qmuiTipDialog;
    public Dialog waitingDialog;
    /**
     * Both credentials start as empty strings; setContentView(int) replaces them with the saved
     * preference values, each again defaulting to empty when nothing is stored.
     */
    public String userId = "";
    public String userToken = "";
    public ActivityStack activityManagerUtil;
    /**
     * Created lazily by either addSubscription and disposed in onDestroy through onUnsubscribe.
     */
    public CompositeDisposable mCompositeDisposable;
    /**
     * Created lazily by addCalls and emptied by callCancel once its calls are cancelled.
     */
    public List<Call> calls;

    /**
     * Cancels each recorded call that is not already cancelled, then empties the list; nothing
     * happens when the list was never created or is empty.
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

    /**
     * Register each Retrofit call here so that onDestroy cancels it if it is still pending when
     * the screen goes away.
     */
    public void addCalls(Call call) {
        if (calls == null) {
            calls = new ArrayList<>();
        }
        calls.add(call);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callCancel();
        onUnsubscribe();
    }

    /**
     * The observer joins the composite before it subscribes, so disposing the composite also
     * disposes it; the source runs on the io scheduler and results arrive on the main thread,
     * where views may be touched.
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

    /**
     * Adds an already-created disposable to the same composite so onDestroy disposes it together
     * with the rest.
     */
    public void addSubscription(Call<String> call, io.reactivex.disposables.Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Disposal is final for a CompositeDisposable: anything added afterwards is disposed at once,
     * so calling this before destruction ends all later subscriptions on this screen.
     */
    public void onUnsubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mActivity = this;
        Logger.log(this + "Log 日志 ");
        userId = PreferenceUtil.getString(BaseActivity.this, "userId", "");
        userToken = PreferenceUtil.getString(BaseActivity.this, "userToken", "");
        activityManagerUtil = ActivityStack.getInstance();
        activityManagerUtil.addActivity(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mActivity = this;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        mActivity = this;
    }

    /**
     * Installs the layout's hs_tool_bar as the framework action bar, writes the title into its own
     * TextView while hiding the built-in title, and turns on the up arrow, which
     * onOptionsItemSelected maps to back. Returns null when the layout has no hs_tool_bar; the
     * action bar settings still apply if the window has another action bar.
     */
    public Toolbar initToolBar(String title) {
        Toolbar toolbar = findViewById(R.id.hs_tool_bar);
        if (toolbar != null) {
            setActionBar(toolbar);
            TextView textView = toolbar.findViewById(R.id.title_toolbar);
            textView.setText(title);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        return toolbar;
    }

    // 标题栏，不显示返回按钮
    public Toolbar initToolBarAsHome(String title) {
        Toolbar toolbar = findViewById(R.id.hs_tool_bar);
        if (toolbar != null) {
            setActionBar(toolbar);
            TextView textView = toolbar.findViewById(R.id.title_toolbar);
            textView.setText(title);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        return toolbar;
    }


    // 标题栏，左侧按钮关闭当前页面
    public Toolbar initToolBarAsDeputy(String title) {
        Toolbar toolbar = findViewById(R.id.hs_tool_bar);
        if (toolbar != null) {
            setActionBar(toolbar);
            TextView textView = toolbar.findViewById(R.id.title_toolbar);
            textView.setText(title);
            // This variant shows its own left button instead of the up arrow; tapping it calls
            // finish() directly rather than going through onBackPressed.
            Button left_buttonBar = toolbar.findViewById(R.id.left_buttonBar);
            left_buttonBar.setVisibility(View.VISIBLE);
            left_buttonBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow turned on by initToolBar; it acts like the back key
        // and the event is reported as handled. Any other item gets the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * @param _class activity跳转
     */
    public void toClass(Class<? extends BaseActivity> _class) {
        // The toClass overloads open only BaseActivity subclasses; the ones taking a requestCode
        // deliver the result to this activity's onActivityResult.
        Intent intent = new Intent(mActivity, _class);
        startActivity(intent);
    }

    /**
     * @param _class 携带bundle的跳转
     * @param bundle
     */
    public void toClass(Class<? extends BaseActivity> _class, Bundle bundle) {
        Intent intent = new Intent(mActivity, _class);
        // putExtras copies the bundle's entries into the intent's extras.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * @param _class     需要获得返回值的跳转
     * @param requestCode
     */
    public void toClass(Class<? extends BaseActivity> _class, int requestCode) {
        Intent intent = new Intent(mActivity, _class);
        startActivityForResult(intent, requestCode);
    }

    /**
     * @param _class    携带bundle并需要获得返回值的跳转
     * @param bundle
     * @param requestCode
     */
    public void toClass(Class<? extends BaseActivity> _class, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, _class);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * @param _class activity跳转Fragment
     */
    public void toFragmentClass(Class<? extends BaseFragmentActivity> _class) {
        // The toFragmentClass overloads mirror toClass but accept only BaseFragmentActivity
        // subclasses as targets.
        Intent intent = new Intent(mActivity, _class);
        startActivity(intent);
    }

    /**
     * @param action
     * @param bundle      activity跳转Fragment，并携带bundle
     * @param requestCode
     */
    public void toFragmentClass(Class<? extends BaseFragmentActivity> action, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, action);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * @param action activity跳转Fragment，并携带bundle
     * @param bundle
     */
    public void toFragmentClass(Class<? extends BaseFragmentActivity> action, Bundle bundle) {
        Intent intent = new Intent(mActivity, action);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * @param messageString
     * 以toast的形式在activity中弹出提示框
     */
    public void toastShow(String messageString) {
        // makeText only supplies a Toast with the short duration; its default view is replaced
        // below by the inflated layout_toast, whose toast_text shows the message.
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_toast,
                null);
        TextView text = view.findViewById(R.id.toast_text);
        text.setText(messageString);
        // The y offset runs through dpToPx(18) and then dp2px(this, …). The overloads that take yOffset run
        // it through dp2px(this, …) only.
        toast.setGravity(Gravity.BOTTOM, 0, QMUIDisplayHelper.dp2px(this, QMUIDisplayHelper.dpToPx(18)));
        // 0 is the value of Toast.LENGTH_SHORT.
        toast.setDuration(0);
        toast.setView(view);
        toast.show();
    }
    public void toastShow(String messageString, int gravity) {
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_toast,
                null);
        TextView text = view.findViewById(R.id.toast_text);
        text.setText(messageString);
        // The caller picks the gravity; the x offset stays 0 and the y offset goes through the
        // same two conversions of 18 as in the one-argument form.
        toast.setGravity(gravity, 0, QMUIDisplayHelper.dp2px(this, QMUIDisplayHelper.dpToPx(18)));
        toast.setDuration(0);
        toast.setView(view);
        toast.show();
    }
    /*
    xOffset     x轴偏移
    */
    public void toastShow(String messageString, int gravity, int xOffset) {
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_toast,
                null);
        TextView text = view.findViewById(R.id.toast_text);
        text.setText(messageString);
        // Only xOffset comes from the caller, in dp, and it is converted once by dp2px; the y
        // offset keeps the fixed value derived from 18.
        toast.setGravity(gravity, QMUIDisplayHelper.dp2px(this, xOffset), QMUIDisplayHelper.dp2px(this, QMUIDisplayHelper.dpToPx(18)));
        toast.setDuration(0);
        toast.setView(view);
        toast.show();
    }
    /*
  xOffset     x轴偏移
  yOffset    y轴偏移
  */
    public void toastShow(String messageString, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_toast,
                null);
        TextView text = view.findViewById(R.id.toast_text);
        text.setText(messageString);
        // Both offsets are given in dp and converted once; for example, yOffset 18 on a screen
        // with density 2 becomes 36 px.
        toast.setGravity(gravity, QMUIDisplayHelper.dp2px(this, xOffset), QMUIDisplayHelper.dp2px(this, yOffset));
        toast.setDuration(0);
        toast.setView(view);
        toast.show();
    }

    /*
      xOffset     x轴偏移
      yOffset    y轴偏移
      duration       显示时长
      */
    public void toastShow(String messageString, int gravity, int xOffset, int yOffset, int duration) {
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_toast,
                null);
        TextView text = view.findViewById(R.id.toast_text);
        text.setText(messageString);
        toast.setGravity(gravity, QMUIDisplayHelper.dp2px(this, xOffset), QMUIDisplayHelper.dp2px(this, yOffset));
        // Unlike the shorter overloads, here the caller sets the duration, normally
        // Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }

    /**
     * Builds a new ApiStores proxy from ApiClient.retrofit() each time it is called.
     */
    public ApiStores apiStores() {
        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        return apiStores;
    }

    /*
    加载框 无消息
     */
    public void showWaiting() {
        // All showWaiting overloads end in the three-argument form: without a message the text
        // view is hidden with View.GONE, with one it is set VISIBLE, and the user can cancel the
        // dialog only when _cancel is true.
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
    public ProgressDialog showProgressDialog(){
         // Each call makes and shows a new ProgressDialog and stores it in progressDialog, so
         // dismissProgressDialog reaches only the most recent one.
         progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("加载中");
        progressDialog.show();
        return progressDialog;

    }
    // 设置针对加载库加载的消息
    public ProgressDialog showProgressDialog(CharSequence message){
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;

    }

    public void dismissProgressDialog(){
        // Does nothing when no dialog was made or it is already hidden; the field keeps its
        // reference afterwards.
        if (null !=progressDialog&&progressDialog.isShowing())
        progressDialog.dismiss();
    }
    /**
     * Builds and stores the tip dialog but does not show it; the caller calls show() on the
     * returned dialog, and dismissQmuiTipDialog later hides the latest one.
     */
    public QMUITipDialog showQmuiTipDialog(){
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(mActivity);
        builder.setIconType(1);
        builder.setTipWord("加载中...");
        qmuiTipDialog = builder.create();
        return qmuiTipDialog;

    }
    // 设置针对加载库加载的消息
    public QMUITipDialog showQmuiTipDialog(CharSequence message){
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(mActivity);
        builder.setIconType(1);
        builder.setTipWord(message);
        qmuiTipDialog = builder.create();
        return qmuiTipDialog;

    }
    public void dismissQmuiTipDialog(){
        if (null !=qmuiTipDialog&&qmuiTipDialog.isShowing())
        qmuiTipDialog.dismiss();
    }
    /*
    加载框 有消息  设置加载框能否取消
    */
    public void showWaiting(boolean _cancel, String _content) {
        showWaiting(_cancel, _content, View.VISIBLE);
    }

    public void showWaiting(boolean _cancel, String _content, int _level) {
        // Each call dismisses any dialog shown by an earlier call, then makes a new Dialog and
        // overwrites waitingDialog.
        dismissWaiting();
        waitingDialog = new Dialog(mActivity, R.style.translucent_68_waiting_dialog);
        waitingDialog.setContentView(R.layout.layout_waiting_dialog);
        waitingDialog.setCancelable(_cancel);
        // The transparent window background leaves only what layout_waiting_dialog draws visible
        // over the screen.
        waitingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView textView = waitingDialog.findViewById(R.id.waitting_dialog_text);
        // _level is a View visibility constant: View.GONE from the overloads without a message,
        // View.VISIBLE from the others.
        textView.setVisibility(_level);
        textView.setText(_content);
        waitingDialog.show();
    }

    public void dismissWaiting() {
        // Does nothing when no waiting dialog exists or it is already hidden; the reference is
        // kept.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    // 跳转到登录页
    public void needLogin() {
        // Logs out and opens LoginActivity on top, leaving this activity and the rest of the back
        // stack in place.
        ShopApplication.logout();
        startActivity(new Intent(mActivity, LoginActivity.class));
    }

    public void toLoginClass() {
        // Calls ShopApplication.finishAllActivities and logout, then starts LoginActivity with
        // NEW_TASK and CLEAR_TASK so the existing task is cleared and the login screen becomes its
        // root; finish() also ends this activity.
        ShopApplication.finishAllActivities();
        ShopApplication.logout();
        Intent intent = new Intent(mActivity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
