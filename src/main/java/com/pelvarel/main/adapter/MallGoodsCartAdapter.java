package com.pelvarel.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.MallGoodsCarListBean;

/**
 * One shop's goods in the cart. The check, minus and plus buttons go to the
 * OnItemChildClickListener, which MallGoodsCartActivity handles; the row shows the check state
 * from isCheck and the count from goods_num.
 */
public class MallGoodsCartAdapter extends BaseQuickAdapter<MallGoodsCarListBean.MallGoodsCar, BaseViewHolder> {

    private WordStr wordStr = APP.getInstance().getWordStr();

    public MallGoodsCartAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallGoodsCarListBean.MallGoodsCar item) {
        Glide.with((Context) mContext).load(item.img).into((ImageView) helper.getView(R.id.itemshopcart_img));
        helper.setText(R.id.itemshopcart_name, item.goods_name);
        // A recycled row shows or hides the spec again for its own item.
        if (!TextUtils.isEmpty(item.sku_str)) {
            helper.getView(R.id.spec_name).setVisibility(View.VISIBLE);
            helper.setText(R.id.spec_name, item.sku_str);
        } else {
            helper.getView(R.id.spec_name).setVisibility(View.GONE);
        }
        helper.setText(R.id.price, wordStr.unit_amount + item.price);
        helper.setText(R.id.itemshopcart_num, "" + item.goods_num);
        helper.getView(R.id.itemshopcart_check).setSelected(item.isCheck);
        helper.addOnClickListener(R.id.itemshopcart_check)
                .addOnClickListener(R.id.itemshopcart_jian)
                .addOnClickListener(R.id.itemshopcart_jia);
    }
}
