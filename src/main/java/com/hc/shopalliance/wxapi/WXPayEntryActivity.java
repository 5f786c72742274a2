/*
 * Receives WeChat payment results. The launching or new intent is passed to the IWXAPI, which
 * calls back onResp. The result code is shown as a toast. When either static flag is set,
 * OrderDetailsActivity is opened for the static orderNo, and then this activity finishes. The
 * static fields carry order context in from outside; this class only reads them, apart from
 * clearing isOrderPay.
 */
package com.hc.shopalliance.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.OrderDetailsActivity;
import com.hc.shopalliance.base.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.hc.shopalliance.util.Logger;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public IWXAPI wxApi;
    public static boolean openOrderDetails = false;
    public static boolean isOrderPay = false;
    /**
     * Forwarded unchanged as the "order_no" extra. This class never assigns it, so it holds
     * whatever was set last.
     */
    public static String orderNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wx_pay_entry);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //使用getIntent()返回的是最初启动的那个intent，因此需要调用这句
        setIntent(intent);
        // Reparses the new intent so a payment result delivered to an existing instance still
        // reaches onResp.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.log("***************微信支付结果返回 errCode = " + baseResp.errCode + " , errStr = " + baseResp.errStr + " , " + baseResp.transaction);

        // Only success, ERR_COMM and user cancel get a toast. Other codes show nothing but still
        // reach the navigation and finish below.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                toastShow("支付成功");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                toastShow("支付失败");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                toastShow("已取消支付");
                break;
        }

        // The check ignores the result code, so a failed or cancelled payment also opens the order
        // details when a flag is set.
        if (openOrderDetails || isOrderPay) {
            Bundle bundle = new Bundle();
            bundle.putString("order_no", orderNo);
            // order_id is sent empty, so the details screen gets only the order number to identify
            // the order.
            bundle.putString("order_id", "");
            Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Only isOrderPay is cleared after each response; openOrderDetails keeps its value for
        // later callbacks.
        isOrderPay = false;
        finish();
    }

}
