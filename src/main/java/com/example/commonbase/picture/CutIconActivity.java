/*
 * Extends the pick-or-shoot flow of ImageActivity with a system crop step. When a photo arrives
 * through onImgGot, the activity copies it into appImgDir under a timestamped name. It then starts
 * the crop intent, which writes its output back over that same copy. cutImgPath carries the copy's
 * path from startPhotoZoom to onActivityResult, which hands it to the onIconCut hook for
 * subclasses to override. The crop size comes from cutWidth and cutHeight, 200x200 unless
 * setAspect changed them before the photo arrived.
 */
package com.example.commonbase.picture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.example.commonbase.utils.FileUtill;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.SystemUtils;

import java.io.File;

public class CutIconActivity extends ImageActivity {

    /**
     * Keeps crop results apart from ImageActivity's 1000 and 1001 codes. super.onActivityResult
     * still receives this code but matches neither of its branches.
     */
    private static final int REQUEST_CODE_UPLOADAVATAR_CROP = 10;
    /**
     * Written by startPhotoZoom and read when the crop result comes back. The crop output
     * overwrites the file at this path.
     */
    private String cutImgPath;

    public final int DEF_IMG_WIDTH = 200;
    public final int DEF_IMG_HEIGHT = 200;

    /**
     * Read only when onImgGot starts the crop, so setAspect has to run before an image is
     * delivered.
     */
    private int cutWidth = DEF_IMG_WIDTH;
    private int cutHeight = DEF_IMG_HEIGHT;



    /**
     * @param f     要裁剪的图片
     * @param WIDTH 裁剪的宽
     * @param HEIGH 裁剪的高
     * @param flag  传入的标记
     * @param flags 裁剪旋转的图片
     */
    private void startImageAction(File f, final int WIDTH, final int HEIGH, int flag, boolean flags) {
        // flags picks the intent: the crop action when true, otherwise ACTION_GET_CONTENT. Both
        // receive the same crop extras, and the result comes back under the caller's flag as
        // request code.
        Intent intent;
        //裁剪旋转的图片
        if (flags) {
            intent = new Intent("com.android.camera.action.CROP");
        }
        //裁剪原图
        else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        }
        L.e("CutIconActivitystartImageAction = " + f.getAbsolutePath());
        // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with
        // authority "<package>.fileprovider" is configured to cover this file's directory.
        Uri uritempFile = FileProvider.getUriForFile(CutIconActivity.this, getPackageName() + ".fileprovider", f);
        intent.setDataAndType(uritempFile, "image/*");

        intent.putExtra("crop", "true");
        // Aspect and output both use the given size, so 200 and 200 request a 1:1 box cropped to
        // 200x200 pixels.
        intent.putExtra("aspectX", WIDTH);
        intent.putExtra("aspectY", HEIGH);
        intent.putExtra("outputX", WIDTH);//输出是X方向的像素
        intent.putExtra("outputY", HEIGH);
        intent.putExtra("scale", true);
        // Output goes to the same URI as the input, so the source file is overwritten with the
        // crop.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); //no face detection
        startActivityForResult(intent, flag);
    }

    /**
     * 设置裁剪边界
     *
     * @param cutWidth
     * @param cutHeight
     */
    public void setAspect(int cutWidth, int cutHeight) {
        // No checks are made. Zero or negative values pass straight into the crop extras.
        this.cutWidth = cutWidth;
        this.cutHeight = cutHeight;
    }

    @Override
    public void onImgGot(String path) {

        super.onImgGot(path);

        // The copy is cropped in place, which leaves the photo at path unchanged.
        String tempImgPath = appImgDir + "/" + System.currentTimeMillis() + ".jpg";

        FileUtill.fileCopy(path, tempImgPath); // 复制成临时文件
        L.e("httpclientCutIconActivity onImgGot = " + path);
        File cutTempFile = new File(tempImgPath);
        startPhotoZoom(cutTempFile, cutWidth, cutHeight);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param cutTempFile 裁剪 文件
     * @param outputX     裁剪 宽
     * @param outputY     裁剪 高
     */
    public void startPhotoZoom(File cutTempFile, final int outputX, final int outputY) {

        cutImgPath = cutTempFile.getAbsolutePath(); // cut path
        Intent intent = new Intent("com.android.camera.action.CROP");

        //对FileProvider进行适配
        if (Build.VERSION.SDK_INT >= 24) {
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cutTempFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("noFaceDetection", true); //no face detection
            intent.setDataAndType(imageUri, "image/*");
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 24) {
            intent.setDataAndType(Uri.fromFile(cutTempFile), "image/*");
        } else {
            intent.setDataAndType(Uri.fromFile(cutTempFile), "image/*");
        }

        //设置裁剪标志
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);//输出是X方向的像素
        intent.putExtra("outputY", outputY);
        File croppedFileName = new File(cutImgPath);
        Uri croppedFileUri = Uri.fromFile(croppedFileName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, croppedFileUri);
        // This path asks for JPEG, while startImageAction asks for PNG.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CODE_UPLOADAVATAR_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera and album results pass through super, whose onImgGot override here starts the
        // crop. Only the crop's own result is finished in this method.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_UPLOADAVATAR_CROP) {

            // With a null data Intent, onIconCut is not called, whatever the crop wrote to disk.
            if (data == null) {
                return;
            }
            L.e("CutIconActivityonActivityResult i");
            L.e("CutIconActivityonActivityResult i... data = " + data.toString());

            onIconCut(cutImgPath);
        }
    }

    /**
     * A bundle with a "data" bitmap is saved and then compressed. Without a bundle, the path is
     * taken from the result URI instead. Either way onIconCut gets the path of a new compressed
     * PNG from compress.
     */
    private void saveCropAvator(Intent data) {
        Bundle extra = data.getExtras();
        L.e("CutIconActivityextras = " + extra);
        if (extra != null) {
            Bitmap bm = extra.getParcelable("data");
            L.e("CutIconActivitybitmap = " + bm.toString());


            Rect bounds = (Rect) extra.get("cropped-rect");

            if (bounds != null) {
                int cropWidth = bounds.right - bounds.left;
                int croppedImageWidth = bm.getWidth();
                if (cropWidth < croppedImageWidth) {
                    // Trims to a centered square. With cropWidth 200 and a bitmap width of 240, s
                    // is 20 and the 200x200 region starts at (20,20). The same offset is used for
                    // x and y.
                    int s = (croppedImageWidth - cropWidth) / 2;
                    bm = Bitmap.createBitmap(bm, s, s, cropWidth, cropWidth);
                }
            }
            L.e("CutIconActivitybitmap = " + bm.toString());


            String savePath = SystemUtils.getFile(this) + "/" + "avator.png" + ".tmp";
            L.e("CutIconActivitysavePath = " + savePath);

            FileUtill.saveBitmap(bm, savePath);
            onIconCut(compress(savePath));
        } else {

            Uri avatorUri = data.getData();
            // Removes any "file:" text so a plain file system path remains.
            String filePath = avatorUri.getPath().replace("file:", "");

            onIconCut(compress(filePath));
        }
    }


    /**
     * 图片以及被裁剪
     *
     * @param path 裁剪文件
     */
    protected void onIconCut(String path) {

    }

}
