// Stand-in for JPush (cn.jiguang.sdk:jpush, not served by any registry): the calls the app makes, with no push service behind them; they do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }
}
