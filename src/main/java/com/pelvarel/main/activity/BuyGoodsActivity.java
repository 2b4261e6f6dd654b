/*
 * Runs checkout for goods handed in through the intent: shows them, totals the price, loads the
 * default address and the user's points, then creates an order and pays for it. A pay tap opens a
 * method picker; the choice lands in payTag, then getOrderId (type 0) or getOrderFromCar (type 1)
 * creates the order on the server. The returned order id goes to getpPayMoneyForm, which branches
 * on payTag to the Alipay SDK, the WeChat SDK, an in-app web page or an immediate balance result.
 * Success is detected by the Alipay result handler, a shared-preference flag read in onResume, or
 * an order-status query in onResume. order_num, payTag, addressBean, isCheckJf and totle_point are
 * shared across these steps, so an order must exist before any payment form is requested.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.commonbase.utils.L;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.BuyGoodsAdapter;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.AddressBean;
import com.pelvarel.main.bean.MallGoodsCarListBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.opensdk.modelpay.PayReq;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import video.live.dialog.GoodsPayFragment;
import video.live.event.CartGoodsNotify;
import video.live.utils.StringUtil;

/**
 * 购物车下单
 */
public class BuyGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references bound in initUI; they are null until initUI runs.
     */
    TextView tvTitle;
    TextView txtAddress;
    TextView txtName;
    ViewGroup mAddressGroup;

    ViewGroup mJifenGroup;
    TextView mTxtJifen;
    ImageView mImageJifenCheck;

    RecyclerView orderRecy;
    TextView mTexNum;
    TextView mTexPrice;

    /**
     * Toggled by the points check image; only getOrderFromCar reads it, sending totle_point as the
     * deduction when true and 0 when false.
     */
    boolean isCheckJf;

    /**
     * Stays null until the default address arrives from getList or the user picks one; the pay
     * button refuses to continue while it is null.
     */
    private AddressBean addressBean;//地址
    private List<MallGoodsCarListBean> mBuys;
    private BuyGoodsAdapter buyGoodsAdapter;
    /**
     * First the sum of deduction_point × goods_num over every good in initData, then capped at the
     * user's point balance by getPointMsg.
     */
    private Float totle_point = 0f;
    /**
     * Money value of the usable points, point_value × usable points, set in getPointMsg.
     */
    private Float point_price = 0f;
    /**
     * Raw strings from the points response; getPointMsg parses them as numbers and stops at the
     * first one that fails to parse.
     */
    private String point = null;
    private String point_value = null;
    private DecimalFormat format = new DecimalFormat("0.00");

    /**
     * Total shown on screen and handed to the pay picker as text; it never includes the points
     * deduction.
     */
    private double price = 0;
    /**
     * Server order id; empty until an order is created, and cleared again after a balance payment.
     * exit and onResume both branch on whether it is empty.
     */
    private String order_num = "";
    private String allPrice = "";
    /**
     * Payment method chosen in the picker, -1 until a choice is made. 1 balance, 2 WeChat and 3
     * Alipay go to GET_ORDER_FORM; 4 and 5 send int_wx and int_ali to PAY_LATIPAY; 6 sends paypal.
     */
    private int payTag = -1;
    /**
     * When true, exit closes the screen without the confirmation dialog.
     */
    private boolean hasPay = false;
    private int type;//0为立即购买，1为购物车

    /**
     * setContentView must come before every findViewById here, or every lookup returns null.
     */
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_buy_goods);

        tvTitle = findViewById(R.id.tv_title);
        txtAddress = findViewById(R.id.txt_address);
        txtName = findViewById(R.id.txt_name);
        mAddressGroup = findViewById(R.id.ll_address);

        mJifenGroup = findViewById(R.id.jifen);
        mTxtJifen = findViewById(R.id.tv_jifen);
        mImageJifenCheck = findViewById(R.id.jifen_check);

        orderRecy = findViewById(R.id.order_recy);
        mTexNum = findViewById(R.id.num);
        mTexPrice = findViewById(R.id.price);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        mImageJifenCheck.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_jifen_str)).setText(wordStr.goods_str7);
        ((Button) findViewById(R.id.btn_pay)).setText(wordStr.mall_order_47);

        setStatusBar(getResources().getColor(R.color.white));
        tvTitle.setText(wordStr.order_28);
        mAddressGroup.setOnClickListener(this);
    }

    /**
     * Reads the "type" and "buyCarBean" extras; getExtras() must not be null, or this throws
     * before any view is filled.
     */
    @Override
    protected void initData() {
        mBuys = new ArrayList<>();
        type = getIntent().getExtras().getInt("type");
        mBuys.addAll((List<MallGoodsCarListBean>) getIntent().getExtras().get("buyCarBean"));
        L.e("有几款商品--->" + mBuys.size());

        orderRecy.setNestedScrollingEnabled(false);
        // With vertical scrolling and nested scrolling both off, the goods list does not scroll by
        // itself, so the page it sits in does the scrolling.
        orderRecy.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        buyGoodsAdapter = new BuyGoodsAdapter(R.layout.item_buy_goods);
        buyGoodsAdapter.bindToRecyclerView(orderRecy);
        orderRecy.setAdapter(buyGoodsAdapter);
        buyGoodsAdapter.setNewData(mBuys);
        // Called while addressBean is still null, so the name line shows the hint and the address
        // line is hidden until getList or the address picker fills it.
        setAddressData();
        getList();
        // The points response is delivered after initData returns, so the totle_point sum computed
        // below is already in place when getPointMsg compares the balance against it.
        getPointMsg();

        // Counts entries of mBuys, which are groups, not the individual goods inside them.
        mTexNum.setText(wordStr.order_29 + mBuys.size() + wordStr.live_str_75);

        // Each line total is rounded to two decimals before it is added, postage is added per
        // good, and the sum is rounded again. Example: 3 × 19.99 = 59.97, plus postage 5 gives
        // 64.97. The points deduction is not applied to this figure. The goods' deduction_point
        // per piece adds up to totle_point, the most points the order may use.
        price = 0;
        // Groups whose goods_list is null add nothing to the price or to the points.
        for (MallGoodsCarListBean item : mBuys) {
            if (item.goods_list != null) {
                for (MallGoodsCarListBean.MallGoodsCar good : item.goods_list) {
                    price += StringUtil.getScale2(good.goods_num * good.price);
                    price += good.postage;
                    totle_point += good.deduction_point * good.goods_num;
                }
            }
        }
        price = StringUtil.getScale2(price);
        mTexPrice.setText(Html.fromHtml(wordStr.goods_str21 + ":<span style='color:#F10B0B'> ¥" + price + "</span>"));
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * No order yet, or hasPay set, closes at once. Otherwise a confirm dialog opens: its sure
     * button closes the screen and posts CartGoodsNotify, and the other button does nothing, so
     * the user stays on the screen.
     */
    private void exit() {
        if (hasPay || "".equals(order_num)) {
            finish();
        } else {
            showTipDialog3(wordStr.order_30, wordStr.order_31, new onClickListener() {
                @Override
                public void onClickSure() {
                    finish();
                    EventBus.getDefault().post(new CartGoodsNotify());
                }
            }, new onClickListener() {
                @Override
                public void onClickSure() {

                }
            }, wordStr.order_32, wordStr.order_33);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles back, the address row, the pay button and the points check image.
        if (v.getId() == R.id.iv_back) {
            exit();
        } else if (v.getId() == R.id.ll_address) {
            Intent addressIntent = new Intent(this, AddressActivity.class);
            addressIntent.putExtra("type", "2");
            // Request code 1 is the one onActivityResult accepts; the "type" value "2" is passed
            // on to AddressActivity.
            startActivityForResult(addressIntent, 1);
        } else if (v.getId() == R.id.btn_pay) {
            if (addressBean == null) {
                showToast(wordStr.order_34);
                return;
            }
            // Only a single group with an empty goods_list can reuse an order already created with
            // a chosen method, and then only the payment form is fetched again. Every other tap
            // goes through the picker and creates a new order.
            if (mBuys.size() == 1 && mBuys.get(0).goods_list.size() == 0) {
                if (!TextUtils.isEmpty(order_num) && payTag >= 0) {//已经生成订单
                    getpPayMoneyForm(order_num);
                } else {//未生成订单，先选择支付方式，再支付
                    showPayFragment();
                }
            } else {//未生成订单，先选择支付方式，再支付
                showPayFragment();
            }

        } else if (v.getId() == R.id.jifen_check) {
            isCheckJf = !isCheckJf;
            mImageJifenCheck.setSelected(isCheckJf);
        }
    }

    @Override
    public void onBack(View v) {
        exit();
    }

    /**
     * 重后台获取支付表单（即生成好的支付链接）
     */
    private void getpPayMoneyForm(String order_id) {

        RequestParams params = new RequestParams();
        params.put("order_id", order_id);
        // Tags 1 to 3 share one endpoint and differ only in the pay_method value.
        if (payTag == 1 || payTag == 2 || payTag == 3) {
            String pay_type = "";
            if (payTag == 1) {
                pay_type = "balance";//余额支付
            } else if (payTag == 2) {
                pay_type = "wxpay";//微信支付
            } else if (payTag == 3) {
                pay_type = "alipay";//支付宝支付
            }
            if (!TextUtils.isEmpty(pay_type)) {
                params.put("pay_method", pay_type);
                HttpUtils.post(Constants.GET_ORDER_FORM, params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        showToast(arg2);
                    }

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
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        try {
                            JSONObject jsonObject = new JSONObject(arg2);
                            L.d("alipaygo", arg2);
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            if (code == 0) {
                                // The SDK is chosen by searching the whole raw response body for
                                // these markers, not by reading a field. A body containing neither
                                // marker is treated as a finished balance payment.
                                if (arg2.contains("alipay_sdk")) {
                                    payZFB(jsonObject.getJSONObject("data").getString("pay_parameters"));
                                } else if (arg2.contains("Sign=WXPay")) {
                                    payWX(jsonObject.getJSONObject("data").getString("pay_parameters"));
                                } else {//余额支付
                                    // Clearing the order id lets exit close without asking, and
                                    // onResume skips the status check.
                                    BuyGoodsActivity.this.order_num = "";
                                    EventBus.getDefault().post(new CartGoodsNotify());
                                    Intent intent = new Intent(BuyGoodsActivity.this, GoodsPaySuccrsActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        } else if (payTag == 4 || payTag == 5) {
            String pay_type = "";
            if (payTag == 4) {
                pay_type = "int_wx";//纽元通微信支付
            } else if (payTag == 5) {
                pay_type = "int_ali";//纽元通支付宝支付
            }
            if (!TextUtils.isEmpty(pay_type)) {
                params.put("method", pay_type);
                HttpUtils.post(Constants.PAY_LATIPAY, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        showToast(arg2);
                    }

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
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        try {
                            JSONObject jsonObject = new JSONObject(arg2);
                            L.d("纽元通支付" + arg2);
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            if (code == 0) {
                                String pay_url = jsonObject.getJSONObject("data").getString("host_url");
                                String nonce = jsonObject.getJSONObject("data").getString("nonce");
                                if (!TextUtils.isEmpty(pay_url) && !TextUtils.isEmpty(nonce)) {
                                    Intent intent = new Intent(BuyGoodsActivity.this, WebViewActivity.class);
                                    intent.putExtra("title", wordStr.order_43);
                                    intent.putExtra("url", pay_url + "/" + nonce);
                                    startActivity(intent);
                                }
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        } else if (payTag == 6) {
            params.put("method", "paypal");
            HttpUtils.post(Constants.PAYPAI_ORDER_URL, params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                    showToast(arg2);
                }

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
                public void onSuccess(int arg0, Header[] arg1, String arg2) {
                    try {
                        JSONObject jsonObject = new JSONObject(arg2);
                        L.d("Paypal支付" + arg2);
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        if (code == 0) {//paypal支付
                            String pay_url = jsonObject.getJSONObject("data").getString("payUrl");
                            if (!TextUtils.isEmpty(pay_url)) {
                                Intent intent = new Intent(BuyGoodsActivity.this, WebViewActivity.class);
                                intent.putExtra("title", wordStr.order_43);
                                intent.putExtra("url", pay_url);
                                startActivity(intent);
                            }
                        } else {
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 展示支付方式弹出框
     */
    private void showPayFragment() {
        // The chosen tag is stored before the order request starts, because getpPayMoneyForm reads
        // payTag when the order id comes back.
        GoodsPayFragment goodsPayFragment = new GoodsPayFragment();
        goodsPayFragment.setListener(new GoodsPayFragment.PayListener() {
            @Override
            public void ontPay(int tag) {
                payTag = tag;
                L.e("选择的支付类型--" + payTag);
                if (type == 0) {//立即购买，不带购物车订单id
                    getOrderId();
                } else {//带购物车订单id
                    getOrderFromCar();
                }
            }
        });
        // The picker gets the pre-points total as a plain string, for example "64.97".
        goodsPayFragment.setPayData("" + price);
        goodsPayFragment.show(getSupportFragmentManager(), "GoodsPayFragment");
    }

    /**
     * 从购物车生成订单，再获取支付表单
     */
    private void getOrderFromCar() {
        // Creates one order for every good in every group. goodslist is a JSON array of
        // {shopcart_id, goods_num}, for example two goods give a two-element array.
        RequestParams params = new RequestParams();
        params.put("address_id", addressBean.id);
        // With the box checked, the capped totle_point is sent; otherwise 0.
        params.put("deduction_point", isCheckJf ? totle_point : 0);

        JSONArray jsonArray = new JSONArray();
        for (MallGoodsCarListBean item : mBuys) {
            if (TextUtils.isEmpty(item.remark)) {
                String remark = item.remark;
            }
            for (int j = 0; j < item.goods_list.size(); j++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("shopcart_id", item.goods_list.get(j).id);
                    object.put("goods_num", item.goods_list.get(j).goods_num);
                    // Every put on "remark" replaces the one before, so the remark sent is the one
                    // from the last group that has at least one good.
                    if (TextUtils.isEmpty(item.remark)) {
                        params.put("remark", "");
                    } else {
                        params.put("remark", item.remark.trim());
                    }
                    jsonArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The array travels as a single string parameter, not as separate form fields.
        params.put("goodslist", jsonArray.toString());
        HttpUtils.post(Constants.SHOPCAR_ORDER_BUY, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                showToast(arg2);
            }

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
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject jsonObject = new JSONObject(arg2);

                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 0) {
                        // The order id is stored before the form request, so exit and onResume can
                        // see it even if the payment step fails.
                        BuyGoodsActivity.this.order_num = jsonObject.getJSONObject("data").getString("order_id");
                        BuyGoodsActivity.this.allPrice = jsonObject.getJSONObject("data").getString("allprice");
                        getpPayMoneyForm(jsonObject.getJSONObject("data").getString("order_id"));
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the user's point balance and its money value per point, then shows the points row
     * only when the balance is above zero. An empty balance hides the row, and its later parse
     * throws NumberFormatException, which is caught.
     */
    private void getPointMsg() {
        RequestParams params = new RequestParams();
        HttpUtils.post(Constants.GET_POINT_MSG, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                showToast(arg2);
            }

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
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject jsonObject = new JSONObject(arg2);

                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 0) {
                        point = jsonObject.getJSONObject("data").getString("point");
                        point_value = jsonObject.getJSONObject("data").getString("point_value");

                        if (!TextUtils.isEmpty(point) && Integer.parseInt(point) > 0) {
                            mJifenGroup.setVisibility(View.VISIBLE);
                        } else {
                            mJifenGroup.setVisibility(View.GONE);
                        }

                        // Caps usable points at the smaller of the balance and the order maximum.
                        // With point "100", point_value "0.01" and totle_point 150, 100 ≤ 150
                        // gives point_price 1.0 and the text "1.00", and totle_point drops to 100.
                        // With point "200", totle_point stays 150 and point_price is 1.5.
                        if (Float.parseFloat(point) <= totle_point) {
                            point_price = Float.parseFloat(point_value)
                                    * Float.parseFloat(point);
                            mTxtJifen.setText(wordStr.order_35 + point + wordStr.order_36
                                    + format.format((Float.parseFloat(point_value) * Float.parseFloat(point)))
                                    + wordStr.home_follow_4);
                            totle_point = Float.parseFloat(point);
                        } else {
                            point_price = Float.parseFloat(point_value)
                                    * totle_point;
                            mTxtJifen.setText(wordStr.order_35 + point + wordStr.order_36
                                    + format.format(Float.parseFloat("" + point_value) * totle_point)
                                    + wordStr.home_follow_4);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Direct purchase uses only the first good of the first group and sends no points deduction. A
     * good without a sku sends an empty goods_sku rather than omitting it.
     */
    private void getOrderId() {
        RequestParams params = new RequestParams();

        MallGoodsCarListBean item = mBuys.get(0);
        MallGoodsCarListBean.MallGoodsCar good = item.goods_list.get(0);

        params.put("goods_id", good.goods_id);
        params.put("address_id", addressBean.id);
        params.put("num", good.goods_num);
        if (TextUtils.isEmpty(item.remark)) {
            params.put("remark", "");
        } else {
            params.put("remark", item.remark.trim());
        }
        if (!TextUtils.isEmpty(good.goods_sku)) {
            params.put("goods_sku", good.goods_sku);
        } else {
            params.put("goods_sku", "");
        }
        HttpUtils.post(Constants.MALL_BUY_GOODS, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                showToast(arg2);
            }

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
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject jsonObject = new JSONObject(arg2);

                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 0) {
                        BuyGoodsActivity.this.order_num = jsonObject.getJSONObject("data").getString("order_id");
                        BuyGoodsActivity.this.allPrice = jsonObject.getJSONObject("data").getString("allprice");
                        getpPayMoneyForm(jsonObject.getJSONObject("data").getString("order_id"));
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies each field of pay_parameters into a PayReq on a worker thread and sends it through
     * PelvaRelApp.api. If a field is missing, the JSONException is printed and the request is
     * still sent with the fields read so far. The payment outcome does not return here; onResume
     * reads it from the "paySuccrs" preference.
     */
    private void payWX(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayReq request = new PayReq();
                try {
                    JSONObject res = new JSONObject(payInfo);
                    request.appId = res.getString("appid");
                    request.partnerId = res.getString("partnerid");
                    request.prepayId = res.getString("prepayid");
                    request.packageValue = res.getString("package");
                    request.nonceStr = res.getString("noncestr");
                    request.timeStamp = res.getString("timestamp");
                    request.sign = res.getString("sign");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PelvaRelApp.api.sendReq(request);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Runs on every resume, including the return from the WeChat app or from WebViewActivity. The
     * flag is reset to false before opening the success screen, so a later resume cannot repeat
     * it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (payTag == 2) {//微信支付
            boolean isPay = SPUtils.getBoolean(this, "paySuccrs", false);
            if (isPay) {
                SPUtils.saveBoolean(BuyGoodsActivity.this, "paySuccrs", false);
                startActivity(new Intent(this, GoodsPaySuccrsActivity.class));
                finish();
            }
        } else if (payTag > 0 && !TextUtils.isEmpty(order_num)) {
            RequestParams params = new RequestParams();
            params.put("order_id", order_num);
            params.put("type", "1");
            HttpUtils.post(Constants.CHECK_ORDER_URL, params, new TextHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(int arg0, Header[] arg1, String arg2) {
                    try {
                        JSONObject jsonObject = new JSONObject(arg2);
                        JSONObject object = jsonObject.getJSONObject("data");

                        if (object.getInt("payment_status") == 2) {
                            Intent intent = new Intent(BuyGoodsActivity.this, GoodsPaySuccrsActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

                }
            });
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread. The result map is
     * posted with what = 1 to zfbHandle, which handles it on the main thread.
     */
    private void payZFB(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyGoodsActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                zfbHandle.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and can
     * touch views. The result map is converted to JSON through Gson, and memo is always toasted.
     * getInt accepts a numeric string such as "9000", which is the only status treated as paid; a
     * missing key lands in the catch and shows a generic message.
     */
    private Handler zfbHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                Gson gson = builder.create();
                JSONObject result = new JSONObject(gson.toJson(msg.obj));
                showToast(result.getString("memo"));
                if (result.getInt("resultStatus") == 9000) {//支付宝支付成功
                    EventBus.getDefault().post(new CartGoodsNotify());
                    Intent intent = new Intent(BuyGoodsActivity.this, GoodsPaySuccrsActivity.class);
                    startActivity(intent);
                    finish();
                }
            } catch (JSONException e) {
                showToast(wordStr.str_19);
            }

        }
    };


    /**
     * Loads the address list and keeps only the first entry whose is_default is "Y"; the loop
     * breaks there, so the list never holds more than one entry. Failures are silent and leave
     * addressBean as it was.
     */
    private void getList() {
        RequestParams params = new RequestParams();
        HttpUtils.post(Constants.ADDRESSLIST, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
            }


            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject jsonObject = new JSONObject(arg2);
                    JSONArray jsonarray;
                    List<AddressBean> list = new ArrayList<AddressBean>();
                    if (jsonObject.getInt("code") == 0) {
                        GsonBuilder builder = new GsonBuilder();
                        builder.serializeNulls();
                        Gson gson = builder.create();
                        jsonarray = jsonObject.getJSONObject("data").getJSONArray("list");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            if ("Y".equals(jsonarray.getJSONObject(i).getString("is_default"))) {
                                list.add(gson.fromJson(jsonarray
                                        .getJSONObject(i).toString(), AddressBean.class));
                                addressBean = list.get(0);
                                setAddressData();
                                break;
                            }
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null address shows an empty name with a hint and hides the address line. Otherwise the
     * name line is consignee, three spaces and the phone number, or the phone number alone when
     * there is no consignee. The address line joins province, city, county and detail with no
     * separators.
     */
    private void setAddressData() {
        if (addressBean == null) {
            txtName.setText("");
            txtName.setHint(wordStr.address_str_23);
            txtAddress.setVisibility(View.GONE);
        } else {
            String name = "";
            if (!TextUtils.isEmpty(addressBean.consignee))
                name = addressBean.consignee + "   " + addressBean.contact_number;
            else
                name = addressBean.contact_number;
            txtName.setText(name);
            txtAddress.setVisibility(View.VISIBLE);
            String address = addressBean.province + addressBean.city + addressBean.county + addressBean.detail_address;
            txtAddress.setText(address);

        }
    }

    /**
     * Only request code 1 with RESULT_OK is handled; it expects an "address" extra holding an
     * AddressBean.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            addressBean = (AddressBean) data.getExtras().get("address");
            setAddressData();
        }
    }

    @Override
    protected void initListener() {

    }

}
