/*
 * Declares the callbacks a screen implements to receive a parsed fastjson object or a failure
 * code.
 */
package com.hc.shopalliance.view;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.base.BaseView;

public interface StringView extends BaseView {

    void getDataSuccess(JSONObject jsonObject);

    void getDataFail(String failCode);
}
