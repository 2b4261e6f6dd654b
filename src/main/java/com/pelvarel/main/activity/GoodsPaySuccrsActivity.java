/*
 * Shows the screen after a goods payment. initUI sets the title, message and two button labels
 * from wordStr, and onClick sends the back arrow, shop button and order button to their
 * destinations. initData and initListener do nothing here.
 */
package com.pelvarel.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;

public class GoodsPaySuccrsActivity extends BaseActivity implements View.OnClickListener{

    View iv_back;
    TextView tvTitle;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_goods_pay_succes);
        setStatusBar(getResources().getColor(R.color.white));
        iv_back=findViewById(R.id.iv_back);
        tvTitle=findViewById(R.id.tv_title);
        iv_back.setVisibility(View.VISIBLE);
        // The title and the content line use the same wordStr.order_44 text, and the content line
        // adds "!".
        tvTitle.setText(wordStr.order_44);
        iv_back.setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_content)).setText(wordStr.order_44 + "!");
        ((TextView)findViewById(R.id.shop)).setText(wordStr.order_45);
        ((TextView)findViewById(R.id.order)).setText(wordStr.order_46);

        // Both buttons use this activity's onClick, so all three click targets are handled in one
        // chain.
        findViewById(R.id.shop).setOnClickListener(this);
        findViewById(R.id.order).setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_back){
            finish();
        }
        else if(v.getId()==R.id.shop){
            openActivity(ShopMallActivity.class);
            // Finishing after opening the mall drops this screen from the back stack, so Back from
            // the mall does not return here.
            finish();
        }
        else if(v.getId()==R.id.order){
            // finishAllExceptMain runs before the order list opens, and the order list gets "type"
            // as the string "0" in its Bundle.
            finishAllExceptMain();
            Bundle data=new Bundle();
            data.putString("type","0");
            openActivity(MyShopMallOrderActivity.class,data);
        }
    }
}
