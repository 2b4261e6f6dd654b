/*
 * Writes a bitmap to a file and copies one file to another with plain streams. Any exception is
 * logged through L.e and swallowed, so a caller sees failure only as a missing or partial file.
 * Both methods close their streams in finally through close, which itself ignores errors from
 * closing.
 */
package com.example.commonbase.utils;

import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers; failures are logged and leave no exception to the caller.
 */
public class FileUtill {

    /**
     * Writes the bitmap as PNG (lossless) to path, creating the parent folder.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // getParentFile is null for a bare name such as "a.png", so mkdirs runs only when the path
        // has a folder part that does not exist yet.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            L.e("saveBitmap " + path + ": " + e);
        } finally {
            close(out);
        }
    }

    public static void fileCopy(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            // Copies in 8 KB chunks; read returns -1 at end of file, which ends the loop, and only
            // the len bytes actually read are written.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            L.e("fileCopy " + from + " -> " + to + ": " + e);
        } finally {
            // Each stream is closed on its own, so a failure closing one still lets the other
            // close; a stream that never opened is null and close skips it.
            close(in);
            close(out);
        }
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
