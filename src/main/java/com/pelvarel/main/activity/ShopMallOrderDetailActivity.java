/*
 * Shows one mall order in detail and lets the user act on it, driven by an OrderDetailBean passed
 * in the launching Intent under "order". initUI binds the views, sets their localized labels and
 * the item list, then starts getDetail, which fetches the full order. initData reads the bean's
 * status to choose the status text and which action buttons appear, and it wires those buttons.
 * Cancelling and confirming receipt are confirmed through one shared MaterialDialog before
 * requestCancle or okShouHuo posts to the server. Paying, tracking, refunds and customer service
 * open other screens with values taken from the bean.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.http.HttpErrorHand;
import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.MyOrderDetailAdapter;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.OrderDetailBean;
import com.pelvarel.main.bean.OrderDetailBean2;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城订单详情页面
 */
public class ShopMallOrderDetailActivity extends BaseActivity implements OnClickListener {

	/**
	 * Order lines shown by the RecyclerView. getDetail fills it from the server response, and the
	 * item click and comment handlers read goods_id from it by position.
	 */
	private List<OrderDetailBean.OrderDetail2> list = new ArrayList<>();
	/**
	 * Wraps the same list instance, so getDetail only has to append to list and call
	 * notifyDataSetChanged.
	 */
	private MyOrderDetailAdapter adapter;
	@Override
	protected void initUI() {
		setContentView(R.layout.activity_orderdetail);
		setStatusBar(getResources().getColor(R.color.white));
		// Every view used by initData, getDetail and the click handlers is bound here, so these
		// lookups must run before any of them.
		iv_back = (View) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		txtStatus = (TextView) findViewById(R.id.txt_status);
		shop_name = (TextView) findViewById(R.id.shop_name);
		shop_img = (ImageView) findViewById(R.id.shop_img);
		txtCancle = (TextView) findViewById(R.id.txt_cancle);
		txtCancle.setText(wordStr.mall_order_25);
		txtWuLiu = (TextView) findViewById(R.id.txt_wuliu);
		txtWuLiu.setText(wordStr.mall_order_31);
		txtCustomerervice = (TextView) findViewById(R.id.customer_service);
		txtCustomerervice.setText(wordStr.mall_order_30);
		txtApplyCancle = (TextView) findViewById(R.id.txt_apply_cancle);
		txtApplyCancle.setText(wordStr.mall_order_5);
		txtPay = (TextView) findViewById(R.id.txt_pay);
		txtPay.setText(wordStr.mall_order_29);
		((TextView) findViewById(R.id.tv_goods_status)).setText(wordStr.goods_str28);
		((TextView) findViewById(R.id.txt_price_name)).setText(wordStr.order_str1);
		((TextView) findViewById(R.id.tv_yf)).setText(wordStr.order_38);
		((TextView) findViewById(R.id.tv_order1)).setText(wordStr.order_str2);
		((TextView) findViewById(R.id.tv_order2)).setText(wordStr.order_str4);
		((TextView) findViewById(R.id.tv_order3)).setText(wordStr.order_str5);
		((TextView) findViewById(R.id.tv_order4)).setText(wordStr.order_12);
		((TextView) findViewById(R.id.tv_order5)).setText(wordStr.order_str6);
		((TextView) findViewById(R.id.tv_order6)).setText(wordStr.order_str7);
		((TextView) findViewById(R.id.tv_order7)).setText(wordStr.order_str8);
		((TextView) findViewById(R.id.tv_order8)).setText(wordStr.order_str9);
		txtOkShouhuo = (TextView) findViewById(R.id.txt_ok_shouhuo);
		txtOkShouhuo.setText(wordStr.mall_order_23);
		txtComment = (TextView) findViewById(R.id.txt_comment);
		txtComment.setText(wordStr.goods_str18);
		orderRecy = (RecyclerView) findViewById(R.id.order_recy);
		txtPrice = (TextView) findViewById(R.id.txt_price);
		txtTotalPrice = (TextView) findViewById(R.id.txt_total_price);
		txtDeliveryType = (TextView) findViewById(R.id.txt_delivery_type);
		txtRemark = (TextView) findViewById(R.id.txt_remark);
		txtRemark.setHint(wordStr.order_str3);
		txtAddress = (TextView) findViewById(R.id.txt_address);
		mTxtAddressName = (TextView) findViewById(R.id.address_name);
		txtOrderNum = (TextView) findViewById(R.id.txt_order_num);
		txtTime = (TextView) findViewById(R.id.txt_time);
		txtReason = (TextView) findViewById(R.id.txt_reason);
		txtPayTime = (TextView) findViewById(R.id.txt_pay_time);
		txtUsePoint = (TextView) findViewById(R.id.txt_use_point);
		txtBackPoint = (TextView) findViewById(R.id.txt_back_point);
		// A view keeps only its latest click listener. initData later sets its own listeners on
		// several of these same buttons, so whichever method assigns last decides the handler that
		// runs.
		findViewById(R.id.txt_cancle).setOnClickListener(this);
		findViewById(R.id.txt_apply_cancle).setOnClickListener(this);
		findViewById(R.id.txt_pay).setOnClickListener(this);
		txtCustomerervice.setOnClickListener(this);
		findViewById(R.id.txt_ok_shouhuo).setOnClickListener(this);
		findViewById(R.id.txt_comment).setOnClickListener(this);
		iv_back.setVisibility(View.VISIBLE);
		tvTitle.setText(wordStr.mall_order_34);
		// Loads the order bean from the extras. Every request and most displayed fields depend on
		// it, so the Intent must carry a serializable "order" extra.
		orderDetailBean=(OrderDetailBean) getIntent().getExtras().get("order");
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		orderRecy.setLayoutManager(linearLayoutManager);
		adapter = new MyOrderDetailAdapter(this, R.layout.item_order_detail, list);
		adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// Tapping a line opens that line's goods page, using the goods_id at the same
				// position in list.
				Bundle bundle = new Bundle();
				bundle.putString("goods_id", list.get(position).goods_id);
				openActivity(MallGoodsDetailsActivity.class, bundle);
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
		orderRecy.setAdapter(adapter);
		// One dialog is shared by the cancel and confirm-receipt flows. Each flow resets its
		// title, message and buttons before show().
		materialDialog = new MaterialDialog(ShopMallOrderDetailActivity.this);
		// Starts the detail request only after the adapter is set, because its callback appends to
		// list and refreshes that adapter.
		getDetail();
	}
	@Override
	protected void initData() {

		// Status codes 1 to 9 each pick a status text and the buttons shown. Any other value
		// changes no text or visibility here. Cases 2 to 7 read detail.get(0), so the bean must
		// hold at least one detail line.
		switch (orderDetailBean.status) {
		case 1:
			txtStatus.setText( wordStr.mall_order_15);
			txtPay.setVisibility(View.VISIBLE);
			txtCancle.setVisibility(View.VISIBLE);
			break;
		case 2:
			txtStatus.setText( wordStr.mall_order_16);
			txtCustomerervice.setVisibility(View.VISIBLE);
			// A first line with is_gift_goods "Y" marks a gift order. For gift orders the refund
			// button is hidden and the goods status label is shown instead.
			if (!TextUtils.isEmpty(orderDetailBean.detail.get(0).is_gift_goods) && "Y".equals(orderDetailBean.detail.get(0).is_gift_goods)) {
				txtApplyCancle.setVisibility(View.GONE);
				findViewById(R.id.tv_goods_status).setVisibility(View.VISIBLE);
			}else{
				txtApplyCancle.setVisibility(View.VISIBLE);
				findViewById(R.id.tv_goods_status).setVisibility(View.GONE);
			}

			break;
		case 3:
			txtStatus.setText( wordStr.mall_order_17);
			txtOkShouhuo.setVisibility(View.VISIBLE);
			txtWuLiu.setVisibility(View.VISIBLE);
			if ("Y".equals(orderDetailBean.detail.get(0).is_gift_goods)) {
				txtApplyCancle.setVisibility(View.GONE);
				findViewById(R.id.tv_goods_status).setVisibility(View.VISIBLE);
			}else{
				txtApplyCancle.setVisibility(View.VISIBLE);
				findViewById(R.id.tv_goods_status).setVisibility(View.GONE);

			}
			break;
		case 4:
			txtStatus.setText( wordStr.mall_order_35);
			txtComment.setVisibility(View.VISIBLE);
			if ("Y".equals(orderDetailBean.detail.get(0).is_gift_goods)) {
				findViewById(R.id.tv_goods_status).setVisibility(View.VISIBLE);
			}
			break;
		case 5:
			txtStatus.setText( wordStr.mall_order_18);
			if ("Y".equals(orderDetailBean.detail.get(0).is_gift_goods)) {
				findViewById(R.id.tv_goods_status).setVisibility(View.VISIBLE);
			}
			break;
		case 6:
			txtStatus.setText( wordStr.mall_order_36);
			txtReason.setText( wordStr.mall_order_37+orderDetailBean.drawback_reason);
			txtReason.setVisibility(View.VISIBLE);
			if ("Y".equals(orderDetailBean.detail.get(0).is_gift_goods)) {
				findViewById(R.id.tv_goods_status).setVisibility(View.VISIBLE);
			}
			break;
		case 7:
			// A refund with a return express number shows one status. Without one, the status line
			// is followed by the allprice amount in parentheses.
			if (orderDetailBean.refund_express_number!=null&&!"".equals(orderDetailBean.refund_express_number)) {
				txtStatus.setText(wordStr.mall_order_38);
			}else{
				txtStatus.setText(wordStr.mall_order_39);
				txtReason.setText("( "+wordStr.mall_order_8+": "+wordStr.unit_amount+orderDetailBean.allprice+" )");
				txtReason.setVisibility(View.VISIBLE);
			}
			if ("Y".equals(orderDetailBean.detail.get(0).is_gift_goods)) {
				findViewById(R.id.tv_goods_status).setVisibility(View.VISIBLE);
			}
			break;
		case 8:
			txtStatus.setText( wordStr.mall_order_7);
			// Status 8 shows the refusal reason and shows the refund button again so the user can
			// reapply.
			txtApplyCancle.setVisibility(View.VISIBLE);
			txtReason.setText( wordStr.mall_order_40+orderDetailBean.drawback_refuse_reason);
			txtReason.setVisibility(View.VISIBLE);
			break;
		case 9:
			txtStatus.setText( wordStr.mall_order_8);
			break;
		default:
			break;
	}
		txtCancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The negative button carries the confirming label and sends the cancel request.
				// The positive button only closes the dialog.
				materialDialog
				.setTitle(wordStr.mall_order_25)
				.setMessage(wordStr.mall_order_26)
				.setNegativeButton(wordStr.mall_order_27, new OnClickListener() {

					@Override
					public void onClick(View v) {
						requestCancle();
						materialDialog.dismiss();
					}
				})
				.setPositiveButton(wordStr.mall_order_28, new OnClickListener() {

					@Override
					public void onClick(View v) {
						materialDialog.dismiss();
					}
				})
				.setCanceledOnTouchOutside(true)
				.show();
			}
		});
		txtPay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent =new Intent(ShopMallOrderDetailActivity.this,PayOrderMoneyActivity.class);
				// The amount to pay is the first line's allprice minus the points deducted, with a
				// missing deduction counting as 0. For example, allprice "100.5" and
				// deduction_point "20" give 80.5, which is passed as the string "80.5". Both
				// values must parse as numbers or valueOf throws.
				intent.putExtra("money",Double.valueOf(orderDetailBean.detail.get(0).allprice)-Integer.valueOf(orderDetailBean.deduction_point==null?"0":orderDetailBean.deduction_point)+"");
				// The target screen gets the order id under "order_num" and the order number under
				// "order_num1".
				intent.putExtra("order_num",orderDetailBean.id);
				intent.putExtra("order_num1",orderDetailBean.order_num);
				startActivity(intent);
			}
		});
		txtWuLiu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShopMallOrderDetailActivity.this,ExpressActivity.class);
				intent.putExtra("number",orderDetailBean.express_number);
				intent.putExtra("logistics", orderDetailBean.logistics);
				// Consignee name and phone are joined with two spaces into one extra for the
				// tracking screen.
				intent.putExtra("namePhone", orderDetailBean.consignee+"  "+orderDetailBean.contact_number);
				intent.putExtra("addrees", orderDetailBean.address);
				startActivity(intent);
			}
		});
		txtApplyCancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A refund is only started when is_gift_goods is exactly "N". Any other value,
				// null included, ignores the tap.
				if ("N".equals(orderDetailBean.detail.get(0).is_gift_goods)) {
					Bundle bundle = new Bundle();
					bundle.putString("order_num",orderDetailBean.order_num);
					bundle.putString("order_detail_id",orderDetailBean.id);
					Intent intent = new Intent(ShopMallOrderDetailActivity.this, ApplyDrawBackActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		txtComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the goods page of the first order line. The tap does nothing until
				// getDetail has filled list with a line that has a goods_id.
				if (list!=null&&list.size()>0&&!TextUtils.isEmpty(list.get(0).goods_id)) {
					Bundle bundle = new Bundle();
					bundle.putString("goods_id",list.get(0).goods_id);
					openActivity(MallGoodsDetailsActivity.class, bundle);
				}
			}
		});
		txtOkShouhuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				materialDialog
					.setTitle(wordStr.mall_order_23)
					.setMessage(wordStr.mall_order_24)
					.setNegativeButton(wordStr.address_str_13, new OnClickListener() {

						@Override
						public void onClick(View v) {
							materialDialog.dismiss();
						}
					})
					.setPositiveButton(wordStr.mall_order_23, new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The confirming label sits on the positive button here, the reverse
							// of the cancel dialog's layout.
							okShouHuo();
							materialDialog.dismiss();
						}
					})
					.setCanceledOnTouchOutside(true)
					.show();
			}
		});
		txtCustomerervice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens customer service for the order's shop through the static helper on
				// ServiceActivity.
				if (orderDetailBean != null) {
					ServiceActivity.showService(ShopMallOrderDetailActivity.this, orderDetailBean.shop_id);
				}
			}
		});
		txtTime.setText(orderDetailBean.create_time);
		txtOrderNum.setText(orderDetailBean.order_num);
		// The pay-time row appears only when the bean has a non-empty pay_time, so unpaid orders
		// hide it.
		if (!TextUtils.isEmpty(orderDetailBean.pay_time)) {
			findViewById(R.id.ll_pay_time).setVisibility(View.VISIBLE);
			txtPayTime.setText(orderDetailBean.pay_time);
		}else {
			findViewById(R.id.ll_pay_time).setVisibility(View.GONE);
		}
	}
	/**
	 * Confirms receipt of the order by its id. On code 0 it updates the screen in place, without
	 * refetching. It shows the received text, shows the refund and comment buttons, and hides the
	 * confirm button.
	 */
	private void okShouHuo() {
		RequestParams params = new RequestParams();
		params.put("order_id", orderDetailBean.id);
		HttpUtils.post(Constants.CONFIRM_ORDER, params, new TextHttpResponseHandler() {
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
				// An empty error body falls back to the generic network message.
				showToast(TextUtils.isEmpty(responseString) ? wordStr.error_network : responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					JSONObject object = new JSONObject(responseString);
					String msg = object.optString("msg");
					// getInt throws JSONException when "code" is missing or not numeric. In that
					// case, as with unparseable JSON, only the stack trace is printed and no toast
					// appears.
					if (object.getInt("code")==0) {
						showToast(wordStr.mall_order_41);
						txtStatus.setText( wordStr.order_16);
						txtApplyCancle.setVisibility(View.VISIBLE);
						txtComment.setVisibility(View.VISIBLE);
						txtOkShouhuo.setVisibility(View.GONE);
					}else {
						showToast(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Cancels the order by its id. On code 0 it closes this screen instead of updating it, and any
	 * other code shows the server's msg.
	 */
	private void requestCancle() {
		RequestParams params = new RequestParams();
		params.put("order_id", orderDetailBean.id);
		HttpUtils.post(Constants.CANCLE_MALL_ORDER, params, new TextHttpResponseHandler() {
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
				showToast(TextUtils.isEmpty(responseString) ? wordStr.error_network : responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					JSONObject object = new JSONObject(responseString);
					String msg = object.optString("msg");
					if (object.getInt("code")==0) {
						showToast(wordStr.mall_order_42);
						finish();
					}else {
						showToast(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Fetches the full order and fills the price, address, remark and item views. Each successful
	 * call appends to list without clearing it. The remark, delivery fee, consignee and address
	 * come from the response's orderMsg. Points, total, shop name and logo still come from the
	 * bean passed in the Intent.
	 */
	private void getDetail() {
		RequestParams params = new RequestParams();
		params.put("order_id", orderDetailBean.id);
		HttpUtils.post(Constants.GET_ORDER_DETAIL, params, new onOKJsonHttpResponseHandler<OrderDetailBean2>(new TypeToken<Response<OrderDetailBean2>>() {}) {
			@Override
			public void onSuccess(int statusCode, final Response<OrderDetailBean2> datas) {
				if (datas.isSuccess()) {
					// list is changed on the callback thread before the UI update is posted, and
					// the adapter is told of the change later inside run.
					list.addAll(datas.getData().orderMsg.detail);
					// The view updates are posted to the main thread because views may only be
					// touched there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							txtRemark.setText(datas.getData().orderMsg.remark);
							// Points given back are read from the first detail line of the Intent
							// bean, not from the response.
							txtBackPoint.setText(orderDetailBean.detail.get(0).all_give_point);
							txtUsePoint.setText(orderDetailBean.deduction_point==null?"0":orderDetailBean.deduction_point);
							txtTotalPrice.setText(wordStr.unit_amount+orderDetailBean.allprice);
							// 商品小计：单价 × 数量，单价无法解析时按 0 计
							double price = 0.00;
							if (list.size() > 0) {
								// An item's price that fails to parse counts as 0, but num must be
								// an integer string, since parseInt is not guarded. For example,
								// lines priced "12.5"×"2" and "3"×"1" give 28.0, shown as the
								// currency unit followed by "28.0".
								for (OrderDetailBean.OrderDetail2 item : list) {
									double currentPrice = 0d;
									try {
										currentPrice = Double.parseDouble(item.price);
									} catch (Exception e) {}
									price += currentPrice * Integer.parseInt(item.num);
								}
							}
							txtPrice.setText(wordStr.unit_amount+ price+"");
							txtDeliveryType.setText( wordStr.goods_str2+" "+wordStr.unit_amount+datas.getData().orderMsg.you);
							// Html.fromHtml turns &nbsp; into a space between the name and the
							// phone number.
							mTxtAddressName.setText(Html.fromHtml(datas.getData().orderMsg.consignee+"&nbsp;"+datas.getData().orderMsg.contact_number+"</font>"));
							txtAddress.setText( wordStr.mall_order_43+datas.getData().orderMsg.address);
							adapter.notifyDataSetChanged();
							shop_name.setText(orderDetailBean.shop_name);
							Glide.with(ShopMallOrderDetailActivity.this).load(orderDetailBean.logo).into(shop_img);
						}
					});
				}else{
					// A non-success response is passed with its code and msg to HttpErrorHand, and
					// the views stay unfilled.
					HttpErrorHand.inspectRequest(datas.getCode(),datas.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Shows the raw failure body as the toast text.
				showToast(responseString);
			}

			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog stays up from request start until onFinish, whether the
				// request succeeds or fails.
				showLoadingDialog();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				closeLoadingDialog();
			}
		});
	}

	@Override
	protected void initListener() {

	}
	/**
	 * Only the back arrow is acted on here. The other branches match button ids but do nothing,
	 * since those buttons' actions live in the listeners set in initData.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.iv_back){
			finish();
		}else if (v.getId()==R.id.txt_cancle) {
		} else if (v.getId() == R.id.txt_apply_cancle) {
		} else if (v.getId() == R.id.txt_pay) {
		} else if (v.getId() == R.id.txt_ok_shouhuo) {
		} else if (v.getId() == R.id.txt_comment) {
		}
	}
	View iv_back;
	TextView tvTitle;
	TextView txtStatus;
	/**
	 * Shared by both confirmation flows. It is created once in initUI and reconfigured on each
	 * use.
	 */
	private MaterialDialog materialDialog;
	RecyclerView orderRecy;
	TextView txtPrice;
	TextView txtTotalPrice;
	TextView txtDeliveryType;
	TextView txtRemark;
	TextView mTxtAddressName;
	TextView txtAddress;
	TextView txtOrderNum;
	TextView txtTime;
	TextView txtReason;
	TextView txtPayTime;
	TextView txtUsePoint;
	TextView txtBackPoint;

	ImageView shop_img;
	TextView shop_name;
	TextView txtCancle;
	TextView txtWuLiu;
	TextView txtCustomerervice;
	TextView txtApplyCancle;
	TextView txtPay;
	TextView txtOkShouhuo;
	TextView txtComment;
	/**
	 * Set once in initUI from the Intent. Its id keys all three server requests, and initData
	 * reads its status.
	 */
	private OrderDetailBean orderDetailBean;

}
