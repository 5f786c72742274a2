/*
 * Edits the registration of a terminal: merchant name, contact phone, bank card and an optional
 * remark. onCreate reads the login flag, details id and type id from the intent extras before
 * initView, which depends on them. The type id decides whether the remark row shows, and the flag
 * decides between fetching saved data with loadRemarkInfo and only pre-indenting the remark box.
 * The submit handler copies and cleans the fields into instance strings, which submitRegistration
 * then sends along with detailsId.
 */
package com.hc.shopalliance.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.hc.shopalliance.util.Logger;

public class TerminalRegisterActivity extends BaseActivity {
    public ImageButton backButton;
    public ConstraintLayout titleBar;
    public EditText merchantNameEdit, contactPhoneEdit, bankCardEdit, remarkEdit;
    public ConstraintLayout remarkLayout;
    public QMUIRoundButton submitButton;

    /**
     * Snapshot of the form taken on each submit click; submitRegistration reads these strings, not
     * the EditTexts.
     */
    public String merchantName = "", contactPhone = "", bankCard = "";
    public String detailsId, remark = "", typeId;
    public int loginFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_register);
        QMUIStatusBarHelper.translucent(TerminalRegisterActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        Bundle bundle = getIntent().getExtras();
        // getExtras() is used directly, so this screen expects to be launched with a bundle; the
        // defaults only cover keys missing from it.
        loginFlag = bundle.getInt("is_log", 0);
        detailsId = bundle.getString("details_Id", "");
        typeId = bundle.getString("type_Id", "");

        initView();
    }

    @SuppressLint("SetTextI18n")
    public final void initView() {
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleBar = (ConstraintLayout) findViewById(R.id.layout_title);
        TextView titleText = (TextView) findViewById(R.id.tv_title);

        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        merchantNameEdit = (EditText) findViewById(R.id.et_merchant_name);
        contactPhoneEdit = (EditText) findViewById(R.id.et_contact_phone);
        bankCardEdit = (EditText) findViewById(R.id.et_bank_card);
        remarkLayout = (ConstraintLayout) findViewById(R.id.layout_terminal_register_remark);
        remarkEdit = (EditText) findViewById(R.id.et_terminal_register_remark);
        submitButton = (QMUIRoundButton) findViewById(R.id.btn_terminal_register_submit);

        // Type "0" hides the remark row; any other value, including the empty default, shows it.
        if (typeId.equals("0")) {
            remarkLayout.setVisibility(View.GONE);
        } else {
            remarkLayout.setVisibility(View.VISIBLE);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                merchantName = "" + merchantNameEdit.getText().toString().trim();
                contactPhone = "" + contactPhoneEdit.getText().toString().trim();
                bankCard = "" + bankCardEdit.getText().toString().trim();
                // The remark is only cleaned, never validated. replace removes every U+3000
                // character, not just the leading indent, so the prefilled five full-width spaces
                // followed by " note " end up as "note".
                remark = remarkEdit.getText().toString();
                // Strip the full-width spaces used to indent the remark text
                remark = remark.replace("\u3000", "");
                remark = remark.trim();

                Logger.debug("************** Remark = " + remark);
                // Only name and phone are required; an empty bank card or remark is still
                // submitted.
                if (merchantName.isEmpty() || contactPhone.isEmpty()) {
                    toastShow("请填写商户姓名和联系方式");
                } else {
                    submitRegistration();
                }
            }
        });

        // Flag 1 loads the saved values from the server. Otherwise the remark box gets a
        // five-character full-width indent, with the cursor placed after it so typing starts past
        // the indent.
        if (loginFlag == 1) {
            loadRemarkInfo();
        } else {
            remarkEdit.setText("\u3000\u3000\u3000\u3000\u3000");
            remarkEdit.setSelection(remarkEdit.getText().length());
        }
    }

    public final void submitRegistration() {
        addSubscription(
                apiStores().loadTerminalRegister(userId, userToken, detailsId, merchantName, contactPhone, bankCard, remark),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        Logger.error("*************获取已有的终端登记信息 请求失败 msg = " + errorMsg);
                        toastShow(errorMsg);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response == null) {
                            Logger.error("*************获取已有的终端登记信息 数据获取失败: data = null");
                            return;
                        }

                        String code = "" + response.get("code");
                        String msg = "" + response.get("msg");

                        // Success shows the server message and closes the screen. A response
                        // without a code reads as "null" and lands in the else branch.
                        if (code.contains("200")) {
                            toastShow(msg);
                            finish();
                        } else if (code.contains("401")) {
                            // Unlike the other branches, a 401 shows no message before leaving for
                            // login.
                            toLoginClass();
                        } else {
                            Logger.error("***************获取已有的终端登记信息 数据返回失败 msg = " + msg);

                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFinish() {}
                }
        );
    }

    public final void loadRemarkInfo() {
        addSubscription(
                apiStores().loadTerminalRemarksInfo(userId, userToken, detailsId),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        Logger.error("*************获取已有的终端登记信息 请求失败 msg = " + errorMsg);
                        toastShow(errorMsg);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response == null) {
                            Logger.error("*************获取已有的终端登记信息 数据获取失败: data = null");
                            return;
                        }

                        String code = "" + response.get("code");
                        String msg = "" + response.get("msg");

                        if (code.contains("200")) {
                            JSONObject data = response.getJSONObject("data");
                            // Each value is concatenated with "", so a key missing from data shows
                            // up as the text "null" in its field.
                            merchantNameEdit.setText("" + data.get("name"));
                            contactPhoneEdit.setText("" + data.get("phone"));
                            bankCardEdit.setText("" + data.get("bank_card"));
                            // Restores the same five-space indent used for a blank form, so the
                            // remark looks the same either way; the submit handler strips it again
                            // before sending.
                            remarkEdit.setText("\u3000\u3000\u3000\u3000\u3000" + data.get("remarks"));
                        } else if (code.contains("401")) {
                            toLoginClass();
                        } else {
                            Logger.error("***************获取已有的终端登记信息 数据返回失败 msg = " + msg);

                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFinish() {}
                }
        );
    }
}
