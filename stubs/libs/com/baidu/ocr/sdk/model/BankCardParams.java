// Stand-in for Baidu OCR (com.baidu.ocr:ocr-sdk, not served by any registry): names the bank card image to recognise.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class BankCardParams {
    private File imageFile;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
