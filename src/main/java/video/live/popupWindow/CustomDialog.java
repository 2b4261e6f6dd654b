/*
 * Builds and shows one shared two-button confirm dialog at a time, with its texts drawn from the
 * app's word strings. Callers get the single instance and call create or createPersonVerify, which
 * shows the dialog at once. They then chain setters that change the views already on screen and
 * set the listeners that the buttons read when tapped. Each create replaces the previous dialog
 * and its listeners. For an Activity context it also registers a lifecycle callback that drops the
 * dialog, context and listeners when that activity is destroyed.
 */
package video.live.popupWindow;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;

import video.live.activity.PersonVerifyActivity;

public class CustomDialog {
    /**
     * The single shared instance; its fields describe only the dialog from the latest create call.
     */
    private static CustomDialog instance;
    private Context mContext;
    private WordStr wordStr;
    private Dialog mDialog;
    private DialogConfirmListener dialogConfirmListener;
    private DialogCancelListener cancelListener;

    /**
     * Creates the instance lazily; synchronized so that concurrent first calls still end with one
     * object.
     */
    public static synchronized CustomDialog getInstance() {
        if (instance == null) {
            instance = new CustomDialog();
        }
        return instance;
    }

    /**
     * Shows the dialog before returning, so every setter chained after it updates a dialog already
     * on screen; the returned object is this singleton.
     */
    public CustomDialog create(Context context) {
        this.mContext = context;
        releaseOnDestroy(context);
        // Listeners from an earlier create are cleared so they cannot fire for the new dialog's
        // buttons.
        dialogConfirmListener = null;
        cancelListener = null;
        // A dialog from an earlier call that is still showing is closed first; one that is not
        // showing is simply replaced by the assignment below.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        wordStr = APP.getInstance().getWordStr();
        mDialog = new Dialog(mContext, R.style.dialogstyle);
        mDialog.setContentView(R.layout.dialog_custom);
        TextView cancel = mDialog.findViewById(R.id.tv_cancel);
        cancel.setText(wordStr.address_str_13);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back and reads cancelListener at tap time, so a
                // listener set after create still applies.
                mDialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancelBtnClick();
                }
            }
        });
        TextView cofrim = mDialog.findViewById(R.id.tv_continue);
        cofrim.setText(wordStr.address_str_12);
        cofrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (dialogConfirmListener != null) {
                    dialogConfirmListener.onOkBtnClick();
                }
            }
        });
        mDialog.show();
        return this;
    }

    /**
     * Only Activity contexts get cleanup; for other contexts the dialog and references stay until
     * the next create. Each call registers a fresh callback, which removes itself when its own
     * activity is destroyed.
     */
    private void releaseOnDestroy(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity owner = (Activity) context;
        final Application app = owner.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity != owner) {
                    return;
                }
                app.unregisterActivityLifecycleCallbacks(this);
                // Clears state only if the dialog still belongs to this activity: after create(A)
                // then create(B), destroying A leaves B's dialog and listeners in place.
                if (mContext == owner) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    mDialog = null;
                    mContext = null;
                    dialogConfirmListener = null;
                    cancelListener = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Shows the standard dialog with a verification title and confirm text; confirming starts
     * PersonVerifyActivity from the context held at tap time.
     */
    public CustomDialog createPersonVerify(Context context) {
        create(context)
                .setTitleText(WordUtil.getString(R.string.account_live71))
                .setConfirmText(WordUtil.getString(R.string.account_live47))
                .setDialogConfirmListener(new CustomDialog.DialogConfirmListener() {
                    @Override
                    public void onOkBtnClick() {
                        Intent intent = new Intent(mContext, PersonVerifyActivity.class);
                        mContext.startActivity(intent);
                    }
                });
        return this;
    }

    /**
     * Like every setter below, this needs create to have run first, since it looks views up in
     * mDialog.
     */
    public CustomDialog setBackgroundResource(int res) {
        ViewGroup llContent = mDialog.findViewById(R.id.ll_dialog_custom);
        llContent.setBackgroundResource(res);
        return this;
    }

    public CustomDialog setConfirmText(String text) {
        TextView cofrim = mDialog.findViewById(R.id.tv_continue);
        cofrim.setText(text);
        return this;
    }

    /**
     * Removes the cancel button from the layout (GONE) so only the confirm button remains.
     */
    public CustomDialog hintCancle() {
        TextView cancel = mDialog.findViewById(R.id.tv_cancel);
        cancel.setVisibility(View.GONE);
        return this;
    }

    public CustomDialog setCancelText(String text) {
        TextView cancel = mDialog.findViewById(R.id.tv_cancel);
        cancel.setText(text);
        return this;
    }

    public CustomDialog setTitleText(String title) {
        TextView tvTitle = (TextView) mDialog.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        return this;
    }

    public CustomDialog setContentText(String content) {
        TextView tvContent = (TextView) mDialog.findViewById(R.id.content);
        // Also made visible, so content set here shows whatever the layout's default visibility
        // for this view is.
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(content);
        return this;
    }

    public CustomDialog setTopIcon(int res) {
        ImageView imageView = mDialog.findViewById(R.id.iv_top);
        // Made visible as well, so the icon appears only on dialogs that call this.
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(res);
        return this;
    }

    /**
     * Shows the current dialog again, for example after a button tap dismissed it; this needs
     * create first.
     */
    public void show() {
        mDialog.show();
    }

    public CustomDialog setDialogConfirmListener(DialogConfirmListener dialogConfirmListener) {
        this.dialogConfirmListener = dialogConfirmListener;
        return this;
    }

    public CustomDialog setDialogCancelListener(DialogCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public interface DialogConfirmListener {
        void onOkBtnClick();
    }

    public interface DialogCancelListener {
        void onCancelBtnClick();
    }
}
