/*
 * Binds one shop order per list row: shop logo and name, a status label, price lines, a nested
 * non-scrolling list of the order's goods, and action buttons whose visibility depends on the
 * order's status code. A button click either opens another screen with order fields as extras, or
 * shows a confirmation dialog and then posts the order id to the server. Delete, confirm-receipt
 * and cancel share one loading dialog. On success each one sends the row's position to a Handler,
 * which removes that row from the adapter's data and refreshes the list.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.ApplyDrawBackActivity;
import com.pelvarel.main.activity.ExpressActivity;
import com.pelvarel.main.activity.PayOrderMoneyActivity;
import com.pelvarel.main.activity.ServiceActivity;
import com.pelvarel.main.activity.ShopMallOrderDetailActivity;
import com.pelvarel.main.bean.OrderDetailBean;
import com.pelvarel.main.common.T;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.widget.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.popupWindow.CustomDialog;

/**
 * Rows are OrderDetailBean items in the base adapter's data list, and the getData() indexes are
 * the positions that the Handlers remove.
 */
public class MyOrderAdapter extends BaseQuickAdapter<OrderDetailBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Localized UI strings read once from the app singleton at construction; every label, dialog
     * text and toast in this adapter and its inner goods adapter comes from it.
     */
    private WordStr wordStr;
    /**
     * One loading dialog shared by the delete, confirm-receipt and cancel requests; each request
     * shows it in onStart and dismisses it in onFinish.
     */
    private LoadingDialog loadingDialog;
    /**
     * Reassigned each time the confirm-receipt or cancel dialog is built; the button listeners
     * dismiss through this field, so they act on the dialog built most recently.
     */
    private MaterialDialog materialDialog;

    public MyOrderAdapter(Context context, int layoutResId, @Nullable List<OrderDetailBean> data) {
        super(layoutResId, data);
        mContext = context;
        wordStr = APP.getInstance().getWordStr();
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderDetailBean item) {
        ImageView image = helper.getView(R.id.iv_shop);
        Glide.with(mContext).load(item.logo).into(image);
        helper.setText(R.id.txt_shop_name, item.shop_name);
        // The pay button starts hidden on every bind, and only status 1 shows it again.
        helper.getView(R.id.txt_pay).setVisibility(View.GONE);

        //控件显示文案
        helper.setText(R.id.txt_cancle, wordStr.mall_order_25);
        helper.setText(R.id.txt_pay, wordStr.mall_order_29);
        helper.setText(R.id.customer_service, wordStr.mall_order_30);
        helper.setText(R.id.txt_apply_cancle, wordStr.mall_order_5);
        helper.setText(R.id.txt_wuliu, wordStr.mall_order_31);
        helper.setText(R.id.txt_ok_shouhuo, wordStr.mall_order_23);
        helper.setText(R.id.txt_remove,wordStr.mall_order_32);
        //默认
        helper.getView(R.id.txt_cancle).setVisibility(View.GONE);
        helper.getView(R.id.customer_service).setVisibility(View.GONE);
        helper.getView(R.id.txt_apply_cancle).setVisibility(View.GONE);
        helper.getView(R.id.txt_wuliu).setVisibility(View.GONE);
        helper.getView(R.id.txt_ok_shouhuo).setVisibility(View.GONE);
        helper.getView(R.id.txt_remove).setVisibility(View.GONE);
        // Gray is the default status colour; statuses 4 and 5 keep it and the other handled
        // statuses switch to red.
        helper.setTextColor(R.id.txt_status, Color.parseColor("#999999"));
        TextView txt_status = helper.getView(R.id.txt_status);
        L.e("这个时候--->" + item.status);
        // Status 1 shows pay and cancel; 2 shows customer service plus after-sale; 3 shows
        // after-sale, logistics and confirm receipt; 4, 5 and 7 show remove; 6 and 8 show customer
        // service. Any other value leaves every action button hidden.
        switch (item.status) {
            case 1://待付款
                helper.setText(R.id.txt_status, wordStr.mall_order_15);
                helper.setTextColor(R.id.txt_status, Color.parseColor("#F10808"));
                helper.getView(R.id.txt_pay).setVisibility(View.VISIBLE);
                helper.getView(R.id.txt_cancle).setVisibility(View.VISIBLE);
                break;
            case 2:
                helper.setText(R.id.txt_status, wordStr.mall_order_16);
                helper.setTextColor(R.id.txt_status, Color.parseColor("#F10808"));
                helper.getView(R.id.customer_service).setVisibility(View.VISIBLE);
                // Only gift goods ("Y") lose the after-sale button; any other value, null
                // included, shows it.
                if ("Y".equals(item.is_gift_goods)) {
                    helper.getView(R.id.txt_apply_cancle).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.txt_apply_cancle).setVisibility(View.VISIBLE);
                }
                break;
            case 3://待收货
                helper.setText(R.id.txt_status, wordStr.mall_order_17);
                helper.setTextColor(R.id.txt_status, Color.parseColor("#F10808"));
                if ("Y".equals(item.is_gift_goods)) {
                    helper.getView(R.id.txt_apply_cancle).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.txt_apply_cancle).setVisibility(View.VISIBLE);
                }
                helper.getView(R.id.txt_wuliu).setVisibility(View.VISIBLE);
                helper.getView(R.id.txt_ok_shouhuo).setVisibility(View.VISIBLE);
                break;
            case 4:
                helper.setText(R.id.txt_status, wordStr.mall_order_18);
                helper.getView(R.id.txt_remove).setVisibility(View.VISIBLE);
                break;
            case 5:
                helper.setText(R.id.txt_status, wordStr.mall_order_18);
                helper.getView(R.id.txt_remove).setVisibility(View.VISIBLE);
                break;
            case 6:
                txt_status.setTextColor(Color.parseColor("#F10808"));
                // Cases 6 to 8 build the label with Html.fromHtml: a red mall_order_13 prefix
                // followed by a second string inside a span styled #333333.
                helper.setText(R.id.txt_status, Html.fromHtml(wordStr.mall_order_13 + "<span style='color:#333333'>" + wordStr.mall_order_19 + "</span>"));
                helper.getView(R.id.customer_service).setVisibility(View.VISIBLE);
                break;
            case 7:
                txt_status.setTextColor(Color.parseColor("#F10808"));
                helper.setText(R.id.txt_status, Html.fromHtml(wordStr.mall_order_13 + "<span style='color:#333333'>" + wordStr.mall_order_20 + "</span>"));
                helper.getView(R.id.txt_remove).setVisibility(View.VISIBLE);
                break;
            case 8:
                txt_status.setTextColor(Color.parseColor("#F10808"));
                helper.setText(R.id.txt_status, Html.fromHtml(wordStr.mall_order_13 + "<span style='color:#333333'>" + wordStr.mall_order_21 + "</span>"));
                helper.getView(R.id.customer_service).setVisibility(View.VISIBLE);
                break;
        }
        helper.setText(R.id.txt_total_price, wordStr.mall_order_33);
        helper.setText(R.id.you, wordStr.goods_str1);
        // Both the discount line and the actual-payment line show allprice, while txt_you shows
        // the separate you field; all three carry the unit_amount prefix.
        helper.setText(R.id.txt_you, wordStr.goods_str2 + " " + wordStr.unit_amount + item.you);
        helper.setText(R.id.txt_discount, wordStr.unit_amount + item.allprice);
        helper.setText(R.id.txt_actual_payment, wordStr.mall_order_22 + wordStr.unit_amount + item.allprice);
        RecyclerView child_recyclerview = helper.getView(R.id.recyclerView);
        // Vertical scrolling is disabled on this layout manager, so the goods list is laid out at
        // full height inside the row and the outer list does the scrolling.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        child_recyclerview.setLayoutManager(layoutManager2);
        // A new GoodsAdapter is created on every bind and given this order's detail list.
        GoodsAdapter adapter = new GoodsAdapter(R.layout.item_order2);
        adapter.bindToRecyclerView(child_recyclerview);
        adapter.setNewData(item.detail);
        // Tapping any goods row opens the detail screen for the whole order, passed as the
        // serialized OrderDetailBean; the tapped position is not used. When the detail list is
        // null, a toast is shown instead.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (item.detail != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", item);
                    Intent intent = new Intent(mContext, ShopMallOrderDetailActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showCenterTips(mContext,wordStr.goods_str36);
                }
            }
        });
        //点击事件
        helper.getView(R.id.txt_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.getInstance().create(mContext).setTitleText(wordStr.order_str12).setDialogConfirmListener(new CustomDialog.DialogConfirmListener() {
                    @Override
                    public void onOkBtnClick() {
                        onDelOrder(helper.getAdapterPosition());//删除订单
                    }
                }).show();
            }
        });
        helper.getView(R.id.customer_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceActivity.showService(mContext, item.shop_id);
            }
        });
        //取消订单
        helper.getView(R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancleOrder only builds the confirmation dialog; the request itself is sent from
                // requestCancle.
                cancleOrder(helper.getAdapterPosition());
            }
        });
        //支付
        helper.getView(R.id.txt_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PayOrderMoneyActivity.class);
                // The extra named "order_num" carries the order's id, while "order_num1" carries
                // its order_num.
                intent.putExtra("money", item.allprice);
                intent.putExtra("order_num", item.id);
                intent.putExtra("order_num1", item.order_num);
                mContext.startActivity(intent);
            }
        });
        //申请售后
        helper.getView(R.id.txt_apply_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "N" opens the after-sale screen, so a row whose is_gift_goods is neither
                // "Y" nor "N" shows the button but its click does nothing.
                if ("N".equals(item.is_gift_goods)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_num", item.order_num);
                    bundle.putString("order_detail_id", item.id);
                    Intent intent = new Intent(mContext, ApplyDrawBackActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
        //物流
        helper.getView(R.id.txt_wuliu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ExpressActivity.class);
                intent.putExtra("number", item.express_number);
                intent.putExtra("logistics", item.logistics);
                intent.putExtra("addrees", item.address);
                // Consignee and contact number are sent as one string joined by two spaces.
                intent.putExtra("namePhone", item.consignee + "  " + item.contact_number);
                mContext.startActivity(intent);
            }
        });
        //确认收货
        helper.getView(R.id.txt_ok_shouhuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button only dismisses. The positive button posts the confirmation
                // for the row's current adapter position and then dismisses.
                materialDialog = new MaterialDialog(mContext);
                materialDialog.setTitle(wordStr.mall_order_23)
                        .setMessage(wordStr.mall_order_24)
                        .setNegativeButton(wordStr.address_str_13, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //取消按钮的点击事件
                                materialDialog.dismiss();
                            }
                        })
                        .setPositiveButton(wordStr.mall_order_23, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //确定按钮的点击事件
                                okShouHuo(helper.getAdapterPosition());
                                materialDialog.dismiss();
                            }
                        })
                        .setCanceledOnTouchOutside(true)
                        .show();
            }
        });
    }

    /**
     * The no-arg Handler is tied to the Looper of the thread that builds the adapter. msg.what is
     * an int, so List.remove(int) removes by index and the whole list is redrawn. For example,
     * confirming receipt at position 2 sends what=2, and row 2 disappears.
     */
    private Handler ShouHuoHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getData().remove(msg.what);
            notifyDataSetChanged();
        }
    };

    /**
     * 删除订单
     *
     * @param position
     */
    private void onDelOrder(int position) {
        RequestParams params = new RequestParams();
        params.put("order_id", getData().get(position).id);
        HttpUtils.post(Constants.DEO_ORDER, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String msg = jsonObject.optString("msg");
                    // A missing or non-integer code throws JSONException, so neither the removal
                    // nor the toast happens and the exception is only printed.
                    if (jsonObject.getInt("code") == 0) {
                        delHandle.sendEmptyMessage(position);
                    }
                    T.showShort(mContext, msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure toasts the error; onFinish still closes the loading dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                T.showShort(mContext, String.valueOf(throwable));
            }
        });
    }

    /**
     * 确认收货
     *
     * @param position
     */
    private void okShouHuo(int position) {
        RequestParams params = new RequestParams();
        params.put("order_id", getData().get(position).id);
        HttpUtils.post(Constants.CONFIRM_ORDER, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.dismiss();
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.getInt("code") == 0) {
                        ShouHuoHandle.sendEmptyMessage(position);
                    }
                    T.showShort(mContext, msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                T.showShort(mContext, String.valueOf(throwable));
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancleOrder(final int position) {
        materialDialog = new MaterialDialog(mContext);
        materialDialog.setTitle(wordStr.mall_order_25)
                .setMessage(wordStr.mall_order_26)
                .setNegativeButton(wordStr.mall_order_27, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //确定按钮的点击事件
                        requestCancle(position);
                        materialDialog.dismiss();
                    }
                })
                .setPositiveButton(wordStr.mall_order_28, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消按钮的点击事件
                        materialDialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /**
     * Posts the order id to CANCLE_MALL_ORDER; on code 0 the row is removed through delHandle, the
     * same path as deletion.
     */
    private void requestCancle(int position) {
        RequestParams params = new RequestParams();
        params.put("order_id", getData().get(position).id);
        HttpUtils.post(Constants.CANCLE_MALL_ORDER, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.getInt("code") == 0) {
                        delHandle.sendEmptyMessage(position);

                    }
                    T.showShort(mContext, msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                T.showShort(mContext, String.valueOf(throwable));
            }
        });

    }

    /**
     * Shared by deletion and cancellation; like ShouHuoHandle, it removes the row at index
     * msg.what and refreshes the list.
     */
    private Handler delHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getData().remove(msg.what);
            notifyDataSetChanged();
        }
    };

    /**
     * An inner, non-static class, so its rows can use the outer adapter's mContext and wordStr;
     * each row shows one goods entry of an order.
     */
    public class GoodsAdapter extends BaseQuickAdapter<OrderDetailBean.OrderDetail2, BaseViewHolder> {
        public GoodsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailBean.OrderDetail2 item) {
            ImageView itemshopcart_img = helper.getView(R.id.itemshopcart_img);

            Glide.with((Context) mContext)
                    .load(item.img)
                    .into(itemshopcart_img);
            TextView itemshopcart_name = helper.getView(R.id.itemshopcart_name);
            itemshopcart_name.setText(item.goods_name);
            // The spec line appears only when sku_str is non-empty; otherwise it is hidden so a
            // recycled row does not keep an old spec.
            if (!TextUtils.isEmpty(item.sku_str)) {
                helper.getView(R.id.spec).setVisibility(View.VISIBLE);
                TextView spec_name = helper.getView(R.id.spec_name);
                spec_name.setText(item.sku_str);
            } else {
                helper.getView(R.id.spec).setVisibility(View.GONE);
            }
            // Price carries the unit_amount prefix, and quantity shows as "x" plus num, so num 3
            // gives "x3".
            helper.setText(R.id.price, wordStr.unit_amount + item.price);
            helper.setText(R.id.goods_num, "x" + item.num);
        }
    }
}
