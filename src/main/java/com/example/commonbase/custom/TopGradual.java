package com.example.commonbase.custom;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.v7.widget.RecyclerView;

import com.example.commonbase.utils.DpUtil;

/**
 * Fades the top edge of a list (e.g. the live chat) to transparent: the items are drawn into a
 * layer whose top strip is then masked with a transparent-to-opaque gradient.
 */
public class TopGradual extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight = DpUtil.dp2px(30);
    private int mLayerId;

    public TopGradual() {
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPaint.setShader(new LinearGradient(0, 0, 0, mHeight, 0x00000000, 0xff000000, Shader.TileMode.CLAMP));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        mLayerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), null, Canvas.ALL_SAVE_FLAG);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        c.drawRect(0, 0, parent.getWidth(), mHeight, mPaint);
        c.restoreToCount(mLayerId);
    }
}
