/*
 * Presenter for the buy screen that only keeps its BuyView; it defines no requests of its own.
 */
package com.hc.shopalliance.presenter;

import com.hc.shopalliance.base.BasePresenter;
import com.hc.shopalliance.view.BuyView;

public class BuyPresenter extends BasePresenter {
    private BuyView view;

    public BuyPresenter(BuyView view) {
        this.view = view;
    }
}
