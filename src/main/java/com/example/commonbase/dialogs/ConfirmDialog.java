/*
 * A centered confirm dialog with an optional title, content and up to two buttons. show(title,
 * content, ok, cancel) stores the texts and then calls the base show, which runs onCreate.
 * onCreate inflates the layout, sizes the window through setDialogWindowAttr, hides each part
 * whose text is empty, and applies the optional text size and colours. A click on either button
 * dismisses the dialog and then reports to the DialogConfirmListener, passing the dialog itself so
 * the caller can read its tag.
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

/**
 * 确认取消选择弹窗
 */

public class ConfirmDialog extends Dialog {
    private Context mContext;
    private String title;
    private String content;
    private String ok;
    private String cancel;
    /**
     * Colour resource ids for the two buttons; 0 means unset, so onCreate keeps the colour from
     * the layout.
     */
    private int okColorId = 0;//ok按钮颜色
    private int cancelColorId = 0;//cancel按钮颜色
    /**
     * Read as dip units by onCreate; 0 keeps the layout's text size.
     */
    private int contentTextSize = 0;//内容字体大小

    public ConfirmDialog(Context context) {
        // Fixes the BottomDialog2 style; the other constructors take the theme from the caller.
        super(context, R.style.BottomDialog2);
        mContext = context;
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected ConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById calls below search this layout, so it must be set first.
        setContentView(R.layout.lib_dialog_confirm);
        setDialogWindowAttr();
        //标题
        TextView tv_title = (TextView) findViewById(R.id.lib_confirm_title);
        // onCreate runs once, when the dialog is first created, so the texts and the colour and
        // size setters must be set before the first show; later show calls only change the fields.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        //内容
        TextView tv_content = (TextView) findViewById(R.id.lib_confirm_content);
        if (!TextUtils.isEmpty(content)) {
            if (TextUtils.isEmpty(title)) {//如果标题为空，则适当增加内容的高度
                // These params replace the ones from the layout file: full width, wrapped height,
                // and fixed margins of 25 top and bottom and 23 left and right, passed through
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
        Button cancel_btn = (Button) findViewById(R.id.lib_confirm_cencel);
        // If one button text is empty, that button is hidden and the other one gets the
        // btn_left_right background. If both texts are empty, both buttons are hidden.
        if (!TextUtils.isEmpty(ok)) {
            ok_btn.setText(ok);
            ok_btn.setOnClickListener(onClickListener);
        } else {
            ok_btn.setVisibility(View.GONE);
            cancel_btn.setBackgroundResource(R.drawable.btn_left_right);
        }

        if (!TextUtils.isEmpty(cancel)) {
            cancel_btn.setText(cancel);
            cancel_btn.setOnClickListener(onClickListener);
        } else {
            cancel_btn.setVisibility(View.GONE);
            ok_btn.setBackgroundResource(R.drawable.btn_left_right);
        }


        // The divider stays visible only when both buttons are shown.
        if (TextUtils.isEmpty(ok) || TextUtils.isEmpty(cancel)) {
            findViewById(R.id.lib_confirm_line_between).setVisibility(View.GONE);
        }

        if (contentTextSize != 0)
            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentTextSize);

        // ContextCompat.getColor turns the stored resource id into a colour value, so the setters
        // expect ids, not colours.
        if (okColorId != 0)
            ok_btn.setTextColor(ContextCompat.getColor(mContext, okColorId));
        if (cancelColorId != 0)
            cancel_btn.setTextColor(ContextCompat.getColor(mContext, cancelColorId));

    }

    /**
     * 设置对话框窗口属性
     */
    private void setDialogWindowAttr() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is 80% of the screen width, truncated: a width of 1080 from getScreenWidth
        // gives 864. The height wraps the content.
        lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.8);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Stores the texts that onCreate reads, then shows. A null or empty title or button text hides
     * that view. An empty content keeps the layout's default text.
     */
    public void show(String title, String content, String okStr, String cancel) {
        this.title = title;
        this.content = content;
        this.ok = okStr;
        this.cancel = cancel;
        super.show();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is dismissed before any listener runs, even when no listener is set. Any
            // clicked view other than the ok button counts as cancel.
            dismiss();
            if (dialogConfirmListener == null) return;
            if (v.getId() == R.id.lib_confirm_ok) {
                dialogConfirmListener.onOkBtnClick(ConfirmDialog.this);
            } else {
                dialogConfirmListener.onCancelBtnClick(ConfirmDialog.this);
            }
        }
    };

    public void setOkColorId(int okColorId) {
        this.okColorId = okColorId;
    }

    public void setCancelColorId(int cancelColorId) {
        this.cancelColorId = cancelColorId;
    }

    public void setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    /**
     * Optional; when it is null, clicks only dismiss the dialog.
     */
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
        void onOkBtnClick(ConfirmDialog dialog);

        void onCancelBtnClick(ConfirmDialog dialog);
    }


}
