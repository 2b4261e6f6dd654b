/*
 * Home child page holder that supplies layout id 0 and an empty init, so it does no setup of its
 * own.
 */
package video.live.main.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 首页 推荐
 */
public class MainHomRecommendViewHolder extends AbsMainHomeChildViewHolder {

    public MainHomRecommendViewHolder(Context context, ViewGroup parentView) {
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
