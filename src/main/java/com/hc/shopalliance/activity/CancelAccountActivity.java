/*
 * Shows a fixed screen whose back button closes it and whose service button copies a fixed contact
 * number to the clipboard. onCreate inflates the layout before initView looks up the views, so the
 * lookups can find them.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.hc.shopalliance.util.ClipboardUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class CancelAccountActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout titleLayout;
    public QMUIRoundButton serviceButton;

    public final void initView() {
        //状态栏设置
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        backButton = findViewById(R.id.back_button);
        TextView titleText = findViewById(R.id.title_text);
        
        // The status bar was made translucent above, so the window draws under it. Padding the
        // title bar's top by the status bar height keeps its contents below the bar.
        titleLayout = findViewById(R.id.title_layout);
        //设置标题栏顶部内边距
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        serviceButton = findViewById(R.id.service_button);
        serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialService();
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account);
        initView();
    }

    /**
     * Places no call. It hands the fixed number string to ClipboardUtil.copy, using mActivity from
     * BaseActivity.
     */
    public final void dialService() {
        ClipboardUtil.copy(mActivity, "01012345678");
    }
}
