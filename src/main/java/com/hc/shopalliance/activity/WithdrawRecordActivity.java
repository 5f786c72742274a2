/*
 * Shows a static withdrawal record layout, with no data loading or click handling.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;

public class WithdrawRecordActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
    }
}
