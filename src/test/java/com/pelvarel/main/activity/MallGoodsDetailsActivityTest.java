package com.pelvarel.main.activity;

import android.content.Intent;
import android.widget.TextView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J45: a self-mall goods' detail, collected. */
@RunWith(RobolectricTestRunner.class)
public class MallGoodsDetailsActivityTest extends AppServerTest {

    @Test
    public void theDetailIsShownAndCollected() throws Exception {
        MeLogin.logIn();
        server.put(Constants.SELF_GOODS_DETAIL, "{\"code\":0,\"msg\":\"\",\"data\":{\"goodsMsg\":{\"goods_name\":\"Tea\",\"price\":\"10\","
                + "\"old_price\":\"12\",\"postage\":\"0\",\"inventory\":5,\"img\":\"\",\"sales_volume\":\"4\"},\"imglist\":[],\"cart_num\":0}}");
        server.put(Constants.GOODSCOLLECT_IS_COLLECT, "{\"code\":0,\"msg\":\"\",\"data\":{\"is_collect\":\"N\"}}");
        server.put(Constants.GOODSCOLLECT_COLLECT, "{\"code\":0,\"msg\":\"收藏成功\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallGoodsDetailsActivity.class).putExtra("goods_id", "77");
        MallGoodsDetailsActivity detail = Robolectric.buildActivity(MallGoodsDetailsActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.title_tv);
        assertTrue(waitFor(() -> "Tea".equals(title.getText().toString())));
        assertEquals("77", server.last(Constants.SELF_GOODS_DETAIL).form.get("goods_id"));

        detail.findViewById(R.id.shop_collect).performClick();
        assertTrue(waitFor(() -> server.last(Constants.GOODSCOLLECT_COLLECT) != null));
        JSONObject sent = new JSONObject(server.last(Constants.GOODSCOLLECT_COLLECT).form.get("json"));
        assertEquals("77", sent.getString("goods_id"));
        assertEquals("collect", sent.getString("type"));
    }
}
