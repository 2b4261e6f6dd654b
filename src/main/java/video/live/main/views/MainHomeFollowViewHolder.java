/*
 * Follow child page holder of the home screen, supplying layout id 0 and an empty init with no
 * setup.
 */
package video.live.main.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 关注
 */
public class MainHomeFollowViewHolder extends AbsMainHomeChildViewHolder {

    public MainHomeFollowViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void init() {
    }

}
