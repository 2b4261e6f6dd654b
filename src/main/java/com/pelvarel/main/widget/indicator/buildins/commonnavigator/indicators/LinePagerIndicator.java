/*
 * Draws one rounded rectangle along the bottom edge, with its left and right edges interpolated
 * between the current and next title on each scroll event, optionally blending the colour as well.
 * It needs the titles from onTitlesLaidOut before it can place anything; until then onPageScrolled
 * returns early and the empty starting rectangle is skipped by onDraw. Selection and scroll-state
 * events are ignored, so placement comes only from onPageScrolled.
 */
package com.pelvarel.main.widget.indicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.pelvarel.main.widget.indicator.buildins.UIUtil;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A rounded line at the bottom of the strip under the selected title, sliding and stretching
 * between titles as the pages scroll. With several colours, page i uses colour i (cycling) and the
 * line blends between them.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has the width set by setLineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private final RectF line = new RectF();
    /** Any other value: the line spans the title's full width. */
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private List<Integer> colors = new ArrayList<>();
    private List<View> titles = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        super(context);
        // Defaults are 3 dp tall and 10 dp wide for MODE_EXACTLY. mode starts at 0, so until
        // setMode the line spans each title's full width.
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * The size, radius and colour setters do not invalidate; their values apply at the next scroll
     * event or redraw.
     */
    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        // With no colours the paint keeps its current colour, which is black for a new Paint.
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onTitlesLaidOut(List<View> titles) {
        this.titles = titles;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titles.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(position, titles.size() - 1));
        int next = Math.min(position + 1, titles.size() - 1);
        float[] from = edges(titles.get(position));
        float[] to = edges(titles.get(next));
        // The edges move linearly: from [40, 60] to [140, 180] at offset 0.25 they are [65, 90],
        // so the line slides and stretches at once.
        line.left = from[0] + (to[0] - from[0]) * positionOffset;
        line.right = from[1] + (to[1] - from[1]) * positionOffset;
        // The line occupies the last lineHeight pixels of this view's height.
        line.bottom = getHeight();
        line.top = line.bottom - lineHeight;
        if (!colors.isEmpty()) {
            // Colours cycle by page index; with 2 colours, pages 0, 2 and 4 use the first and
            // pages 1 and 3 use the second.
            int fromColor = colors.get(position % colors.size());
            int toColor = colors.get(next % colors.size());
            paint.setColor((Integer) evaluator.evaluate(positionOffset, fromColor, toColor));
        }
        invalidate();
    }

    private float[] edges(View title) {
        if (mode == MODE_EXACTLY) {
            // Title positions are relative to the title row, which shares its origin with this
            // full-size layer, so they are used as they are.
            float center = (title.getLeft() + title.getRight()) / 2f;
            return new float[]{center - lineWidth / 2, center + lineWidth / 2};
        }
        // MODE_WRAP_CONTENT falls back to the full title width when the title is not an
        // IPagerTitleView.
        if (mode == MODE_WRAP_CONTENT && title instanceof IPagerTitleView) {
            IPagerTitleView pagerTitle = (IPagerTitleView) title;
            return new float[]{title.getLeft() + pagerTitle.getContentLeft(), title.getLeft() + pagerTitle.getContentRight()};
        }
        return new float[]{title.getLeft(), title.getRight()};
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn while the line has no width, as before the first placement.
        if (line.right > line.left) {
            canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
        }
    }
}
