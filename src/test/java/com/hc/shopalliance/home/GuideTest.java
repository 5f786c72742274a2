/*
 * Drives first-run and standalone screens through Robolectric. A fresh splash leads to the
 * three-page guide and, after skipping, to the home screen. The registration-process and updates
 * screens render and close. The scan screen decodes a picture named by a system property and
 * reports it as its result. The buy screen's image follows touch moves but stays inside its
 * parent. The tests share no state except stored preferences and that system property, which the
 * after-hook clears.
 */
package com.hc.shopalliance.home;

import static com.hc.shopalliance.home.HomeTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hc.shopalliance.AppTestBase;
import com.hc.shopalliance.R;
import com.hc.shopalliance.SplashActivity;
import com.hc.shopalliance.activity.BuyActivity;
import com.hc.shopalliance.activity.GuideActivity;
import com.hc.shopalliance.activity.MainActivity;
import com.hc.shopalliance.activity.RegisterProcessActivity;
import com.hc.shopalliance.activity.SecondActivity;
import com.hc.shopalliance.activity.UpdatesActivity;
import com.hc.shopalliance.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import cn.bingoogolapple.bgabanner.BGABanner;

/** The first-run guide, the registration process, the scan screen, the updates screen, BuyActivity. */
public class GuideTest extends AppTestBase {

    /**
     * Runs after every test so a picture path set by the scan test cannot leak into a later
     * SecondActivity build, since a system property lives for the whole JVM.
     */
    @After
    public void noScanImage() {
        System.clearProperty("zxing.scan.image");
    }

    @Test
    public void theFirstLaunchShowsTheGuideThenHome() {
        // The splash finishes during setup on this first launch, and the guide is reached only by
        // following what it started.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        Activity guide = follow(splash);
        assertTrue(guide instanceof GuideActivity);
        BGABanner pages = guide.findViewById(R.id.banner_guide_content);
        assertEquals(3, pages.getItemCount());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.text_guide_experience).getVisibility());
        // The skip text must be visible once the banner is on its last page, which is index 2 of
        // 3.
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.text_guide_skip).getVisibility());
        guide.findViewById(R.id.text_guide_skip).performClick();
        // The skip click starts home asynchronously, so the test polls until an intent is queued;
        // peek leaves it queued for follow below.
        waitUntil(() -> shadowOf(guide).peekNextStartedActivity() != null);
        assertFalse(PreferenceUtil.get(guide, "isFirst", true));
        // The default "x" would come back if the key were absent, so an empty result proves
        // skipping actually stored an empty user id.
        assertEquals("", PreferenceUtil.get(guide, "userId", "x"));
        Intent home = shadowOf(guide).peekNextStartedActivity();
        // Only fragments of the message and banner extras are checked, so the order of fields
        // inside their JSON does not matter.
        assertTrue(home.getStringExtra("home_msg").contains("王芳"));
        assertTrue(home.getStringExtra("home_banner").contains("11_1.png"));
        Activity main = follow(guide);
        assertTrue(main instanceof MainActivity);
        assertTrue(guide.isFinishing());
        assertTrue(texts(main).contains("用户注册协议和隐私政策"));
    }

    @Test
    public void theRegistrationProcessAndUpdatesScreensShowAndGoBack() {
        assertTrue(texts(Robolectric.buildActivity(RegisterProcessActivity.class).setup().get()).contains("注册流程"));
        Activity updates = Robolectric.buildActivity(UpdatesActivity.class).setup().get();
        // The three labels must appear next to each other in screen order, joined the way texts
        // joins visible strings.
        assertTrue(texts(updates).contains("版本更新 | 发现新版本 | 以后再说"));
        updates.findViewById(R.id.activity_transfer_agent_layout_back_button).performClick();
        assertTrue(updates.isFinishing());
    }

    @Test
    public void theScanScreenReturnsWhatItReads() throws Exception {
        // Encodes a known serial as a 200 x 200 QR matrix, then paints it black on white pixel by
        // pixel, so the written picture decodes back to exactly this string.
        BitMatrix qr = new QRCodeWriter().encode("SN20230001", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, qr.get(x, y) ? 0 : 0xffffff);
            }
        }
        File file = File.createTempFile("scan", ".png");
        ImageIO.write(image, "png", file);
        // SecondActivity is pointed at the written file through this property, which noScanImage
        // clears afterwards.
        System.setProperty("zxing.scan.image", file.getAbsolutePath());
        Activity scan = Robolectric.buildActivity(SecondActivity.class).setup().get();
        // settle advances the main looper while polling, so delayed posts that end the screen get
        // to run.
        settle(scan::isFinishing);
        ShadowActivity result = shadowOf(scan);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // Type 1 goes with a read string here, while the blank picture below gives type 2 and an
        // empty string.
        assertEquals(1, result.getResultIntent().getIntExtra("result_type", 0));
        assertEquals("SN20230001", result.getResultIntent().getStringExtra("result_string"));

        // A blank 50 x 50 picture holds no code, yet the screen still finishes and sets a result.
        System.setProperty("zxing.scan.image", HomeTest.png(50, 50));
        Activity blank = Robolectric.buildActivity(SecondActivity.class).setup().get();
        settle(blank::isFinishing);
        assertEquals(2, shadowOf(blank).getResultIntent().getIntExtra("result_type", 0));
        assertEquals("", shadowOf(blank).getResultIntent().getStringExtra("result_string"));
    }

    @Test
    public void theBuyImageIsDraggedWithinItsArea() {
        Activity buy = Robolectric.buildActivity(BuyActivity.class).setup().get();
        View image = buy.findViewById(R.id.ImgFiltrate);
        View area = (View) image.getParent();
        long t = SystemClock.uptimeMillis();
        // A down at (10,10) then a move to (60,90) leaves left 50 and top 80, so the image moves
        // by the finger's offset from where it went down, starting from 0,0.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 90, 0));
        assertEquals(50, image.getLeft());
        assertEquals(80, image.getTop());
        // A move to (5000,5000) would push the image far outside, so its right and bottom edges
        // equalling the parent's size shows the drag is clamped to the area.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5000, 5000, 0));
        assertEquals(area.getWidth(), image.getRight());
        assertEquals(area.getHeight(), image.getBottom());
        buy.findViewById(R.id.BtnReturn).performClick();
        assertTrue(buy.isFinishing());
    }
}
