/*
 * Static helpers that launch the system camera for a photo or a short video. cameraImg writes to
 * <external storage>/<camera_url>.jpg and returns under request code 800. Its file name survives
 * only in the static camera_url. cameraVideo writes a timestamped VID_ file into
 * Movies/CameraDemo, limited to 10 seconds and set to high quality, and returns under the caller's
 * request code.
 */
package com.example.commonbase.picture;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.example.commonbase.utils.L;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PicUtil {

    /**
     * The last photo's name without ".jpg". Each cameraImg call overwrites it.
     */
    public static String camera_url ;


    public static void cameraImg(Activity mActivity) {



        // The name has one-second resolution, so two shots in the
        // same second share a file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The format has one-second resolution, giving a pattern such as yyyyMMdd_HHmmss.
        camera_url = sdf.format(new Date(System.currentTimeMillis()));//获取图片时间戳作为名称
        File outputImage = new File(Environment.getExternalStorageDirectory(),camera_url+".jpg");

        Uri contentUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName()+".fileprovider", outputImage);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Same three-way write grant as ImageActivity: a flag from API 21, ClipData plus the flag
        // on API 16 to 20, and per-package grants below that.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            intent.setClipData(ClipData.newUri(mActivity.getContentResolver(), "A photo", contentUri));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }else {
            List<ResolveInfo> resInfoList = mActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mActivity.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        // Fixed request code. The result carries no path, so callers rebuild it from camera_url.
        mActivity.startActivityForResult(intent,800);
    }


    public static void cameraVideo(Activity activity, int CAMERA_VIDEO_REQUEST_CODE){
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Uri uri = null;
        try {
             // uri stays null if createMediaFile throws or returns null.
             File mediaFile = createMediaFile();
             if (mediaFile != null) {
                 // Content URI with a write grant on API 24 and above, and a plain file URI below.
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                     uri = FileProvider.getUriForFile(activity, activity.getPackageName()+".fileprovider", mediaFile);
                     intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                 } else {
                     uri = Uri.fromFile(mediaFile);
                 }
             }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Added even when uri is null, which happens when the folder can't be made or
        // createMediaFile throws.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The limit is given in seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,10);//10秒
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//设置视频质量 0:最低 1:最高

        activity.startActivityForResult(intent, CAMERA_VIDEO_REQUEST_CODE);
    }

    /**
     * Returns null only when the folder is missing and mkdirs fails.
     */
    private static File createMediaFile() throws IOException {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES),"CameraDemo");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                L.d("failed to create directory");
                return null;
            }
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String prefix = "VID_";
        String suffix = ".mp4";

        // The name is VID_ plus a second-resolution timestamp plus .mp4, so two recordings in the
        // same second get the same file.
        String fileName = prefix + dateFormat.format(new Date());
        File mediaFile = new File(mediaStorageDir + File.separator  + fileName + suffix);
        L.d("创建视频文件路径: " + mediaFile.getPath());

        return mediaFile;
    }
}
