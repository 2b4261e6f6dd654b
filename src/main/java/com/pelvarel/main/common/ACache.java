/*
 * Stores strings and serializable objects on disk, each key in its own file named after the key's
 * hashCode. Strings pass through write and read as raw UTF-8 bytes, and objects through Java
 * serialization. Both kinds share one namespace, so a later put of either kind replaces the other.
 * Putting null deletes the entry, and a failed write is printed and otherwise ignored.
 */
package com.pelvarel.main.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * Small disk cache: one file per key under the app's cache folder "ACache". Values stay until
 * removed or overwritten; a missing or unreadable entry reads as null.
 */
public class ACache {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // A fresh instance is returned on each call; all instances share the files in this folder.
        dir.mkdirs();
        return new ACache(dir);
    }

    private File file(String key) {
        // Two keys with the same hashCode map to the same file and overwrite each other; a null
        // key throws here.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        write(key, value == null ? null : value.getBytes(UTF_8));
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, UTF_8);
    }

    public void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public void remove(String key) {
        file(key).delete();
    }

    private void write(String key, byte[] data) {
        if (data == null) {
            remove(key);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. If the file ends early, the loop stops at
            // -1 and the remaining bytes stay zero.
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
