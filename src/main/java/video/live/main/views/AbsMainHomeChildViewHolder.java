/*
 * Common parent for the home screen's child page holders; it only passes the context and parent
 * view to AbsMainViewHolder.
 */
package video.live.main.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 首页子页面的Viewholder基类
 */
public abstract class AbsMainHomeChildViewHolder extends AbsMainViewHolder {
    public AbsMainHomeChildViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }
}
