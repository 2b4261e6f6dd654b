package com.example.commonbase.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.example.commonbase.APP;

import java.io.File;

/**
 * The installed version and the downloaded update APK, which is kept at getVersionFilePath.
 */
public class VersionInfo {

    /**
     * Path of the downloaded APK, in external storage and named after the package.
     */
    public static String getVersionFilePath() {
        return new File(Environment.getExternalStorageDirectory(),
                APP.getApplication().getPackageName() + ".apk").getAbsolutePath();
    }

    /**
     * versionCode of the installed app, or -1 if it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * versionCode of the downloaded APK, or -1 if there is no readable APK file.
     */
    public static int getApkFileVersionCode(Context context) {
        String path = getVersionFilePath();
        if (!new File(path).exists()) {
            return -1;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? -1 : info.versionCode;
    }

    public static boolean isUpgrade(Context context, int versionCode) {
        return versionCode > getVersionCode(context);
    }

    /**
     * Opens the system installer for the downloaded APK; from Android 7 the file is shared
     * through the ".fileprovider" authority.
     */
    public static void installApk(Context context) {
        File file = new File(getVersionFilePath());
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
