/*
 * Fills each row of a list of Taobao products with the product picture, title, prices, coupon
 * amount, commission and sales count, and wires up a delete button and a select toggle. A delete
 * tap is passed to the listener set through setOnDeleteClickListener, along with the row position
 * stored as the button's tag. A select tap flips the bean's isSelect flag and posts a MessageEvent
 * on the default EventBus. Selecting posts a detailed event of type 1, while deselecting posts an
 * event built from false, so subscribers must handle both forms.
 */
package video.live.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.TaobaoGuestBean;
import com.pelvarel.main.utils.CornerTransform;
import com.pelvarel.main.utils.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import video.live.bean.MessageEvent;

public class TaobaoCollection2Adapter extends CommonAdapter<TaobaoGuestBean.TaobaoGuesChildtBean> {

    private OnDeleteClickLister mDeleteClickListener;

    public TaobaoCollection2Adapter(Context context, int layoutId, List<TaobaoGuestBean.TaobaoGuesChildtBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final TaobaoGuestBean.TaobaoGuesChildtBean item, final int position) {

        // CornerTransform with 4 rounds the picture's corners, and the placeholder is used both
        // while the image loads and when loading fails.
        ImageView image = holder.getView(R.id.image);
        Glide.with(mContext).load(item.getPict_url())
                .asBitmap()
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(R.mipmap.icon_placeholder)
                .error(R.mipmap.icon_placeholder)
                .transform(new CornerTransform(mContext,4))
                .into(image);
        ImageView shopImage = holder.getView(R.id.shop_image);
        shopImage.setImageResource(R.mipmap.icon_taobao);
        ((TextView)holder.getView(R.id.tvGoodsName)).setText(item.getTitle());
        holder.setText(R.id.tv_old_price,"¥" + String.format(("%.2f"),StringUtils.doStringToDouble(item.getZk_final_price())-StringUtils.doStringToDouble(item.getCoupon_amount())));
        TextView tv_old_price = (TextView)holder.getView(R.id.tv_old_price);
        // The strike-through flag is OR-ed into the paint's existing flags so the other paint
        // flags stay set, and every bind sets it again on recycled rows.
        tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tv_old_price.setText(WordUtil.getString(R.string.goods_relevant20, item.getZk_final_price()));

        ((TextView)holder.getView(R.id.tv_price)).setText(item.getCoupon_amount() + WordUtil.getString(R.string.goods_relevant43));
        // The commission must parse as a double, because Double.valueOf throws
        // NumberFormatException otherwise; "1.5" is shown as "1.50".
        holder.setText(R.id.tv_jiang,WordUtil.getString(R.string.goods_commission11,String.format("%.2f",Double.valueOf(item.getCommission()))));
        holder.setText(R.id.tvSoldAmount,WordUtil.getString(R.string.goods_relevant41)+":"+item.getVolume());
        // The position is kept as the view tag, and the click handler reads it back, so the
        // listener gets the position the row had when it was last bound.
        holder.getView(R.id.iv_delect).setTag(position);
        holder.getView(R.id.iv_delect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteClickListener != null){
                    mDeleteClickListener.onDeleteClick(v, (Integer)v.getTag());
                }
            }
        });

        ImageView ivSelect = holder.getView(R.id.iv_select);
        // The icon is chosen from the bean's flag on every bind, so a recycled row never keeps
        // another product's selection.
        ivSelect.setImageResource(item.isSelect?R.mipmap.icon_select_goods_true:R.mipmap.icon_select_goods_false);
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the bean, so it survives scrolling, and the icon follows it on
                // the row's next bind.
                item.isSelect = !item.isSelect;
                if (item.isSelect) {
                    L.d("发送Event    "+position);
                    MessageEvent messageEvent=new MessageEvent();
                    // This event of type 1 carries the row position, title, product id and the
                    // "tb" source tag, so a subscriber can tell which product was picked.
                    messageEvent.type=1;
                    messageEvent.isUpdate=true;
                    messageEvent.position=position;
                    messageEvent.name = item.getTitle();
                    messageEvent.goods_id = item.getNum_iid();
                    messageEvent.from = "tb";
                    EventBus.getDefault().post(messageEvent);
                } else {
                    //更新选择状态
                    EventBus.getDefault().post(new MessageEvent(false));
                }
            }
        });

    }


    /**
     * There is only one listener slot, so a later call replaces the earlier listener, and passing
     * null stops forwarding delete taps.
     */
    public void setOnDeleteClickListener(OnDeleteClickLister onDeleteClicke) {
        this.mDeleteClickListener = onDeleteClicke;

    }

    /**
     * This is the callback for delete taps, which receives the tapped view and the row position
     * taken from its tag.
     */
    public interface OnDeleteClickLister{
        void onDeleteClick(View v, int position);
    }

}
