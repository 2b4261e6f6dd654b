/*
 * Lists gift records with the gift image, name and count, a signed amount and a date. The isIncome
 * flag, fixed at construction, picks the unit constant and the sign for every row.
 */
package video.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import video.live.bean.res.GiftRecordResult;
import video.live.comment.util.TimeUtils;

public class PelvaRelBiDetailsAdpter extends BaseQuickAdapter<GiftRecordResult.GiftResultBean, BaseViewHolder> {

    private boolean mIsIncome;

    public PelvaRelBiDetailsAdpter(Context context, boolean isIncome) {
        super(R.layout.item_lailubib_details);
        mContext=context;
        mIsIncome=isIncome;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftRecordResult.GiftResultBean item) {
        // A failed image load shows icon_placeholder; no placeholder is set while the image is
        // loading.
        Glide.with (mContext).load (item.gift_cover).error (R.mipmap.icon_placeholder).into ((ImageView) helper.getView(R.id.gift_icon));
        // An income row with money 12 shows "12" followed by LAILUBI; a spending row shows "-12"
        // followed by LUJIAO.
        String type= mIsIncome ? Constants.LAILUBI :Constants.LUJIAO;
        helper.setText (R.id.gift_num,item.gift_name+" x"+item.gift_num)
                .setText (R.id.tv_price,(mIsIncome? "" : "-")+ item.money+type)
                .setText (R.id.time, TimeUtils.getNormalYMDTime(item.add_time));
    }
}
