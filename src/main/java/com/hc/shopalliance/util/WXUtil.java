/*
 * Helpers for WeChat sharing: one encodes a bitmap as PNG bytes and can recycle it, the other
 * appends the current milliseconds to a type to form a request id.
 */
package com.hc.shopalliance.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用: 缩略图转字节数组, 生成请求的 transaction
 */
public class WXUtil {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value is ignored. recycle runs only after compress has
        // read the pixels.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    public static String buildTransaction(String type) {
        return type + System.currentTimeMillis();
    }
}
