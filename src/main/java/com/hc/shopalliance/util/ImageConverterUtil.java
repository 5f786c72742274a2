/*
 * Renders views and whole lists to bitmaps and writes them as JPEG. createBitmapFromView draws one
 * view on white, and shotRecyclerView uses it per list item and stacks the results. saveBitmap and
 * bitmapToFile share write: the first saves to the app's picture folder, the second to the public
 * pictures folder followed by a media scan.
 */
package com.hc.shopalliance.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 把控件、列表绘制成图片并保存
 */
public class ImageConverterUtil {
    private static final int THUMB_SIZE = 150;

    // 控件按当前尺寸绘制成图片(白底)
    public static Bitmap createBitmapFromView(View view) {
        // The view must already be laid out, because a zero width or height makes
        // Bitmap.createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    // 列表的全部条目依次绘制, 拼成一张长图
    public static Bitmap shotRecyclerView(Activity activity, RecyclerView view) {
        RecyclerView.Adapter adapter = view.getAdapter();
        int width = view.getWidth();
        int height = 0;
        List<Bitmap> items = new ArrayList<>();
        // Each position gets a fresh holder from the adapter, which is bound, measured at the list
        // width with unbounded height and laid out. Off-screen items are therefore drawn too.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View item = holder.itemView;
            item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            item.layout(0, 0, width, item.getMeasuredHeight());
            Bitmap bitmap = createBitmapFromView(item);
            items.add(bitmap);
            height += bitmap.getHeight();
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        // Items stack from top to bottom: heights of 100, 80 and 120 give a 300 px image with tops
        // at 0, 100 and 180. Each item bitmap is recycled right after drawing.
        for (Bitmap bitmap : items) {
            canvas.drawBitmap(bitmap, 0, top, null);
            top += bitmap.getHeight();
            bitmap.recycle();
        }
        return result;
    }

    // 分享用的缩略图, 宽 150 等比缩放
    public static Bitmap makeThumbBitmap(Bitmap bitmap) {
        // Width is fixed at 150 and height scales with integer division, so 600 by 900 becomes 150
        // by 225.
        return Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth(), true);
    }

    // 保存到应用的图片目录 name.jpg, 返回文件路径, 失败返回 ""
    public static String saveBitmap(Activity activity, Bitmap bitmap, String name) {
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + ".jpg");
        // Callers test for the empty string to detect failure.
        return write(bitmap, file) ? file.getAbsolutePath() : "";
    }

    // 保存到系统相册目录并通知媒体库
    public static void bitmapToFile(Activity activity, Bitmap bitmap, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // .jpg is added only when missing, so "a" and "a.jpg" write the same file.
        File file = new File(dir, name.endsWith(".jpg") ? name : name + ".jpg");
        if (write(bitmap, file)) {
            // The scan broadcast lets the media store list the new file.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(activity, "图片已保存到相册", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean write(Bitmap bitmap, File file) {
        // Saved at quality 100. try-with-resources closes the stream, and an IOException,
        // including a failed open, returns false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
