/*
 * Presents the system settings menu; every row and the logout button route through the single
 * onClick, which switches on the view id. Two values cached from preferences steer the choices.
 * "pay_pswd" decides whether the payment password row opens the set screen or the change screen.
 * "real_status" decides what the bank card row does and how its label reads. Both are re-read in
 * onStart, so a value updated by a screen opened from here, such as PwdSettingActivity, takes
 * effect on return without recreating this activity.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.utils.DensityUtil;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.VersionUtil;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public ImageButton backButton;
    public ConstraintLayout titleLayout, bankCardLayout, phoneChangeLayout, loginPwdLayout, pwdResetLayout, versionLayout, suggestLayout, aboutLayout, cancelAccountLayout;
    public QMUIRoundButton logoutButton;
    public TextView versionText, bankStatusText;

    public Bundle bundle;

    /**
     * Stays empty until onStart loads it. While empty, the bank card row ignores taps and its
     * label keeps the layout's text.
     */
    public String realStatus = "";
    /**
     * Defaults to "0", the value that opens PwdSettingActivity; onStart overwrites it from
     * preferences.
     */
    public String payPswd = "0";

    //<editor-fold desc="初始化视图">
    public final void initView() {
        TextView titleText, bankCardText;
        backButton = findViewById(R.id.title_back_button);
        titleText = findViewById(R.id.title_text);
        titleLayout = findViewById(R.id.title_layout);

        // Offsets the title bar by the status bar height, since onCreate makes the status bar
        // transparent.
        titleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        versionText = findViewById(R.id.version_text);
        versionText.setText(VersionUtil.getVersionName(mActivity) + "");
        pwdResetLayout = findViewById(R.id.pwd_reset_layout);
        pwdResetLayout.setOnClickListener(this);
        // This row is not stored in a field; its clicks still reach onClick under the id
        // pay_pwd_layout.
        findViewById(R.id.pay_pwd_layout).setOnClickListener(this);
        phoneChangeLayout = findViewById(R.id.phone_change_layout);
        phoneChangeLayout.setOnClickListener(this);

        bankStatusText = findViewById(R.id.bank_status_text);
        bankCardText = findViewById(R.id.bank_card_text);
        bankCardLayout = findViewById(R.id.bank_card_layout);
        bankCardLayout.setOnClickListener(this);
        loginPwdLayout = findViewById(R.id.login_pwd_layout);
        loginPwdLayout.setOnClickListener(this);
        versionLayout = findViewById(R.id.version_layout);
        versionLayout.setOnClickListener(this);
        suggestLayout = findViewById(R.id.suggest_layout);
        suggestLayout.setOnClickListener(this);
        aboutLayout = findViewById(R.id.about_layout);
        aboutLayout.setOnClickListener(this);
        logoutButton = findViewById(R.id.logout_button);
        logoutButton.setOnClickListener(this);
        cancelAccountLayout = findViewById(R.id.cancel_account_layout);
        cancelAccountLayout.setOnClickListener(this);
    }
    //</editor-fold>

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setDarkMode(this);
        // initView runs here, before onStart, so bankStatusText is already bound when onStart sets
        // its label.
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //修改登录密码
            case R.id.login_pwd_layout:
                toClass(LoginPwdActivity.class);
                break;
            //修改手机号
            case R.id.phone_change_layout:
                toClass(PhoneChangeActivity.class);
                break;
            //重置支付密码
            case R.id.pwd_reset_layout:
                toClass(PwdResetActivity.class);
                break;
            //设置/修改支付密码
            case R.id.pay_pwd_layout:
                // Only the exact value "0" opens the set screen. Any other stored value, including
                // the "1 " written by PwdSettingActivity, opens the change screen.
                toClass(payPswd.equals("0") ? PwdSettingActivity.class : PwdChangeActivity.class);
                break;
            //绑定银行卡
            case R.id.bank_card_layout:
                // Routes by real-name status: "0" asks for verification first, "1" opens
                // BankCardActivity with type "add", and "2" opens it with type "change". An empty
                // value or any other value does nothing.
                if (!realStatus.isEmpty()) {
                    switch (realStatus) {
                        case "0":
                            toastShow("请先进行实名认证", 80, 0, DensityUtil.dp2px(18), 0);
                            break;

                        case "1":
                            bundle = new Bundle();
                            bundle.putString("type", "add");
                            toClass(BankCardActivity.class, bundle);
                            break;

                        case "2":
                            bundle = new Bundle();
                            bundle.putString("type", "change");
                            toClass(BankCardActivity.class, bundle);
                            break;
                    }
                }

                break;

            //版本更新
            case R.id.version_layout:
                toClass(VersionUpdatingActivity.class);
                break;

            //意见反馈
            case R.id.suggest_layout:
                toClass(SuggestActivity.class);
                break;

            //关于我们
            case R.id.about_layout:
                toClass(AboutUsActivity.class);
                break;

            //退出登录
            case R.id.logout_button:
                // Logging out uses the same toLoginClass hand-off that a 401 response triggers on
                // other screens.
                toLoginClass();
                break;

            //注销账号
            case R.id.cancel_account_layout:
                toClass(CancelAccountActivity.class);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read on every start rather than once in onCreate, so values written by the screens
        // opened from here are picked up on return.
        payPswd = PreferenceUtil.getString(this, "pay_pswd", "0");
        realStatus = PreferenceUtil.getString(this, "real_status", "");
        if (!realStatus.isEmpty()) {
            // Only status "2" labels the row for changing the card; "0", "1" and any other
            // non-empty value show the bind label.
            if (realStatus.equals("2")) {
                bankStatusText.setText("变更结算卡");
            } else {
                bankStatusText.setText("绑定结算卡");
            }
        }
    }
}
