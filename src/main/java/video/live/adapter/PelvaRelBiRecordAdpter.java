/*
 * Lists wallet gift records with the record's avatar, nickname, count, a signed amount and a date,
 * plus fixed caption labels taken from WordStr. The income flag given to the constructor fixes,
 * for every row, the type label, the minus sign and the unit constant.
 */
package video.live.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import video.live.bean.res.LiveWalletGiftRecordBean;
import video.live.comment.util.TimeUtils;

public class PelvaRelBiRecordAdpter extends BaseQuickAdapter<LiveWalletGiftRecordBean.GiftRecordBean, BaseViewHolder> {

    private WordStr wordStr;
    private boolean mIsIncome;

    public PelvaRelBiRecordAdpter(Context context, boolean isIncome) {
        super(R.layout.item_lailubib_record);
        this.mContext = context;
        this.mIsIncome = isIncome;
        // The labels are read once, when the adapter is built.
        this.wordStr = APP.getInstance ().getWordStr ();
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveWalletGiftRecordBean.GiftRecordBean item) {
        Glide.with (mContext).load (item.avatar).error (R.mipmap.icon_placeholder).into ((CircleImageView) helper.getView (R.id.iv_head));

        String type = mIsIncome ? Constants.LAILUBI : Constants.LUJIAO;

        // These three captions are the same on every row, yet they are set again at each bind.
        helper.setText (R.id.tv_type2, wordStr.live_wallet_32);
        helper.setText (R.id.tv_record2, wordStr.live_wallet_33);
        helper.setText (R.id.tv_record3, wordStr.live_wallet_34);

        // With mIsIncome true, a record with money 5 shows live_wallet_30 and "5" followed by
        // LAILUBI; with false it shows live_wallet_31 and "-5" followed by LUJIAO.
        helper.setText (R.id.tv_type, mIsIncome ? wordStr.live_wallet_30 : wordStr.live_wallet_31)
                .setText (R.id.name, item.nickname)
                .setText (R.id.num, item.num + "")
                .setText (R.id.tv_price, (mIsIncome ? "" : "-") + item.money + type)
                .setText (R.id.time, TimeUtils.getNormalYMDTime (item.add_time));
    }
}
