/*
 * Base activity that gives subclasses shared helpers: tracking of Retrofit calls and Rx
 * subscriptions so onDestroy can cancel and dispose them, toolbar setup, loading dialogs, screen
 * navigation and custom toasts. Calling setContentView with a layout id loads userId and userToken
 * from preferences and registers the activity with ActivityStack, and onDestroy removes it again.
 * Every setContentView overload sets mActivity. Dialog and navigation helpers build on mActivity,
 * so they need setContentView to have run first.
 */
package com.hc.shopalliance.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

import com.hc.shopalliance.R;
import com.hc.shopalliance.ShopApplication;
import com.hc.shopalliance.activity.LoginActivity;
import com.hc.shopalliance.retrofit.ApiClient;
import com.hc.shopalliance.retrofit.ApiStores;

import com.hc.shopalliance.util.ActivityStack;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BaseFragmentActivity extends FragmentActivity {
    public Activity mActivity;
    public String userId = "";
    public String userToken = "";
    /**
     * Retrofit calls registered through addCalls. The list is created on first use, and onDestroy
     * cancels and empties it.
     */
    public List<Call> calls;
    public ActivityStack activityManagerUtil;
    /**
     * Created on first use by either addSubscription overload and disposed in onDestroy through
     * onUnsubscribe.
     */
    public CompositeDisposable mCompositeDisposable;
    public ProgressDialog progressDialog;
    /**
     * Holds the latest dialog from showWaiting so dismissWaiting can close it.
     */
    public Dialog waitingDialog;

    public QMUITipDialog qmuiTipDialog;

    /**
     * Cancels each registered call that is not already cancelled, then empties the list. Does
     * nothing when no call was ever added.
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
        if (calls == null)
            calls = new ArrayList<>();
        calls.add(call);
    }

    /**
     * The observer is added to the composite before subscribing, so disposing the composite also
     * stops it. Work runs on the io scheduler and results arrive on the main thread.
     */
    public <T> void addSubscription(Observable<T> observable, DisposableObserver<T> observer) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        mCompositeDisposable.add(observer);

        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Tracks the disposable so onUnsubscribe disposes it along with the rest.
     */
    public void addSubscription(Call<String> call, io.reactivex.disposables.Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        this.mCompositeDisposable.add(disposable);
    }

    /**
     * Builds a new ApiStores proxy from ApiClient's Retrofit instance on each call.
     */
    public ApiStores apiStores() {
        return ApiClient.retrofit().create(ApiStores.class);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void dismissWaiting() {
        if (waitingDialog != null && waitingDialog.isShowing())
            waitingDialog.dismiss();
    }

    /**
     * Installs the layout's R.id.toolbar as the action bar, writes simpleName into its
     * toolbar_title view and shows the up arrow. A tap on that arrow reaches onOptionsItemSelected
     * as android.R.id.home. Returns null when the layout has no toolbar.
     */
    public Toolbar initToolBar(String simpleName) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setActionBar(toolbar);
            TextView text = (TextView) toolbar.findViewById(R.id.toolbar_title);
            text.setText(simpleName);

        }
        // The built-in title is hidden so that only the toolbar_title text is shown.
        android.app.ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    /**
     * Like initToolBar, but the up arrow is hidden and the left menu button is shown instead;
     * tapping that button finishes the activity.
     */
    public Toolbar initToolBarAsDeputy(String simpleName) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setActionBar(toolbar);
            TextView text = (TextView) toolbar.findViewById(R.id.toolbar_title);
            text.setText(simpleName);
            Button leftButton = (Button) toolbar.findViewById(R.id.title_bar_left_menu);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        android.app.ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    /**
     * Same toolbar setup, with neither an up arrow nor a left button.
     */
    public Toolbar initToolBarAsHome(String simpleName) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setActionBar(toolbar);
            TextView text = (TextView) toolbar.findViewById(R.id.toolbar_title);
            text.setText(simpleName);
        }
        android.app.ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    /**
     * Opens login after disabling push. Unlike toLoginClass, it keeps user data and leaves this
     * activity open.
     */
    public void needLogin() {
        ShopApplication.disablePush();
        startActivity(new Intent(mActivity, LoginActivity.class));
    }

    /**
     * Cancels pending calls and disposes subscriptions before dropping the activity from
     * ActivityStack.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        callCancel();
        onUnsubscribe();
        activityManagerUtil.removeActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives with this id and is handled like the back key.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Once disposed, a CompositeDisposable disposes anything added later, so subscriptions added
     * after this call stop at once.
     */
    public void onUnsubscribe() {
        if (this.mCompositeDisposable != null) {
            this.mCompositeDisposable.dispose();
        }
    }

    /**
     * This is the only overload that reads userId and userToken from preferences, defaulting to an
     * empty string, and registers the activity with ActivityStack. The View overloads only set
     * mActivity.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mActivity = this;
        userId = PreferenceUtil.get(this, "userId", "");
        userToken = PreferenceUtil.get(this, "userToken", "");
        Logger.log(this + "Log 日志 ");
        activityManagerUtil = ActivityStack.getInstance();
        activityManagerUtil.addActivity(this);

    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mActivity = this;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        mActivity = this;
    }

    /**
     * Creates and shows a new dialog on each call. The field then refers only to the newest one,
     * which is the one dismissProgressDialog closes.
     */
    public ProgressDialog showProgressDialog() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("加载中");
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Builds the tip dialog but does not show it; the caller must call show() on the result.
     */
    public QMUITipDialog showQmuiTipDialog() {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(mActivity);
        builder.setIconType(1);
        builder.setTipWord("加载中...");
        qmuiTipDialog = builder.create();
        return qmuiTipDialog;
    }

    /**
     * The 8 passed on is View.GONE, so the dialog appears without its text line.
     */
    public void showWaiting() {
        showWaiting(false, "", 8);
    }

    /**
     * Starts cls with no extras and no request code.
     */
    public void toClass(Class<? extends BaseActivity> cls) {
        Intent intent = new Intent(mActivity, cls);
        startActivity(intent);
    }

    /**
     * Starts cls for a result. Unlike toFragmentClass(cls, bundle), it hands bundle to putExtras
     * without a null check.
     */
    public void toClass(Class<? extends BaseActivity> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void toFragmentClass(Class<? extends BaseFragmentActivity> cls) {
        toFragmentClass(cls, null);
    }

    /**
     * Clears stored user data, disables push, opens login and then finishes this activity, so back
     * does not return here.
     */
    public void toLoginClass() {
        ShopApplication.clearUserData();
        ShopApplication.disablePush();
        startActivity(new Intent(mActivity, LoginActivity.class));

        finish();
    }

    /**
     * Shows the custom layout_toast view at the bottom centre. The empty text given to makeText is
     * replaced by the inflated view, and the value derived from 18 through QMUIDisplayHelper is
     * passed as the vertical offset.
     */
    public void toastShow(String msg) {
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        View layoutMainLogin = this.getLayoutInflater().inflate(R.layout.layout_toast, null);
        TextView toastTextGoodsPost = (TextView) layoutMainLogin.findViewById(R.id.toast_text);
        toastTextGoodsPost.setText(msg);
        int xOffset = QMUIDisplayHelper.dp2px(this, QMUIDisplayHelper.dpToPx(18));
        toast.setGravity(Gravity.BOTTOM, 0, xOffset);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layoutMainLogin);
        toast.show();
    }

    /**
     * With no text, the tip line is hidden (8, View.GONE).
     */
    public void showWaiting(boolean enableCancel) {
        showWaiting(enableCancel, "", 8);
    }

    /**
     * The 0 passed on is View.VISIBLE, so the content text is shown.
     */
    public void showWaiting(String content) {
        showWaiting(false, content, 0);
    }

    public void showWaiting(boolean enableCancel, String content) {
        showWaiting(enableCancel, content, 0);
    }

    /**
     * Same as showProgressDialog(), with the caller's message instead of the fixed one.
     */
    public ProgressDialog showProgressDialog(CharSequence txt) {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage(txt);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Like showQmuiTipDialog() with caller text; the dialog is likewise returned unshown.
     */
    public QMUITipDialog showQmuiTipDialog(CharSequence txt) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(mActivity);
        builder.setIconType(1);
        builder.setTipWord(txt);
        qmuiTipDialog = builder.create();
        return qmuiTipDialog;
    }

    /**
     * A dialog from an earlier call that is still showing is dismissed before a new Dialog
     * replaces waitingDialog.
     */
    public void showWaiting(boolean enableCancel, String content, int visibility) {
        dismissWaiting();
        // The dialog is built on mActivity, so setContentView must have run before this.
        waitingDialog = new Dialog(mActivity, R.style.loading_dialog);
        waitingDialog.setContentView(R.layout.loading_dialog);
        waitingDialog.setCancelable(enableCancel);
        // A transparent window background leaves only the loading layout visible.
        waitingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tip = (TextView) waitingDialog.findViewById(R.id.tv_load_dialog);
        // visibility is a View constant; the overloads pass either 0 (VISIBLE) or 8 (GONE).
        tip.setVisibility(visibility);
        tip.setText(content);
        waitingDialog.show();
    }

    /**
     * bundle may be null; extras are added only when one is given.
     */
    public void toFragmentClass(Class<? extends BaseFragmentActivity> cls, Bundle bundle) {
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void toClass(Class<? extends BaseActivity> cls, Bundle bundle) {
        Intent intent = new Intent(mActivity, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Starts cls for a result. bundle goes to putExtras without a null check.
     */
    public void toFragmentClass(Class<? extends BaseFragmentActivity> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Same as toastShow(msg) but with the caller's gravity. The fixed value is still the vertical
     * offset.
     */
    public void toastShow(String msg, int gravity) {
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        View layoutMainLogin = this.getLayoutInflater().inflate(R.layout.layout_toast, null);
        TextView toastTextGoodsPost = (TextView) layoutMainLogin.findViewById(R.id.toast_text);
        toastTextGoodsPost.setText(msg);
        int xOffset = QMUIDisplayHelper.dp2px(this, QMUIDisplayHelper.dpToPx(18));
        toast.setGravity(gravity, 0, xOffset);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layoutMainLogin);
        toast.show();
    }

    /**
     * xOffset is taken in dp and converted to pixels for the horizontal shift. The vertical offset
     * stays fixed.
     */
    public void toastShow(String msg, int gravity, int xOffset) {
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        View layoutMainLogin = this.getLayoutInflater().inflate(R.layout.layout_toast, null);
        TextView toastTextGoodsPost = (TextView) layoutMainLogin.findViewById(R.id.toast_text);
        toastTextGoodsPost.setText(msg);
        xOffset = QMUIDisplayHelper.dp2px(this, xOffset);
        int yOffset = QMUIDisplayHelper.dp2px(this, QMUIDisplayHelper.dpToPx(18));
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layoutMainLogin);
        toast.show();
    }

    /**
     * Both offsets are taken in dp and converted to pixels. For example, 10 dp becomes 30 px on a
     * screen with density 3.
     */
    public void toastShow(String msg, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        View layoutMainLogin = this.getLayoutInflater().inflate(R.layout.layout_toast, null);
        TextView toastTextGoodsPost = (TextView) layoutMainLogin.findViewById(R.id.toast_text);
        toastTextGoodsPost.setText(msg);
        xOffset = QMUIDisplayHelper.dp2px(this, xOffset);
        yOffset = QMUIDisplayHelper.dp2px(this, yOffset);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layoutMainLogin);
        toast.show();
    }

    /**
     * shortOrLong goes straight to setDuration, which takes Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public void toastShow(String msg, int gravity, int xOffset, int yOffset, int shortOrLong) {
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        View layoutMainLogin = this.getLayoutInflater().inflate(R.layout.layout_toast, null);
        TextView toastTextGoodsPost = (TextView) layoutMainLogin.findViewById(R.id.toast_text);
        toastTextGoodsPost.setText(msg);
        xOffset = QMUIDisplayHelper.dp2px(this, xOffset);
        yOffset = QMUIDisplayHelper.dp2px(this, yOffset);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(shortOrLong);
        toast.setView(layoutMainLogin);
        toast.show();
    }
}
