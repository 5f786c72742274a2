// Stand-in for JCore (cn.jiguang.sdk:jcore, not served by any registry): no data collection service behind it; setAuth does nothing.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
    }
}
