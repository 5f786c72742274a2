/*
 * Shows the privacy policy screen: onCreate inflates the layout and sets up the status bar, then
 * initView binds the title bar and fills a TextView. The policy text is a fixed string in code, so
 * nothing is fetched from the network.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.utils.StatusBarUtils;

/**
 * 隐私政策
 */
public class PrivacyTxtActivity extends BaseActivity {

    public View titleBar;//顶部标题栏
    public ImageButton backButton;//返回按钮
    public TextView titleText;//标题文字
    public TextView contentText;//隐私政策内容

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_txt);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightMode(this);
        // initView must run after setContentView, since findViewById only finds views in the
        // inflated layout.
        initView();
    }

    public final void initView() {
        titleBar = findViewById(R.id.layout_title_bar);
        backButton = findViewById(R.id.image_title_left_back);
        titleText = findViewById(R.id.text_title_center);
        contentText = findViewById(R.id.privacy_txt_content);
        // The top padding equals the status bar height, so the title bar content sits below the
        // status bar instead of under it.
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backButton.setOnClickListener(v -> finish());

        titleText.setText("隐私政策");
        // Blank lines ("\n\n") separate the sections; changing the policy means editing this
        // string.
        contentText.setText("我们非常重视您的个人信息和隐私保护。请您在使用前仔细阅读本政策。\n\n"
                + "一、我们收集的信息\n注册登录时的手机号码; 实名认证时的姓名、身份证号码和证件照片; 绑定结算卡时的银行卡信息; "
                + "为推送消息和保障安全所需的设备信息。\n\n"
                + "二、信息的使用\n上述信息仅用于账号登录、实名认证、订单与收益结算、消息推送和客户服务, 不会用于其他用途。\n\n"
                + "三、权限的使用\n相机和存储权限用于拍照上传头像和证件、扫描二维码、保存图片, 仅在您使用相应功能时申请。\n\n"
                + "四、信息的保护\n我们采取加密传输和访问控制等措施保护您的信息, 未经您同意不会向第三方提供, 法律法规另有规定的除外。\n\n"
                + "五、您的权利\n您可以查询、更正个人资料, 也可以在设置中注销账号。如有疑问请通过关于我们中的客服电话联系我们。");
    }
}
