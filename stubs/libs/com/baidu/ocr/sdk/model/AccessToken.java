// Stand-in for Baidu OCR (com.baidu.ocr:ocr-sdk, not served by any registry): the token OCR.initAccessToken hands back.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
