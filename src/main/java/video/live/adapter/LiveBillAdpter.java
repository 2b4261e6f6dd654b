/*
 * Binds wallet bill rows through BaseQuickAdapter. The bill type given once at construction picks
 * the same label for every row, while each row supplies its own amount and a date made from its
 * timestamp.
 */
package video.live.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.R;

import video.live.activity.LiveBillActivity;
import video.live.bean.res.LiveWallBillResult;
import video.live.comment.util.TimeUtils;

/**
 * Rows of one wallet bill list (recharge, exchange or extract, fixed at construction): the
 * list's label, the amount and the time.
 */
public class LiveBillAdpter extends BaseQuickAdapter<LiveWallBillResult.BillBean, BaseViewHolder> {
    private final WordStr wordStr;
    private final String mBillType;

    public LiveBillAdpter(Activity activity, String billType) {
        super(R.layout.item_live_bill);
        // mContext is the base adapter's field; here it is set from the activity.
        this.mContext = activity;
        this.mBillType = billType;
        // Labels are read once from the app-wide word table.
        this.wordStr = APP.getInstance().getWordStr();
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveWallBillResult.BillBean item) {
        String label;
        // The constant is on the left of equals, so a null bill type falls through to the last
        // branch instead of throwing.
        if (LiveBillActivity.LIVE_BILL_TYPE_RECHARGE.equals(mBillType)) {
            label = wordStr.live_wallet_5;
        } else if (LiveBillActivity.LIVE_BILL_TYPE_CONVERT.equals(mBillType)) {
            label = wordStr.live_wallet_6;
        } else {
            // Any type other than recharge or convert, null included, gets this label.
            label = wordStr.live_wallet_2;
        }
        helper.setText(R.id.tv_type, label)
                .setText(R.id.tv_price, item.money)
                .setText(R.id.time, TimeUtils.getNormalYMDTime(item.add_time));
    }
}
