// Stand-in for Baidu OCR (com.baidu.ocr:ocr-sdk, not served by any registry): the listener of OCR's calls.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
