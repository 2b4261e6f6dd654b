/*
 * Shows a small dialog-style screen titled with the "title" extra and offering four choices. Each
 * choice sends that same text to SearchResultActivity as the search content and then closes. The
 * choices differ only in the one-letter "from" value they send, and the close button just
 * finishes.
 */
package com.pelvarel.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvarel.main.R;

public class DialogActivity4 extends Activity implements View.OnClickListener {

    /**
     * Holds the "title" extra, which is both the displayed title and the content sent with every
     * choice.
     */
    private String msg;
    private TextView textView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_dialog4);
        findViewById(R.id.txt_close).setOnClickListener(this);
        findViewById(R.id.view_group_tb).setOnClickListener(this);
        findViewById(R.id.view_group_self).setOnClickListener(this);
        findViewById(R.id.view_group_jd).setOnClickListener(this);
        findViewById(R.id.view_group_pdd).setOnClickListener(this);

        textView = findViewById(R.id.txt_title);
        msg=getIntent().getStringExtra("title");

        // finish only schedules the close, so the rest of onCreate, including setText, still runs
        // when the extra is missing or empty.
        if (TextUtils.isEmpty(msg)){
            finish();
        }
        textView.setText(msg);

    }

    /**
     * All four choice branches build the same bundle, with content set to msg and type set to 0,
     * and differ only in "from"; for example, view_group_jd sends "j".
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_close) {
            finish();
        } else if (v.getId() == R.id.view_group_tb) {
            Intent intent = new Intent(DialogActivity4.this, SearchResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("content", msg);
            bundle.putInt("type", 0);
            bundle.putString("from", "t");
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing right after startActivity takes the dialog off the back stack, so pressing
            // back from the results does not return to it.
            finish();
        } else if (v.getId() == R.id.view_group_self) {
            Intent intent = new Intent(DialogActivity4.this, SearchResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("content", msg);
            bundle.putInt("type", 0);
            bundle.putString("from", "s");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.view_group_jd) {
            Intent intent = new Intent(DialogActivity4.this, SearchResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("content", msg);
            bundle.putInt("type", 0);
            bundle.putString("from", "j");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.view_group_pdd) {
            Intent intent = new Intent(DialogActivity4.this, SearchResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("content", msg);
            bundle.putInt("type", 0);
            bundle.putString("from", "p");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }
}
