/*
 * Receives the results the WeChat SDK sends back to the app. Each launching or newly delivered
 * intent is handed to the IWXAPI, which calls back onReq or onResp on this activity. An auth
 * response (SendAuth.Resp) is logged by error code and the activity then finishes. Any other
 * response is treated as a share result: the user sees a toast and the activity finishes.
 */
package com.hc.shopalliance.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.hc.shopalliance.util.Logger;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having
     * already run on this instance.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wx_entry);

        // The third argument false turns off the SDK's signature check, and the same instance
        // handles every later intent.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // Parses the WeChat extras in the launching intent and dispatches them to onReq or onResp
        // on this activity.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //使用getIntent()返回的是最初启动的那个intent，因此需要调用这句
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests sent from WeChat are only logged and never answered, and the activity stays
        // open.
        Logger.log("***************微信结果返回 onReq =" + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Logs errCode, errStr and transaction for every response before it is classified as login
        // or share.
        Logger.log("***************微信登录结果返回 errCode = " + baseResp.errCode + " , errStr = " + baseResp.errStr + " , " + baseResp.transaction);

        // Login outcomes are only logged, and then the activity finishes.
        if (baseResp instanceof SendAuth.Resp) {
            // 登录授权回调
            Logger.log("***************微信登录结果返回");
            // Codes with no case here, ERR_OK included, are not logged at all, but the finish()
            // after the switch still runs for them.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    Logger.logWithTag("微信授权失败", "**************************************  微信授权失败");
                    break;
                // A denied authorization falls through into the cancel case, so both are logged as
                // a user cancellation.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Logger.logWithTag("用户取消登录", "**************************************  用户取消登录");
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    Logger.logWithTag("微信登录时回调 当前版本暂不支持", "**************************************  当前版本暂不支持");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    Logger.logWithTag("微信登录时回调 登录超时", "**************************************  登录超时");
                    break;
                case 404:
                    Logger.logWithTag("返回值有问题", "*********************** 没有接收到数据");
                    break;
            }
            finish();
        } else {
            // 其余视为分享回调
            Logger.logWithTag("微信分享时回调", "************************* 微信分享时回调");
            // Each branch, default included, shows a toast and calls finish(), so a share response
            // never leaves this activity open.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Logger.logWithTag("微信分享时回调 分享成功", "**************************************  分享成功");
                    toastShow("已分享");
                    finish();
                    break;
                // For a share, a denial is shown to the user with the same message as a cancel.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    toastShow("已取消分享");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    toastShow("分享失败");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    toastShow("分享超时");
                    finish();
                    toastShow("分享失败");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    toastShow("微信版本过低, 升级后再试");
                    finish();
                    break;
                case 404:
                    toastShow("分享失败");
                    finish();
                    break;
                // Any code not matched above, for example ERR_BAN, is shown to the user as a share
                // failure.
                default:
                    toastShow("分享失败");
                    finish();
                    break;
            }
        }
    }

}
