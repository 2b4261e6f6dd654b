/*
 * Shows the user's shopping cart grouped by shop and keeps selection, quantities and totals in
 * step with the server. getgridviews fetches the cart, drops shops with no goods and feeds the
 * outer CatAdapter, whose rows each hold a nested MallGoodsCartAdapter for that shop's goods. The
 * isCheck flags on goods and isAllClick on shops are the shared selection state; imputedprice
 * rebuilds the three totals from them, and settlement, delete and the labels all read those
 * totals. The plus, minus and delete actions post changes to the server, update or reload the
 * local list, and broadcast the new cart count over EventBus.
 */
package com.pelvarel.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.MallGoodsCartAdapter;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.MallGoodsCarListBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import video.live.bean.req.RemoveCarGoods;
import video.live.bean.res.CatResult;
import video.live.bean.res.DelGoodCartResult;
import video.live.event.CartGoodsNotify;
import video.live.event.ShopMallCartNumEvent;
import video.live.http.UserHttpUtils;
import video.live.popupWindow.CustomDialog;
import video.live.utils.StringUtil;

/**
 * Depends on initUI running before initData, because getgridviews and imputedprice write into the
 * views that initUI looks up.
 */
public class MallGoodsCartActivity extends BaseActivity implements View.OnClickListener {


    RecyclerView recyclerView;
    TextView all_price;
    TextView settlement;
    TextView tv_title;
    TextView tv_allcheck;
    ImageView iv_remoce;
    private CatAdapter adapter;
    private Context mContext;
    /**
     * Global select-all state. The header icon toggles it, every reload resets it to false, and
     * checkAllSelect recomputes it from the shop flags after per-shop or per-item clicks.
     */
    boolean allischeck = false;
    ImageView iv_allcheck;
    private ViewGroup emptyGroup;
    private ViewGroup bottomGroup;
    private TextView tv_error;


    @Override
    protected void initUI() {
        // The layout has to be set before any findViewById below, otherwise every lookup returns
        // null.
        setContentView(R.layout.activity_jifen_good_cart);
        setStatusBar(getResources().getColor(R.color.white));
        mContext = this;
        // Registered here and unregistered in onDestroy; onChangeCartNum is the only subscriber
        // method in this class.
        EventBus.getDefault().register(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(wordStr.goods_str17);
        tv_allcheck = findViewById(R.id.tv_allcheck);
        iv_allcheck = findViewById(R.id.iv_allcheck);
        emptyGroup = findViewById(R.id.empty);
        bottomGroup = findViewById(R.id.bottom);
        //删除
        iv_remoce = findViewById(R.id.iv_remoce);
        settlement = findViewById(R.id.settlement);
        settlement.setOnClickListener(this);
        iv_remoce.setOnClickListener(this);
        all_price = findViewById(R.id.all_price);
        recyclerView = findViewById(R.id.recyclerView);
        tv_error = findViewById(R.id.tv_error);
        tv_error.setText(wordStr.goods_str27);
        //全选
        findViewById(R.id.iv_allcheck).setOnClickListener(this);
        // Created before the layout manager is set so it can be bound to the RecyclerView right
        // after.
        adapter = new CatAdapter(R.layout.item_cat);

        findViewById(R.id.iv_back).setOnClickListener(this);
        // Vertical scrolling is turned off on this list's layout manager, and each nested shop
        // list in convert does the same.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter.bindToRecyclerView(recyclerView);
        // The totals fields start at zero, so the first labels show 0 items, 0 goods and a price
        // of 0.0; imputedprice later rewrites the same three strings.
        tv_allcheck.setText(wordStr.goods_str19 + "（" + num_type + wordStr.goods_str20 + "）");
        all_price.setText(Html.fromHtml(wordStr.goods_str21 + "：<span style='color:#F10B0B'> ¥" + allprics + "</span>"));
        settlement.setText(wordStr.goods_str22 + "（" + num_goods + "）");

    }

    @Override
    protected void initData() {
        getgridviews();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (v.getId() == R.id.iv_back) {
            finish();

        } else if (vid == R.id.settlement) {
            // Checked first so that an empty cart gets its own message before the totals are
            // looked at.
            if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
                showToast(wordStr.goods_str23);
                return;
            }
            // These totals come from the last imputedprice call, so every action that changes a
            // flag or a quantity has to call it before the user can reach this button.
            if (allprics <= 0 || num_type <= 0 || num_goods <= 0) {
                showToast(wordStr.goods_str24 + "!");
                return;
            }
            Bundle bundle = new Bundle();
            // Only shops with at least one checked item come back, each holding only its checked
            // goods.
            List<MallGoodsCarListBean> adapters = getBuyGoods();
            L.e("选择的商品数量--->" + adapters.size());
            if (adapters.size() > 0) {
                // Passed to BuyGoodsActivity under the key "buyCarBean", with "type" set to 1.
                bundle.putSerializable("buyCarBean", (Serializable) adapters);
                bundle.putInt("type", 1);
                openActivity(BuyGoodsActivity.class, bundle);

            } else {
                // Nothing checked was found, so the totals are rebuilt from the current flags and
                // the user is told to pick goods.
                imputedprice();
                showToast(wordStr.goods_str24 + "!");
            }


        } else if (vid == R.id.iv_allcheck) {//全选
            // Flip first, then allSelect pushes the new value down to every shop and item.
            allischeck = !allischeck;
            allSelect();

        } else if (vid == R.id.iv_remoce) {//删除
            // num_type is the count of checked lines from the last imputedprice, so zero means
            // there is nothing to delete.
            if (num_type <= 0) {
                ToastUtil.showCenterTips(mContext, wordStr.order_details_str5);
                return;
            }
            CustomDialog.getInstance().create(this)
                    .setTitleText(wordStr.goods_str25)
                    .setConfirmText(wordStr.address_str_12)
                    .setDialogConfirmListener(new CustomDialog.DialogConfirmListener() {
                        @Override
                        public void onOkBtnClick() {
                            // These two lists stay parallel, with index i in both referring to the
                            // same checked item. An empty string takes the place of a missing sku
                            // so the lists stay aligned.
                            List<String> goodsIds = new ArrayList<>();
                            List<String> gisno = new ArrayList<>();
                            if (adapter != null) {
                                List<MallGoodsCarListBean> data = adapter.getData();
                                for (MallGoodsCarListBean parent : data) {
                                    for (MallGoodsCarListBean.MallGoodsCar goodsCar : parent.goods_list) {
                                        if (goodsCar.isCheck) {
                                            goodsIds.add(goodsCar.goods_id);
                                            if (!TextUtils.isEmpty(goodsCar.goods_sku))
                                                gisno.add(goodsCar.goods_sku);
                                            else
                                                gisno.add("");
                                        }
                                    }
                                }
                            }
                            // Each checked item adds one entry to both lists, so the sizes match,
                            // and the test stops the request when nothing is checked.
                            if (goodsIds.size() > 0 && gisno.size() > 0 && goodsIds.size() == gisno.size()) {
                                RemoveCarGoods mRemoveCarGoods = new RemoveCarGoods();
                                mRemoveCarGoods.goods_id = (String[]) goodsIds.toArray(new String[goodsIds.size()]);
                                mRemoveCarGoods.goods_sku = (String[]) gisno.toArray(new String[gisno.size()]);
                                // The call is sent with the tag 1009.
                                UserHttpUtils.delGoodsCart(mRemoveCarGoods, new CallBack() {
                                    @Override
                                    public void onRequested(ResultInfo callBackInfo, Object sign) {
                                        if (callBackInfo.isSucceed()) {
                                            // The cart is reloaded from the server instead of
                                            // being edited locally, which also clears the
                                            // selection and the totals.
                                            getgridviews();
                                            DelGoodCartResult result = (DelGoodCartResult) callBackInfo;
                                            // The server's new cart count goes out so other
                                            // screens can update their badge.
                                            if (result.data!=null)
                                                EventBus.getDefault().post(new ShopMallCartNumEvent(result.data.cart_num));
                                        }else{
                                            if (!TextUtils.isEmpty(callBackInfo.getMsg()))
                                                ToastUtil.showCenterTips(mContext,callBackInfo.getMsg());
                                        }
                                    }
                                }, 1009);

                            }
                        }
                    }).show();
        }
    }

    //获取需要购买的商品 及数量
    private List<MallGoodsCarListBean> getBuyGoods() {
        // Builds a new shop bean for each shop, copying the header fields and keeping only the
        // checked goods. The goods objects themselves are the same ones the adapter holds.
        // Example: shop A with x checked and y unchecked, plus shop B with z unchecked, gives [A'
        // holding only x].
        List<MallGoodsCarListBean> adapters = new ArrayList<>();
        if (adapter != null && adapter.getData().size() > 0) {
            for (MallGoodsCarListBean parentObj : adapter.getData()) {
                MallGoodsCarListBean bean = new MallGoodsCarListBean();
                bean.shop_name = parentObj.shop_name;
                bean.logo = parentObj.logo;
                bean.shop_id = parentObj.shop_id;
                bean.is_gift_goods = parentObj.is_gift_goods;
                bean.isAllClick = parentObj.isAllClick;
                bean.remark = parentObj.remark;
                List<MallGoodsCarListBean.MallGoodsCar> beans = new ArrayList<>();
                if (parentObj.goods_list != null && parentObj.goods_list.size() > 0) {
                    for (MallGoodsCarListBean.MallGoodsCar parentChildNext : parentObj.goods_list) {
                        if (parentChildNext.isCheck) {
                            beans.add(parentChildNext);
                        }
                    }
                }
                if (beans != null && beans.size() > 0) {
                    bean.goods_list = beans;
                    adapters.add(bean);
                }

            }


        }
        L.e("购物  Adapter.size-->" + adapter.getData().get(0).goods_list.size());
        return adapters;
    }

//全选
    private void allSelect() {
        // Applies allischeck to the header icon, to each shop's isAllClick and to each item's
        // isCheck, then redraws and recomputes the totals.
        iv_allcheck.setSelected(allischeck);
        if (adapter != null && adapter.getData().size() > 0)
            for (int i = 0; i < adapter.getData().size(); i++) {
                MallGoodsCarListBean parentObj = adapter.getData().get(i);
                parentObj.isAllClick = allischeck;
                if (parentObj.goods_list != null)
                    for (MallGoodsCarListBean.MallGoodsCar parentChildNext : parentObj.goods_list) {
                        parentChildNext.isCheck = allischeck;
                    }
            }
        // A full refresh makes convert run again for the visible rows, which rebuilds each nested
        // list with the new flags.
        adapter.notifyDataSetChanged();
        imputedprice();
    }

    public void getgridviews() {
        // Fetches the cart list with the user token and the tag 1001. Both the success and the
        // error paths run in this callback.
        UserHttpUtils.getCatList(getToken(), new CallBack() {
            @Override
            public void onRequested(ResultInfo callBackInfo, Object sign) {
                if (callBackInfo.isSucceed()) {
                    CatResult result = (CatResult) callBackInfo;
                    // This local variable shadows the adapter field, which is why the field is
                    // reached through MallGoodsCartActivity.this.adapter below.
                    List<MallGoodsCarListBean> adapter = result.data.list;
                    // Shops with a null or empty goods_list are removed in place. Example: [A(2),
                    // B(0), C(0), D(1)] becomes [A, D].
                    if (adapter != null && adapter.size() > 0) {
                        for (int i = 0; i < adapter.size(); i++) {
                            if (adapter.get(i).goods_list != null && adapter.get(i).goods_list.size() > 0) {
                                for (MallGoodsCarListBean.MallGoodsCar parentChildNext : adapter.get(i).goods_list) {

                                }
                            } else {
                                // step back so the element shifted into this slot is checked too
                                adapter.remove(i);
                                i--;
                            }
                        }
                    }
                    MallGoodsCartActivity.this.adapter.setNewData(adapter);
                    // After each reload the header toggle starts unselected, and the totals are
                    // recomputed from whatever isCheck values the new beans carry.
                    allischeck = false;
                    iv_allcheck.setSelected(allischeck);
                    imputedprice();
                    // Exactly one of the empty view and the bottom bar is shown, depending on
                    // whether any shop is left after filtering.
                    emptyGroup.setVisibility(adapter.size() > 0 ? View.GONE : View.VISIBLE);
                    bottomGroup.setVisibility(adapter.size() > 0 ? View.VISIBLE : View.GONE);

                }else {
                    // Server errors are shown only when they come with a message.
                    if (!TextUtils.isEmpty(callBackInfo.getMsg()))
                        ToastUtil.showCenterTips(mContext,callBackInfo.getMsg());
                }
            }
        }, 1001);
    }

    //计算商品 数量  与价格
    public void imputedprice() {
        // All three totals are reset and rebuilt from scratch on each call, so calling it again
        // with the same data gives the same result.
        allprics = 0;
        num_type = 0;
        num_goods = 0;
        if (adapter != null && adapter.getData().size() > 0)
            for (int i = 0; i < adapter.getData().size(); i++) {
                MallGoodsCarListBean listBean = adapter.getData().get(i);
                if (listBean.goods_list != null)
                    for (MallGoodsCarListBean.MallGoodsCar parentChildNext : listBean.goods_list) {
                        if (parentChildNext.isCheck) {
                            // num_type counts checked lines, num_goods sums their quantities, and
                            // allprics adds each line's price times its quantity after passing it
                            // through StringUtil.getScale2. Example: checked lines at 12.5 x 2 and
                            // 3.0 x 1 give 2 lines, 3 goods and 28.0, provided getScale2 leaves
                            // those values unchanged.
                            num_type++;
                            num_goods += parentChildNext.goods_num;
                            allprics += StringUtil.getScale2(parentChildNext.price * parentChildNext.goods_num);
                        }
                    }
            }
        // Uses the same label format as initUI, so the labels match whether they are set first
        // there or rewritten here.
        tv_allcheck.setText(wordStr.goods_str19 + "（" + num_type + wordStr.goods_str20 + "）");
        all_price.setText(Html.fromHtml(wordStr.goods_str21 + "：<span style='color:#F10B0B'> ¥" + allprics + "</span>"));
        settlement.setText(wordStr.goods_str22 + "（" + num_goods + "）");
    }

    /**
     * Only imputedprice writes these totals. The settlement check, the delete guard and the labels
     * all read them.
     */
    private float allprics = 0;
    private int num_type = 0;
    private int num_goods = 0;

    //adapter
    public class CatAdapter extends BaseQuickAdapter<MallGoodsCarListBean, BaseViewHolder> {
        /**
         * Each row is bound to one shop bean: logo, name, gift label, a select-all icon for the
         * shop, and a nested list of that shop's goods.
         */
        public CatAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final MallGoodsCarListBean item) {

            // Every bind creates a new layout manager, a new nested adapter and new listeners. The
            // listeners capture this row's item, cartAdapter and helper, so they always act on the
            // shop currently shown in the row.
            Glide.with(mContext).load(item.logo).into((ImageView) helper.getView(R.id.shopImag));
            helper.setText(R.id.shop_name, item.shop_name);

            helper.setText(R.id.right, wordStr.goods_str28);
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            // The gift label shows only when is_gift_goods is exactly "Y". INVISIBLE rather than
            // GONE keeps the space it takes.
            if (!TextUtils.isEmpty(item.is_gift_goods) && item.is_gift_goods.equals("Y")) {
                helper.getView(R.id.right).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.right).setVisibility(View.INVISIBLE);
            }

            recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            final MallGoodsCartAdapter cartAdapter = new MallGoodsCartAdapter(R.layout.item_shoppingcart);
            cartAdapter.bindToRecyclerView(recyclerView);

            cartAdapter.setNewData(item.goods_list);
            final ImageView check_all = helper.getView(R.id.check_all);
            // The shop's icon is set from isAllClick every time the row is bound, so it matches
            // the bean after any redraw.
            check_all.setSelected(item.isAllClick);
            helper.getView(R.id.check_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling a shop flips its flag, copies it to every item in the nested list,
                    // redraws that list, recomputes the totals and then updates the global toggle.
                    item.isAllClick = !item.isAllClick;
                    v.setSelected(item.isAllClick);
                    for (MallGoodsCarListBean.MallGoodsCar goodsCar : cartAdapter.getData()) {
                        goodsCar.isCheck = item.isAllClick;
                    }
                    cartAdapter.notifyDataSetChanged();
                    imputedprice();
                    checkAllSelect();
                }
            });
            cartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // position is an index into this shop's nested list, not into the outer list
                    // of shops.
                    MallGoodsCarListBean.MallGoodsCar childrenData = (MallGoodsCarListBean.MallGoodsCar) adapter.getData().get(position);
                    if (view.getId() == R.id.itemshopcart_check) {
                        // A payload refresh redraws only the checkbox. The shop flag then becomes
                        // true only when every item in the shop is checked, and the global toggle
                        // follows from the shop flags.
                        childrenData.isCheck = !childrenData.isCheck;
                        adapter.notifyItemChanged(position, R.id.itemshopcart_check);
                        imputedprice();
                        if (cartAdapter != null) {
                            boolean allChecked = getListSelectAll(cartAdapter);
                            item.isAllClick = allChecked;
                            check_all.setSelected(allChecked);
                            checkAllSelect();
                        }
                    } else if (view.getId() == R.id.itemshopcart_jian) {
                        // The minus button stops at a quantity of 1, so it shows a tip instead of
                        // asking the server to go lower.
                        if (childrenData.goods_num <= 1) {
                            ToastUtil.showCenterTips(mContext, wordStr.goods_str26);
                        } else {
                            // The outer row position is passed along so that a shop emptied by
                            // this change can be removed from the outer list.
                            delgooditem(childrenData, cartAdapter, position, helper.getAdapterPosition());
                        }
                    } else if (view.getId() == R.id.itemshopcart_jia) {
                        addToCar(childrenData, cartAdapter, position);
                    }
                }
            });

        }
    }

    private void addToCar(final MallGoodsCarListBean.MallGoodsCar chlid, final MallGoodsCartAdapter adapter, final int position) {
        // Asks the server to add one unit of this goods, sending the sku only when there is one.
        // The loading dialog opens on start and closes on finish, whether the call succeeds or
        // fails.
        RequestParams params = new RequestParams();
        JSONArray paramsList = new JSONArray();
        params.put("goods_id", "" + chlid.goods_id);
        params.put("goods_num", 1);
        if (!TextUtils.isEmpty(chlid.goods_sku))
            params.put("goods_sku", chlid.goods_sku);
        L.d("dsfasd", params.toString());
        HttpUtils.post(Constants.ADD_TO_SHOP_CAR, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    L.e("加入购物车成功" + responseString);
                    JSONObject object = new JSONObject(responseString);
                    String msg = object.optString("msg");
                    // A response without code or data.cart_num throws JSONException, which is
                    // caught below, so the local list stays unchanged.
                    if (object.getInt("code") == 0) {
                        int cart_num = object.getJSONObject("data").getInt("cart_num");
                        EventBus.getDefault().post(new ShopMallCartNumEvent(cart_num));
                        // The position is checked again because the nested list may have changed
                        // while the request was running.
                        if (adapter != null && adapter.getData().size() > position) {
                            MallGoodsCarListBean.MallGoodsCar carBean = (MallGoodsCarListBean.MallGoodsCar) adapter.getData().get(position);
                            carBean.goods_num++;
                            adapter.notifyItemChanged(position, R.id.itemshopcart_num);
                            // The totals change only when the item is checked, since unchecked
                            // lines add nothing to them.
                            if (carBean.isCheck)
                                imputedprice();
                        }
                    }
                    // The server message is shown whatever the code was.
                    showToast(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so reloading and touching views here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeCartNum(CartGoodsNotify event) {
        getgridviews();
    }

    private void delgooditem(final MallGoodsCarListBean.MallGoodsCar childrenData, final MallGoodsCartAdapter adapter, final int position, final int adapterP) {
        // The mirror of addToCar: it removes one unit and sends the same parameters to the
        // Shopcart del endpoint under APP_IP.
        RequestParams params = new RequestParams();
        JSONArray paramsList = new JSONArray();
        params.put("goods_id", "" + childrenData.goods_id);
        params.put("goods_num", 1);
        if (!TextUtils.isEmpty(childrenData.goods_sku))
            params.put("goods_sku", childrenData.goods_sku);
        L.d("dsfasd", params.toString());
        HttpUtils.post(Constants.APP_IP + "/app.php?c=Shopcart&a=del", params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    L.e("移除" + responseString);
                    JSONObject object = new JSONObject(responseString);
                    String msg = object.optString("msg");
                    if (object.getInt("code") == 0) {
                        int cart_num = object.getJSONObject("data").getInt("cart_num");
                        EventBus.getDefault().post(new ShopMallCartNumEvent(cart_num));
                        if (adapter != null && adapter.getData().size() > position) {
                            MallGoodsCarListBean.MallGoodsCar carBean = (MallGoodsCarListBean.MallGoodsCar) adapter.getData().get(position);
                            carBean.goods_num--;
                            // An item that drops to zero is removed from the nested list. If that
                            // was the shop's last item, the shop row at adapterP is removed from
                            // the outer adapter as well.
                            if (carBean.goods_num <= 0) {
                                adapter.remove(position);
                                if (adapter.getData() == null || adapter.getData().size() == 0) {
                                    MallGoodsCartActivity.this.adapter.remove(adapterP);
                                }
                                // The totals are recomputed after any removal, because the removed
                                // line may have been checked.
                                imputedprice();
                            } else {
                                if (carBean.isCheck)
                                    imputedprice();

                                // A payload refresh redraws only the quantity for this row.
                                adapter.notifyItemChanged(position, R.id.itemshopcart_num);
                            }

                        }



                    }
                    showToast(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The global toggle is set to true only when every shop's isAllClick is true, and the loop
     * returns as soon as one shop is not. With no shops the loop finds nothing, so the toggle ends
     * up selected.
     */
    private void checkAllSelect() {
        if (adapter != null) {
            for (MallGoodsCarListBean parentObj : adapter.getData()) {
                if (!parentObj.isAllClick) {
                    allischeck = false;
                    iv_allcheck.setSelected(allischeck);
                    return;
                }
            }
            allischeck = true;
            iv_allcheck.setSelected(allischeck);

        } else {
            allischeck = false;
            iv_allcheck.setSelected(allischeck);
        }
    }

    /**
     * Returns true only when every item in the nested list is checked; an empty list also gives
     * true, and a null adapter gives false.
     */
    private boolean getListSelectAll(MallGoodsCartAdapter adapter) {
        if (adapter == null) return false;
        for (MallGoodsCarListBean.MallGoodsCar goodsCar : adapter.getData()) {
            if (goodsCar.isCheck == false) {
                return false;
            }
        }
        return true;
    }

}
