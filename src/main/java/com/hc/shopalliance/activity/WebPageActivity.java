/*
 * Shows the user service agreement. Like the privacy screen, it binds the title bar, pads it by
 * the status bar height, wires the back button to finish, and sets the agreement from a fixed
 * string in code rather than loading a web page.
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
 * 用户服务协议
 */
public class WebPageActivity extends BaseActivity {

    public View titleBar;//顶部标题栏
    public ImageButton backButton;//返回按钮
    public TextView titleText;//标题文字
    public TextView contentText;//协议内容

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightMode(this);
        // Views are bound only after setContentView has inflated the layout; before that,
        // findViewById finds nothing.
        initView();
    }

    public final void initView() {
        titleBar = findViewById(R.id.layout_title_bar);
        backButton = findViewById(R.id.image_title_left_back);
        titleText = findViewById(R.id.text_title_center);
        contentText = findViewById(R.id.web_page_content);
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backButton.setOnClickListener(v -> finish());

        titleText.setText("用户服务协议");
        // Blank lines separate the sections; changing the agreement means editing this string,
        // since nothing else supplies it.
        contentText.setText("欢迎使用本应用。请您在注册和使用前仔细阅读本协议, 注册或使用即表示您同意本协议。\n\n"
                + "一、账号\n您应使用本人手机号注册, 妥善保管账号、登录密码和支付密码, 账号下的操作视为您本人的操作。\n\n"
                + "二、服务内容\n本应用为服务商提供机具采购、订单支付、终端管理与调拨、商户与交易查询、收益查询与提现等服务。\n\n"
                + "三、用户义务\n您应提供真实的实名和结算卡信息, 遵守法律法规, 不得利用本应用从事违法活动。\n\n"
                + "四、收益与提现\n收益以平台结算数据为准, 提现到您绑定的本人结算卡。\n\n"
                + "五、协议变更\n我们可能适时修改本协议, 修改后的协议在应用内公布后生效。");
    }
}
