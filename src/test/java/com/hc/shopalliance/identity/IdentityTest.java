/*
 * Covers the identity screens, which turn camera or gallery photos into uploads and form posts
 * checked against the canned server. shoot points the camera at a temporary JPEG made by photo,
 * whose sibling .txt file holds the key=value lines OCR is to report, then hands the camera result
 * back to the calling screen. Uploads need a reply for ossToken, and each test asserts both the
 * recorded upload paths and the fields later posted. clearCamera removes the camera property after
 * every test.
 */
package com.hc.shopalliance.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.shopalliance.AppTestBase;
import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.CertificationActivity;
import com.hc.shopalliance.activity.NameCardActivity;
import com.hc.shopalliance.util.PreferenceUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

/** Real-name certification, bank card, profile and avatar, certificate, name card. */
public class IdentityTest extends AppTestBase {

    /**
     * A token reply with StatusCode 200; the key, secret and security token are short placeholder
     * values.
     */
    private static final String OSS_TOKEN = "{\"StatusCode\":200,\"AccessKeyId\":\"STS.k\",\"AccessKeySecret\":\"s\","
            + "\"SecurityToken\":\"t\",\"Expiration\":\"2030-01-01T00:00:00Z\"}";

    @After
    public void clearCamera() {
        // Without this, a later test that opens the camera without calling shoot would still see
        // the previous test's photo path.
        System.clearProperty("ocr.camera.image");
    }

    /** A photo for the camera stand-in, with what OCR reads on it (key=value lines). */
    private static Path photo(String answer) throws IOException {
        // The image is a blank 16 by 10 JPEG; its pixels carry nothing, and the recognized text
        // comes only from the .txt file named after it.
        Path image = Files.createTempFile("card", ".jpg");
        ImageIO.write(new BufferedImage(16, 10, BufferedImage.TYPE_INT_RGB), "jpg", image.toFile());
        Files.write(Paths.get(image + ".txt"), answer.getBytes(StandardCharsets.UTF_8));
        return image;
    }

    /** The user allows the camera and the storage. */
    private static void allow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps button, the camera stand-in takes the photo, its result goes back to the screen. */
    private void shoot(Activity screen, View button, Path image) {
        // The property must be set before the click, because the camera screen starts from that
        // click.
        System.setProperty("ocr.camera.image", image.toString());
        allow();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // peekNextStartedActivity leaves the intent queued for follow, and the same intent is
        // reused so receiveResult can match it to the request that started the camera.
        Intent intent = shadowOf(screen).peekNextStartedActivity();
        Activity camera = follow(screen);
        shadowOf(screen).receiveResult(intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    private Activity openFromHomeReminder() throws IOException {
        Path info = data.resolve("user/personalInfo.json");
        // Setting real_status from 1 to 0 in the stored profile reply makes the home screen show
        // its certification reminder dialog, whose commit button opens certification.
        reply("user/personalInfo", new String(Files.readAllBytes(info), StandardCharsets.UTF_8)
                .replace("\"real_status\":\"1\"", "\"real_status\":\"0\""));
        Activity main = launchMain();
        assertTrue(texts(main).contains("请先进行实名认证"));
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        return follow(main);
    }

    /** MainActivity on its Me tab. */
    private Activity meTab() {
        Activity main = launchMain();
        main.findViewById(R.id.ll_main_tab3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void bothSidesUploadedAgreementsReadAndSubmitted() throws IOException {
        reply("ossToken", OSS_TOKEN);
        reply("user/realName", "{\"code\":200,\"msg\":\"认证成功\"}");
        Activity cert = openFromHomeReminder();
        Path front = photo("name=王芳\nidNumber=110101199003071234\ngender=女");
        shoot(cert, cert.findViewById(R.id.imgButton_front), front);
        // Each side is uploaded on its own, so the test waits for the first upload before taking
        // the back photo.
        waitUntil(() -> server.uploads.size() == 1);
        shoot(cert, cert.findViewById(R.id.imgButton_back), photo("signDate=20150301\nexpiryDate=20350301"));
        waitUntil(() -> server.uploads.size() == 2);
        // The back's yyyyMMdd dates come out with dots between year, month and day, joined by a
        // tilde.
        assertTrue(texts(cert).contains("王芳 | 女 | 110101199003071234 | 2015.03.01~2035.03.01"));
        cert.findViewById(R.id.btn_submit).performClick();
        // Submitting before the agreements are read is refused, and no realName request may be
        // sent.
        assertEquals("请先阅读《服务商销售协议》", lastToast());
        assertNull(server.last("user/realName"));

        TextView agreement = cert.findViewById(R.id.text_agreement);
        // Every AgreementLinkSpan is clicked in turn, its screen is followed, and seven seconds of
        // main looper time pass before the next one; after that the second submit must go through.
        for (Object span : ((Spanned) agreement.getText()).getSpans(0, agreement.length(), Object.class)) {
            if (span instanceof CertificationActivity.AgreementLinkSpan) {
                ((CertificationActivity.AgreementLinkSpan) span).onClick(agreement);
                follow(cert);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            }
        }
        cert.findViewById(R.id.btn_submit).performClick();
        waitUntil(cert::isFinishing);

        Map<String, String> sent = server.last("user/realName");
        assertEquals("王芳", sent.get("real_name"));
        assertEquals("110101199003071234", sent.get("card_id"));
        // z is the path of the front (first) upload and f the path of the back (second) upload.
        String z = server.uploads.get(0).path, f = server.uploads.get(1).path;
        assertTrue(z, z.matches("demo-bucket/demoapp/real_img/1001\\d+\\.jpg"));
        // substring(12) drops the 12 characters of the bucket name and its slash, so each posted
        // image URL is the public host plus the object key.
        assertEquals("https://demo-bucket.example/" + z.substring(12), sent.get("z_img"));
        assertEquals("https://demo-bucket.example/" + f.substring(12), sent.get("f_img"));
        // The uploaded byte count must equal the front photo's file size.
        assertEquals(Files.size(front), server.uploads.get(0).bytes);
        assertEquals("认证成功", lastToast());
        assertEquals("王芳", PreferenceUtil.get(cert, "user_name", ""));
        assertEquals("1", PreferenceUtil.get(cert, "real_status", ""));
    }

    @Test
    public void certificationGuideShowsOnceAndLeavesThePolicyGuideAlone() {
        Activity main = meTab();
        for (int i = 0; i < 2; i++) {
            main.findViewById(R.id.go_to_certify_button).performClick();
            Activity cert = follow(main);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The guide text is expected only on the first visit (i == 0); the second visit must
            // not show it.
            assertEquals(i == 0, texts(cert).contains("请上传身份证人像面和国徽面照片"));
        }
        // Reading with a default of true still gives true, so the certification guide never stored
        // policy_guide as false.
        assertTrue(PreferenceUtil.get(main, "policy_guide", true));
    }

    @Test
    public void refusedOssTokenUploadsNothingAndBlocksTheSubmit() throws IOException {
        // A token reply without status 200 must stop both uploads while recognition still fills in
        // the fields.
        reply("ossToken", "{\"StatusCode\":403}");
        Activity main = meTab();
        main.findViewById(R.id.go_to_certify_button).performClick();
        Activity cert = follow(main);
        shoot(cert, cert.findViewById(R.id.imgButton_front), photo("name=王芳\nidNumber=110101199003071234\ngender=女"));
        waitUntil(() -> "ossToken验证失败".equals(lastToast()));
        shoot(cert, cert.findViewById(R.id.imgButton_back), photo("signDate=20150301\nexpiryDate=长期"));
        // An expiry read as 长期 is shown unchanged after the tilde.
        waitUntil(() -> texts(cert).contains("2015.03.01~长期"));
        cert.findViewById(R.id.btn_submit).performClick();
        assertEquals("身份证图片上传失败", lastToast());
        assertTrue(server.uploads.isEmpty());
        assertNull(server.last("user/realName"));
    }

    @Test
    public void bankCardScannedUploadedAndBound() throws IOException {
        reply("ossToken", OSS_TOKEN);
        reply("user/replaceBankCard", "{\"code\":200,\"msg\":\"绑定成功\"}");
        Activity main = meTab();
        main.findViewById(R.id.setting_layout).performClick();
        Activity setting = follow(main);
        setting.findViewById(R.id.bank_card_layout).performClick();
        Activity card = follow(setting);
        assertTrue(texts(card).contains("绑定结算卡 | 张伟"));
        // Submitting before any scan is refused with a prompt to scan the card front.
        card.findViewById(R.id.BtnSubmit).performClick();
        assertEquals("请扫描银行卡正面", lastToast());

        shoot(card, card.findViewById(R.id.BtnScan), photo("bankName=招商银行\nbankCardNumber=6225 8812 3456 7890"));
        waitUntil(() -> server.uploads.size() == 1 && texts(card).contains("6225 8812 3456 7890"));
        card.findViewById(R.id.BtnSubmit).performClick();
        assertEquals("请先勾选阅读App用户协议及隐私政策", lastToast());
        ((CheckBox) card.findViewById(R.id.checkbox)).setChecked(true);
        card.findViewById(R.id.BtnSubmit).performClick();
        waitUntil(card::isFinishing);

        Map<String, String> sent = server.last("user/replaceBankCard");
        assertEquals("招商银行", sent.get("bank_name"));
        // The number is shown with its spaces but posted with them removed.
        assertEquals("6225881234567890", sent.get("bank_card"));
        String path = server.uploads.get(0).path;
        // The account behind this screen uses a different bucket and folder than certification,
        // and substring(14) drops that bucket name and its slash.
        assertTrue(path, path.matches("sample-bucket/sample-app/real_img/1001\\d+\\.jpg"));
        assertEquals("https://sample-bucket.files.example/" + path.substring(14), sent.get("bank_img"));
        assertEquals("绑定成功", lastToast());
        // A successful bind stores real_status as 2.
        assertEquals("2", PreferenceUtil.get(card, "real_status", ""));
    }

    @Test
    public void profileShownAndAvatarChangedFromTheGallery() throws IOException {
        reply("ossToken", OSS_TOKEN);
        reply("user/updateIcon", "{\"code\":200,\"msg\":\"修改成功\"}");
        Activity main = meTab();
        main.findViewById(R.id.avatar_image_view).performClick();
        Activity info = follow(main);
        assertTrue(texts(info).contains("张伟 | V3 | 标准服务商 | 138****8000 | 李娜 | 13900139000 | 结算卡 | **** **** **** 3334"));

        allow();
        info.findViewById(R.id.civ_information_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        // the host's part: the gallery picks a photo, the crop screen writes its output where the app asked
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("").toFile())));
        Intent crop = shadowOf(info).getNextStartedActivity();
        // The crop request names its output file in EXTRA_OUTPUT. The test creates that file's
        // folder and copies a photo there, then returns RESULT_OK with no data, so the screen must
        // read the crop from that path.
        File cut = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cut.getParentFile().mkdirs();
        Files.copy(photo(""), cut.toPath());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        waitUntil(() -> "修改成功".equals(lastToast()));

        String path = server.uploads.get(0).path;
        assertTrue(path, path.matches("app-bucket/app/icon/1001\\d+\\.jpg"));
        // The uploaded size must equal the cropped file's length, so it is the cropped file that
        // is uploaded.
        assertEquals(cut.length(), server.uploads.get(0).bytes);
        // substring(11) drops the 11 characters of the bucket name and its slash; the resulting
        // URL must be both posted and stored under icon.
        String icon = "https://app-bucket.storage.example/" + path.substring(11);
        assertEquals(icon, server.last("user/updateIcon").get("icon"));
        assertEquals(icon, PreferenceUtil.get(info, "icon", ""));

        info.findViewById(R.id.con_information_card_item_layout).performClick();
        assertTrue(follow(info) instanceof NameCardActivity);
    }

    @Test
    public void certificateShowsTheStoredProfileAndIsSaved() {
        Activity main = meTab();
        main.findViewById(R.id.certificate_layout).performClick();
        Activity certificate = follow(main);
        String shown = texts(certificate);
        // The certificate must show the profile name with the middle digits of the ID number
        // masked.
        assertTrue(shown, shown.contains("经审核，张伟 (440301********3456)\n符合我公司"));
        assertTrue(shown, shown.contains("2022 年 03 月 16 日"));
        certificate.findViewById(R.id.save_text).performClick();
        assertEquals("图片已保存到相册", lastToast());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "myCertificate.jpg").length() > 0);
    }

    @Test
    public void nameCardShowsQrSavesAndShares() throws Exception {
        Activity main = meTab();
        main.findViewById(R.id.auth_picture_view).performClick();
        Activity card = follow(main);
        assertTrue(texts(card).contains("张伟 | 1001"));
        // The QR code is read back from the ImageView's bitmap and decoded the same way as in
        // PromoteTest.
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.name_card_user_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("https://shop.example/sign/html/register.html?agentName=张伟&code=1001", new MultiFormatReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        allow();
        card.findViewById(R.id.name_card_save_layout).performClick();
        assertEquals("图片已保存到相册", lastToast());
        // The saved name card is named after the user code, 1001.jpg.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "1001.jpg").length() > 0);

        for (int id : new int[]{R.id.name_card_share_wx_layout, R.id.name_card_share_qq_layout, R.id.name_card_share_moments_layout}) {
            card.findViewById(R.id.name_card_share_layout).performClick();
            Dialog share = ShadowDialog.getLatestDialog();
            share.findViewById(id).performClick();
            // Each of the three share choices must close its dialog. A new dialog is opened from
            // the share layout on every pass of the loop.
            assertFalse(share.isShowing());
        }
        File pictures = card.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Both the WeChat and the QQ share files must be non-empty.
        assertTrue(new File(pictures, "WeChat.jpg").length() > 0 && new File(pictures, "qqIMAGE.jpg").length() > 0);
        ((NameCardActivity) card).onDestroy();
        // After onDestroy, no receiver may remain for the WeChat refresh intent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")).isEmpty());
    }
}
