/*
 * Redraws an image through a bitmap shader into a rounded rectangle of the same size, with the
 * corner radius converted from dp to pixels once at construction.
 */
package com.example.commonbase.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角：把图片的四个角切成半径为 dp 的圆角
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // For example, density 3 and dp 4 give a radius of 12 px.
        this.radius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // Works at the source's own size; outWidth and outHeight are not used.
        int w = source.getWidth();
        int h = source.getHeight();
        // A pooled bitmap of the same size is reused when Glide has one; otherwise a new one is
        // allocated.
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP makes the shader paint the source pixels at their own positions, so only the
        // rounded outline cuts the image.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is part of the cache id, so the same image with different radii is cached
        // separately.
        return "GlideRoundTransform" + radius;
    }
}
