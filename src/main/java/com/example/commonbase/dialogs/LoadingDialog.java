/*
 * A loading dialog built by createLoadingDialog, with an animated image and an optional message,
 * and created non-cancelable. The back key is handled in onKeyDown instead. While canCancel is
 * true, a first press shows a warning toast when setShowLoading(true) was called and the dialog is
 * showing. Otherwise it dismisses the dialog and finishes the hosting Activity.
 */
package com.example.commonbase.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.commonbase.R;

public class LoadingDialog extends Dialog {
    private Context context;
    /**
     * Both flags are read only by onKeyDown. With canCancel false, the back key goes to the base
     * handling.
     */
    private boolean canCancel = true;
    private boolean isShowLoading = false;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public void setCanCancel2(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // getRepeatCount() == 0 limits this to the first event of a held key.
                if (event.getRepeatCount() == 0 && canCancel) {
                    if (isShowLoading && isShowing()) {
                        Toast.makeText(context, "正在提交数据，请勿关闭页面", Toast.LENGTH_LONG).show();
                    } else {
                        // The context must be an Activity, because it is cast and finished after
                        // the dismiss, which closes the page along with the dialog. Any other
                        // context throws ClassCastException.
                        dismiss();
                        ((Activity) context).finish();
                    }
                    // Consuming the event keeps the base class from handling back as well.
                    return true;
                }
                break;

            default:
                return super.onKeyDown(keyCode, event);

        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 得到自定义的progressDialog
     */
    public static LoadingDialog createLoadingDialog(Context context, String message) {
        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_loading, null);
        // 获取整个布局
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
        // 页面中的LoadingView
        ImageView loadingImg = (ImageView) view.findViewById(R.id.loading_img);
        // 页面中显示文本
        TextView loadingText = (TextView) view.findViewById(R.id.loading_hint);
        // 加载提示

        if (message != null) {
            // A null message keeps the layout's default hint text.
            loadingText.setText(message);
        }
        // loading动画
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);


        // The animation is set on the image now, so it plays once the dialog is shown.
        loadingImg.startAnimation(animation);

        // 创建自定义样式的dialog
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.defaultDialog);
        // 是否可以按“返回键”消失
        loadingDialog.setCancelable(false);
        // 设置布局
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // The returned dialog is not shown; the caller must call show().
        return loadingDialog;

    }


}
