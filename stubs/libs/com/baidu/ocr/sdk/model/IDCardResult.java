// Stand-in for Baidu OCR (com.baidu.ocr:ocr-sdk, not served by any registry): the ID card fields read from the run's answer file (null when the file has none).
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private final WordSimple name;
    private final WordSimple idNumber;
    private final WordSimple gender;
    private final WordSimple signDate;
    private final WordSimple expiryDate;

    public IDCardResult(WordSimple name, WordSimple idNumber, WordSimple gender, WordSimple signDate, WordSimple expiryDate) {
        this.name = name;
        this.idNumber = idNumber;
        this.gender = gender;
        this.signDate = signDate;
        this.expiryDate = expiryDate;
    }

    public WordSimple getName() {
        return name;
    }

    public WordSimple getIdNumber() {
        return idNumber;
    }

    public WordSimple getGender() {
        return gender;
    }

    public WordSimple getSignDate() {
        return signDate;
    }

    public WordSimple getExpiryDate() {
        return expiryDate;
    }
}
