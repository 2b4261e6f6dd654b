/*
 * Live page holder supplying layout id 0 and an empty init, leaving inflation and attachment to
 * AbsMainViewHolder.
 */
package video.live.main.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 直播
 */
public class MainLiveViewHolder extends AbsMainViewHolder {

    public MainLiveViewHolder(Context context, ViewGroup parentView) {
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
