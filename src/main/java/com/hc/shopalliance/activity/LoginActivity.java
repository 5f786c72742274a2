/*
 * Drives a phone sign-in screen that takes either an SMS code or a password, requires the
 * agreement checkbox and a stored consent flag, and then preloads home-screen data before opening
 * MainActivity. A login response handled by handleLoginResponse or loginWithPassword stores the
 * user id, token and phone, then starts a fixed chain of requests: user info, activities list,
 * home policy, home hot items and latest orders. Each request is started from the previous one's
 * success branch. The chain fills bannerJson, policyJson, hotJson and msgJson in turn, and the
 * last step packs all four into a Bundle for MainActivity and finishes this screen. A Handler
 * drives the one-second resend countdown through countdown and canGetCode, and two static flags
 * track double-back exit and first-start consent.
 */
package com.hc.shopalliance.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hc.shopalliance.R;
import com.hc.shopalliance.ShopApplication;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.base.BasePresenter;
import com.hc.shopalliance.model.ActivitiesListModel;
import com.hc.shopalliance.model.HomeHotModel;
import com.hc.shopalliance.model.HomePolicyModel;
import com.hc.shopalliance.model.UserInfoModel;
import com.hc.shopalliance.mvp.MvpActivity;
import com.hc.shopalliance.presenter.StringPresenter;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.view.StringView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import app.widget.AgreementLinkSpan;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.PermissionX;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener and as the StringView given to the presenter; the static helpers
 * at the bottom let the anonymous callbacks and outside callers reach one instance's fields and
 * methods.
 */
public class LoginActivity extends MvpActivity<StringPresenter> implements StringView, View.OnClickListener {
    /**
     * Static, so the double-back flag is shared by every instance and lasts as long as the
     * process; handleBackPress sets it and a Timer clears it 2000 ms later.
     */
    public static Boolean backPressed = false;
    /**
     * Static and cleared only when onStart actually shows the consent dialog, so that dialog opens
     * by itself at most once per process, even if it is rejected; after that it comes back only
     * through the login button.
     */
    public static boolean firstStart = true;
    public EditText phoneEdit;
    public EditText codeEdit;
    public QMUIRoundButton getCodeButton;
    public QMUIRoundButton loginButton;
    public TextView registerText;
    public TextView switchModeText;
    public TextView agreementText;
    public TextView webPageText;
    public TextView privacyText;
    public CheckBox agreeCheckBox;
    public ConstraintLayout codeLayout;
    public ConstraintLayout passwordLayout;
    public Dialog dialog;
    public EditText passwordEdit;
    /**
     * Seconds left before another code may be requested; sendVerifyCode sets it to 60 and
     * countdownHandler counts it down.
     */
    public int countdown = 0;//验证码发送倒计时
    public Gson gson = new Gson();
    /**
     * These four strings are filled one by one as the post-login chain succeeds and are read back
     * when loadLatestOrders builds the Bundle for MainActivity.
     */
    public String bannerJson = "";
    public String policyJson = "";
    public String hotJson = "";
    public String msgJson = "";
    /**
     * Guards the get-code button and is false while a countdown runs; onClick checks it before
     * calling sendVerifyCode.
     */
    public boolean canGetCode = true;//当前是否可以获取验证码
    /**
     * Read by initView, the login branch of onClick and the consent dialog to pick which layout is
     * visible and which login request is sent.
     */
    public boolean passwordMode = false;//是否已是密码登录模式
    /**
     * Carries the extras for AgreementActivity and is replaced on each tap.
     */
    public Bundle bundle;

    /**
     * Message 1 is a one-second tick. While countdown is above zero, it shows the value,
     * decrements it and reposts itself, so a start of 60 shows 60 s down to 1 s over about a
     * minute. The tick that finds 0 sets canGetCode back to true and restores the label. The
     * no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (countdown > 0) {//还没倒计时结束
                    canGetCode = false;
                    getCodeButton.setText(countdown + " s");
                    countdown--;
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    canGetCode = true;
                    getCodeButton.setText("获取验证码");
                }
            } else {//停止
                canGetCode = false;
                getCodeButton.setText("获取验证码");
            }
        }
    };

    @Override
    public StringPresenter createPresenter() {
        // Builds the StringPresenter, passing this activity as the view it reports to.
        return new StringPresenter(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down, hides the soft keyboard when the focused view is an EditText and the
        // touch lands outside it, then dispatches normally so the tap still reaches its target.
        // Every other action goes to the window first and falls back to onTouchEvent only when the
        // window does not consume it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEdit(v, ev)) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // v cannot be null here, because isTouchOutsideEdit returns true only for an
                // EditText.
                if (manager != null)
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        return onTouchEvent(ev);
    }

    @Override
    public void getDataFail(String msg) {
        // Failure path for the SMS-code login. It only logs and shows the message and changes no
        // state, so the user can simply try again.
        Logger.log("登录失败 msg = " + msg);
        toastShow(msg);
    }

    //获取到登录处理数据
    @Override
    public void getDataSuccess(JSONObject loginBean) {
        // Turns the object into text for handleLoginResponse to parse; a null object becomes the
        // text null, which that method rejects.
        handleLoginResponse("" + loginBean);
    }

    public final void initView() {
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.applyStatusBarStyle(this);
        // Pre-fills the phone field with the number saved as userPhone by the last successful
        // login, or leaves it empty.
        String localPhone = PreferenceUtil.getString(mActivity, "userPhone", "");
        phoneEdit = findViewById(R.id.login_phone_edit);
        phoneEdit.setText(localPhone);
        codeEdit = findViewById(R.id.login_code_edit);
        getCodeButton = findViewById(R.id.btn_get_code);
        loginButton = findViewById(R.id.btn_login);
        registerText = findViewById(R.id.login_register);
        codeLayout = findViewById(R.id.login_code_layout);
        passwordLayout = findViewById(R.id.login_password_layout);
        passwordEdit = findViewById(R.id.login_password_edit);
        switchModeText = findViewById(R.id.login_switch_mode);
        agreeCheckBox = findViewById(R.id.checkbox);
        agreementText = findViewById(R.id.app_agreement_text);
        privacyText = findViewById(R.id.app_privacy_text);
        webPageText = findViewById(R.id.webpage);
        if (passwordMode) {//当前为密码登录模式
            codeLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
        } else {//当前为验证码登录模式
            codeLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.GONE);
        }
        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        switchModeText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        webPageText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The text is read on every click. Prefixing with an empty string turns a null Editable
        // into the text null, which the length checks below reject because it has only 4
        // characters.
        String phone = "" + phoneEdit.getText();
        switch (view.getId()) {
            case R.id.btn_login://登录
                // The checkbox is checked first and the stored consent second. When no
                // agreeAgreement value is stored, the consent dialog opens with loginAfterAgree
                // true, and that dialog repeats the checks below and logs in once the user agrees.
                if (!agreeCheckBox.isChecked()) {
                    toastShow("请先勾选阅读App用户协议及隐私政策");
                    return;
                }
                // Both an empty value and the text null count as not yet agreed.
                String isRead = "" + PreferenceUtil.getString(mActivity, "agreeAgreement", "");
                if (isRead.isEmpty() || isRead.equals("null")) {
                    showAgreementDialog(true);
                    return;
                }
                String code = "" + codeEdit.getText();
                String password = "" + passwordEdit.getText();
                // Only a minimum length of 11 is checked: 13800138000 passes, while 1380013800 (10
                // digits) is stopped here.
                if (phone.isEmpty() || phone.length() < 11) {
                    toastShow("请输入正确的手机号");
                    return;
                }
                if (passwordMode) {//密码登录模式
                    // A 5-character password such as abc12 is stopped; six or more characters go
                    // to loginWithPassword.
                    if (password.length() < 6) {
                        toastShow("请输入6-20位密码");
                        return;
                    }
                    loginWithPassword(phone, password);
                } else {//验证码登录模式
                    if (code.isEmpty() || code.equals("null")) {
                        toastShow("请输短信验证码");
                        return;
                    }
                    // Code login goes through the presenter, and its answer comes back through
                    // getDataSuccess or getDataFail.
                    mvpPresenter.loadLogin(phone, code);
                }
                break;
            case R.id.btn_get_code://获取验证码
                if (phone.isEmpty() || phone.length() < 11) {
                    toastShow("请正确输入手机号");
                    return;
                }
                // While a countdown runs, the tap only reports the remaining seconds.
                if (!canGetCode) {
                    toastShow("" + countdown + "秒后再试");
                    return;
                }
                sendVerifyCode(phone);
                break;
            case R.id.login_register://注册
                toClass(RegisterActivity.class);
                break;
            case R.id.login_switch_mode:
                // The label always names the mode the user can switch to, not the current one, and
                // the two layouts are swapped so that only one input is visible.
                if (passwordMode) {//当前是密码登录模式，切换到验证码登录模式
                    switchModeText.setText("密码登录");
                    passwordMode = false;
                    codeLayout.setVisibility(View.VISIBLE);
                    passwordLayout.setVisibility(View.GONE);
                } else {//当前为验证码登录模式，切换到密码登录模式
                    switchModeText.setText("验证码登录");
                    passwordMode = true;
                    codeLayout.setVisibility(View.GONE);
                    passwordLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.app_agreement_text:
                bundle = new Bundle();
                bundle.putString("img_type", "1");
                bundle.putBoolean("read_rules", true);
                toClass(AgreementActivity.class, bundle);
                break;
            case R.id.app_privacy_text:
                toClass(PrivacyTxtActivity.class);
                break;
            case R.id.webpage:
                toClass(WebPageActivity.class);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果返回键按下
        switch (keyCode) {
            // Back goes to handleBackPress, and the key is reported as not consumed, as is every
            // other key.
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                return false;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the consent dialog while no agreement is stored. Because loginAfterAgree is false
        // here, agreeing only records consent and requests the permission.
        if (firstStart) {//首次启动
            String isRead = PreferenceUtil.getString(this, "agreeAgreement", "");
            if (isRead.isEmpty() || isRead.equals("null")) {
                showAgreementDialog(false);
                firstStart = false;
            }
        }
    }

    //加载首页政策
    public final void loadHomePolicy() {
        // Third step of the chain, started from loadActivitiesList's success. A code containing
        // 200 stores the whole model as Gson text in policyJson and starts loadHomeHot; any other
        // result or a failed request only shows the message, and the chain stops.
        addSubscription(apiStores().loadHomePolicy(), new ApiCallback<HomePolicyModel>() {
            @Override
            public void onSuccess(HomePolicyModel model) {
                if (model == null) {
                    Logger.log("*获取首页政策 数据获取失败: data = null");
                    return;
                }
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                // The check uses contains, so any code text that holds 200 counts as success.
                if (code.contains("200")) {
                    policyJson = "" + gson.toJson(model);
                    loadHotOf(LoginActivity.this);
                } else {
                    Logger.log("获取首页政策 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.log("*获取首页政策 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public final void loadUserInfo() {
        // Second step after login. It requests the profile with the userId and userToken just
        // stored, copies each profile field into preferences as text, then starts
        // loadActivitiesList. A code containing 401 delegates to toLoginClass, other codes and
        // failures only show the message, and onFinish dismisses the tip dialog.
        addSubscription(apiStores().loadUserInfo(userId, userToken), new ApiCallback<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel userInfoModel) {
                if (userInfoModel == null) {
                    Logger.log("*获取用户信息 数据获取失败: data = null");
                    return;
                }
                String code = "" + userInfoModel.getCode();
                String msg = "" + userInfoModel.getMsg();
                if (code.contains("200")) {
                    // Each value is prefixed with an empty string, so a missing field is stored as
                    // the text null rather than skipped.
                    PreferenceUtil.putString(mActivity, "icon", "" + userInfoModel.getData().getIcon());
                    PreferenceUtil.putString(mActivity, "user_name", "" + userInfoModel.getData().getUser_name());
                    PreferenceUtil.putString(mActivity, "user_phone", "" + userInfoModel.getData().getUser_phone());
                    PreferenceUtil.putString(mActivity, "user_money", "" + userInfoModel.getData().getUser_money());
                    PreferenceUtil.putString(mActivity, "lock_money", "" + userInfoModel.getData().getLock_money());
                    PreferenceUtil.putString(mActivity, "bank_name", "" + userInfoModel.getData().getBank_name());
                    PreferenceUtil.putString(mActivity, "bank_card", "" + userInfoModel.getData().getBank_card());
                    PreferenceUtil.putString(mActivity, "inviter_id", "" + userInfoModel.getData().getInviter_id());
                    PreferenceUtil.putString(mActivity, "inviter_name", "" + userInfoModel.getData().getInviter_name());
                    PreferenceUtil.putString(mActivity, "inviter_phone", "" + userInfoModel.getData().getInviter_phone());
                    PreferenceUtil.putString(mActivity, "level", "" + userInfoModel.getData().getLevel());
                    PreferenceUtil.putString(mActivity, "pay_pswd", "" + userInfoModel.getData().getPay_pswd());
                    PreferenceUtil.putString(mActivity, "real_status", "" + userInfoModel.getData().getReal_status());
                    PreferenceUtil.putString(mActivity, "status", "" + userInfoModel.getData().getStatus());
                    PreferenceUtil.putString(mActivity, "create_time", "" + userInfoModel.getData().getCreate_time());
                    PreferenceUtil.putString(mActivity, "real_time", "" + userInfoModel.getData().getReal_time());
                    PreferenceUtil.putString(mActivity, "is_partner", "" + userInfoModel.getData().getIs_partner());
                    PreferenceUtil.putString(mActivity, "wine_partner", "" + userInfoModel.getData().getIs_partner());
                    PreferenceUtil.putString(mActivity, "wine_coupon", "" + userInfoModel.getData().getIs_partner());
                    PreferenceUtil.putString(mActivity, "card_id", "" + userInfoModel.getData().getCard_id());
                    PreferenceUtil.putString(mActivity, "bonus_level", "" + userInfoModel.getData().getBonus_level());
                    PreferenceUtil.putString(mActivity, "is_tx", "" + userInfoModel.getData().getIs_tx());//是否可提现
                    PreferenceUtil.putString(mActivity, "is_team", "" + userInfoModel.getData().getIs_team()); //是否有合伙人权益
                    PreferenceUtil.putString(mActivity, "is_buy", "" + userInfoModel.getData().getIs_buy()); //是否可购物
                    loadActivitiesOf(LoginActivity.this);
                } else if (code.contains("401")) {
                    navigateToLoginScreen(LoginActivity.this);
                } else {
                    Logger.log("获取用户信息 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.log("*获取用户信息 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
                dismissQmuiTipDialog();
            }
        });
    }

    public final void loadHomeHot() {
        // Fourth step. It stores the serialized model in hotJson and starts loadLatestOrders; a
        // bad code or a failed request ends the chain with a toast.
        addSubscription(apiStores().loadHomeHot(), new ApiCallback<HomeHotModel>() {
            @Override
            public void onSuccess(HomeHotModel model) {
                if (model == null) {
                    Logger.log("*获取首页热点资讯 数据获取失败: data = null");
                    return;
                }
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                if (code.contains("200")) {
                    hotJson = "" + gson.toJson(model);
                    loadOrdersOf(LoginActivity.this);
                } else {
                    Logger.log("获取首页热点资讯 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.log("*获取首页热点资讯 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //处理登录返回的数据
    public final void handleLoginResponse(String jsonString) {
        // Rejects empty input and the text null that getDataSuccess produces from a null object.
        if (jsonString.isEmpty() || jsonString.equals("null")) {
            Logger.log("登录账号 数据返回失败 data = null");
            return;
        }
        // The body is parsed with fastjson, and data is parsed again from its text form. Its
        // user_id and token become the userId and userToken that loadUserInfo sends next.
        JSONObject jsonObject = JSON.parseObject(jsonString);
        String code = "" + jsonObject.get("code");
        String msg = "" + jsonObject.get("msg");
        if (code.contains("200")) {
            JSONObject dataJsonObject = JSON.parseObject("" + jsonObject.get("data"));
            userId = "" + dataJsonObject.get("user_id");
            userToken = "" + dataJsonObject.get("token");
            PreferenceUtil.putString(mActivity, "userId", userId);
            PreferenceUtil.putString(mActivity, "userToken", userToken);
            // The phone saved here is the value initView pre-fills next time.
            String phone = "" + phoneEdit.getText();
            PreferenceUtil.putString(mActivity, "userPhone", phone);
            toastShow(msg);
            loadUserInfo();
        } else {
            Logger.log("登录账号 登录失败 msg = " + msg);
            toastShow(msg);
        }
    }

    //加载活动列表
    public final void loadActivitiesList() {
        // First data step after user info. On success, bannerJson holds the serialized list and
        // loadHomePolicy follows. Unlike the later steps, both a bad code and a failed request
        // also delegate to toLoginClass after the toast.
        addSubscription(apiStores().loadActivitiesList("1", "99"), new ApiCallback<ActivitiesListModel>() {
            @Override
            public void onSuccess(ActivitiesListModel model) {
                if (model == null) {
                    Logger.log("*活动列表 数据获取失败: data = null");
                    return;
                }
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                if (code.contains("200")) {
                    bannerJson = "" + gson.toJson(model);
                    //请求成功
                    loadPolicyOf(LoginActivity.this);
                } else {
                    Logger.log("活动列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                    navigateToLoginFallback(LoginActivity.this);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.log("*活动列表 请求失败 msg = " + msg);
                toastShow(msg);
                navigateToLoginOnError(LoginActivity.this);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //请求验证码
    public final void sendVerifyCode(String phone) {
        // Only a success code starts the countdown: it sets 60 and sends tick 1 at once, so the
        // button shows 60 s immediately. Empty or failing responses leave canGetCode true, so the
        // user may ask again right away.
        addSubscription(apiStores().loadVerify(phone, "1"), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null || jsonObject.isEmpty()) {
                    Logger.log("*获取短信验证码 数据获取失败: data = null");
                    return;
                }
                String code = "" + jsonObject.get("code");
                String msg = "" + jsonObject.get("msg");
                if (code.contains("200")) {
                    countdown = 60;
                    countdownHandler.sendEmptyMessage(1);//已获取验证码，开始倒计时
                    toastShow("短信验证码已下发");
                } else {
                    Logger.log("获取短信验证码 数据返回失败 jsonObject = " + jsonObject);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.log("*获取短信验证码 msg = " + msg);
            }

            @Override
            public void onFinish() {
                dismissQmuiTipDialog();
            }
        });
    }

    //密码登录
    public final void loginWithPassword(String phone, String password) {
        // Password route. On success it stores the user id, the token and the phone argument, then
        // starts loadUserInfo through loadUserInfoOf, joining the same chain as the code route;
        // otherwise it only shows the message.
        addSubscription(apiStores().loadPwdLogin(phone, password), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.isEmpty() || response.equals("null")) {
                    Logger.log("密码登录 数据返回失败 data = null");
                    return;
                }
                String code = "" + response.get("code");
                String msg = "" + response.get("msg");
                if (code.contains("200")) {
                    // Here data is read directly as a nested object, whereas handleLoginResponse
                    // parses it again from text.
                    JSONObject jsonObject = response.getJSONObject("data");
                    userId = "" + jsonObject.get("user_id");
                    userToken = "" + jsonObject.get("token");
                    PreferenceUtil.putString(mActivity, "userId", userId);
                    PreferenceUtil.putString(mActivity, "userToken", userToken);
                    PreferenceUtil.putString(mActivity, "userPhone", phone);
                    toastShow(msg);
                    loadUserInfoOf(LoginActivity.this);
                } else {
                    toastShow(msg);
                    Logger.log("密码登录 数据返回失败 msg = " + msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.log("*密码登录 请求失败 msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds a consent dialog whose body carries two tappable AgreementLinkSpan ranges. Reject
     * only closes it and stores nothing, so the check in onClick will show it again. The dialog
     * field holds the most recently built dialog, and both buttons dismiss it.
     */
    public final void showAgreementDialog(boolean loginAfterAgree) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_register_login_agreement, null);
        TextView titleText = view.findViewById(R.id.dialog_title);
        TextView contentText = view.findViewById(R.id.dialog_content);
        Button rejectButton = view.findViewById(R.id.dialog_reject);
        Button agreeButton = view.findViewById(R.id.dialog_agree);
        titleText.setText("用户注册协议和隐私政策");
        String text = "欢迎使用乐享通。为了更好的保护您的权益，请务必在使用前，审慎阅读、充分理解“用户注册协议”和“隐私政策”各条款，我们所采的信息仅用于为您提供优质的服务体验，你可以阅读《用户注册协议》和《隐私政策》了解全部的条款内容。如您同意，请点击“同意”开始接受我们的服务，感谢您的信任。";
        SpannableString spannableString = new SpannableString(text);
        AgreementLinkSpan protocolSpan = new AgreementLinkSpan(mActivity, "url_register");
        AgreementLinkSpan privacySpan = new AgreementLinkSpan(mActivity, "url_privacy");
        // The spans are placed at fixed character offsets into text, so any edit to the text must
        // move 84-92 and 93-99 with it; LinkMovementMethod below is what makes the spans react to
        // taps.
        spannableString.setSpan(protocolSpan, 84, 92, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, 93, 99, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(spannableString);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        rejectButton.setText("拒绝");
        agreeButton.setText("同意");
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Consent is recorded before the permission request, so the dialog is not offered
                // again even if the permission is then denied.
                PreferenceUtil.putBoolean(mActivity, "dyb_needAgree", false);
                PreferenceUtil.putString(mActivity, "agreeAgreement", "yes");
                ShopApplication.initPush();
                // INTERNET is requested through PermissionX; a denial shows a toast and opens the
                // system application settings screen.
                PermissionX.init(LoginActivity.this).permissions(Manifest.permission.INTERNET).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (!allGranted) {
                            toastShow("请开启网络访问权限");
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                            startActivity(intent);
                        } else {
                            // This block mirrors the login branch of onClick (phone length, then
                            // password length or code presence) so that a login stopped by the
                            // dialog can continue; keep the two in step when changing the checks.
                            if (loginAfterAgree) {
                                String phone = "" + phoneEdit.getText();
                                String code = "" + codeEdit.getText();
                                String password = "" + passwordEdit.getText();
                                if (phone.isEmpty() || phone.length() < 11) {
                                    toastShow("请输入正确的手机号");
                                    return;
                                }
                                if (passwordMode) {//密码登录模式
                                    if (password.length() < 6) {
                                        toastShow("请输入6-20位密码");
                                        return;
                                    }
                                    loginWithPassword(phone, password);
                                } else {//验证码登录模式
                                    if (code.isEmpty() || code.equals("null")) {
                                        toastShow("请输短信验证码");
                                        return;
                                    }
                                    mvpPresenter.loadLogin(phone, code);
                                }
                            }
                        }
                    }
                });
            }
        });
        // The dialog is non-cancelable, so back and outside taps cannot close it. The inflated
        // view is set on the window after show, replacing the layout the builder made.
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    public final void loadLatestOrders() {
        // Last step of the chain. It keeps the raw response text in msgJson and passes all four
        // stored strings to MainActivity under home_banner, home_policy, home_hot and home_msg. It
        // then finishes this screen so that back does not return to login. A failed request
        // delegates to toLoginClass, while a bad code only shows the message.
        addSubscription(apiStores().latestTenOrders(), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    Logger.log("*最新的十条订单 数据获取失败: data = null");
                    return;
                }
                String code = "" + jsonObject.get("code");
                String msg = "" + jsonObject.get("msg");
                if (code.contains("200")) {
                    msgJson = "" + jsonObject.toJSONString();
                    Bundle bundle = new Bundle();
                    bundle.putString("home_banner", getBannerJson(LoginActivity.this));
                    bundle.putString("home_policy", getPolicyJson(LoginActivity.this));
                    bundle.putString("home_hot", getHotJson(LoginActivity.this));
                    bundle.putString("home_msg", getMsgJson(LoginActivity.this));
                    navigateToWithBundle(LoginActivity.this, MainActivity.class, bundle);
                    finish();
                } else {
                    Logger.log("最新的十条订单 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.log("*最新的十条订单 请求失败 msg = " + msg);
                toastShow(msg);
                navigateToLogin(LoginActivity.this);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    public final void handleBackPress() {
        // Two back presses within 2000 ms open the home screen. The first press sets the static
        // flag, shows a hint and schedules a Timer that clears it; a second press while the flag
        // is set starts a home-category MAIN intent without finishing this activity.
        if (backPressed) {//在2秒内连续按两次则回到桌面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } else {
            backPressed = true;
            Toast.makeText(this, "再按一次回到桌面", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, not the UI thread.
                    backPressed = false;
                }
            }, 2000);
        }
    }

    //判断触摸点是否在当前输入框之外
    public boolean isTouchOutsideEdit(View v, MotionEvent event) {
        // Only a focused EditText can count; for any other view, or no focus, the result is false.
        // The bounds come from the view's window position plus its size, and the edges count as
        // outside: with the view at 40,200 sized 600x120, a touch at 300,250 gives false, while
        // 300,400 or exactly x 40 gives true.
        if ((v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],top = l[1], bottom = top + v.getHeight(),
                right = left + v.getWidth();
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }

    /**
     * Each static helper from here on reads or writes one instance's field or calls one of its
     * methods; the anonymous callbacks use them to move the chain along, such as loadHotOf from
     * loadHomePolicy.
     */
    public static BasePresenter getPresenter(LoginActivity loginActivity) {
        return loginActivity.mvpPresenter;
    }

    public static boolean isPasswordMode(LoginActivity loginActivity) {
        return loginActivity.passwordMode;
    }

    public static EditText getPasswordEdit(LoginActivity loginActivity) {
        return loginActivity.passwordEdit;
    }

    public static EditText getCodeEdit(LoginActivity loginActivity) {
        return loginActivity.codeEdit;
    }

    public static EditText getPhoneEdit(LoginActivity loginActivity) {
        return loginActivity.phoneEdit;
    }

    public static Dialog getDialog(LoginActivity loginActivity) {
        return loginActivity.dialog;
    }

    public static int getCountdown(LoginActivity loginActivity) {
        return loginActivity.countdown;
    }

    /**
     * Returns the value just stored, as do the other setters below.
     */
    public static Boolean setBackPressed(Boolean backPressed) {
        LoginActivity.backPressed = backPressed;
        return LoginActivity.backPressed;
    }

    /**
     * Lets the callback in loadLatestOrders open MainActivity through toClass with the Bundle.
     */
    public static void navigateToWithBundle(LoginActivity loginActivity, Class<? extends BaseActivity> cls, Bundle bundle) {
        loginActivity.toClass(cls, bundle);
    }

    /**
     * Post-decrement: returns the value before the change, so a countdown of 5 returns 5 and
     * leaves 4.
     */
    public static int decrementCountdown(LoginActivity loginActivity) {
        int i = loginActivity.countdown;
        loginActivity.countdown--;
        return i;
    }

    public static int setCountdown(LoginActivity loginActivity, int countdown) {
        loginActivity.countdown = countdown;
        return loginActivity.countdown;
    }

    public static boolean setCanGetCode(LoginActivity loginActivity, boolean canGetCode) {
        loginActivity.canGetCode = canGetCode;
        return loginActivity.canGetCode;
    }

    public static QMUIRoundButton getCodeButton(LoginActivity loginActivity) {
        return loginActivity.getCodeButton;
    }

    public static void loginWithPasswordOf(LoginActivity loginActivity, String phone, String password) {
        loginActivity.loginWithPassword(phone, password);
    }

    public static String setMsgJson(LoginActivity loginActivity, String msgJson) {
        loginActivity.msgJson = msgJson;
        return loginActivity.msgJson;
    }

    public static String getHotJson(LoginActivity loginActivity) {
        return loginActivity.hotJson;
    }

    public static void loadHotOf(LoginActivity loginActivity) {
        loginActivity.loadHomeHot();
    }

    public static void loadUserInfoOf(LoginActivity loginActivity) {
        loginActivity.loadUserInfo();
    }

    /**
     * navigateToLogin, navigateToLoginOnError, navigateToLoginScreen and navigateToLoginFallback
     * all delegate to toLoginClass the same way; they differ only in which callback calls them.
     */
    public static void navigateToLogin(LoginActivity loginActivity) {
        loginActivity.toLoginClass();
    }

    public static void navigateToLoginOnError(LoginActivity loginActivity) {
        loginActivity.toLoginClass();
    }

    public static void loadActivitiesOf(LoginActivity loginActivity) {
        loginActivity.loadActivitiesList();
    }

    public static void navigateToLoginScreen(LoginActivity loginActivity) {
        loginActivity.toLoginClass();
    }

    public static String getMsgJson(LoginActivity loginActivity) {
        return loginActivity.msgJson;
    }

    public static void navigateToLoginFallback(LoginActivity loginActivity) {
        loginActivity.toLoginClass();
    }

    public static String setHotJson(LoginActivity loginActivity, String hotJson) {
        loginActivity.hotJson = hotJson;
        return loginActivity.hotJson;
    }

    public static void loadPolicyOf(LoginActivity loginActivity) {
        loginActivity.loadHomePolicy();
    }

    public static String setBannerJson(LoginActivity loginActivity, String bannerJson) {
        loginActivity.bannerJson = bannerJson;
        return loginActivity.bannerJson;
    }

    public static void loadOrdersOf(LoginActivity loginActivity) {
        loginActivity.loadLatestOrders();
    }

    public static Gson getGson(LoginActivity loginActivity) {
        return loginActivity.gson;
    }

    public static String setPolicyJson(LoginActivity loginActivity, String policyJson) {
        loginActivity.policyJson = policyJson;
        return loginActivity.policyJson;
    }

    public static String getBannerJson(LoginActivity loginActivity) {
        return loginActivity.bannerJson;
    }

    public static String getPolicyJson(LoginActivity loginActivity) {
        return loginActivity.policyJson;
    }

}
