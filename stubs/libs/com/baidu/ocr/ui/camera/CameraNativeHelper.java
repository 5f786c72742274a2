// Stand-in for Baidu OCR's camera quality control (com.baidu.ocr:ocr-ui, not served by any registry): a native device feature, so init and release do nothing.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
    }

    public static void release() {
    }
}
