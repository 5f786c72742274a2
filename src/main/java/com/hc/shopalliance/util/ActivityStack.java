/*
 * Process-wide list of open screens. Screens register and unregister themselves, and finishAll
 * closes every tracked one, for example on logout. The single instance is created on the first
 * getInstance call.
 */
package com.hc.shopalliance.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面, 退出登录时一起关闭
 */
public class ActivityStack {
    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        // Loops over a copy so that removeActivity calls made while screens finish cannot change
        // the list under the loop. Screens already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
