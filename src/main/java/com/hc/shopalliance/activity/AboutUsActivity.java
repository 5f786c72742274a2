/*
 * Shows the about page: it fills in the version text, turns the agreement, privacy and web rows
 * into links to their pages, and copies a fixed string to the clipboard when the phone row is
 * tapped. onCreate sets the layout and status bar style before initView runs, so every
 * findViewById call finds the inflated views. The link rows share the onClick method below, which
 * tells them apart by view id.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;

import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.VersionUtil;
import com.hc.shopalliance.util.ClipboardUtil;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    // 返回按钮
    public ImageButton backButton;

    public TextView versionText;

    public TextView agreementText;

    public TextView privacyText;

    public TextView webPageText;

    public TextView phoneText;

    public ConstraintLayout statusBarLayout;

    public Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before initView, because findViewById only returns views
        // from the inflated layout.
        setContentView(R.layout.activity_about_us);

        StatusBarUtils.setTranslucent(this);

        StatusBarUtils.setDarkMode(this);

        initView();
    }


    public final void initView() {

        // 返回按钮
        backButton = findViewById(R.id.title_left_ibtn);
        statusBarLayout = findViewById(R.id.status_bar_layout);

        // The status bar is made translucent in onCreate, so top padding equal to its height keeps
        // the title row from sitting under it.
        statusBarLayout.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);

        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ImageView logoImg = findViewById(R.id.about_us_logo_img);
        // 版本信息
        TextView versionTitle = findViewById(R.id.about_us_version_title);
        versionText = findViewById(R.id.about_us_version_text);
        phoneText = findViewById(R.id.about_us_phone_text);
        agreementText = findViewById(R.id.about_us_agreement_text);
        privacyText = findViewById(R.id.about_us_privacy_text);
        webPageText = findViewById(R.id.about_us_web_text);

        // The label is followed by the version name that VersionUtil reads through the activity
        // context from BaseActivity.
        versionText.setText("版本号: " + VersionUtil.getVersionName(mActivity));

        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        webPageText.setOnClickListener(this);

        // The phone row gets its own listener instead of the shared onClick, and it copies the
        // hard-coded string to the clipboard rather than dialing it.
        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardUtil.copy(mActivity, "01000000000");
            }
        });

    }


    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {

            // The agreement page gets "img_type" as the string "1" and "read_rules" as true;
            // extras is rebuilt on each tap, so no values carry over from an earlier click.
            case R.id.about_us_agreement_text:
                extras = new Bundle();

                extras.putString("img_type", "1");
                extras.putBoolean("read_rules", true);

                // 打开协议页面
                toClass(AgreementActivity.class, extras);

                break;

            // The privacy and web rows open their pages without extras; any other id falls to
            // default and does nothing.
            case R.id.about_us_privacy_text:

                // 跳转
                toClass(PrivacyTxtActivity.class);

                break;

            case R.id.about_us_web_text:

                // 跳转
                toClass(WebPageActivity.class);

                break;

            default:

                break;
        }

    }
}
