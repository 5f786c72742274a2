/*
 * Lets the user choose a payment password: two fields must each hold at least six characters and
 * match. The confirmed value is then sent with the stored user id and token through
 * apiStores().loadSetPwd. A success code records "pay_pswd" in preferences and closes the screen,
 * a 401 code hands off to login, and other codes or request failures are shown as toasts. Each
 * field has its own eye icon that flips it between masked and plain display, tracked by pwdVisible
 * and confirmVisible. initView must run after setContentView, because it looks up every view in
 * the inflated layout.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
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

import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.utils.StatusBarUtils;

/**
 * 设置支付密码
 */
public class PwdSettingActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout titleLayout;
    public EditText pwdEdit, confirmEdit;
    public QMUIRoundButton confirmButton;
    public ImageView pwdToggle, confirmToggle;

    /**
     * Both start false, so the first tap on each eye icon switches that field to plain text and
     * shows the open-eye image.
     */
    public boolean pwdVisible = false;
    public boolean confirmVisible = false;

    //<editor-fold desc="初始化视图">
    public final void initView() {
        backButton = findViewById(R.id.title_back_button);
        titleLayout = findViewById(R.id.title_layout);

        // Pushes the title bar down by the status bar height, because onCreate makes the status
        // bar transparent and the title would otherwise sit under it.
        titleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pwdEdit = findViewById(R.id.pwd_edit);
        confirmEdit = findViewById(R.id.confirm_edit);
        confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns the Editable into a String. The checks below only test
                // length: "12345" is rejected, while any text of six or more characters goes on to
                // the match test.
                String pwd = pwdEdit.getText() + "";
                String confirm = confirmEdit.getText() + "";
                if (pwd.isEmpty() || pwd.length() < 6) {
                    toastShow("请输入6位支付密码");
                    return;
                }
                if (confirm.isEmpty() || confirm.length() < 6) {
                    toastShow("请输入6位确认密码");
                    return;
                }
                // Only the confirmed value is sent; it equals pwd at this point, so either would
                // carry the same text.
                if (pwd.equals(confirm)) {
                    addSubscription(apiStores().loadSetPwd(userId, userToken, confirm), new ApiCallback<JSONObject>() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFailure(String msg) {
                            toastShow(msg);
                            Logger.log("*************设置支付密码 data = " + msg);
                        }

                        @Override
                        public void onSuccess(JSONObject data) {
                            if (data == null || data.isEmpty()) {
                                Logger.log("*************设置支付密码 数据获取失败: data = null");
                            } else {
                                // get(...) + "" yields the text "null" for a missing key, so a
                                // missing code falls through to the last branch. contains is a
                                // substring test, so "200" matches, and so does any longer code
                                // containing those digits.
                                String code = data.get("code") + "";
                                String msg = data.get("msg") + "";
                                if (code.contains("200")) {
                                    toastShow(msg);
                                    // Marks the payment password as set. SettingActivity reads
                                    // this key in onStart and, for any value other than "0", opens
                                    // PwdChangeActivity instead of this screen.
                                    PreferenceUtil.putString(mActivity, "pay_pswd", "1 ");
                                    finish();
                                } else if (code.contains("401")) {
                                    // A 401 code is treated as a lost login and handed to
                                    // toLoginClass instead of being shown as a toast.
                                    toLoginClass();
                                } else {
                                    Logger.log("***************设置支付密码 请求失败 msg = " + msg);
                                    toastShow(msg);
                                }
                            }
                        }
                    });
                } else {
                    toastShow("两次输入的密码不匹配");
                }
            }
        });

        pwdToggle = findViewById(R.id.pwd_toggle);
        pwdToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the transformation and the icon together, so
                // the icon matches the field's current display.
                if (pwdVisible) {
                    pwdVisible = false;
                    //隐藏密码
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdToggle.setImageResource(R.drawable.eye_close);
                } else {
                    pwdVisible = true;
                    //显示密码
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdToggle.setImageResource(R.drawable.eye_open);
                }
                // After the display mode changes, the cursor is put back at the end of the current
                // text.
                String pwd = pwdEdit.getText() + "";
                pwdEdit.setSelection(pwd.length());
            }
        });
        confirmToggle = findViewById(R.id.confirm_toggle);
        confirmToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as for the first field, working on confirmEdit with its own flag and
                // icon.
                if (confirmVisible) {
                    confirmVisible = false;
                    //隐藏密码
                    confirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmToggle.setImageResource(R.drawable.eye_close);
                } else {
                    confirmVisible = true;
                    //显示密码
                    confirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmToggle.setImageResource(R.drawable.eye_open);
                }
                String confirm = confirmEdit.getText() + "";
                confirmEdit.setSelection(confirm.length());
            }
        });
    }
    //</editor-fold>

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_setting);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this);
        initView();
    }
}
