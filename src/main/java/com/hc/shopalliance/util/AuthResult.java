/*
 * Reads resultStatus and the result_code value out of the raw authorization result map.
 */
package com.hc.shopalliance.util;

import java.util.Map;

/**
 * 支付宝授权结果: resultStatus 以及 result 中的 result_code
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;

    /**
     * rawResult must hold a result entry. The last result_code segment wins, and with none
     * resultCode stays null. Example: result_code="200" gives "200" with its quotes when
     * removeBrackets is false, and 200 when it is true.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        // result 形如 success="true"&result_code="200"&auth_code="..."
        for (String value : rawResult.get("result").split("&")) {
            if (value.startsWith("result_code=")) {
                resultCode = value.substring("result_code=".length());
                if (removeBrackets) {
                    resultCode = resultCode.replace("\"", "");
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
