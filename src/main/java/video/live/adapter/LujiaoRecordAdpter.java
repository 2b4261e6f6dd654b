/*
 * Lists wallet records in the item_lujiao_record layout and chooses the icon, title, name and
 * signed amount from each record's record_type. Every binding first resets the optional labels and
 * the avatar request, and then the switch fills in what that type shows.
 */
package video.live.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import video.live.bean.res.LiveLuJiaoBean;
import video.live.comment.util.TimeUtils;

public class LujiaoRecordAdpter extends BaseQuickAdapter<LiveLuJiaoBean.LuJiaoBean, BaseViewHolder> {
    private WordStr wordStr;


    public LujiaoRecordAdpter(Context mContext) {
        super(R.layout.item_lujiao_record);
        wordStr = APP.getInstance().getWordStr();
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveLuJiaoBean.LuJiaoBean item) {
        CircleImageView iv_head = helper.getView(R.id.iv_head);
        // The time uses add_time if it is positive, otherwise start_time; when neither is positive
        // the field is blanked.
        if (item.add_time > 0) {
            helper.setText(R.id.time, TimeUtils.getNormalYMDTime(item.add_time));
        } else if (item.start_time > 0) {
            helper.setText(R.id.time, TimeUtils.getNormalYMDTime(item.start_time));
        } else {
            helper.setText(R.id.time, "");
        }

        // Both extra labels are hidden and the pending Glide load is cleared before the switch, so
        // a recycled row keeps neither a label nor a late avatar from its last record.
        helper.getView(R.id.tv_type1).setVisibility(View.GONE);
        helper.setText(R.id.tv_type1, wordStr.live_wallet_34);
        helper.getView(R.id.tv_type2).setVisibility(View.GONE);
        Glide.clear(iv_head);

        // Type 1 shows the other party and a debit of sum_money, type 2 shows a debit of
        // total_amount with an optional refund note, and type 3 shows a credit of amount.
        switch (item.record_type) {
            case 1:
                Glide.with(mContext).load(item.avatar)
                        .error(R.mipmap.icon_placeholder)
                        .into(iv_head);
                helper.setText(R.id.tv_type, wordStr.live_wallet_31);
                //通话记录的昵称
                helper.setText(R.id.name, item.nickname);
                //通话记录的价格
                helper.setText(R.id.tv_price, "-" + item.sum_money + Constants.LUJIAO);
                helper.getView(R.id.tv_type1).setVisibility(View.VISIBLE);
                break;
            case 2:
                iv_head.setImageResource(R.mipmap.icon_red_record);
                helper.setText(R.id.tv_type, wordStr.live_wallet_35);
                helper.setText(R.id.name, "");
                helper.setText(R.id.tv_price, "-" + item.total_amount + Constants.LUJIAO);
                // The refund note appears only for a positive refund; for example, total_amount 50
                // and refund 10 give -50 followed by LUJIAO, plus live_wallet_36 and 10 in
                // parentheses.
                if (item.refund > 0) {
                    helper.getView(R.id.tv_type2).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_type2, "(" + wordStr.live_wallet_36 + item.refund + ")");
                }
                break;
            case 3:
                iv_head.setImageResource(R.mipmap.icon_red_record);
                helper.setText(R.id.tv_type, wordStr.live_wallet_37);
                helper.setText(R.id.name, item.nickname);
                helper.setText(R.id.tv_price, "+" + item.amount + Constants.LUJIAO);
                break;
        }
    }
}
