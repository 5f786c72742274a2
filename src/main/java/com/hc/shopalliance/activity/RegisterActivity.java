/*
 * Runs account sign-up: it validates the phone, SMS code, agreement box and invite code, then
 * sends the registration through the presenter. An SMS code request starts a 60-tick countdown on
 * a main-thread Handler, which gates repeat requests. A scanned QR result can fill in the invite
 * field. After a successful registration, a chain of requests runs in order: user info, activity
 * list, home policy, hot news, then latest orders. Each step starts the next only when its
 * response code contains "200". The last step opens MainActivity with the four collected JSON
 * strings and closes this screen.
 */
package com.hc.shopalliance.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hc.shopalliance.R;
import com.hc.shopalliance.ShopApplication;
import com.hc.shopalliance.model.ActivitiesListModel;
import com.hc.shopalliance.model.HomeHotModel;
import com.hc.shopalliance.model.HomePolicyModel;
import com.hc.shopalliance.model.UserInfoModel;
import com.hc.shopalliance.mvp.MvpActivity;
import com.hc.shopalliance.presenter.StringPresenter;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.view.StringView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;

import java.util.List;

/**
 * 注册
 */

public class RegisterActivity extends MvpActivity<StringPresenter> implements StringView, View.OnClickListener {

    /**
     * 返回
     */
    public ImageButton backButton;
    /**
     * 手机号
     */
    public EditText phoneEdit;
    /**
     * 邀请码
     */
    public EditText inviteEdit;
    /**
     * 短信验证码
     */
    public EditText verifyCodeEdit;
    /**
     * 扫描二维码
     */
    public ImageView scanButton;
    /**
     * 获取验证码
     */
    public QMUIRoundButton verifyButton;
    /**
     * 勾选已阅读协议
     */
    public CheckBox agreeCheckBox;
    /**
     * 用户协议
     */
    public TextView agreementText;
    /**
     * 隐私政策
     */
    public TextView privacyText;
    /**
     * 网页
     */
    public TextView webPageText;
    /**
     * 注册
     */
    public QMUIRoundButton registerButton;

    /**
     * 手机号  邀请码  短信验证码
     */
    public String phone, inviteCode, verifyCode;

    /**
     * Rebuilt on every agreement-text click; it carries img_type "1" and read_rules true to
     * AgreementActivity.
     */
    public Bundle agreementBundle;

    /**
     * 获取短信验证码  倒计时
     */
    public int countdown = 0;
    /**
     * 是否可发送验证码
     */
    public boolean canSendVerify = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks up views
        // in this content view.
        setContentView(R.layout.act_register);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
    }

    /********************************* MVP P层 实现V层的接口 START *********************************/
    @Override
    public StringPresenter createPresenter() {
        // Registration results from loadRegister come back to this activity through getDataFail or
        // getDataSuccess.
        return new StringPresenter(this);
    }

    @Override
    public void getDataFail(String msg) {
        // Only this failure path and the failure branches of handleRegisterResponse hide the
        // indicator without running the rest of the chain.
        dismissWaiting();
        Logger.error("提交注册账号 数据返回失败 msg = " + msg);
        toastShow(msg);
    }

    @Override
    public void getDataSuccess(JSONObject jsonObject) {
        Logger.error("提交注册账号 接口返回数据成功 jsonObject = " + jsonObject);
        // A null jsonObject concatenates to the text "null", which handleRegisterResponse treats
        // as an empty response.
        handleRegisterResponse(jsonObject + "");
    }
    /********************************* MVP P层 实现V层的接口 END *********************************/

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.act_register_back_button:
                finish();
                break;
            case R.id.act_register_verify_button:
                phone = phoneEdit.getText() + "";
                // Only the length is checked, so any entry of 11 or more characters passes; the
                // isEmpty test is already covered by the length test.
                if (phone.isEmpty() || phone.length() < 11) {
                    toastShow("请正确输入手机号");
                    return;
                }
                // While the countdown runs, canSendVerify stays false and the toast shows the
                // remaining count instead of sending another request.
                if(!canSendVerify){
                    toastShow(countdown + "秒后再试");
                    return;
                }
                // loadVerify's onFinish hides this indicator whether the request succeeds or
                // fails.
                showWaiting("验证码发送中...");
                loadVerify(phone);
                break;
            case R.id.act_register_agreement_text:
                agreementBundle = new Bundle();
                agreementBundle.putString("img_type", "1");
                agreementBundle.putBoolean("read_rules", true);
                toClass(AgreementActivity.class, agreementBundle);
                break;
            case R.id.act_register_privacy_text:
                toClass(PrivacyTxtActivity.class);
                break;
            case R.id.act_register_web_page_text:
                toClass(WebPageActivity.class);
                break;
            case R.id.act_register_scan_button:
                // The scanner opens only when every listed permission is granted; request code 101
                // is matched again in onActivityResult.
                PermissionX.init(this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                                Manifest.permission.WAKE_LOCK, Manifest.permission.VIBRATE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean granted, List<String> grantedList, List<String> deniedList) {
                                if (!granted) {
                                    toastShow("请开启相机等相关权限");
                                } else {
                                    Intent intent = new Intent(mActivity, CaptureActivity.class);
                                    startActivityForResult(intent, 101);
                                }
                            }
                        });
                break;
            case R.id.act_register_register_button:
                phone = phoneEdit.getText() + "";
                inviteCode = inviteEdit.getText() + "";
                verifyCode = verifyCodeEdit.getText() + "";

                if (phone.isEmpty() || phone.length() < 11) {
                    toastShow("请正确输入手机号");
                    return;
                }
                // Text typed as the literal word "null" is treated the same as an empty code.
                if (verifyCode.isEmpty() || verifyCode.equals("null")) {
                    toastShow("请输入验证码");
                    return;
                }
                if (!agreeCheckBox.isChecked()) {
                    toastShow("请先勾选阅读App用户协议及隐私政策");
                    return;
                }
                // The dialog only fills in a default code and returns, so the user must tap
                // register again to submit.
                if(inviteCode.isEmpty() || inviteCode.equals("null")){
                    showInviteDialog();
                    return;
                }

                // This indicator stays up through a successful registration until loadUserInfo's
                // onFinish hides it.
                showWaiting();
                mvpPresenter.loadRegister(phone, inviteCode, verifyCode);
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描二维码/条码回传
        if (requestCode == 101 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 means a decoded code and 2 a failed scan; any other value does
            // nothing.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                // The scanned text is accepted only if it contains ShopApplication.registerUrl
                // anywhere in it.
                if (result.contains(ShopApplication.registerUrl)) {
                    toastShow("扫码成功");
                    // Everything after the first "&code=" becomes the invite code. For
                    // "…?a=1&code=AB12" the field gets "AB12". If "&code=" is absent, indexOf
                    // gives -1, so the substring starts at index 5.
                    String codeMsg = result.substring(result.indexOf("&code=") + 6);
                    inviteEdit.setText(codeMsg);
                } else {
                    toastShow("不是店友宝推广二维码");
                }
            } else if (bundle.getInt("result_type") == 2) {
                toastShow("扫码失败");
            }
        }
    }

    /******************************* 倒计时 START *******************************/
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is one countdown tick; any other message resets the button at once.
            switch (msg.what) {
                case 1:
                    // Trace from countdown = 60: the button shows "60 s", the count drops to 59
                    // and the next tick is posted for 1000 ms later. After the tick that shows "1
                    // s", the count reaches 0, so the next tick re-enables sending and restores
                    // the button label.
                    if (countdown > 0) {
                        // Sending is blocked from the first tick onward. This tick is posted right
                        // after a successful SMS request, so the block starts at that point.
                        canSendVerify = false;
                        verifyButton.setText(countdown + " s");
                        countdown--;
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        canSendVerify = true;
                        verifyButton.setText("获取验证码");
                    }
                    break;
                default:
                    canSendVerify = true;
                    verifyButton.setText("获取验证码");
                    break;
            }
        }
    };
    /******************************* 倒计时 END *******************************/


    /*****************************获取验证码 START*****************************/
    private void loadVerify(String phone) {
        // The phone is sent with a fixed second argument "2".
        addSubscription(apiStores().loadVerify(phone, "2"), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(final String msg) {
                toastShow(msg);
                Logger.error("*************获取短信验证码 data = " + msg);
            }

            @Override
            public void onFinish() {
                dismissWaiting();
            }

            @Override
            public void onSuccess(final JSONObject jsonObject) {
                // A null or empty body only logs, so no countdown starts and sending stays
                // allowed.
                if (jsonObject == null || jsonObject.isEmpty()) {
                    Logger.error("*************获取短信验证码 数据获取失败: data = null");
                    return;
                }
                final String code = jsonObject.get("code") + "";
                final String msg = jsonObject.get("msg") + "";
                // The response counts as a success whenever its code text contains "200", not only
                // when it equals it.
                if (code.contains("200")) {
                    countdown = 60;
                    // Starts the countdown immediately; each tick then posts the next one.
                    countdownHandler.sendEmptyMessage(1);
                    toastShow("短信验证码已下发");
                } else {
                    Logger.error("获取短信验证码 请求失败 msg = " + msg);
                    toastShow(msg);
                }
            }
        });
    }
    /*****************************获取验证码 END*****************************/


    /*****************************加载用户信息 START*****************************/
    public final void loadUserInfo() {
        // Uses the userId and userToken that handleRegisterResponse just assigned, so this call
        // must come after them.
        addSubscription(apiStores().loadUserInfo(userId, userToken), new ApiCallback<UserInfoModel>() {
            @Override
            public void onFailure(final String msg) {
                Logger.error("*************获取用户信息 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
                // Hides the waiting indicator shown when the register button was tapped.
                dismissWaiting();
            }

            @Override
            public void onSuccess(UserInfoModel model) {
                if (model == null) {
                    Logger.error("*************获取用户信息 数据获取失败: data = null");
                    return;
                }
                final String code = model.getCode() + "";
                final String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    // Every profile field is stored as text; a null getter result is saved as the
                    // string "null".
                    PreferenceUtil.put(mActivity, "icon", model.getData().getIcon() + "");
                    PreferenceUtil.put(mActivity, "user_name", model.getData().getUser_name() + "");
                    PreferenceUtil.put(mActivity, "user_phone", model.getData().getUser_phone() + "");
                    PreferenceUtil.put(mActivity, "user_money", model.getData().getUser_money() + "");
                    PreferenceUtil.put(mActivity, "lock_money", model.getData().getLock_money() + "");
                    PreferenceUtil.put(mActivity, "bank_name", model.getData().getBank_name() + "");
                    PreferenceUtil.put(mActivity, "bank_card", model.getData().getBank_card() + "");
                    PreferenceUtil.put(mActivity, "inviter_id", model.getData().getInviter_id() + "");
                    PreferenceUtil.put(mActivity, "inviter_name", model.getData().getInviter_name() + "");
                    PreferenceUtil.put(mActivity, "inviter_phone", model.getData().getInviter_phone() + "");
                    PreferenceUtil.put(mActivity, "level", model.getData().getLevel() + "");
                    PreferenceUtil.put(mActivity, "pay_pswd", model.getData().getPay_pswd() + "");
                    PreferenceUtil.put(mActivity, "real_status", model.getData().getReal_status() + "");
                    PreferenceUtil.put(mActivity, "status", model.getData().getStatus() + "");
                    PreferenceUtil.put(mActivity, "create_time", model.getData().getCreate_time() + "");
                    PreferenceUtil.put(mActivity, "real_time", model.getData().getReal_time() + "");
                    PreferenceUtil.put(mActivity, "is_partner", model.getData().getIs_partner() + "");

                    PreferenceUtil.put(mActivity, "wine_partner", model.getData().getIs_partner() + "");
                    PreferenceUtil.put(mActivity, "wine_coupon", model.getData().getIs_partner() + "");

                    PreferenceUtil.put(mActivity, "card_id", model.getData().getCard_id() + "");
                    PreferenceUtil.put(mActivity, "bonus_level", model.getData().getBonus_level() + "");
                    PreferenceUtil.put(mActivity, "is_tx", model.getData().getIs_tx() + "");
                    PreferenceUtil.put(mActivity, "is_team", model.getData().getIs_team() + "");
                    PreferenceUtil.put(mActivity, "is_buy", model.getData().getIs_buy() + "");
                    // Only after the profile is stored does the chain move on to the activity
                    // list.
                    loadActivities();
                } else if (code.contains("401")) {
                    // A 401 code sends the user to the login screen instead of continuing.
                    toLoginClass();
                } else {
                    Logger.error("获取用户信息 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }
        });
    }
    /*****************************加载用户信息 END*****************************/

    /*****************************加载活动列表 START*****************************/
    public String hotJson = "";

    public final void loadActivities() {
        // Requests the activity list with fixed arguments "1" and "99".
        addSubscription(apiStores().loadActivitiesList("1", "99"), new ApiCallback<ActivitiesListModel>() {
            @Override
            public void onFailure(final String msg) {
                Logger.error("*************活动列表 请求失败 msg = " + msg);
                toastShow(msg);
                // A failure here, or a non-200 code below, ends the chain on the login screen.
                toLoginClass();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ActivitiesListModel model) {
                if (model == null) {
                    Logger.error("*************活动列表 数据获取失败: data = null");
                    return;
                }
                final String code = model.getCode() + "";
                final String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    // The serialized activity list is kept in bannerJson, which is later passed to
                    // MainActivity as home_banner.
                    bannerJson = gson.toJson(model) + "";
                    // The chain continues with the home policy, which in turn loads the hot news.
                    loadHomePolicy();
                } else {
                    Logger.error("活动列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                    toLoginClass();
                }
            }
        });
    }
    /*****************************加载活动列表 END*****************************/


    /*****************************加载网络热点资讯 START*****************************/
    public String bannerJson = "";
    /**
     * One shared Gson instance serializes the activity, policy and hot-news models into the
     * strings handed to MainActivity.
     */
    public Gson gson = new Gson();

    /**
     * Third network step after registration, started only from loadHomePolicy's success branch.
     */
    public final void loadHomeHot() {
        addSubscription(apiStores().loadHomeHot(), new ApiCallback<HomeHotModel>() {
            @Override
            public void onFailure(final String msg) {
                Logger.error("*************获取首页热点资讯 请求失败 msg = " + msg);
                toastShow(msg);
                // Unlike loadHomePolicy, a failure here redirects to the login screen.
                toLoginClass();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(HomeHotModel model) {
                if (model == null) {
                    Logger.error("*************获取首页热点资讯 数据获取失败: data = null");
                    return;
                }
                final String code = model.getCode() + "";
                final String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    hotJson = gson.toJson(model) + "";
                    // Latest orders are fetched last, because that step bundles all four strings
                    // and leaves this screen.
                    loadLatestOrders();
                } else {
                    Logger.error("获取首页热点资讯 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }
        });
    }
    /*****************************加载网络热点资讯 END*****************************/


    /*****************************加载首页政策 START*****************************/
    public String policyJson = "";

    /**
     * Second step after the activity list. On failure it only shows a toast, so the user stays on
     * this screen.
     */
    public final void loadHomePolicy() {
        addSubscription(apiStores().loadHomePolicy(), new ApiCallback<HomePolicyModel>() {
            @Override
            public void onFailure(final String msg) {
                Logger.error("*************获取首页政策 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(HomePolicyModel model) {
                if (model == null) {
                    Logger.error("*************获取首页政策 数据获取失败: data = null");
                    return;
                }
                final String code = model.getCode() + "";
                final String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    policyJson = gson.toJson(model) + "";
                    // Hot news loads only after the policy JSON is stored.
                    loadHomeHot();
                } else {
                    Logger.error("获取首页政策 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }
        });
    }
    /*****************************加载首页政策 END*****************************/


    /**
     * 提交注册账号
     */
    public final void handleRegisterResponse(final String data) {
        // The waiting indicator is hidden only on the paths that stop here; the success path
        // leaves it to loadUserInfo.
        if (data.isEmpty() || data.equals("null")) {
            dismissWaiting();
            Logger.error("提交注册账号 数据返回失败 data = null");
            return;
        }
        // The text is parsed again with fastjson, so code and msg are read as map entries; a
        // missing key becomes "null".
        final JSONObject jsonObject = JSON.parseObject(data);
        final String code = jsonObject.get("code") + "";
        final String msg = jsonObject.get("msg") + "";
        if (code.contains("200")) {
            // The data field is converted to text and then parsed as its own object to read
            // user_id and token.
            final JSONObject jsonDataObject = JSON.parseObject(jsonObject.get("data") + "");
            userId = jsonDataObject.get("user_id") + "";
            userToken = jsonDataObject.get("token") + "";
            // userId and userToken are stored both in the inherited fields and in preferences
            // before the profile request runs.
            PreferenceUtil.put(mActivity, "userId", userId);
            PreferenceUtil.put(mActivity, "userToken", userToken);
            // The phone is read from the field again, so it reflects the current text rather than
            // the value checked before submission.
            String userPhone = phoneEdit.getText() + "";
            PreferenceUtil.put(mActivity, "userPhone", userPhone);
            loadUserInfo();
        } else {
            // A non-200 registration code ends the flow here with the server message.
            dismissWaiting();
            Logger.error("提交注册账号 注册失败 msg = " + msg);
            toastShow(msg);
        }
    }

    /**
     * The phone, invite and code fields and the checkbox get no listeners; their values are read
     * only when a button is tapped.
     */
    public final void initView() {
        backButton = (ImageButton) findViewById(R.id.act_register_back_button);
        backButton.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.act_register_phone_edit);
        inviteEdit = (EditText) findViewById(R.id.act_register_invite_edit);
        verifyCodeEdit = (EditText) findViewById(R.id.act_register_verify_code_edit);
        scanButton = (ImageView) findViewById(R.id.act_register_scan_button);
        scanButton.setOnClickListener(this);
        verifyButton = (QMUIRoundButton) findViewById(R.id.act_register_verify_button);
        verifyButton.setOnClickListener(this);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkbox);
        agreementText = (TextView) findViewById(R.id.act_register_agreement_text);
        agreementText.setOnClickListener(this);
        privacyText = (TextView) findViewById(R.id.act_register_privacy_text);
        privacyText.setOnClickListener(this);
        webPageText = (TextView) findViewById(R.id.act_register_web_page_text);
        webPageText.setOnClickListener(this);
        registerButton = (QMUIRoundButton) findViewById(R.id.act_register_register_button);
        registerButton.setOnClickListener(this);
    }

    /***********************隐藏软键盘 START***********************/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press-down can hide the keyboard; the event is still passed on normally
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // The keyboard is hidden only when an EditText has focus and the press lands outside
            // its bounds.
            if (isOutsideEditText(v, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Non-down events are dispatched to the window first and fall back to onTouchEvent if the
        // window does not consume them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isOutsideEditText(View v, MotionEvent event) {
        // A null or non-EditText focus returns false, so tapping elsewhere keeps the keyboard as
        // it is.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds use strict inequalities, so a touch exactly on an edge counts as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
    /***********************隐藏软键盘 END***********************/

    /*****************************最新的十条订单 START*****************************/
    public final void loadLatestOrders() {
        // Final step of the post-registration chain, started from loadHomeHot's success branch.
        addSubscription(apiStores().latestTenOrders(), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {
                if (jsonObject == null) {
                    Logger.error("*************最新的十条订单 数据获取失败: data = null");
                    return;
                }
                final String code = jsonObject.get("code") + "";
                final String msg = jsonObject.get("msg") + "";
                if (code.contains("200")) {
                    // The whole orders response is kept as text and passed to MainActivity as
                    // home_msg.
                    ordersJson = jsonObject.toJSONString() + "";
                    final Bundle bundle = new Bundle();
                    bundle.putString("home_banner", bannerJson);
                    bundle.putString("home_policy", policyJson);
                    bundle.putString("home_hot", hotJson);
                    bundle.putString("home_msg", ordersJson);
                    // MainActivity gets the banner, policy, hot-news and orders strings; finish()
                    // removes this screen so Back does not return to registration.
                    toClass(MainActivity.class, bundle);
                    finish();
                } else {
                    Logger.error("最新的十条订单 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(final String msg) {
                Logger.error("*************最新的十条订单 请求失败 msg = " + msg);
                toastShow(msg);
                // A network failure here ends on the login screen, even though the account was
                // already registered.
                toLoginClass();
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /*****************************最新的十条订单 END*****************************/


    public String ordersJson = "";

    /******************提示邀请码方式***************/
    public Dialog confirmDialog;

    /**
     * Builds a yes/no dialog each time it is shown; the confirmDialog field is read by the button
     * listeners, which only run after it is assigned below.
     */
    public final void showInviteDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        final View confirmDialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_invite_dialog, null);
        TextView confirmDialogTitle = (TextView) confirmDialogView.findViewById(R.id.dialog_invite_title);
        TextView confirmDialogMsg = (TextView) confirmDialogView.findViewById(R.id.dialog_invite_msg);
        TextView confirmDialogCancel = (TextView) confirmDialogView.findViewById(R.id.dialog_invite_no);
        TextView confirmDialogConfirm = (TextView) confirmDialogView.findViewById(R.id.dialog_invite_sure);

        confirmDialogTitle.setText("确认弹窗");
        confirmDialogMsg.setText("您未填写邀请码,是否使用默认邀请码");

        confirmDialogCancel.setText("否");
        confirmDialogConfirm.setText("是");

        confirmDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // Fills both the field and inviteCode with the default code; the user then taps
                // register again to submit.
                inviteCode = "111DYB";
                inviteEdit.setText(inviteCode + "");
            }
        });

        // show() must come before the window content is replaced. The AlertDialog builds its own
        // layout when it is first shown, and that layout would override content set earlier.
        confirmDialog = builder.create(); // 创建对话框
        confirmDialog.setCancelable(true); // 设置是否可取消
        confirmDialog.show(); // 显示对话框

        // Replaces the built-in layout with the inflated view, so the dialog shows the custom
        // title, message and buttons.
        confirmDialog.getWindow().setContentView(confirmDialogView); // 设置显示对话框的内容为自定义的对话框界面
        confirmDialog.getWindow().setGravity(Gravity.CENTER); // 设置对话框显示到屏幕中心
    }
    /******************提示邀请码方式***************/
}
