/*
 * Declares the callbacks a screen implements to receive a BuyModel or a failure message.
 */
package com.hc.shopalliance.view;

import com.hc.shopalliance.base.BaseView;
import com.hc.shopalliance.model.BuyModel;

public interface BuyView extends BaseView{
    void getDataSuccess(BuyModel buyModel);

    void getDataFail(String msg);
}
