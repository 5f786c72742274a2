package com.hc.shopalliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.hc.shopalliance.activity.MainActivity;
import com.hc.shopalliance.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Consent on a launch before it was given (the very first launch shows the guide first: GuideTest), the launch chain. */
public class LaunchTest extends AppTestBase {

    private Activity launch() {
        guideSeen();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void launchWithoutConsentAsksForItAndRefusingClosesTheApp() {
        Activity splash = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        // texts includes the showing dialog, so the agreement title is found through the splash.
        assertTrue(texts(splash).contains("用户注册协议和隐私政策"));
        consent.findViewById(R.id.app_no_agree).performClick();
        assertTrue(splash.isFinishing());
        // Refusing queues no next screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Refusing consent sends nothing to the server.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void agreeingAsGuestReachesMain() {
        Activity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_agree).performClick();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = follow(splash);
        assertTrue(main instanceof MainActivity);
        assertEquals("yes", PreferenceUtil.get(splash, "agreeAgreement", ""));
        assertNotNull(server.last("versionUpdate"));
        // A guest, with no userId stored, gets the version check but no profile request.
        assertNull(server.last("user/personalInfo"));
    }

    @Test
    public void loggedInUserGoesThroughTheChainToAFilledHomeTab() {
        loggedIn();
        Activity splash = launch();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // All these requests are made before MainActivity opens, while the splash is still the
        // current screen.
        for (String path : new String[]{"user/personalInfo", "activityList", "policyView", "hotNews", "order/latestTenOrders"}) {
            assertNotNull(path, server.last(path));
        }
        assertEquals("1001", server.last("user/personalInfo").get("user_id"));
        Activity main = follow(splash);
        // 58,620.00 is a total from the default data, shown with thousands separators and two
        // decimals.
        waitUntil(() -> texts(main).contains("58,620.00"));
        assertEquals("张伟", PreferenceUtil.get(main, "user_name", ""));
        // The phone 13800138000 appears masked 3 + 4, as 138****8000.
        assertTrue(texts(main).contains("138****8000"));
    }
}
