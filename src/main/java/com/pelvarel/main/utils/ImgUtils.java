package com.pelvarel.main.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves share posters as JPEG files in the "hkxsave" folder of the external storage and tells the
 * gallery about them.
 */
public class ImgUtils {

    private static String storePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "hkxsave" + File.separator;
    }

    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        return saveImageToGallery2(context, bitmap, System.currentTimeMillis() + ".jpg");
    }

    /**
     * Saves under a new name; returns the file's path, or "" when saving failed.
     */
    public static String saveImageToGallery2(Context context, Bitmap bitmap) {
        String fileName = System.currentTimeMillis() + ".jpg";
        return saveImageToGallery2(context, bitmap, fileName) ? storePath() + fileName : "";
    }

    /**
     * Saves under fileName in the folder; false when saving failed.
     */
    public static boolean saveImageToGallery2(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(storePath());
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
