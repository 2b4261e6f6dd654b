/*
 * Binds each shop group of an order (MallGoodsCarListBean) into a row showing the shop logo and
 * name, an editable remark, a nested non-scrolling list of its goods, and freight and grand
 * totals. Remark edits are written straight back into item.remark, so the bean rather than the
 * view holds what the user typed. GoodsCartAdapter draws each goods line inside that nested list.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.MallGoodsCarListBean;

import video.live.utils.StringUtil;

public class BuyGoodsAdapter extends BaseQuickAdapter<MallGoodsCarListBean, BaseViewHolder> {

    private WordStr wordStr = APP.getInstance().getWordStr();
    public BuyGoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MallGoodsCarListBean item) {
        Glide.with(mContext).load(item.logo).into((ImageView) helper.getView(R.id.shopImag));
        helper.setText(R.id.tv_yunf,wordStr.order_38);
        helper.setText(R.id.tv_remark,wordStr.order_39);
        helper.setText(R.id.shop_name,item.shop_name);
        helper.setText(R.id.tv_youhui,wordStr.order_41);
        helper.setText(R.id.tv_all,wordStr.order_42);

        final RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // The inner list never scrolls by itself; vertical gestures are left to the enclosing
        // list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.setLayoutManager(layoutManager);

        // The EditText may be recycled from another shop row, so the watcher tagged on it at the
        // previous bind is removed first; otherwise setting this item's text below would fire the
        // old watcher and overwrite the previous item's remark.
        Object oldWatcher = helper.getView(R.id.txt_remark).getTag(R.id.txt_remark);
        if (oldWatcher instanceof TextWatcher) {
            ((EditText) helper.getView(R.id.txt_remark)).removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // Setting "" explicitly clears text left over from a recycled row.
        if (!TextUtils.isEmpty(item.remark)){
            helper.setText(R.id.txt_remark,item.remark);
        }else {
            helper.setText(R.id.txt_remark,"");
        }

        final EditText txt_remark = helper.getView(R.id.txt_remark);

        txt_remark.setHint(wordStr.order_40);

        TextWatcher remarkWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field stores "" rather than null, so item.remark is non-null after
                    // any edit.
                    if (TextUtils.isEmpty(txt_remark.getText())){
                        item.remark = "";
                    }else {
                        item.remark = txt_remark.getText().toString();
                    }

                }
            };
        txt_remark.addTextChangedListener(remarkWatcher);
        // Tagging the watcher on the view lets the next bind find and remove it.
        txt_remark.setTag(R.id.txt_remark, remarkWatcher);

        // The discount line is hidden and cleared on every bind.
        helper.getView(R.id.discount).setVisibility(View.GONE);
            helper.setText(R.id.txt_discount,"");


        //运费求和
        double allFreight = 0;
        //货品总价
        double goodsTotal = 0;
        // Each line's price times quantity is rounded with getScale2 before it is summed, e.g.
        // 12.5 × 3 = 37.5; postage is added per goods line, so two lines with postage 6 give a
        // freight of 12.
        if (item.goods_list!=null&&item.goods_list.size()>0){
            for (MallGoodsCarListBean.MallGoodsCar good:item.goods_list){
                double sum = good.price*good.goods_num;
                goodsTotal+= StringUtil.getScale2(sum);
                allFreight+=good.postage;
            }
        }

        // Zero freight shows the order_37 label instead of an amount; 12 shows as "12.00" plus the
        // home_follow_4 suffix.
        helper.setText(R.id.txt_delivery,allFreight>0?(String.format("%.2f", allFreight)+wordStr.home_follow_4):wordStr.order_37);
        // Grand total is goods plus freight, e.g. 37.5 + 12 shows as the currency unit followed by
        // "49.50".
        helper.setText(R.id.txt_react_money,wordStr.unit_amount+String.format("%.2f", goodsTotal+allFreight));

        // A fresh inner adapter is created and bound on every outer bind, so the nested list
        // always reflects this item's goods_list.
        GoodsCartAdapter adapters = new GoodsCartAdapter(R.layout.item_order2);
        adapters.bindToRecyclerView(recyclerView);
        adapters.setNewData(item.goods_list);
    }

    /**
     * Inner (non-static) class, so it can read the outer adapter's wordStr for the currency unit.
     */
    public class GoodsCartAdapter extends BaseQuickAdapter<MallGoodsCarListBean.MallGoodsCar, BaseViewHolder> {

        public GoodsCartAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final MallGoodsCarListBean.MallGoodsCar item) {

            ImageView img = helper.getView(R.id.itemshopcart_img);
            Glide.with((Context) mContext).load(item.img).into(img);

            ((TextView)helper.getView(R.id.itemshopcart_name)).setText(item.goods_name);
            // Both branches set the spec row's visibility, so a recycled line never shows a stale
            // spec.
            if (!TextUtils.isEmpty(item.sku_str)){
                helper.getView(R.id.spec).setVisibility(View.VISIBLE);
                ((TextView)helper.getView(R.id.spec_name)).setText(item.sku_str);
            }else {
                helper.getView(R.id.spec).setVisibility(View.GONE);
            }

            helper.setText(R.id.price,wordStr.unit_amount+item.price);
            // Quantity is shown with an "x" prefix, e.g. 3 becomes "x3".
            helper.setText(R.id.goods_num,"x"+item.goods_num);
        }
    }

}
