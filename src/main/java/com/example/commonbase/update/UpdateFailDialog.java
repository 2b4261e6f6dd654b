/*
 * Reuses the shared confirm layout to tell the user the update download failed. It hides the title
 * and restyles the message in bold black with 19 dp margins above and below and 16 dp on the
 * sides. The window is centred at 72% of screen width and cannot be closed by touching outside it.
 * Any click closes the dialog. Confirm then asks the listener to download again with tag 1, and
 * every other click reports cancelUpdate. Clicks call the listener without a null check, so it
 * must be set before the dialog is shown.
 */
package com.example.commonbase.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.commonbase.R;
import com.example.commonbase.utils.ScreenUtils;
import com.example.commonbase.utils.WordUtil;

/**
 * 弹出下载失败提示的Dialog
 */

public class UpdateFailDialog extends Dialog implements View.OnClickListener {

    private OnButtonClickListener listener;
    private Context mContext;

    public UpdateFailDialog(Context context) {
        super(context, R.style.defaultDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_dialog_confirm);
        setDialogWindowAttr();
        TextView title = findViewById(R.id.lib_confirm_title);
        title.setVisibility(View.GONE);
        TextView content = findViewById(R.id.lib_confirm_content);
        Paint paint = content.getPaint();
        paint.setFakeBoldText(true);
        content.setTextColor(Color.parseColor("#000000"));
        // New params replace whatever the layout gave the message, so it spans the full width and
        // gets only the margins set below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtils.dip2px(mContext, 19);
        layoutParams.bottomMargin = ScreenUtils.dip2px(mContext, 19);
        layoutParams.leftMargin = ScreenUtils.dip2px(mContext, 16);
        layoutParams.rightMargin = ScreenUtils.dip2px(mContext, 16);
        content.setLayoutParams(layoutParams);
        content.setText("升级下载失败,请重新下载。");
        Button ok = findViewById(R.id.lib_confirm_ok);
        Button cancle = findViewById(R.id.lib_confirm_cencel);
        ok.setText(WordUtil.getString(R.string.confirm));
        ok.getPaint().setFakeBoldText(true);
        cancle.setText(WordUtil.getString(R.string.cancel));
        ok.setOnClickListener(this);
        cancle.setOnClickListener(this);
        ok.setTextColor(Color.parseColor("#037BFF"));
        cancle.setTextColor(Color.parseColor("#037BFF"));

    }

    private void setDialogWindowAttr() {
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080-pixel-wide screen gives 777.6, truncated to 777 pixels.
        lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.72);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Only the confirm button retries, and any other clicked view counts as cancel.
        if (v.getId() == R.id.lib_confirm_ok) {
            listener.updateVersion(1);
        } else {
            listener.cancelUpdate();
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
