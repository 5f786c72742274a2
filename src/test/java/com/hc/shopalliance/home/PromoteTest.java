/*
 * Drives the promotion flow from the home screen through the poster list to one poster's details
 * screen, where a canned image list decides where the personal QR code goes. openPoster is the
 * shared setup for the save, share and no-QR tests: it grants storage, serves two posters, opens
 * the chosen one and waits until the composed image exists. The other tests cover a failed list
 * reply and how WXEntryActivity answers share and login results. Files are checked in both the
 * public Pictures folder and the app's own Pictures folder.
 */
package com.hc.shopalliance.home;

import static com.hc.shopalliance.home.HomeTest.png;
import static com.hc.shopalliance.home.HomeTest.settle;
import static com.hc.shopalliance.home.HomeTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.hc.shopalliance.AppTestBase;
import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.PromoteActivity;
import com.hc.shopalliance.activity.PromoteDetailsActivity;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Promotion posters and the personal poster with its QR code: save and share. */
public class PromoteTest extends AppTestBase {

    @Override
    protected void loggedIn() {
        // Keeps the base logged-in preferences and adds guide_dialog stored as false.
        super.loggedIn();
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "guide_dialog", false);
    }

    /**
     * Copies the bitmap's ARGB pixels row by row, with the stride equal to the width, into a ZXing
     * luminance source and decodes it; decode throws if no code is found, which fails the calling
     * test.
     */
    private static String decode(Bitmap qr) throws Exception {
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    /**
     * position 0 is the poster with a QR place (id 7) and position 1 the one without (id 8); both
     * images are 400 by 600.
     */
    private PromoteDetailsActivity openPoster(int position) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Poster 7 asks for a QR side of 0.25 of the image width at 0.5 and 0.7 of the way across
        // and down, while poster 8 has size and margins all zero.
        reply("imgExtendList", "{\"code\":200,\"msg\":\"成功\",\"data\":["
                + "{\"id\":7,\"img_url\":\"" + png(400, 600) + "\",\"img_size\":0.25,\"left_margin\":0.5,\"top_margin\":0.7},"
                + "{\"id\":8,\"img_url\":\"" + png(400, 600) + "\",\"img_size\":0,\"left_margin\":0,\"top_margin\":0}]}");
        Activity main = launchMain();
        main.findViewById(R.id.ll_promotion).performClick();
        Activity list = follow(main);
        assertTrue(list instanceof PromoteActivity);
        RecyclerView posters = list.findViewById(R.id.promote_list);
        waitUntil(() -> posters.getChildCount() > 0);
        assertTrue(toasted("左右滑动查看另一张"));
        assertEquals(2, posters.getAdapter().getItemCount());
        // Scrolling and then idling the main looper lets the list lay out the row, so the view
        // holder lookup below finds it.
        posters.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        posters.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.promote_image).performClick();
        PromoteDetailsActivity poster = (PromoteDetailsActivity) follow(list);
        // The details screen builds its bitmaps off the click path, so the test settles until
        // composedBitmap is set before any test reads it.
        settle(() -> poster.composedBitmap != null);
        return poster;
    }

    @Test
    public void thePosterCarriesMyQrCodeAndSaveStoresIt() throws Exception {
        PromoteDetailsActivity poster = openPoster(0);
        JSONObject picture = JSON.parseObject(poster.getIntent().getStringExtra("picture_data"));
        assertEquals("7", picture.getString(""));
        assertEquals(0.5, picture.getDoubleValue("left_margin"), 0);
        // QR side = img_size × image width = 0.25 × 400 = 100 pixels; the composed poster keeps
        // the full 400-pixel width.
        assertEquals(100, poster.qrCodeBitmap.getWidth());
        assertEquals(400, poster.composedBitmap.getWidth());
        assertEquals("https://shop.example/sign/html/register.html?agentName=张伟&code=1001", decode(poster.qrCodeBitmap));
        poster.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toasted("图片已保存到相册"));
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "7.jpg").exists());
        assertFalse(poster.dialog != null && poster.dialog.isShowing());
    }

    @Test
    public void shareOffersWeChatQqAndMomentsWithTheSavedPoster() throws Exception {
        PromoteDetailsActivity poster = openPoster(0);
        int[] targets = {R.id.share_wechat, R.id.share_qq, R.id.share_friends};
        // WeChat friends and Moments both write WeChat.jpg and QQ writes qqIMAGE.jpg, each in the
        // app-specific Pictures folder; the order matches targets.
        String[] files = {"WeChat.jpg", "qqIMAGE.jpg", "WeChat.jpg"};
        for (int i = 0; i < targets.length; i++) {
            poster.findViewById(R.id.share_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(texts(poster).contains("微信好友 | 朋友圈 | QQ | 取消"));
            dialog.findViewById(targets[i]).performClick();
            assertFalse(dialog.isShowing());
            assertTrue(new File(poster.getExternalFilesDir(Environment.DIRECTORY_PICTURES), files[i]).exists());
        }
        // Sharing writes only app-specific copies, so the public 7.jpg that Save would create must
        // not exist.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "7.jpg").exists());
        // WeChat's refresh receiver goes with the screen
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).isEmpty());
        // Calling onDestroy directly must unregister the refresh receiver that existed while the
        // screen was open.
        poster.onDestroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).isEmpty());
    }

    @Test
    public void aPosterWithoutAQrPlaceSavesThePictureShown() throws Exception {
        PromoteDetailsActivity poster = openPoster(1);
        poster.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "8.jpg").exists());
    }

    @Test
    public void aFailedPosterListShowsTheMessage() throws Exception {
        // A non-200 code must surface msg as a toast and leave the list adapter empty.
        reply("imgExtendList", "{\"code\":500,\"msg\":\"海报加载失败\"}");
        Activity main = launchMain();
        main.findViewById(R.id.ll_promotion).performClick();
        Activity list = follow(main);
        waitUntil(() -> toasted("海报加载失败"));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.promote_list)).getAdapter().getItemCount());
    }

    /** WeChat reports a share back through WXEntryActivity (the host's part): done or cancelled, shown and closed. */
    @Test
    public void weChatReportsTheShareBack() {
        // A new entry activity is built for each code because the previous one is already
        // finishing after it handled its result.
        for (int code : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = code;
            entry.onResp(resp);
            assertEquals(code == BaseResp.ErrCode.ERR_OK ? "已分享" : "已取消分享", lastToast());
            assertTrue(entry.isFinishing());
        }
    }

    @Test
    public void aWeChatLoginAnswerClosesTheEntryScreen() {
        // A login result with ERR_OK must close the entry screen just as a share result does.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }
}
