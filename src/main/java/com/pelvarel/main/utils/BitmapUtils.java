package com.pelvarel.main.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapUtils {

    /** Screen width in pixels. */
    public static int getScreenWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Draws the view as it is laid out into a new bitmap (for share posters). A view not laid out
     * yet is measured to its wrapped size first.
     */
    public static Bitmap createViewBitmap(View view, Context context) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int width = View.MeasureSpec.makeMeasureSpec(getScreenWith(context), View.MeasureSpec.AT_MOST);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(width, height);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
