// Stand-in for Baidu OCR (com.baidu.ocr:ocr-sdk, not served by any registry): the error OCR hands to OnResultListener.onError.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
