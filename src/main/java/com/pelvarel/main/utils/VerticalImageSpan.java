/*
 * ImageSpan that centres its drawable on the text line: getSize widens the line's font metrics
 * just enough to hold the image around the text's centre, and draw places the image at that centre
 * using the same font metrics. Both rely on the drawable's bounds, which must start at 0.
 */
package com.pelvarel.main.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan drawn centred on the text line (a plain ImageSpan sits on the baseline). The drawable
 * must have its bounds set.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        // fm is null when only the span's width is asked for.
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            int fontHeight = font.descent - font.ascent;
            // Centre of the text relative to the baseline (negative is above it).
            int center = font.ascent + fontHeight / 2;
            // The line grows only when the image is taller than the text: ascent -30 and descent
            // 10 give centre -10, and an image 60 tall makes ascent -40 and descent 20.
            fm.ascent = Math.min(font.ascent, center - rect.height() / 2);
            fm.descent = Math.max(font.descent, center + rect.height() / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The span's width is the right edge of the bounds, which equals the drawable's width when
        // bounds start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt font = paint.getFontMetricsInt();
        // y is the baseline, so the image's top is the text's top plus half the spare height: y
        // 100, ascent -30, descent 10 and image 20 tall give 80.
        int transY = y + font.ascent + (font.descent - font.ascent - drawable.getBounds().height()) / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
