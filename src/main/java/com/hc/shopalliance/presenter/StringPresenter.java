/*
 * Sends the login and register calls and hands the raw JSON reply to the StringView. Both public
 * methods go through load, which shows the loading state, subscribes via addSubscription and
 * routes success or failure to the view.
 */
package com.hc.shopalliance.presenter;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.base.BasePresenter;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.view.StringView;

import io.reactivex.Observable;

public class StringPresenter extends BasePresenter {
    private StringView view;

    public StringPresenter(StringView view) {
        this.view = view;
    }

    public void loadLogin(String phone, String code) {
        load(apiStores.loadLogin(phone, code));
    }

    public void loadRegister(String phone, String inviteCode, String verifyCode) {
        load(apiStores.loadRegister(phone, inviteCode, verifyCode));
    }

    /**
     * hideLoading sits in onFinish, which ApiCallback calls after both completion and error, so
     * the loading state closes on either path.
     */
    private void load(Observable<JSONObject> observable) {
        view.showLoading();
        addSubscription(observable, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject model) {
                view.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                view.getDataFail(msg);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }
}
