/*
 * Collects a search text and a platform choice, then hands both to SearchResultActivity. initUI
 * builds the four platform tabs in a fixed order and initData selects the first. Each tab click
 * runs select, which stores the platform code in the shared from field and recolours the tabs. The
 * search button reads that field when it builds the bundle, and initListener relies on tabs
 * already being filled by initUI.
 */
package com.pelvarel.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.utils.StringUtils;

/**
 * Advanced search: a goods title (typed or pasted) searched on the platform the user picks, as
 * DialogActivity4 does for a copied title. It opens SearchResultActivity with "content", "type" 0
 * and the platform's "from" code ("s", "t", "j" or "p").
 */
public class HighSearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_search;
    private TextView[] tabs;
    /**
     * Platform code sent as "from"; it starts at "s" so a search made before any tab click still
     * carries a code, matching select(0, "s") in initData.
     */
    private String from = "s";

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_high_search);
        setStatusBar(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title)).setText(wordStr.goods_str63);
        et_search = findViewById(R.id.et_search);
        et_search.setHint(wordStr.goods_str33);
        ((TextView) findViewById(R.id.tv_search)).setText(wordStr.home_live_search_3);
        // Array order is the index passed to select: 0 self, 1 tb, 2 jd, 3 pdd; the click branches
        // in onClick must keep the same index and code pairing.
        tabs = new TextView[]{findViewById(R.id.tv_self), findViewById(R.id.tv_tb), findViewById(R.id.tv_jd), findViewById(R.id.tv_pdd)};
        tabs[0].setText(wordStr.platform_1);
        tabs[1].setText(wordStr.platform_2);
        tabs[2].setText(wordStr.platform_3);
        tabs[3].setText(wordStr.platform_4);
    }

    @Override
    protected void initData() {
        select(0, "s");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_self) {
            select(0, "s");
        } else if (id == R.id.tv_tb) {
            select(1, "t");
        } else if (id == R.id.tv_jd) {
            select(2, "j");
        } else if (id == R.id.tv_pdd) {
            select(3, "p");
        } else if (id == R.id.tv_search) {
            String content = StringUtils.doViewToString(et_search);
            // An empty title stops here with a toast, so SearchResultActivity is never opened with
            // empty content.
            if (TextUtils.isEmpty(content)) {
                showToast(wordStr.video_upload_57);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("content", content);
            bundle.putInt("type", 0);
            bundle.putString("from", from);
            openActivity(SearchResultActivity.class, bundle);
        }
    }

    private void select(int index, String platform) {
        from = platform;
        // Only the tab at index gets col_333 and every other tab gets gray3; e.g. select(2, "j")
        // darkens tabs[2] and greys tabs 0, 1 and 3.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.col_333 : R.color.gray3));
        }
    }
}
