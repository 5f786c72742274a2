// Replacement for NewbieGuide (com.github.huburt-Hu:NewbieGuide, not served by any registry): the entry point.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
