/*
 * Shows VIP orders in a BaseAdapter list, reusing inflated item_order_new rows through a view
 * holder. setData swaps the backing list and redraws. getView fills each row with status, order
 * number, goods name, formatted order time, two commission figures and a thumbnail. Tapping the
 * copy label puts the order number on the clipboard. Tapping the row posts the goods id to the VIP
 * goods detail endpoint and, on a code 0 reply, opens VipDetailsActivity with the parsed goods.
 * One LoadingDialog built in the constructor is shown while each detail request runs.
 */
package com.pelvarel.main.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.google.gson.Gson;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.VipDetailsActivity;
import com.pelvarel.main.bean.VIPBean;
import com.pelvarel.main.bean.VipOrderBean;
import com.pelvarel.main.common.T;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.my.MyOrderActivity;
import com.pelvarel.main.widget.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VipOrderNewAdapter extends BaseAdapter {
    /**
     * Never null: it starts empty and setData swaps in an empty list for null, so getCount returns
     * 0 instead of failing.
     */
    private List<VipOrderBean> dataList = new ArrayList<>();
    private Context context;
    private WordStr wordStr;
    /**
     * Built once from the constructor's context and shared by every detail request this adapter
     * makes.
     */
    final LoadingDialog loadingDialog;

    public VipOrderNewAdapter(Context context) {
        this.context = context;
        wordStr = APP.getInstance().getWordStr();

        loadingDialog = LoadingDialog.createDialog(context);
        loadingDialog.setMessage(wordStr.order_14);
        // Touches outside do not close it; it is closed from the request's onFinish.
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Keeps the caller's list object itself, so the caller's later edits appear after the next
     * notifyDataSetChanged.
     */
    public void setData(List<VipOrderBean> dataList) {
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    /**
     * Commission values print with two decimals, so "7.5" becomes "7.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflation and findViewById run only when no recycled row is passed in. The holder is
        // kept as the row's tag so reused rows skip these lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout-params attributes on the XML root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_new, null);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_stu = (TextView) convertView.findViewById(R.id.tv_stu);
            holder.title_child = (TextView) convertView.findViewById(R.id.title_child);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_one = (TextView) convertView.findViewById(R.id.tv_one);
            holder.tv_two = (TextView) convertView.findViewById(R.id.tv_two);

            holder.txt_code = (TextView) convertView.findViewById(R.id.order_num);
            holder.tv_three = (TextView) convertView.findViewById(R.id.tv_three);
            holder.txt_copy1 = (TextView) convertView.findViewById(R.id.txt_copy1);

            holder.shop_image = (ImageView) convertView.findViewById(R.id.shop_image);

            holder.tv_income1 = (TextView) convertView.findViewById(R.id.tv_income1);
            holder.tv_income2 = (TextView) convertView.findViewById(R.id.tv_income2);
            holder.tv_income3 = (TextView) convertView.findViewById(R.id.tv_income3);
            holder.tv_income4 = (TextView) convertView.findViewById(R.id.tv_income4);
            holder.tv_income5 = (TextView) convertView.findViewById(R.id.tv_income5);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_income1.setText(wordStr.order_5);
        holder.tv_income2.setText(wordStr.unit_amount);
        holder.tv_income3.setText(wordStr.order_6);
        holder.tv_income4.setText(wordStr.unit_amount);
        holder.tv_income5.setText(wordStr.order_7);
        holder.txt_copy1.setText(wordStr.home_me_16);


        final VipOrderBean model = dataList.get(position);

        holder.txt_copy1.setText(wordStr.home_me_16);
        holder.tv_name.setText("");
        holder.tv_stu.setText(model.getOrdersubstatusname());
        holder.txt_code.setText(wordStr.order_12 + model.getOrdersn());
        holder.title_child.setText(model.getGoodsname());
        // Ordertime is parsed as a double and used as milliseconds since the epoch, in the
        // device's default time zone. A null or non-numeric value throws from Double.valueOf.
        holder.tv_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((long) (Double.valueOf(model.getOrdertime()) * 1L))));

        // A null commission leaves the field blank, while a non-numeric string throws
        // NumberFormatException from Float.valueOf.
        if (model.getCommission() != null)
            holder.tv_one.setText(df.format(Float.valueOf(model.getCommission())));
        else
            holder.tv_one.setText("");
        if (model.getCommissiontotalcost() != null)
            holder.tv_two.setText(df.format(Float.valueOf(model.getCommissiontotalcost())));
        else
            holder.tv_two.setText("");
        // For order types above 1, tv_three is made INVISIBLE, which keeps its space in the
        // layout, unlike GONE.
        if (MyOrderActivity.CURRENT_ORDER_TYPE > 1) {
            holder.tv_three.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_three.setVisibility(View.VISIBLE);
        }

        // A thumbnail starting with "http" loads as-is. Anything else, including null, is appended
        // to Constants.APP_IP, and only that branch has a placeholder image.
        if (model.getGoodsthumb() != null && model.getGoodsthumb().startsWith("http")) {
            Glide.with(context)
                    .load(model.getGoodsthumb())
                    .dontAnimate()
                    .into(holder.shop_image);
        } else {
            Glide.with(context)
                    .load(Constants.APP_IP + model.getGoodsthumb())
                    .placeholder(R.drawable.no_banner)
                    .dontAnimate()
                    .into(holder.shop_image);
        }


        holder.txt_copy1.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Uses the text-only setText of android.content.ClipboardManager, which is
                // deprecated, hence the suppression above.
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(model.getOrdersn());
                T.showShort(context, wordStr.order_13);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the goods id in dataList at tap time, using the position captured when
                // the row was bound.
                getVipDetail(dataList.get(position).getGoodsid());
            }
        });

        return convertView;
    }

    /**
     * onStart shows the shared dialog and onFinish dismisses it, with onSuccess or onFailure
     * running between them.
     */
    private void getVipDetail(String skuid) {
        RequestParams params = new RequestParams();
        params.put("goods_id", skuid);
        HttpUtils.post(Constants.GET_VIP_GOOD_DETAIL, params, new TextHttpResponseHandler() {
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
            public void onSuccess(int responseCode, Header[] header, String responseString) {
                try {
                    JSONObject response = new JSONObject(responseString);
                    // getInt throws JSONException if "code" is missing. That case prints the
                    // stack trace and shows the failure toast, with no navigation.
                    int code = response.getInt("code");
                    // Only code 0 navigates; any other code shows the order_19 toast.
                    if (code == 0) {
                        // The response string is parsed again here. A missing data or
                        // goods_details object throws JSONException, which the catch below turns
                        // into the order_19 toast.
                        JSONObject data = new JSONObject(responseString).getJSONObject("data");
                        JSONObject goods_details = data.getJSONObject("goods_details");
                        Intent intent_VipDetailsActivity = new Intent(context, VipDetailsActivity.class);
                        Gson gson = new Gson();
                        Bundle bundle = new Bundle();
                        // Gson maps goods_details onto VIPBean, which goes into a Bundle under
                        // "goods". That Bundle is itself the "goods" extra, so the receiving
                        // screen must unwrap both levels.
                        bundle.putSerializable("goods", gson.fromJson(goods_details.toString(), VIPBean.class));
                        intent_VipDetailsActivity.putExtra("goods", bundle);
                        context.startActivity(intent_VipDetailsActivity);
                    } else {
                        T.showShort(context, wordStr.order_19);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    T.showShort(context, wordStr.order_19);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On HTTP failure the raw response body is shown as a toast; with no body, nothing
                // is shown.
                if (responseString != null)
                    T.showShort(context, responseString);
            }
        });
    }

    /**
     * Child views of one inflated row, looked up once and reused on every rebind.
     */
    static class ViewHolder {
        TextView tv_name;
        TextView tv_stu;
        TextView title_child;
        TextView tv_date;
        TextView tv_one;
        TextView tv_two;
        TextView tv_three;
        TextView tv_income1;
        TextView tv_income2;
        TextView tv_income3;
        TextView tv_income4;
        TextView tv_income5;
        TextView tv_income6;
        ImageView shop_image;
        TextView txt_code;
        TextView txt_copy1;
    }
}
