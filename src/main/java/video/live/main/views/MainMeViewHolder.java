/*
 * Me page holder, built by the main activity for page 3; it supplies layout id 0 and an empty
 * init.
 */
package video.live.main.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 我的
 */
public class MainMeViewHolder extends AbsMainViewHolder {

    public MainMeViewHolder(Context context, ViewGroup parentView) {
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
