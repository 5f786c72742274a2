// Stand-in for Baidu OCR (com.baidu.ocr:ocr-sdk, not served by any registry): the bank card fields read from the run's answer file.
package com.baidu.ocr.sdk.model;

public class BankCardResult {
    private final String bankName;
    private final String bankCardNumber;

    public BankCardResult(String bankName, String bankCardNumber) {
        this.bankName = bankName;
        this.bankCardNumber = bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    @Override
    public String toString() {
        return "BankCardResult{bankName=" + bankName + ", bankCardNumber=" + bankCardNumber + "}";
    }
}
