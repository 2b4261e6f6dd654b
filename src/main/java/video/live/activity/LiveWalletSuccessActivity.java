package video.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.pelvarel.main.R;

/**
 * Told after a wallet or bond operation went through (exchange, extract, bond withdrawal): the
 * message of that operation and a button that closes the page.
 */
public class LiveWalletSuccessActivity extends BaseAct {

    public static void jumpLiveSuccess(Context context, String msg) {
        Intent intent = new Intent(context, LiveWalletSuccessActivity.class);
        intent.putExtra("msg", msg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_wallet_success);
        ((TextView) findViewById(R.id.tv_msg1)).setText(getIntent().getStringExtra("msg"));
        TextView ok = findViewById(R.id.btn_ok);
        ok.setText(wordStr.video_upload_37);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
