/*
 * Binds each ShopTabsChildBean in the given list to a row of the given layout by name.
 */
package com.pelvarel.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.ShopTabsChildBean;

import java.util.List;

/**
 * The top categories of the home page as a grid of names.
 */
public class IndexCatAdapter extends BaseQuickAdapter<ShopTabsChildBean, BaseViewHolder> {

    public IndexCatAdapter(int layoutResId, List<ShopTabsChildBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopTabsChildBean item) {
        // Only the name is bound; no other field of the item reaches the row.
        helper.setText(R.id.tv_name, item.getName());
    }
}
