// Stand-in for lib_zxing's scan fragment (com.uuzuche:lib_zxing, not served by any registry): no camera; it decodes the image the run names in system property zxing.scan.image.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt("layout_id");
        return layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike lib_zxing's continuous camera scan, each resume decodes the zxing.scan.image file
        // once and reports the result to the callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (analyzeCallback == null) {
                    return;
                }
                Bitmap bitmap = CodeUtils.scanImage();
                String result = CodeUtils.decode(bitmap);
                if (result != null) {
                    analyzeCallback.onAnalyzeSuccess(bitmap, result);
                } else {
                    analyzeCallback.onAnalyzeFailed();
                }
            }
        });
    }
}
