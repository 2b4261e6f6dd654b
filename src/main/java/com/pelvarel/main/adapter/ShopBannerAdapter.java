/*
 * Adapter for MallBanner items whose convert binds nothing, so each row shows its layout exactly
 * as inflated, without any data from the item.
 */
package com.pelvarel.main.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ShopBannerAdapter extends CommonAdapter<MallBanner> {
    public ShopBannerAdapter(Context context, int layoutId, List<MallBanner> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MallBanner mallBanner, int position) {

    }
}
