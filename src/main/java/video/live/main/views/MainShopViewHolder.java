/*
 * Shopping cart page holder supplying layout id 0 and an empty init, relying on AbsMainViewHolder
 * for everything else.
 */
package video.live.main.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 购物车
 */
public class MainShopViewHolder extends AbsMainViewHolder {
    public MainShopViewHolder(Context context, ViewGroup parentView) {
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
