package com.tencent.liteav.demo.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.liteav.demo.lvb.camerapush.PusherBeautyKit;

/**
 * Stand-in for the beauty panel view of Tencent's MLVB demo module (not shipped as a library): a
 * plain FrameLayout that keeps its proxy, only the members this app calls.
 */
public class BeautyPanel2 extends FrameLayout {
    private PusherBeautyKit mProxy;

    public BeautyPanel2(Context context) {
        super(context);
    }

    public BeautyPanel2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProxy(PusherBeautyKit proxy) {
        mProxy = proxy;
    }

    public PusherBeautyKit getmProxy() {
        return mProxy;
    }
}
