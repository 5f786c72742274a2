// Stand-in for Baidu OCR's camera screen (com.baidu.ocr:ocr-ui, not served by any registry): no camera; it copies the image named in system property ocr.camera.image (and its .txt answer, if any) to the outputFilePath extra.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String image = System.getProperty("ocr.camera.image");
        String output = getIntent().getStringExtra("outputFilePath");
        setResult(RESULT_CANCELED);
        if (image != null && output != null && new File(image).isFile()) {
            try {
                Files.copy(Paths.get(image), Paths.get(output), StandardCopyOption.REPLACE_EXISTING);
                // The real screen writes only the photo. This one also clears an older .txt
                // answer, so an image without its own answer makes OCR report an error.
                Files.deleteIfExists(Paths.get(output + ".txt"));
                if (new File(image + ".txt").isFile()) {
                    Files.copy(Paths.get(image + ".txt"), Paths.get(output + ".txt"));
                }
                setResult(RESULT_OK, new Intent().putExtra("contentType", getIntent().getStringExtra("contentType")));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
