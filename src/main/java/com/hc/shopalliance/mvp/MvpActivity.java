/*
 * Base screen that owns one presenter. It builds the presenter through createPresenter, maps the
 * BaseView loading callbacks onto the base waiting dialog, and detaches the presenter on destroy.
 */
package com.hc.shopalliance.mvp;

import android.os.Bundle;

import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.base.BasePresenter;
import com.hc.shopalliance.base.BaseView;

public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {
    protected P mvpPresenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate so the presenter already exists while the base onCreate
        // runs.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // createPresenter may return null, so detach only when a presenter exists.
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }

    @Override
    public void showLoading() {
        showWaiting();
    }

    @Override
    public void hideLoading() {
        dismissWaiting();
    }
}
