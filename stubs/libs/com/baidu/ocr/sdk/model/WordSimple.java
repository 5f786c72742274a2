// Stand-in for Baidu OCR (com.baidu.ocr:ocr-sdk, not served by any registry): one recognised field.
package com.baidu.ocr.sdk.model;

public class WordSimple {
    private final String words;

    public WordSimple(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
