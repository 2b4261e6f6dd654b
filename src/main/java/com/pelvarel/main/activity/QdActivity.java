package com.pelvarel.main.activity;

import android.view.View;
import android.widget.TextView;

import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;

/**
 * Result of claiming the bonus red packet: the amount ("money") and the server's message
 * ("mess"). The money goes to the balance, which "view now" opens (the income page).
 */
public class QdActivity extends BaseActivity {

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_qd);
        ((TextView) findViewById(R.id.tv_title)).setText(wordStr.red_pack_str1);
        ((TextView) findViewById(R.id.tv_money)).setText(wordStr.unit_amount + getIntent().getStringExtra("money"));
        ((TextView) findViewById(R.id.tv_msg1)).setText(getIntent().getStringExtra("mess"));
        ((TextView) findViewById(R.id.tv_msg2)).setText(wordStr.red_pack_str2);
        ((TextView) findViewById(R.id.btn_ok)).setText(wordStr.red_pack_str3);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(InComeActivity.class);
                finish();
            }
        });
    }
}
