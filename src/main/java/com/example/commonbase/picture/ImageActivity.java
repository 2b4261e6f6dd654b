/*
 * Base activity that gets one image path from the camera (cameraImg) or from a gallery pick
 * (albumImg). onCreate creates an "images" folder in external storage and stores its path in
 * appImgDir. The camera writes into that folder through a FileProvider URI. In onActivityResult, a
 * camera result is rotated in place by its EXIF angle before going on, while a gallery pick is
 * resolved to a file path through MediaStore. Both end in the onImgGot hook that subclasses
 * override. cameraImg must run before the camera result arrives, because the result is matched to
 * the path it stored.
 */
package com.example.commonbase.picture;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.example.commonbase.act.CommonBaseActivity;
import com.example.commonbase.utils.FileUtill;
import com.example.commonbase.utils.L;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ImageActivity extends CommonBaseActivity {


	/**
	 * Static, so one value is shared by every instance. Each cameraImg call, from any instance,
	 * replaces it.
	 */
	private static String cameraImgPath; // 摄像头照片的路径

	/**
	 * Request codes that route onActivityResult. Subclasses must choose other values, as
	 * CutIconActivity does with 10.
	 */
	public final int CAMERA_REQUEST_CODE = 1000;
	public final int IMAGE_REQUEST_CODE = 1001;
	/**
	 * Null until onCreate runs. The no-argument cameraImg, compress and CutIconActivity all build
	 * paths from it.
	 */
	public String appImgDir;
	private Uri contentUri;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		File sdCard = Environment.getExternalStorageDirectory();
		File fpath = new File(sdCard, "images");
		// The folder is created only when it is missing.
		if (!fpath.exists()) {
			fpath.mkdirs();
		}
		appImgDir = fpath.getAbsolutePath();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void cameraImg() {
		// Names the photo after the current milliseconds with a .png suffix inside appImgDir.
		cameraImg(appImgDir, System.currentTimeMillis() + ".png");
	}

	/**
	 * 使用系统的相机拍照，最后的图片保存到dirPath + "/" + fileName中
	 *
	 */
	public void cameraImg(String dirPath, String fileName) {


		File out = new File(dirPath, fileName);
		// Built from the same parts as out, so the rotate and hand-off steps read the same file
		// the camera writes.
		cameraImgPath = dirPath + "/" + fileName;
		L.d("httpclient-----cameraImgPath:" + cameraImgPath);


		//判断系统版本,高版本不允许返回file://这样的Uri给三方APP
		contentUri = FileProvider.getUriForFile(ImageActivity.this,getPackageName()+".fileprovider", out);

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// From API 21 the framework moves EXTRA_OUTPUT into the intent's ClipData, so the flag
		// alone grants write access. On API 16 to 20 the ClipData is attached by hand. Below that,
		// every matching camera package gets an explicit grant.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
			intent.setClipData(ClipData.newUri(getContentResolver(), "A photo", contentUri));
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}else {
			List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo resolveInfo : resInfoList) {
				String packageName = resolveInfo.activityInfo.packageName;
				grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
		startActivityForResult(intent, CAMERA_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancel, ends without calling onImgGot.
		if (resultCode == RESULT_OK) {
			if (requestCode == CAMERA_REQUEST_CODE) { // 照相结束
				// Reads the stored path, since the camera writes to the file and returns no image
				// data.
				int degree = getBitmapDegree(cameraImgPath);

				if (degree != 0) {
					// Rotating by the EXIF angle overwrites the photo in place. For
					// example, an EXIF angle of 90 rotates the photo by 90.
					rotateBitmapByDegree(cameraImgPath, degree); // 把图片按EXIF角度旋转
				}

				onImgGot(cameraImgPath);

			} else if (requestCode == IMAGE_REQUEST_CODE) {
				L.d("httpclientImageActivity.onActivityResult()");

				Uri uri = data.getData();
				// Resolves the picked content URI to its DATA column.
				Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
						null, null, null);
				cursor.moveToFirst();

				// The DATA column of the picked row is passed on as the path.
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				cursor.close();
				onImgGot(path);
			}
		}
	}

	/**
	 * Empty hook that receives the final image path.
	 */
	public void onImgGot(String path){

	}

	/**
	 * 将bitmap依什么角度为中心旋转一定的度数
	 *
	 * @param path 需要旋转的图的路径
	 * @param degree   旋转的度数
	 */
	public static void rotateBitmapByDegree(String path, int degree) {
		// Decodes the whole file at full size and writes the rotated bitmap back to the same path.
		Bitmap bm = BitmapFactory.decodeFile(path);

		Bitmap rbm = rotateBitmapByDegree(bm, degree);

		FileUtill.saveBitmap(rbm, path);
	}

	/**
	 * 将bitmap沿中心顺时针旋转固定的度数
	 *
	 * @param bm 需要旋转的图
	 * @param degree   旋转的度数
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
		// If createBitmap runs out of memory, the original bitmap is returned unrotated. Otherwise
		// bm is recycled, so the caller must not use it after a successful rotation.
		Bitmap returnBm = null;

		// 根据旋转角度，生成旋转矩阵
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		try {
			// 将原始图片按照旋转矩阵进行旋转，并得到新的图片
			returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
		}
		if (returnBm == null) {
			returnBm = bm;
		}
		if (bm != returnBm) {
			bm.recycle();
		}
		return returnBm;
	}

	/**
	 * 读取图片EXIF信息中的旋转角度
	 */
	private int getBitmapDegree(String cameraImgPath) {
		// Stays 0 when the tag is missing or normal, for flipped orientations, and on IOException.
		// ORIENTATION_ROTATE_270, for example, gives 270.
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			L.d("httpclient-----读取图片的旋转的角度---" + cameraImgPath);
			ExifInterface exifInterface = new ExifInterface(cameraImgPath);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90 ;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;//旋转到 180度 即翻转过来
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	public void albumImg() {
		// Picks from external images; the result returns under IMAGE_REQUEST_CODE.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, IMAGE_REQUEST_CODE);
	}



	/**
	 * Downsamples through ImageCompress.compByWH and saves the result as a new timestamped PNG in
	 * appImgDir. It returns the new path and leaves the source file in place.
	 */
	protected String compress(String path) {// 图片压缩
		Bitmap bitmap = (new ImageCompress()).compByWH(path);
		String target = appImgDir + "/" + System.currentTimeMillis() + ".png";
		FileUtill.saveBitmap(bitmap, target);
		return target;
	}
}
