// Stand-in for the QQ open SDK (com.tencent.tauth, not served by any registry): QQ is not installed here, so shareToQQ answers onError as the real one does then.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Always errors and ignores its arguments; the real SDK shares through QQ.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-6, "未安装手机QQ", null));
    }
}
