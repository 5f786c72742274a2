/*
 * Collects a free-text suggestion and submits it to the server. onCreate inflates the layout and
 * calls initView, which builds the Retrofit service and wires the back button, a live character
 * counter and the submit button. The submit handler copies the text into feedbackContent and only
 * then calls sendFeedback, which reads that field when it builds the request. The reply is sorted
 * by its code field into success, expired login and other errors.
 */
package com.hc.shopalliance.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.retrofit.ApiClient;
import com.hc.shopalliance.retrofit.ApiStores;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.hc.shopalliance.util.Logger;

public class SuggestActivity extends BaseActivity {
    public ImageButton backButton;
    public ConstraintLayout rootLayout;
    public EditText feedbackEdit;
    public TextView countText;
    public QMUIRoundButton submitButton;

    public ApiStores apiService;

    /**
     * Holds the text captured at the last submit click. sendFeedback reads this field rather than
     * the EditText, so it must be set before each call.
     */
    public String feedbackContent = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        // Content is drawn under a translucent status bar; the padding added in initView keeps the
        // title row clear of it.
        QMUIStatusBarHelper.translucent(SuggestActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
    }

    public final void initView() {
        apiService = ApiClient.retrofit().create(ApiStores.class);

        backButton = (ImageButton) findViewById(R.id.back_btn);
        rootLayout = (ConstraintLayout) findViewById(R.id.layout_title);
        feedbackEdit = (EditText) findViewById(R.id.et_subtopic_title);
        countText = (TextView) findViewById(R.id.tv_subtopic_count);
        submitButton = (QMUIRoundButton) findViewById(R.id.btn_submit);

        // The top padding equals the status bar height, so the title row is not covered by the
        // translucent bar set in onCreate.
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        feedbackEdit = (EditText) findViewById(R.id.et_subtopic_title);
        feedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length over a fixed 100. For example, 37 typed characters give
                // "37/100". This runs after every edit, including deletions.
                countText.setText(editable.length() + "/100");
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prefixing "" turns the Editable into a String. The text is not trimmed, so input
                // made only of spaces passes the emptiness check and is sent.
                feedbackContent = "" + feedbackEdit.getText();
                if (feedbackContent.isEmpty() || feedbackContent.equals("")) {
                    toastShow("请填写您的意见或者反馈信息");
                } else {
                    sendFeedback();
                }
            }
        });
    }

    public final void sendFeedback() {
        addSubscription(
                apiService.loadFeedback(userId, userToken, feedbackContent),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        toastShow(errorMsg);
                        Logger.error("*************提交建议反馈 msg = " + errorMsg);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response == null) {
                            Logger.error("*************提交建议反馈 数据获取失败: data = null");
                            return;
                        }

                        // Concatenating with "" turns a missing key into the text "null", which
                        // matches neither branch and falls to the error branch. Codes are matched
                        // by substring, so any code text containing "200" counts as success.
                        String code = "" + response.get("code");
                        String msg = "" + response.get("msg");

                        if (code.contains("200")) {
                            toastShow(msg);
                            finish();
                        } else if (code.contains("401")) {
                            toastShow(msg);

                            // On 401 the server message is shown first, then control passes to
                            // toLoginClass.
                            toLoginClass();
                        } else {
                            Logger.error("***************提交建议反馈 数据返回失败 msg = " + msg);

                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFinish() {}
                }
        );
    }
}
