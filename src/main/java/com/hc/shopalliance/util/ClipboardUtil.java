/*
 * Puts the text on the system clipboard as a plain-text clip labelled "text", then shows a short
 * toast confirming the copy.
 */
package com.hc.shopalliance.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * 复制文字到剪贴板
 */
public class ClipboardUtil {

    public static void copy(Activity activity, String text) {
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
    }
}
