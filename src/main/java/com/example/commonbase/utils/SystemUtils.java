package com.example.commonbase.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's own storage folder: the external files folder, or the internal one when no external
 * storage is mounted.
 */
public class SystemUtils {

    public static File getFile(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
