/*
 * Hosts HelpProvinceFrament in the fragment container of the activity_my_vip layout, sets the
 * channel title and closes on the left button.
 */
package com.pelvarel.main.activity;

import android.view.View;
import android.widget.TextView;

import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.fragments.HelpProvinceFrament;

/**
 * The novice school (新手学堂): the community's novice articles (HelpProvinceFrament) on a screen
 * of their own.
 */
public class NewClassActivity extends BaseActivity {

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_my_vip);
        // After a recreate the fragment manager restores the earlier fragment into the container,
        // so a new one is added only when none is there, which avoids two stacked copies.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new HelpProvinceFrament()).commit();
        }
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.channel_new_class);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
