// Stand-in for Baidu OCR (com.baidu.ocr:ocr-sdk, not served by any registry): no recognition of its own; it answers from the run's file <image path>.txt (key=value lines), else with an OCRError.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class OCR {

    private static OCR instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AccessToken accessToken;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** 在 initAccessToken 成功之前为 null */
    public AccessToken getAccessToken() {
        return accessToken;
    }

    /** 没有授权文件，返回 null */
    public String getLicense() {
        return null;
    }

    /** 没有授权服务：token 只在本地使用，不发往任何地方 */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        // The token is made locally, with no license check and no request for a token, unlike the
        // Baidu SDK, which gets it from Baidu's token service with the app's license.
        accessToken = new AccessToken("local");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(accessToken);
            }
        });
    }

    public void recognizeBankCard(BankCardParams params, final OnResultListener<BankCardResult> listener) {
        final Properties answer = readAnswer(params.getImageFile());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (answer == null) {
                    listener.onError(new OCRError(216631, "recognize bank card error"));
                } else {
                    listener.onResult(new BankCardResult(answer.getProperty("bankName", ""), answer.getProperty("bankCardNumber", "")));
                }
            }
        });
    }

    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        final Properties answer = readAnswer(params.getImageFile());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (answer == null) {
                    listener.onError(new OCRError(216633, "recognize idcard error"));
                } else {
                    listener.onResult(new IDCardResult(word(answer, "name"), word(answer, "idNumber"), word(answer, "gender"),
                            word(answer, "signDate"), word(answer, "expiryDate")));
                }
            }
        });
    }

    private static WordSimple word(Properties answer, String key) {
        String words = answer.getProperty(key);
        return words == null ? null : new WordSimple(words);
    }

    /** 读取图片旁的 <图片路径>.txt，没有时返回 null */
    private static Properties readAnswer(File image) {
        File file = new File(image.getPath() + ".txt");
        if (!image.isFile() || !file.isFile()) {
            return null;
        }
        Properties answer = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            answer.load(reader);
        } catch (IOException e) {
            return null;
        }
        return answer;
    }
}
