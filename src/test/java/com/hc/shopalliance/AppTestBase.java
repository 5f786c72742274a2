package com.hc.shopalliance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;


import com.hc.shopalliance.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import apiserver.ApiServer;

/** Each test: the API stand-in with its own copy of the default data, the app as a phone runs it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;
    protected Path data;

    @Before
    public void startServer() throws IOException {
        data = Files.createTempDirectory("api");
        Path from = Paths.get("stubs/api-server/data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(f, to);
                }
            }
        }
        server = new ApiServer(data, 0);
        System.setProperty("shop.server", server.url());
        // the system grants the normal permissions of the manifest at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.VIBRATE, Manifest.permission.WAKE_LOCK);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("shop.server");
    }

    /** The stand-in answers path with json from now on. */
    protected void reply(String path, String json) throws IOException {
        Path file = data.resolve(path + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    /** The state a seen guide leaves behind. */
    protected void guideSeen() {
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "isFirst", false);
    }

    /** The state a seen guide, a finished consent and login leave behind. */
    protected void loggedIn() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        guideSeen();
        PreferenceUtil.put(c, "dyb_needAgree", false);
        PreferenceUtil.put(c, "agreeAgreement", "yes");
        PreferenceUtil.put(c, "userId", "1001");
        PreferenceUtil.put(c, "userToken", "tk1001");
    }

    /** Runs the main looper (and so the replies of the stand-in) until cond holds or 20 s pass; its clock runs
     *  with the wait, so posted delays come due. */
    protected void waitUntil(BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < deadline) {
            sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", cond.getAsBoolean());
        // a reply to a request the condition saw is let in too
        sleep(30);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** A logged-in agent's start: the splash, the launch chain, MainActivity with its tabs. */
    protected Activity launchMain() {
        loggedIn();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = follow(splash);
        waitUntil(() -> server.last("data/totalTradeAndEarnings") != null);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The text of the last toast, the app's own layout_toast or a plain one. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null && toast.getView().findViewById(R.id.toast_text) != null) {
            return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The query that the URL of the last request to path carried ("null" when it had none). */
    protected String query(String path) {
        return server.lastRequest(path).query + "";
    }

    /** Opens the screen that activity started last, as the system would. */
    protected Activity follow(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return startScreen(type, intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts a screen as the system does: one that finishes in onCreate goes no further. */
    public static Activity startScreen(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        return controller.get().isFinishing() ? controller.get() : controller.start().postCreate(null).resume().visible().get();
    }

    /** The texts a person sees: the shown views' texts, and the dialog on top. */
    public static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
