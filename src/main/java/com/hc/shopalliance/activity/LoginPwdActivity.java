/*
 * Lets the user reset the login password with an SMS code sent to the phone number stored under
 * "user_phone". The code button calls sendVerifyCode. A response whose code contains "200" sets
 * countdown to 60 and starts the Countdown handler, which blocks re-sending through canSendCode
 * until it reaches zero. The submit button checks the three inputs and then calls
 * resetLoginPassword, which closes the screen on success. Touching outside the focused input hides
 * the soft keyboard.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;

/**
 * 重置登陆密码
 */
public class LoginPwdActivity extends BaseActivity {
    public EditText codeInput;
    public QMUIRoundButton codeButton;
    /**
     * Seconds left before another code may be requested. It is shown in the button text and in the
     * retry toast, and the Countdown handler decrements it once per tick.
     */
    public int countdown = 0;
    /**
     * Cleared on every countdown tick and set again once countdown reaches zero, so the code
     * button only sends while no countdown is running.
     */
    public boolean canSendCode = true;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public QMUIRoundButton submitButton;
    public ImageButton backButton;
    public ConstraintLayout rootLayout;
    public String phone;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 点击输入框以外区域时隐藏软键盘
            View v = getCurrentFocus();
            // isTouchOutside returns false for a null or non-EditText focus, so v is non-null
            // whenever getWindowToken is reached.
            if (isTouchOutside(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 执行事件的传递
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public final void initView() {
        // Defaults to an empty string if nothing was stored, and both requests send it unchanged.
        phone = PreferenceUtil.getString(this, "user_phone", "");

        StatusBarUtils.translucent(this);
        StatusBarUtils.setStatusBarLightMode(this);

        codeInput = findViewById(R.id.et_login_pwd_code);
        codeButton = findViewById(R.id.tv_login_pwd_getCode);
        passwordInput = findViewById(R.id.et_login_pwd_password);
        confirmPasswordInput = findViewById(R.id.et_login_password2);
        submitButton = findViewById(R.id.btn_confirm);
        backButton = findViewById(R.id.btn_login_pwd_back);
        rootLayout = findViewById(R.id.cl_loginPwd);
        // Top padding equal to the status bar height keeps the content below the translucent
        // status bar set just above.
        rootLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a countdown runs, a tap only reports the remaining time, e.g. "42秒后再试",
                // and sends nothing.
                if (!canSendCode) {
                    toastShow(countdown + "秒后再试");
                    return;
                }
                sendVerifyCode();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns each Editable into a String, and a null would become
                // the text "null", which the checks below reject.
                String verifyCode = "" + codeInput.getText();
                String password = "" + passwordInput.getText();
                String password2 = "" + confirmPasswordInput.getText();
                if (verifyCode.isEmpty() || verifyCode.equals("null")) {
                    toastShow("请输入短信验证码");
                    return;
                }
                // Only a minimum length of 6 is checked: "12345" is rejected and "123456" passes.
                if (password.isEmpty() || password.length() < 6) {
                    toastShow("请输入6-20位密码");
                    return;
                }
                if (password2.isEmpty() || password2.equals("null")) {
                    toastShow("请输入确认密码");
                    return;
                }

                if (!password.equals(password2)) {
                    toastShow("两次输入密码不匹配");
                    return;
                }

                // password2 equals password at this point, because the mismatch check above
                // returned otherwise.
                resetLoginPassword(verifyCode, password2);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_login_pwd);
        initView();
    }

    /**
     * Message 1 drives a one-second tick. Starting at 60, the handler shows "60 s", decrements to
     * 59 and reposts after 1000 ms, and so on. After "1 s" is shown countdown is 0, so the next
     * tick restores "获取验证码" and re-enables sending, about 60 seconds after the start.
     */
    public Handler Countdown = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (countdown > 0) {
                        canSendCode = false;
                        codeButton.setText(countdown + " s");
                        countdown--;
                        Countdown.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        canSendCode = true;
                        codeButton.setText("获取验证码");
                    }
                    break;
                // Any other message type ends the countdown at once and restores the button.
                default:
                    canSendCode = true;
                    codeButton.setText("获取验证码");
                    break;
            }
        }
    };

    /**
     * 获取短信验证码
     */
    public final void sendVerifyCode() {
        // The countdown starts only after the server reports success, so a failed request or a
        // rejected response leaves sending available straight away.
        addSubscription(apiStores().loadVerify(phone, "3"), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null || jsonObject.isEmpty()) {
                    Logger.log("*************获取短信验证码 请求失败: data = null");
                    return;
                }
                String code = "" + jsonObject.get("code");
                String msg = "" + jsonObject.get("msg");
                // contains rather than equals, so any code text containing "200" counts as
                // success.
                if (code.contains("200")) {
                    countdown = 60;
                    Countdown.sendEmptyMessage(1);
                    toastShow("短信验证码已下发");
                } else {
                    Logger.log("*************获取短信验证码 请求失败: msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.log("*************获取短信验证码 data = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 重置登陆密码
     */
    public final void resetLoginPassword(String code, String password) {
        // On success the server message is shown and the screen closes; any other code shows the
        // message and keeps the entered values for another try.
        addSubscription(apiStores().loadResetLoginPwd(phone, code, password), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null || jsonObject.isEmpty()) {
                    Logger.log("*************重置登录密码 数据获取失败: jsonObject = null");
                    return;
                }
                String code = "" + jsonObject.get("code");
                String msg = "" + jsonObject.get("msg");
                if (code.contains("200")) {
                    toastShow(msg);
                    finish();
                } else {
                    Logger.log("***************重置登录密码 请求失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.log("*************重置登录密码 data = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Compares the event's X/Y with the view's bounds taken from getLocationInWindow. The
     * comparisons are strict, so the edges count as outside: with left 0 and width 100, x = 100 is
     * outside.
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        if ((view != null) && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }
}
