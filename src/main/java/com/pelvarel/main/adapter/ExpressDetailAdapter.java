package com.pelvarel.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.Express2DetailBean;

/**
 * The tracking steps of one parcel, one row per trace: where it was and when.
 */
public class ExpressDetailAdapter extends BaseQuickAdapter<Express2DetailBean.Item.Child, BaseViewHolder> {

    public ExpressDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Express2DetailBean.Item.Child item) {
        helper.setText(R.id.tv_station, item.AcceptStation);
        helper.setText(R.id.tv_time, item.AcceptTime);
    }
}
