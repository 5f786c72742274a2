/*
 * Shows a screen with a back button under a translucent status bar, which uses light mode here.
 * The title bar is padded down by the status bar height so its content clears the status bar.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class UpdatesActivity extends BaseActivity {

    public ConstraintLayout titleBar;
    public ImageButton backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updates_layout);
        QMUIStatusBarHelper.translucent(this);
        // Light mode here, unlike the dark mode set by the transfer screens.
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        initView();
    }

    public final void initView() {
        backButton = findViewById(R.id.activity_transfer_agent_layout_back_button);
        titleBar = findViewById(R.id.activity_transfer_agent_layout_title_bar_con);

        ImageView updateIcon = findViewById(R.id.activity_updates_layout_update_icon_iv);
        TextView updateMessageTv = findViewById(R.id.activity_updates_layout_update_message_tv);
        QMUIRoundButton updateLaterButton = findViewById(R.id.activity_updates_layout_update_later_btn);

        // Reads the status bar height at runtime; this matters because onCreate made the status
        // bar translucent before initView ran.
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);

        // The back button closes only this activity and sets no result.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
