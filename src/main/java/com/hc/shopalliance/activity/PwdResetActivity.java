/*
 * Resets a password with an SMS code sent to the phone number stored under "user_phone". The code
 * button sends a request and, on a 200 reply, starts a 60-second countdown driven by
 * countdownHandler, which relabels the button each second and blocks new requests through
 * smsSendable until it reaches zero. Submit checks the SMS code and both new-password fields, then
 * sends userId, the code and the new password, closing the screen on success. Two eye toggles
 * switch the new and confirm fields between masked and plain text, each tracked by its own flag.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;

public class PwdResetActivity extends BaseActivity {

    public ConstraintLayout rootLayout;
    public ImageButton backButton;
    /**
     * True whenever no countdown is running; the handler sets it false while counting and back to
     * true at zero.
     */
    public boolean smsSendable = true;// 按钮是否能点击
    /**
     * Seconds still to show; set to 60 after a code is sent and lowered by one on each handler
     * tick.
     */
    public int countdown = 0;// 计数时长
    public EditText smsCodeEdit, newPwdEdit, confirmPwdEdit;
    public QMUIRoundButton smsCodeButton, submitButton;
    public String phone;
    /**
     * Made with the no-argument constructor, so it uses the looper of the thread that builds the
     * activity and handleMessage runs there, where the button can be updated.
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is a tick: with countdown 60 it shows "60 s", drops to 59 and posts
            // another tick after 1000 ms; this repeats until a tick finds 0, which restores the
            // label and re-enables sending about 60 s after the start.
            if (msg.what == 1) {
                if (countdown > 0) {
                    smsSendable = false;
                    smsCodeButton.setText(countdown + " s");
                    countdown--;
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    smsSendable = true;
                    smsCodeButton.setText("获取验证码");
                }
            } else {
                smsSendable = true;
                smsCodeButton.setText("获取验证码");
            }
        }
    };

    public ImageView newPwdToggle, confirmPwdToggle;
    public boolean newPwdVisible = false, confirmPwdVisible = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_reset);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightMode(this);
        initView();
    }

    public final void initView() {
        // Falls back to "" when no phone is stored, and the code request still goes out with that
        // value.
        phone = PreferenceUtil.getString(this, "user_phone", "");

        // 返回按钮
        backButton = findViewById(R.id.back_button);
        rootLayout = findViewById(R.id.top_layout);
        rootLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this),0,0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        smsCodeEdit = findViewById(R.id.login_sms_edit);
        newPwdEdit = findViewById(R.id.windrawal_new_pwd);
        confirmPwdEdit = findViewById(R.id.windrawal_confirm_pwd);
        smsCodeButton = findViewById(R.id.login_sms_code_btn);
        submitButton = findViewById(R.id.submit_pwd_reset_btn);

        smsCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While blocked the toast shows countdown, which is the next value the button will
                // display, e.g. "59秒后再试" just after "60 s" appeared.
                if (!smsSendable) {
                    toastShow(countdown + "秒后再试");
                } else {

                    // The tip dialog is dismissed in this request's onFinish.
                    showQmuiTipDialog("验证码发送中...");
                    addSubscription(apiStores().loadVerify(phone,"3"), new ApiCallback<JSONObject>() {
                        @Override
                        public void onFinish() {
                            dismissQmuiTipDialog();

                        }

                        @Override
                        public void onFailure(String msg) {
                            toastShow(msg);
                            Logger.log("*************获取短信验证码 data = " + msg);
                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            if (jsonObject.isEmpty() || jsonObject == null) {
                                Logger.log("*************获取短信验证码 " + "数据获取失败: data = " + "null");
                                return;
                            }
                            String code = jsonObject.get("code") + "";
                            String msg = jsonObject.get("msg") + "";
                            // Only a code containing "200" starts the countdown; any other code
                            // leaves the button usable so the user can retry at once.
                            if (code.contains("200")) {
                                countdown = 60;
                                // sendEmptyMessage runs the first tick with no delay, so the label
                                // switches to "60 s" immediately.
                                countdownHandler.sendEmptyMessage(1);
                                toastShow("短信验证码已下发");

                            }else{
                                toastShow(msg);
                            }
                        }
                    });


                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appending "" yields a String; an empty field gives "".
                String smsCode = smsCodeEdit.getText() + "";
                String newPwd = newPwdEdit.getText() + "";
                String confirmPwd = confirmPwdEdit.getText() + "";
                // 验证
                if (smsCode.isEmpty()||smsCode.equals("null")) {
                    toastShow("请输入短信验证码");
                    return;
                }

                // Only the new password has a minimum length of 6; the confirm field is just
                // checked for non-empty, and the match check below then forces it to the same
                // value.
                if (newPwd.isEmpty()||newPwd.length()<6) {// check newPwd
                    toastShow("请正确输新入密码");
                    return;
                }
                if (confirmPwd.isEmpty()||confirmPwd.equals("null")) {
                    toastShow("请输入确认密码");
                    return;
                }
                // The checks stop at the first failure, so one tap shows at most one toast.
                if (!newPwd.equals(confirmPwd)) {
                    toastShow("两次输入密码不匹配");
                    return;
                }
                // 重置密码
                addSubscription(apiStores().loadResetPwd(userId, smsCode, confirmPwd), new ApiCallback<JSONObject>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(String msg) {
                        toastShow(msg);
                        Logger.log("*************重置支付密码 data = " + msg);

                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // An empty body ends with only a log line, so the user sees no message.
                        if (jsonObject.isEmpty() || jsonObject == null) {
                            Logger.log("*************重置支付密码 " + "数据获取失败: jsonObject = " + "null");
                            return;
                        }
                        String code = jsonObject.get("code") + "";
                        String msg = jsonObject.get("msg") + "";
                        // Substring match, so "200" and "2001" both count as success; the server's
                        // msg is toasted before the screen closes.
                        if (code.contains("200")) {
                            toastShow(msg);
                            finish();
                        } else {
                            Logger.log("***************重置支付密码 请求失败 msg = " + msg);
                            toastShow(msg);

                        }
                    }
                });


            }
        });


        newPwdToggle = findViewById(R.id.windrawal_new_pwd_toggle);
        newPwdToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read before it is flipped, so the first tap reveals the text and the
                // second masks it again.
                if (newPwdVisible) {
                    // 设置为隐藏密码
                    newPwdVisible = false;
                    newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPwdToggle.setImageResource(R.drawable.eye_close_ico);
                } else {
                    // 设置为显示密码
                    newPwdVisible = true;
                    newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPwdToggle.setImageResource(R.drawable.eye_open_ico);
                }
                // 移动光标到末尾
                String text = newPwdEdit.getText() + "";
                // For "abc" the selection lands at index 3, after the last character.
                newPwdEdit.setSelection(text.length());
            }
        });

        // Same show/hide pattern as the new-password toggle, bound to the confirm field and
        // confirmPwdVisible.
        confirmPwdToggle = findViewById(R.id.windrawal_confirm_pwd_toggle);
        confirmPwdToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmPwdVisible) {
                    // 设置为隐藏密码
                    confirmPwdVisible = false;
                    confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPwdToggle.setImageResource(R.drawable.eye_close_ico);
                } else {
                    // 设置为显示密码
                    confirmPwdVisible = true;
                    confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPwdToggle.setImageResource(R.drawable.eye_open_ico);
                }
                // 移动光标到末尾
                String text = confirmPwdEdit.getText() + "";
                confirmPwdEdit.setSelection(text.length());
            }
        });


    }
}
