package com.pelvarel.main.activity;

import android.widget.TextView;

import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;

/**
 * Group refuelling (团油): the app's own H5 page for the logged-in user (TUANYOU_URL + uid), as
 * JsWebViewActivity shows it.
 */
public class TuanYouActivity extends JsWebViewActivity {

    @Override
    protected void initUI() {
        super.initUI();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.channel_tuanyou);
    }

    @Override
    protected String url() {
        return Constants.TUANYOU_URL + SPUtils.getStringData(this, "uid", "");
    }
}
