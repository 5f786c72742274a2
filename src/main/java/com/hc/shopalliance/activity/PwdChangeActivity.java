/*
 * Lets a signed-in user change a password by typing the old one and the new one twice. onCreate
 * sets the layout and status bar, then initView wires the back button, a submit button and three
 * eye toggles that switch each field between masked and plain text. Submit validates the fields
 * locally and only then calls requestPwdChange, which sends the request and acts on the returned
 * code: success closes the screen, 401 goes to toLoginClass, and anything else is toasted. Each
 * visibility flag tracks one field's current mode and must stay in step with that field's
 * transformation method.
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

import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.Logger;

public class PwdChangeActivity extends BaseActivity {
    public ConstraintLayout rootLayout;
    public ImageButton backButton;

    public EditText oldPwdEdit, newPwdEdit,confirmPwdEdit;
    public QMUIRoundButton submitButton;

    public ImageView oldPwdToggle,newPwdToggle, confirmPwdToggle;
    /**
     * All three start false, matching masked fields; each toggle flips only its own flag on every
     * tap.
     */
    public boolean oldPwdVisible=false,newPwdVisible = false, confirmPwdVisible = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_change);
        // The translucent status bar lets content draw under it, which is why initView pads the
        // top layout afterwards.
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightMode(this);
        initView();
    }

    public final void initView() {
        // 返回按钮
        backButton = findViewById(R.id.back_button);
        rootLayout = findViewById(R.id.top_layout);
        // Top padding equal to the status bar height keeps the header below the translucent status
        // bar set in onCreate.
        rootLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this),0,0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        oldPwdEdit = findViewById(R.id.old_pwd_edit);
        newPwdEdit = findViewById(R.id.windrawal_new_pwd);
        confirmPwdEdit = findViewById(R.id.windrawal_confirm_pwd);

        submitButton = findViewById(R.id.submit_pwd_change_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns the Editable into a String, so an empty field gives "" and
                // not null.
                String oldPwd = oldPwdEdit.getText()+"";
                String newPwd = newPwdEdit.getText()+"";
                String confirmPwd = confirmPwdEdit.getText()+"";
                // 验证
                if(oldPwd.isEmpty() || oldPwd.length()<6){
                    toastShow("请输入六位原密码");
                    return;
                }
                if(newPwd.isEmpty() || newPwd.length()<6){
                    toastShow("请输入六位新密码");
                    return;
                }
                if(confirmPwd.isEmpty() || confirmPwd.length()<6){
                    toastShow("请输入六位确认密码");
                    return;
                }
                // The checks run in order and stop at the first failure, so one tap shows at most
                // one toast.
                if(!newPwd.equals(confirmPwd)){
                    toastShow("新密码与确认密码不匹配");
                    return;
                }
                // confirmPwd equals newPwd once the match check has passed, so the value sent is
                // the new password.
                requestPwdChange(oldPwd,confirmPwd);
            }
        });


        oldPwdToggle = findViewById(R.id.old_pwd_toggle);
        oldPwdToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read before it is flipped, so the first tap (false) reveals the text
                // and the second masks it again.
                if(oldPwdVisible){
                    // 设置为隐藏密码
                    oldPwdVisible = false;
                    oldPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPwdToggle.setImageResource(R.drawable.eye_close_ico);
                }else {
                    // 设置为显示密码
                    oldPwdVisible = true;
                    oldPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldPwdToggle.setImageResource(R.drawable.eye_open_ico);
                }
                // 移动光标到末尾
                String text = oldPwdEdit.getText() + "";
                // For "abc" the selection lands at index 3, after the last character.
                oldPwdEdit.setSelection(text.length());
            }
        });

        // Same show/hide pattern as the old-password toggle, bound to the new-password field and
        // its own flag.
        newPwdToggle = findViewById(R.id.windrawal_new_pwd_toggle);
        newPwdToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(newPwdVisible){
                    // 设置为隐藏密码
                    newPwdVisible = false;
                    newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPwdToggle.setImageResource(R.drawable.eye_close_ico);
                }else {
                    // 设置为显示密码
                    newPwdVisible = true;
                    newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPwdToggle.setImageResource(R.drawable.eye_open_ico);
                }
                // 移动光标到末尾
                String text = newPwdEdit.getText() + "";
                newPwdEdit.setSelection(text.length());
            }
        });

        // Same show/hide pattern again, for the confirm field and confirmPwdVisible.
        confirmPwdToggle = findViewById(R.id.windrawal_confirm_pwd_toggle);
        confirmPwdToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(confirmPwdVisible){
                    // 设置为隐藏密码
                    confirmPwdVisible = false;
                    confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPwdToggle.setImageResource(R.drawable.eye_close_ico);
                }else {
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



    /**
     * Sends the old and new password with the inherited userId and userToken through
     * addSubscription and handles the reply in the callback; onFinish does nothing, so no dialog
     * is opened or closed here.
     */
    public final void requestPwdChange(String oldPwd, String newPwd) {
        addSubscription(apiStores().loadChangePwd(userId, userToken,oldPwd, newPwd), new ApiCallback<JSONObject>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.log("*************提交修改支付密码 data = " + msg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // An empty body ends with only a log line, so the user sees no message.
                if (jsonObject.isEmpty() || jsonObject == null) {
                    Logger.log("*************提交修改支付密码 " + "数据获取失败: jsonObject = " + "null");
                    return;
                }
                // Concatenating with "" makes a missing key read as the text "null" instead of a
                // null reference.
                String code = jsonObject.get("code") + "";
                String msg = jsonObject.get("msg") + "";
                // Matching is by substring, so "200" and "2001" both count as success; the
                // server's msg is toasted before the screen closes.
                if (code.contains("200")) {
                    toastShow(msg);
                    finish();
                }else if(code.contains("401")){
                    // A 401 code goes straight to toLoginClass without a toast.
                    toLoginClass();
                }else{
                    Logger.log("***************提交修改支付密码 请求失败 msg = " + msg);
                    toastShow(msg);

                }
            }
        });


    }


}
