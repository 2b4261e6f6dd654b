/*
 * Glide transformation that resizes every bitmap to a width of screenWidth and keeps its aspect
 * ratio. The outWidth and outHeight that Glide requests are not used.
 */
package com.example.commonbase.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 等比放大指定宽度为原图比例
 */

public class GlideAdaptiveTransform extends BitmapTransformation {
    public int screenWidth;
    public GlideAdaptiveTransform(Context context,int screenWidth) {
        super(context);
        this.screenWidth = screenWidth;
    }
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // Builds a new bitmap instead of taking one from the pool.
        return newBitmap(source);
    }
    private Bitmap newBitmap(Bitmap bitmap){
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int newW = screenWidth;
        // Integer math: with w=400, h=300 and screenWidth=1080, newH is 810 and both scale factors
        // are 2.7.
        int newH = newW * h / w;
        Matrix m = new Matrix();
        float sx = (float) newW / (float)w;
        float sy = (float) newH / (float)h;
        m.postScale(sx, sy);

        return Bitmap.createBitmap(bitmap,0,0,w,h,m,true);
    }
    @Override
    public String getId() {
        return null;
    }
}
