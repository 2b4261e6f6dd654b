/*
 * Hosts VIPFragment in fragment_container below a title bar whose left text view closes the
 * screen.
 */
package com.pelvarel.main.activity;

import android.view.View;
import android.widget.TextView;

import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.fragments.VIPFragment;

public class MyVipActivity extends BaseActivity implements View.OnClickListener {

    TextView tvLeft;
    TextView tvTitle;


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_my_vip);
        tvLeft = findViewById(R.id.tv_left);
        tvTitle = findViewById(R.id.tv_title);
        tvLeft.setOnClickListener(this);
        // Adds the fragment only when the container is empty. After the activity is recreated, the
        // fragment manager restores the existing fragment, and adding another would stack a second
        // copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new VIPFragment()).commit();
        }
    }

    @Override
    protected void initData() {
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(WordUtil.getString(R.string.goods_user_info4));
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        // tvLeft is the only view using this listener.
        finish();
    }
}
