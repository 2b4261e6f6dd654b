package com.pelvarel.main.activity;

import android.content.Intent;
import android.os.Bundle;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.google.gson.Gson;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.PDDBean;

import video.live.bean.goods.pdd.PddGoodsDetail;
import video.live.http.UserHttpUtils;

/**
 * The PDD goods detail for callers that only have the "goods_id" (orders, banners, posts, live
 * goods): it fetches the goods (GET_PDD_DETAIL) and opens PddDetailsActivity with them in the
 * "goods" bundle, as the PDD lists do; a failure only shows its message. Either way this screen
 * then closes.
 */
public class PddDetailsActivity2 extends BaseActivity {

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        UserHttpUtils.getPDDShopDetail(getToken(), getIntent().getStringExtra("goods_id"), new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object obj) {
                dismissLoadingDialog();
                if (info.isSucceed()) {
                    Gson gson = new Gson();
                    PDDBean goods = gson.fromJson(gson.toJsonTree(((PddGoodsDetail) info).data.goods_details), PDDBean.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods", goods);
                    Intent intent = new Intent(PddDetailsActivity2.this, PddDetailsActivity.class);
                    intent.putExtra("goods", bundle);
                    startActivity(intent);
                } else {
                    showToast(info.getMsg());
                }
                finish();
            }
        }, 1004);
    }

    @Override
    protected void initListener() {
    }
}
