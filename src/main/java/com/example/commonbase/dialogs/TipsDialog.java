/*
 * A centered one-button notice dialog. show(title, content, ok) stores the texts and calls the
 * base show, which runs onCreate. onCreate sizes the window to 80% of the screen width, hides an
 * empty title or button, and applies the optional content size and ok colour. A name passed to the
 * two-argument constructor fills a default content text through WordUtil. Clicking ok dismisses
 * the dialog and then calls the DialogConfirmListener's onOkBtnClick with this dialog.
 */
package com.example.commonbase.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.commonbase.R;
import com.example.commonbase.utils.ScreenUtils;
import com.example.commonbase.utils.WordUtil;

public class TipsDialog extends Dialog {
    private Context mContext;
    /**
     * Set only by the two-argument constructor; it stays null for the others, so they set no
     * default content text.
     */
    private String mLailubiName;
    private String title;
    private String content;
    private String ok;
    /**
     * Resource id; 0 means unset, so onCreate keeps the layout's colour.
     */
    private int okColorId = 0;//ok按钮颜色
    private int cancelColorId = 0;//cancel按钮颜色
    /**
     * Read as dip units; 0 keeps the layout's text size.
     */
    private int contentTextSize = 0;//内容字体大小

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public TipsDialog(Context context, String name) {
        // Fixes the BottomDialog2 style. The themeResId constructor takes the style from the
        // caller but leaves the name null.
        super(context, R.style.BottomDialog2);
        mContext = context;
        mLailubiName = name;
    }

    protected TipsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_dialog_tips);
        setDialogWindowAttr();

        //标题
        TextView tv_title = (TextView) findViewById(R.id.lib_confirm_title);
        // onCreate runs once, when the dialog is first created, so every field must be set before
        // the first show.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        //内容
        TextView tv_content = (TextView) findViewById(R.id.lib_confirm_content);
        // When mLailubiName is set, the default text is formatted with it and is replaced whenever
        // content is non-empty.
        if (mLailubiName != null)
            tv_content.setText(WordUtil.getString(R.string.account_balance6, mLailubiName));
        // An empty content keeps the name-based text or the layout's default, and the margins stay
        // unchanged.
        if (!TextUtils.isEmpty(content)) {
            if (TextUtils.isEmpty(title)) {//如果标题为空，则适当增加内容的高度
                // These params replace the layout's own: full width, wrapped height, and fixed
                // margins of 25 top and bottom and 23 left and right, passed through
                // ScreenUtils.dip2px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = ScreenUtils.dip2px(mContext, 25f);
                layoutParams.bottomMargin = ScreenUtils.dip2px(mContext, 25f);
                layoutParams.leftMargin = ScreenUtils.dip2px(mContext, 23f);
                layoutParams.rightMargin = ScreenUtils.dip2px(mContext, 23f);
                tv_content.setLayoutParams(layoutParams);
            }
            tv_content.setText(content);
        }
        Button ok_btn = (Button) findViewById(R.id.lib_confirm_ok);
        if (!TextUtils.isEmpty(ok)) {
            ok_btn.setText(ok);
            ok_btn.setOnClickListener(onClickListener);
        } else {
            // Without ok text, the button is hidden and no click listener is attached.
            ok_btn.setVisibility(View.GONE);
        }

        if (contentTextSize != 0)
            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentTextSize);

        if (okColorId != 0)
            ok_btn.setTextColor(ContextCompat.getColor(mContext, okColorId));
    }

    /**
     * 设置对话框窗口属性
     */
    private void setDialogWindowAttr() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is 80% of the screen width, truncated: a width of 720 from getScreenWidth
        // gives 576. The height wraps the content.
        lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.8);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Stores the texts that onCreate reads, then shows. A null or empty title or okStr hides that
     * view.
     */
    public void show(String title, String content, String okStr) {
        this.title = title;
        this.content = content;
        this.ok = okStr;
        super.show();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses before notifying, even when no listener is set. The ok id check sends the
            // click to onOkBtnClick.
            dismiss();
            if (dialogConfirmListener == null) return;
            if (v.getId() == R.id.lib_confirm_ok) {
                dialogConfirmListener.onOkBtnClick(TipsDialog.this);
            } else {
                dialogConfirmListener.onCancelBtnClick(TipsDialog.this);
            }
        }
    };

    public void setOkColorId(int okColorId) {
        this.okColorId = okColorId;
    }

    public void setCancelColorId(int cancelColorId) {
        this.cancelColorId = cancelColorId;
    }

    /**
     * 设置内容字体大小
     */
    public void setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    private DialogConfirmListener dialogConfirmListener;

    public void setDialogConfirmListener(DialogConfirmListener dialogConfirmListener) {
        this.dialogConfirmListener = dialogConfirmListener;
    }

    /**
     * Caller data returned unchanged by getDialogTag. A listener receives the dialog and can read
     * the tag back.
     */
    private Object dialogTag;

    public void setDialogTag(Object dialogTag) {
        this.dialogTag = dialogTag;
    }

    public Object getDialogTag() {
        return dialogTag;
    }

    public interface DialogConfirmListener {
        void onOkBtnClick(TipsDialog dialog);

        void onCancelBtnClick(TipsDialog dialog);
    }
}
