/*
 * Binds shop-mall goods into list rows showing image, name, price, commission badges and a collect
 * control, and toggles an item's collected state on the server when that control is tapped.
 * convert picks one of two collect controls by whether the current user has broadcast
 * qualification: qualified users see the text control collection2, others see the icon
 * collection1. Both click listeners go to handleCollect. It sends a collect or cancel request and,
 * on success, flips the bean's is_collect flag and redraws only the tapped view, without rebinding
 * the row.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.flyco.roundview.RoundTextView;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.ShopMallGoodsBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import video.live.bean.req.HandleCollectGoodsCollectReqDto;
import video.live.http.UserHttpUtils;
import video.live.manager.UserManager;

public class ShopMallGoodsRecyclerAdapter2 extends CommonAdapter<ShopMallGoodsBean> {

    private CallBack callBack;
    /**
     * Localized strings are read once from the application instance at construction, and every row
     * label and unit comes from them.
     */
    private WordStr wordStr;

    public ShopMallGoodsRecyclerAdapter2(Context mContext, int layoutId, List<ShopMallGoodsBean> datas, CallBack callBack) {
        super(mContext, layoutId, datas);
        this.callBack = callBack;
        wordStr = APP.getInstance().getWordStr();
    }

    @Override
    protected void convert(final ViewHolder holder, final ShopMallGoodsBean mallGoodsBean, final int position) {
        RoundedImageView imageView = holder.getView(R.id.image);
        Glide.with(mContext)
                .load(mallGoodsBean.img)
                .asBitmap()
                .skipMemoryCache(false)
                .dontAnimate()
                .error(R.drawable.no_banner)
                .into(imageView);
        TextView textView = holder.getView(R.id.title_child);
        textView.setText(mallGoodsBean.goods_name);
        // The price text is the unit string followed directly by the raw price value, with no
        // separator between them.
        holder.setText(R.id.tx2, wordStr.unit_amount + mallGoodsBean.price);
        // An fx_goods_type of 3 shows the member badge. INVISIBLE rather than GONE keeps the
        // badge's space, so rows keep the same layout either way.
        holder.getView(R.id.member).setVisibility(mallGoodsBean.fx_goods_type == 3 ? View.VISIBLE : View.INVISIBLE);
        // The commission badge shows only for a positive commission, and its text is set only in
        // that case.
        holder.getView(R.id.zuan1).setVisibility(mallGoodsBean.commission > 0 ? View.VISIBLE : View.INVISIBLE);
        if (mallGoodsBean.commission > 0)
            ((RoundTextView) holder.getView(R.id.zuan1)).setText(wordStr.home_follow_12 + " " + mallGoodsBean.commission + wordStr.home_follow_4);
        holder.setText(R.id.tv_user1, wordStr.goods_str66);
        ImageView collection1 = holder.getView(R.id.collection1);
        TextView collection2 = holder.getView(R.id.collection2);
        // Qualified users get the text control plus the commission they would earn as host.
        // Everyone else gets the icon and no host commission line.
        if (UserManager.getInstance().haveBroadcastQualification()) {
            collection1.setVisibility(View.INVISIBLE);
            collection2.setVisibility(View.VISIBLE);
            // is_collect is compared with the string "Y", and any other value counts as not
            // collected. Collected text is dimmed to half alpha.
            if (mallGoodsBean.is_collect.equals("Y")) {
                collection2.setText(wordStr.goods_str60);
                collection2.setAlpha(0.5f);
            } else {
                collection2.setText(wordStr.goods_str57);
                collection2.setAlpha(1f);
            }
            holder.getView(R.id.zuan2).setVisibility(mallGoodsBean.commission_host > 0 ? View.VISIBLE : View.INVISIBLE);
            if (mallGoodsBean.commission_host > 0)
                ((TextView) holder.getView(R.id.zuan2)).setText(wordStr.goods_collection_5 + " " + wordStr.unit_amount + mallGoodsBean.commission_host);
        } else {
            holder.getView(R.id.zuan2).setVisibility(View.INVISIBLE);
            collection1.setVisibility(View.VISIBLE);
            collection2.setVisibility(View.GONE);
            if (mallGoodsBean.is_collect.equals("Y")) {
                collection1.setImageResource(R.mipmap.ic_collection_select);
            } else {
                collection1.setImageResource(R.mipmap.ic_collection_none);
            }
        }
        // Both listeners pass the adapter position captured when the row was bound.
        holder.getView(R.id.collection1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCollect(position, view);
            }
        });
        holder.getView(R.id.collection2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCollect(position, view);
            }
        });
    }

    public void handleCollect(int position, final View view) {
        // Position 0 is ignored, and the bean is read at position - 1, so positions are taken as
        // one ahead of data indices. For example, a tap reported at position 3 acts on data item
        // 2.
        if (position > 0) {
            final ShopMallGoodsBean bean = getDatas().get(position - 1);
            L.e("点击了----》." + bean.goods_name);
            HandleCollectGoodsCollectReqDto handleCollectGoodsCollectReqDto = new HandleCollectGoodsCollectReqDto();
            handleCollectGoodsCollectReqDto.goods_id = bean.goods_id;
            // The request type is the opposite of the current state: a collected item sends
            // cancel, and any other item sends collect.
            handleCollectGoodsCollectReqDto.type = bean.is_collect.equals("Y") ? "cancel" : "collect";
            UserHttpUtils.handleCollect(handleCollectGoodsCollectReqDto, new com.example.commonbase.http.CallBack() {
                @Override
                public void onRequested(ResultInfo info, Object data) {
                    // The flag is flipped only after the server reports success, so a failed
                    // request leaves both the bean and the view unchanged.
                    if (info.isSucceed()) {
                        if (bean.is_collect.equals("Y")) {
                            bean.is_collect = "N";
                        } else {
                            bean.is_collect = "Y";
                        }
                        // Only the tapped view is updated. Its id decides between the icon and the
                        // text rendering, the same two renderings convert uses.
                        if (view.getId() == R.id.collection1) {
                            if (bean.is_collect.equals("Y")) {
                                ((ImageView) view).setImageResource(R.mipmap.ic_collection_select);
                            } else {
                                ((ImageView) view).setImageResource(R.mipmap.ic_collection_none);
                            }
                        } else if (view.getId() == R.id.collection2) {
                            if (bean.is_collect.equals("Y")) {
                                ((TextView) view).setText(wordStr.goods_str60);
                                ((TextView) view).setAlpha(0.5f);
                            } else {
                                ((TextView) view).setText(wordStr.goods_str57);
                                ((TextView) view).setAlpha(1f);
                            }
                        }
                    }
                }
            }, 1001);
        }
    }

    /**
     * A callback with a single position argument, passed in through the constructor and held in
     * callBack.
     */
    public interface CallBack {
        void handleCollect(int position);
    }

}
