/*
 * Shrinks images in stages, each decoding again from encoded data. compByWH(String) samples the
 * file down toward a 480x800 box. compByWH(Bitmap) re-encodes to JPEG at quality 50 when the
 * encoding is over 1 MB and samples again. compByQuality then lowers the JPEG quality until the
 * encoding is at most about 100 KB. The class holds no state between calls.
 */
package com.example.commonbase.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImageCompress {

    public ImageCompress() {

	}


    /**
     * Tries quality 100, then 90, 80 and so on down to 0. It stops at the first encoding whose
     * whole-KB size is at most 100, so 100 KB plus 1023 bytes still passes. The returned bitmap is
     * decoded from that JPEG.
     */
    public Bitmap compByQuality(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
        // 质量不能低于0，否则compress会抛出异常
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
			// 重置baos即清空baos  
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			// 每次都减少10  
			options -= 10;
		}
		// 把压缩后的数据baos存放到ByteArrayInputStream中  
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// 把ByteArrayInputStream数据生成图片  
		Bitmap mBitmap = BitmapFactory.decodeStream(isBm, null, null);
		return mBitmap;
	}

    public Bitmap compByWH(String fileUri) {

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		opts.inJustDecodeBounds = true;

		// In bounds-only mode this returns null and fills only outWidth and outHeight.
		Bitmap bitmap = BitmapFactory.decodeFile(fileUri, opts);

		// 重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
		opts.inJustDecodeBounds = false;
		int w = opts.outWidth;
		int h = opts.outHeight;
		// 用newOpts.inSampleSize来实现缩放,宽高比不变
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比
		int be = 1;
        if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放。
			// For a 1920x1080 image, be = (int)(1920/480) = 4, and a square one goes by its width
			// too. One within 480x800 keeps be = 1.
			be = (int) (opts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			// A 1080x1920 portrait gives be = (int)(1920/800) = 2. The decoder rounds an
			// inSampleSize that is not a power of two down to one.
			be = (int) (opts.outHeight / hh);
		}
        // Ensures the sample size is never below 1.
        if (be <= 0) {
			be = 1;
        }

        opts.inSampleSize = be;
		bitmap = BitmapFactory.decodeFile(fileUri, opts);
        // An unreadable file gives null. Otherwise the bitmap goes through the second pass.
        return bitmap == null ? null : this.compByWH(bitmap);
	}


    public Bitmap compByWH(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法
		// Integer KB: the 50-quality re-encode happens only above 1024 KB.
		if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
		}


		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();

		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;

		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);

		// 重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 用newOpts.inSampleSize来实现缩放,宽高比不变
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比
		int be = 1;
        // Uses strict w > h, unlike the path overload, so a square image is not sampled down at
        // this stage.
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放。
			be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		newOpts.inSampleSize = be > 0 ? be : 1;

		// A new stream is needed because the bounds decode has already consumed the first one.
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return this.compByQuality(bitmap);// 压缩好比例大小后再进行质量压缩
	}


    
}
