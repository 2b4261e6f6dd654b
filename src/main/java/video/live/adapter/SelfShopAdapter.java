/*
 * Binds the seller's own goods into list rows: a rounded image, a name led by a store label icon,
 * sales count, price, struck-through old price, a delete button and a selection icon. Delete taps
 * go to the listener set through setOnDeleteClickListener, with the row position taken from the
 * button's tag. The public isLive flag picks which set of selection icons is drawn, and
 * bean.isSelect picks checked or unchecked.
 */
package video.live.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.utils.CornerTransform;
import com.pelvarel.main.utils.VerticalImageSpan;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import video.live.bean.res.SelfGoodsResult;

public class SelfShopAdapter extends CommonAdapter<SelfGoodsResult.GoodsBean> {
  /**
   * Both are rebuilt on each bind and used only within it, so between binds they hold the values
   * of the last row bound.
   */
  Drawable drawable;
  SpannableString spannableString ;
  public boolean isLive=false;
  public SelfShopAdapter(Context context, int layoutId, List<SelfGoodsResult.GoodsBean> datas) {
    super(context, layoutId, datas);
  }

  @Override
  protected void convert(ViewHolder holder, final SelfGoodsResult.GoodsBean bean, int position) {
    ImageView ivImage = (ImageView) holder.getView(R.id.image);
    Glide.with(mContext)
            .load(bean.img)
            .asBitmap()
            .skipMemoryCache(false)
            .dontAnimate()
            .placeholder(R.mipmap.icon_placeholder)
            .error(R.mipmap.icon_placeholder)
            .transform(new CornerTransform(mContext, 4f))
            .into(ivImage);
      // The leading space is a placeholder character that the image span over index 0 to 1
      // replaces, so the label icon sits before the name without covering its first letter.
      spannableString = new SpannableString(" "+bean.goods_name);
      // A cat_id of "1" selects the label_tm icon; any other value, null included, selects
      // label_tb.
      if("1".equals(bean.cat_id)){
          drawable = mContext.getResources().getDrawable(R.mipmap.label_tm);
      }else{
          drawable = mContext.getResources().getDrawable(R.mipmap.label_tb);
      }
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//这一步必须要做,否则不会显示
      ImageSpan span = new VerticalImageSpan(drawable);
      spannableString.setSpan(span, 0,1 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ((TextView) holder.getView(R.id.tvGoodsName)).setText(spannableString);
    ((TextView) holder.getView(R.id.tvSoldAmount)).setText(WordUtil.getString(R.string.goods_relevant41) + " " + bean.sales_volume);
    ((TextView) holder.getView(R.id.tv_price)).setText("¥ " + bean.price);
    TextView tvOldPrice = (TextView) holder.getView(R.id.tv_old_price);
    tvOldPrice.setText(WordUtil.getString(R.string.goods_relevant20, bean.old_price));
    // 为老价格TextView添加删除线
    tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    // The position is stored on the view at bind time and read back on click, so the listener
    // reports the row as it was when last bound.
    holder.getView(R.id.iv_delect).setTag(position);
    holder.getView(R.id.iv_delect).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mDeleteClickListener != null)
          mDeleteClickListener.onDeleteClick(view, (Integer) view.getTag());
      }
    });
    ImageView ivSelect = holder.getView(R.id.iv_select);
    if (isLive){
      L.d("item.isSelect:   isLive = true    "+bean.isSelect);
      ivSelect.setImageResource(bean.isSelect ? R.mipmap.icon_live_select_goods_true : R.mipmap.icon_live_select_goods_false);
    }else {
      L.d("item.isSelect:   isLive = false   "+bean.isSelect);
      ivSelect.setImageResource(bean.isSelect ? R.mipmap.icon_select_goods_true : R.mipmap.icon_select_goods_false);
    }

  }

  private OnDeleteClickLister mDeleteClickListener;

  public void setOnDeleteClickListener(OnDeleteClickLister l) {
    mDeleteClickListener = l;
  }

  public interface OnDeleteClickLister {
    void onDeleteClick(View v, int position);
  }
}
