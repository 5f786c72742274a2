/*
 * Implements a two-stage change of the account's bound phone number. First, an SMS code is
 * requested for the stored number with type "4" and checked by verifyOldPhone. When that check
 * returns a 200 code, newPhoneStage flips and the layouts swap. The number typed into
 * oldPhoneInput is then used to request a type "5" code, and changeNewPhone submits it. The click
 * handlers, the network callbacks and countdownHandler share the countdown and canRequestCode
 * fields to rate-limit code requests. dispatchTouchEvent hides the soft keyboard when a press
 * lands outside the focused EditText.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.utils.DensityUtil;
import com.hc.shopalliance.utils.StatusBarUtils;

/**
 * 更换手机号
 */
public class PhoneChangeActivity extends BaseActivity {
    public ImageButton backButton;
    public ConstraintLayout titleBar;
    public TextView phoneText;
    public ConstraintLayout oldPhoneLayout;
    public EditText oldPhoneInput;
    public ConstraintLayout newPhoneLayout;
    public EditText verifyCodeInput;
    public QMUIRoundButton getCodeButton;
    public QMUIRoundButton submitButton;
    /**
     * Read from the "user_phone" preference in initView, defaulting to the empty string. It is
     * both the stage-one SMS target and the value the new number must differ from.
     */
    public String oldPhone;

    /**
     * Selects which branch both click handlers take. Only a 200 response in verifyOldPhone sets it
     * true, and nothing here sets it back.
     */
    public boolean newPhoneStage = false; // 是否到填写新手机号
    /**
     * Seconds left before another code may be requested. It is set to 60 after a code is sent,
     * decremented once per handler tick, and shown in the "try again" toast.
     */
    public int countdown = 0;             // 倒计时
    /**
     * Cleared by countdownHandler while a countdown is running and set again when it ends or is
     * reset, so it gates the get-code button.
     */
    public boolean canRequestCode = true; // 是否可以获取短信验证码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_change_layout);

        StatusBarUtils.setLightStatusBar(this);
        StatusBarUtils.setTransparentStatusBar(this);

        // Must follow setContentView, because initView looks up every view by id in that layout.
        initView();               // 控件初始化

    }

    public final void initView() {
        oldPhone = PreferenceUtil.getString(this, "user_phone", "");  // 保存的手机号

        backButton = findViewById(R.id.id_btn_cap_back);
        titleBar = findViewById(R.id.id_cl_cap_title_bar);
        // The status bar was made transparent in onCreate, so the title bar is pushed down by the
        // bar's height to keep its content visible.
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);        // 解决状态栏侵入问题
        backButton.setOnClickListener(new View.OnClickListener() {   // 返回按钮
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView phoneTip = findViewById(R.id.id_tv_cap_phone_tip);
        phoneText = findViewById(R.id.id_tv_cap_phone);
        oldPhoneLayout = findViewById(R.id.id_cl_cap_old_phone_layout);
        oldPhoneInput = findViewById(R.id.id_et_cap_old_phone);
        newPhoneLayout = findViewById(R.id.id_cl_cap_new_phone_layout);
        {
            phoneText.setText(oldPhone);   // 设置手机号
            // 默认只显示旧手机号验证
            oldPhoneLayout.setVisibility(View.VISIBLE);
            newPhoneLayout.setVisibility(View.GONE);
        }
        verifyCodeInput = findViewById(R.id.id_et_cap_verify_code);   // 验证码
        getCodeButton = findViewById(R.id.id_btn_cap_verify_code);    // 获取验证码
        {
            getCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The countdown has already been decremented after each tick. For example,
                    // after the button shows "60 s", countdown is 59, so the toast reads "59秒后再试".
                    if (!canRequestCode) {
                        toastShow(countdown + "秒后再试");
                        return;
                    }
                    if (!newPhoneStage) {   // 没有到填写新手机阶段
                        showQmuiTipDialog("验证码发送中...");
                        requestSmsCode(oldPhone, "4");
                    } else {  // 在填写新手机号阶段
                        // Appending "" turns the Editable into a String. In the second stage this
                        // field holds the new number.
                        String newPhone = oldPhoneInput.getText() + "";
                        // This runs before the length check, so an empty entry when oldPhone is
                        // also empty gets the "same number" toast instead.
                        if (newPhone.equals(oldPhone)) { // 新手机号与原手机号相同, 不做操作
                            toastShow("新手机号不能和原手机号相同", Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 1);
                            return;
                        }
                        // Only entries shorter than 11 characters are rejected. A 12-character
                        // entry passes to requestSmsCode.
                        if (newPhone.isEmpty() || newPhone.length() < 11) {
                            toastShow("请正确输入手机号");
                            return;
                        }
                        // 有效的新手机号
                        showQmuiTipDialog("验证码发送中...");
                        requestSmsCode(newPhone, "5");
                    }
                }
            });
        }
        submitButton = findViewById(R.id.id_btn_cap_get_verify);   // 提交按钮
        {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A code is required in both stages and is checked before the stage branch.
                    String verifyCode = verifyCodeInput.getText() + "";
                    if (verifyCode.isEmpty()) {
                        toastShow("请输入验证码");
                        return;
                    }
                    if (!newPhoneStage) {  // 验证旧手机号
                        // 发送网络请求进行验证验证码
                        verifyOldPhone(verifyCode);
                    } else {  // 验证新手机号
                        String phone = oldPhoneInput.getText() + "";
                        if (phone.equals(oldPhone)) { // 新手机号与原手机号相同, 不做操作
                            toastShow("新手机号不能和原手机号相同", Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 1);
                            return;
                        }
                        // Submit checks only for emptiness, unlike the get-code handler's
                        // 11-character rule.
                        if (phone.isEmpty()) {
                            toastShow("请正确输入手机号", Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 1);
                            return;
                        }
                        // 发送网络请求进行验证验证码
                        changeNewPhone(phone, verifyCode);
                    }
                }
            });
        }
    }

    /**
     * 验证旧手机号和短信验证码
     */
    public final void verifyOldPhone(String verifyCode) {
        // Success with code 200 advances to the new-number stage, and 401 sends the user to login.
        // onFinish dismisses any tip dialog in every case.
        addSubscription(apiStores().loadOldPhone(userId, userToken, verifyCode),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onFailure(String errorMessage) {
                        toastShow(errorMessage);
                        Logger.error("*************更换手机号_验证旧手机号 data = " + errorMessage);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data == null || data.isEmpty()) {  // 数据获取失败
                            Logger.error("*************更换手机号_验证旧手机号 数据获取失败: data = null");
                            return;
                        }
                        // Concatenating with "" turns a missing key into the text "null". That
                        // matches neither "200" nor "401" and falls through to the else branch.
                        String code = data.get("code") + "";    // 得到状态码
                        String msg = data.get("msg") + "";      // 得到提示语
                        // contains rather than equals, so any code string containing "200" counts
                        // as success.
                        if (code.contains("200")) {     // 验证成功
                            toastShow("验证通过, 请填写要更换的手机号", Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 1);
                            verifyCodeInput.setText("");  // 清空验证码输入框数据
                            newPhoneStage = true;

                            // 重置倒计时
                            countdown = 0;
                            // Message 0 restores the button text and canRequestCode at once, so
                            // the new number can request a code immediately. A tick already queued
                            // will then see countdown 0 and take the reset path too, ending the
                            // old chain.
                            countdownHandler.sendEmptyMessage(0);
                            // 布局切换
                            oldPhoneLayout.setVisibility(View.GONE);
                            newPhoneLayout.setVisibility(View.VISIBLE);

                        } else if (code.contains("401")) {  // token失效
                            // An expired token, reported as 401, leads straight to the login
                            // screen.
                            toLoginClass();
                            return;
                        } else {     // 数据返回失败
                            Logger.error("***************更换手机号_验证旧手机号 数据返回失败 jsonObject = " + data);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissQmuiTipDialog();
                    }
                });
    }


    /**
     * 更换用户绑定的手机号。
     */
    public final void changeNewPhone(String newPhone, String verifyCode) {
        // Same response handling as verifyOldPhone, but onFinish is empty here, so no tip dialog
        // is dismissed.
        addSubscription(apiStores().loadNewPhone(userId, userToken, newPhone, verifyCode),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onFailure(String errorMessage) {
                        toastShow(errorMessage);
                        Logger.error("*************获取短信验证码 data = " + errorMessage);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data == null || data.isEmpty()) {  // 数据获取失败
                            Logger.error("*************更换手机号_验证新手机号 数据获取失败: data = null");
                            return;
                        }
                        String code = data.get("code") + "";    // 得到状态码
                        String msg = data.get("msg") + "";      // 得到提示语
                        if (code.contains("200")) {     // 验证成功
                            toastShow("手机号变更成功, 请重新登录!", Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 1);
                            // Writes an empty string under the "userPhone" key before leaving for
                            // login.
                            PreferenceUtil.putString(mActivity, "userPhone", "");
                            toLoginClass();   // 更换完成后, 进入登录页


                        } else if (code.contains("401")) {  // token失效
                            toLoginClass();
                            return;
                        } else {     // 数据返回失败
                            Logger.error("***************更换手机号_验证新手机号 数据返回失败 jsonObject = " + data);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 发送请求获取短信验证码, 成功后发送倒计时
     */
    public final void requestSmsCode(String phone, String typeId) {
        // Called only from the get-code handler after it shows the "sending" dialog, which
        // onFinish dismisses. There is no 401 branch here, so any non-200 code just shows the
        // server's msg.
        addSubscription(apiStores().loadVerify(phone, typeId),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onFailure(String errorMessage) {
                        toastShow(errorMessage);
                        Logger.error("*************获取短信验证码 data = " + errorMessage);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data == null || data.isEmpty()) {  // 数据获取失败
                            Logger.error("*************获取短信验证码 数据获取失败: data = null");
                            return;
                        }
                        String code = data.get("code") + "";    // 得到状态码
                        String msg = data.get("msg") + "";      // 得到提示语
                        if (code.contains("200")) {     // 验证成功
                            // 开启倒计时发送验证码
                            countdown = 60;
                            countdownHandler.sendEmptyMessage(1);
                            toastShow("短信验证码已下发");
                        } else {     // 数据返回失败
                            Logger.error("***************获取短信验证码 数据返回失败 jsonObject = " + data);
                            toastShow(msg);
                        }

                    }

                    @Override
                    public void onFinish() {
                        dismissQmuiTipDialog();
                    }
                });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so ticks
     * run on that thread and may touch views. A message with what 1 is a countdown tick, and any
     * other value is a reset.
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {    // 发送验证码, 每隔1000毫秒检查一次倒计时
                if (countdown > 0) {
                    canRequestCode = false;
                    getCodeButton.setText(countdown + " s");
                    countdown--;
                    // Each tick schedules the next, forming one self-continuing chain. While it
                    // runs, canRequestCode stays false, so no second chain can be started from the
                    // button.
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    canRequestCode = true;
                    getCodeButton.setText("获取验证码");
                }
            } else {              // 重置倒计时
                canRequestCode = true;
                getCodeButton.setText("获取验证码");
            }

        }
    };

    /**
     * 点击空白处关闭软件盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press (ACTION_DOWN) triggers the keyboard check, and it then gets normal
        // dispatch. Other actions go to the window and then to onTouchEvent, the same order the
        // default Activity dispatch uses.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();    // 获取当前获得焦点的控件
            // A null focus yields false, so getWindowToken is never called on a null view.
            if (isTouchOutsideEditText(v, ev)) {
                //获取输入法管理类
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    //获取当前获得焦点的View的token(令牌),传入方法中
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch coordinates with the focused EditText's rectangle in window coordinates.
     * Because the comparisons are strict, the edge pixels count as outside. For example, for a
     * view with left 40 and width 200, x = 40 and x = 240 both return true.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {

        if (v != null && (v instanceof EditText)) {  // 是编辑框
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);  // 得到这个控件的左上角坐标
            int left = leftTop[0];     //左边
            int top = leftTop[1];      //上边
            int bottom = top + v.getHeight();  //底部
            int right = left + v.getWidth();   //右边

            return !(ev.getX() > left) || !(ev.getX() < right)
                    || !(ev.getY() > top) || !(ev.getY() < bottom);  // 点击在控件宽高之外返回 true
        }

        // When the focus is null or is not an EditText, the keyboard is left as it is.
        return false;
    }
}
