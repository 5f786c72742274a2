// Stand-in for lib_zxing's scan screen (com.uuzuche:lib_zxing, not served by any registry): no camera; it decodes the image the run names in system property zxing.scan.image and finishes.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike lib_zxing's camera scan, this decodes the file named by property
        // zxing.scan.image.
        String result = CodeUtils.decode(CodeUtils.scanImage());
        // 与原库相同：成功 result_type=1 并带结果，失败 result_type=2，都以 RESULT_OK 返回
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", result != null ? 1 : 2);
        bundle.putString("result_string", result != null ? result : "");
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
