// Stand-in for youth Banner 1.x (com.youth.banner), which no registry here serves: only the
// members this app calls.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Pages shrink and fade as they leave the centre, and are drawn closer together. */
public class ZoomOutTranformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float gap = page.getWidth() * (1 - scale) / 2;
        page.setTranslationX(position < 0 ? gap : -gap);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
