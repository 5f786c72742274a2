/*
 * Resolves the launcher activity from the manifest with a MAIN/LAUNCHER intent and starts it
 * through AppTestBase.startScreen. It then opens each explicit screen start with follow. The loop
 * keeps running the main looper until three seconds pass with no new screen, and then prints the
 * last screen's class and its visible texts.
 */
package com.hc.shopalliance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): launches the manifest's launcher as a phone does, against the API stand-in with its
 * default data, follows the screens the app opens and reports the one it reached.
 * -Dstart.loggedIn=true starts as an agent who agreed and logged in before.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads the JVM system property, so the logged-in state is written only
        // when that property is passed. It must come before the launch so the first screen sees
        // it.
        if (Boolean.getBoolean("start.loggedIn")) {
            loggedIn();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving through the package manager means the test follows whichever activity the
        // manifest marks as launcher.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity screen = startScreen(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher);
        // the screens the app opens are followed until none opens for 3 s
        for (long quiet = System.currentTimeMillis(); System.currentTimeMillis() - quiet < 3000; ) {
            Thread.sleep(10);
            // Runs the tasks posted to the main thread, including delivered server replies.
            shadowOf(Looper.getMainLooper()).idle();
            // peek leaves the intent in place for follow to take. An intent without a component,
            // such as one for a browser, is not followed and does not reset the quiet timer.
            Intent next = shadowOf(screen).peekNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screen = follow(screen);
                quiet = System.currentTimeMillis();
            }
        }
        System.out.println("Screen reached: " + screen.getClass().getName());
        System.out.println("Texts shown: " + texts(screen));
    }
}
