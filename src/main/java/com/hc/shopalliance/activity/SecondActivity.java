/*
 * Hosts a zxing CaptureFragment in cl_container, using the custom my_camera layout, and returns
 * the scan outcome to whichever screen started it. Success and failure both finish with RESULT_OK.
 * The caller therefore tells them apart by the "result_type" extra: 1 comes with the decoded text
 * in "result_string", and 2 comes with an empty string.
 */
package com.hc.shopalliance.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class SecondActivity extends BaseActivity {
    public CaptureFragment fragment;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        initView();
        //scan
        fragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(fragment, R.layout.my_camera);
        // resultListener is a field initialised when the activity is constructed, so it is already
        // set by the time onCreate hands it to the fragment.
        fragment.setAnalyzeCallback(resultListener);
        getSupportFragmentManager().beginTransaction().replace(R.id.cl_container, fragment).commit();
    }
    public final void initView() {
    }

    public CodeUtils.AnalyzeCallback resultListener = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            // The qualified SecondActivity.this is needed here because a bare this inside the
            // anonymous callback refers to the callback object.
            SecondActivity.this.setResult(RESULT_OK, resultIntent);
            SecondActivity.this.finish();
        }
        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            SecondActivity.this.setResult(RESULT_OK, resultIntent);
            SecondActivity.this.finish();
        }
    };
}
