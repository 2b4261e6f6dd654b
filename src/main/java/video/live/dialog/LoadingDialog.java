/*
 * Shows a loading dialog with a spinning image and a hint message, and decides what the back key
 * does while it is up. createLoadingDialog inflates the loading layout, sets the hint, starts the
 * image animation and returns a dialog styled with defaultDialog that cannot be cancelled the
 * normal way. Callers can then adjust back-key handling with setCanCancel2 and setShowLoading.
 * While loading is flagged and the dialog is showing, back only shows a warning toast; otherwise
 * back dismisses the dialog and finishes the activity that hosts it.
 */
package video.live.dialog;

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

import com.pelvarel.main.R;

/**
 * 自定义加载对话框
 */
public class LoadingDialog extends Dialog {

    /**
     * 上下文
     */
    private Context context = null;


    /**
     * 是否可以取消
     */
    private boolean canCancel = true;

    /**
     * 是否正在提交数据
     */
    private boolean isShowLoading = false;

    /**
     * The context is kept because onKeyDown uses it both for the warning toast and, cast to
     * Activity, to finish the page.
     */
    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context, int style) {
        super(context, style);
        this.context = context;
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    /**
     * @param b 是否可以取消
     */
    public void setCanCancel2(boolean b) {
        // When false, onKeyDown skips its own back handling and passes the key to Dialog's default
        // handling.
        this.canCancel = b;
    }

    /**
     * 是否有提交数据过程
     *
     * @param isShowLoading
     */
    public void setShowLoading(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回健
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && canCancel) {
            // Only the first back event counts, since a held key has a non-zero repeat count.
            // While a submission is flagged and visible, back warns instead of closing anything.
            if (isShowLoading && isShowing()) {
                Toast.makeText(context, "正在提交数据，请勿关闭页面", Toast.LENGTH_LONG).show();
            } else {
                dismiss();
                ((Activity) context).finish();
            }
            // Returning true consumes the back key so Dialog's default handling does not also act
            // on it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 创建对话框
     *
     * @param msg 提示信息
     * @return
     */
    public static LoadingDialog createLoadingDialog(Context context, String msg) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_dialog_loading, null);//得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);//加载布局

        ImageView imgBg = (ImageView) v.findViewById(R.id.loading_img);//加载图像
        TextView tipText = (TextView) v.findViewById(R.id.loading_hint);//提示文字
        // A null message keeps whatever hint text the layout defines.
        if (msg != null) tipText.setText(msg);

        //加载动画，这个可以让图片旋转起来
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        //显示图片
        imgBg.startAnimation(animation);//开始动画效果

        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.defaultDialog);//创建自定义样式的Dialog
        // Not cancelable, so Dialog's own back and outside-touch cancelling stay off; the back key
        // still reaches onKeyDown, where canCancel decides.
        loadingDialog.setCancelable(false);//设置是否可以取消
        // Only the inner dialog_view layout becomes the content, filling the window in both
        // directions.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));//设置布局
        return loadingDialog;
    }
}
