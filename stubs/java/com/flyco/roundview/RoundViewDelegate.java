// Stand-in for FlycoRoundView, which no registry here serves: only the members this app calls.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Paints its view's background as a GradientDrawable: fill colour, stroke and corner radius.
 * Layouts may set them with app:rv_backgroundColor, rv_strokeColor, rv_strokeWidth,
 * rv_cornerRadius and rv_isRadiusHalfHeight (declared in stubs/res).
 */
public class RoundViewDelegate {
    private final View view;
    private int backgroundColor;
    private int strokeColor;
    private int strokeWidth;
    private int cornerRadius;
    private boolean radiusHalfHeight;
    /** False until an rv_ attribute or a setter gives it something to paint. */
    private boolean painting;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        if (attrs == null) {
            return;
        }
        TypedArray a = styled(context, attrs, "rv_backgroundColor");
        if (a != null) { backgroundColor = a.getColor(0, 0); a.recycle(); }
        a = styled(context, attrs, "rv_strokeColor");
        if (a != null) { strokeColor = a.getColor(0, 0); a.recycle(); }
        a = styled(context, attrs, "rv_strokeWidth");
        if (a != null) { strokeWidth = a.getDimensionPixelSize(0, 0); a.recycle(); }
        a = styled(context, attrs, "rv_cornerRadius");
        if (a != null) { cornerRadius = a.getDimensionPixelSize(0, 0); a.recycle(); }
        a = styled(context, attrs, "rv_isRadiusHalfHeight");
        if (a != null) { radiusHalfHeight = a.getBoolean(0, false); a.recycle(); }
    }

    /** The attribute by name in the app's resources, or null when it is not declared. */
    private TypedArray styled(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        if (a.hasValue(0)) {
            painting = true;
            return a;
        }
        a.recycle();
        return null;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        painting = true;
        apply();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        painting = true;
        apply();
    }

    /** Rebuilds the background; the views call it from onLayout so a half-height radius is known. */
    void apply() {
        if (!painting) {
            return;
        }
        GradientDrawable d = new GradientDrawable();
        d.setColor(backgroundColor);
        d.setCornerRadius(radiusHalfHeight ? view.getHeight() / 2f : cornerRadius);
        d.setStroke(strokeWidth, strokeColor);
        view.setBackground(d);
    }
}
