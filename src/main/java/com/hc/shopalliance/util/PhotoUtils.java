/*
 * Starts the camera, gallery and crop screens for a result. The chosen image or crop comes back in
 * the calling activity's onActivityResult under the given request code.
 */
package com.hc.shopalliance.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 拍照、相册选图、裁剪
 */
public class PhotoUtils {

    public static void openCamera(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    public static void openGallery(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    public static void cropImage(Activity activity, int requestCode, Uri orgUri, Uri desUri, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        // Aspect ratio and output size both come from width and height, so 300 and 300 gives a
        // square 300 by 300 crop.
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // return-data false together with EXTRA_OUTPUT asks for the crop to be written to desUri
        // rather than returned inside the intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, requestCode);
    }
}
