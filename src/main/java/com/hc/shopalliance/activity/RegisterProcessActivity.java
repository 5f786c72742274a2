/*
 * Shows the registration process description as a static layout, with no views wired and no
 * requests made.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;

/**
 * 注册流程说明
 */
public class RegisterProcessActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_process);
    }
}
