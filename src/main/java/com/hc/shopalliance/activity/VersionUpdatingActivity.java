/*
 * Shows the installed version name and asks the server whether a newer one exists. onCreate calls
 * initView before checkVersion because the request callbacks write to messageText and
 * updateButton, which initView looks up. A success response whose status contains "1" stores v_url
 * in updateUrl and reveals the update button; its click opens that URL with an ACTION_VIEW intent.
 * Other outcomes show an up-to-date message, redirect to login on a 401 code, or clear the message
 * and show a toast.
 */
package com.hc.shopalliance.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.TextEditUtil;
import com.hc.shopalliance.util.VersionUtil;
import com.hc.shopalliance.utils.StatusBarUtils;

/**
 * 版本更新: 显示当前版本并检查新版本, 有新版本时可打开下载链接
 */
public class VersionUpdatingActivity extends BaseActivity {

    public View titleBar;//顶部标题栏
    public ImageButton backButton;//返回按钮
    public TextView titleText;//标题文字
    public TextView versionText;//当前版本
    public TextView messageText;//检查结果
    public Button updateButton;//立即更新
    /**
     * Starts empty and is set only in the new-version branch; the button that reads it stays
     * hidden until then.
     */
    public String updateUrl = "";//新版本下载链接

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_updating);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightMode(this);
        initView();
        checkVersion();
    }

    public final void initView() {
        titleBar = findViewById(R.id.layout_title_bar);
        backButton = findViewById(R.id.image_title_left_back);
        titleText = findViewById(R.id.text_title_center);
        versionText = findViewById(R.id.version_updating_current);
        messageText = findViewById(R.id.version_updating_message);
        updateButton = findViewById(R.id.version_updating_button);
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backButton.setOnClickListener(v -> finish());

        titleText.setText("版本更新");
        versionText.setText("当前版本: " + VersionUtil.getVersionName(mActivity));
        messageText.setText("正在检查新版本...");
        // 检查到新版本后才显示
        updateButton.setVisibility(View.GONE);
        // updateUrl is read when the button is clicked, not when the listener is created, so the
        // listener sees the value checkVersion sets later.
        updateButton.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))));
    }

    /**
     * 检查版本更新, 与启动页相同: status 含 "1" 表示有新版本, v_url 为下载链接
     */
    public final void checkVersion() {
        // Sends the literal "1" and the version code from TextEditUtil; the version name on screen
        // comes from VersionUtil instead.
        addSubscription(apiStores().loadVersionUpdate("1", TextEditUtil.getVersionCode(mActivity)), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("*************检查版本更新 数据获取失败: data = null");
                    return;
                }
                String code = "" + data.get("code");
                String msg = "" + data.get("msg");
                if (code.contains("200")) {
                    JSONObject dataMap = data.getJSONObject("data");
                    // Both checks compare fields as text. For example, a code of 200 becomes "200"
                    // and passes, and a status of 1 becomes "1" and selects the update branch.
                    if ((dataMap.get("status") + "").contains("1")) {
                        updateUrl = dataMap.get("v_url") + "";
                        messageText.setText("发现新版本");
                        updateButton.setVisibility(View.VISIBLE);
                    } else {
                        messageText.setText("当前已是最新版本");
                    }
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("*************检查版本更新 数据返回失败 msg = " + msg);
                    // Every error path clears the "checking" text so it doesn't linger; the toast
                    // carries the server or network message.
                    messageText.setText("");
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************检查版本更新 msg = " + msg);
                messageText.setText("");
                toastShow(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
