/*
 * Shows the new-version dialog for one VersionData at 70% of screen width and forwards its two
 * buttons to an OnButtonClickListener. setVersion must be called before the first show, because
 * onCreate reads the version to fill the title and description and to choose forced mode. In
 * forced mode the close button and its divider are hidden and the back key cannot cancel.
 * dialogTag is passed unchanged to updateVersion.
 */
package com.example.commonbase.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.commonbase.R;
import com.example.commonbase.utils.ScreenUtils;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView tvTitle;
    private TextView tvDescription;
    private VersionResult.VersionData version;
    /**
     * 1 asks the listener to download. UpdateManager sets 0 when the file is already downloaded
     * and only needs installing.
     */
    private int dialogTag = 1;
    private OnButtonClickListener listener;

    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.defaultDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_update_dialog);
        setWindowSize(mContext);
        initView();
    }

    private void initView() {
        View btnClose = findViewById(R.id.btnClose);
        tvTitle = findViewById(R.id.tvTitle);
        tvDescription = findViewById(R.id.tvDescription);
        View line = findViewById(R.id.line);
        View btnUpdate = findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        tvDescription.setText(version.update_desc);
        tvTitle.setText("哇，有新版本" + version.version_name + "可以下载啦！");
        // A force_update of 1 selects forced mode; any other value lets the back key dismiss the
        // dialog.
        if (version.force_update == 1) {
            btnClose.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            setCancelable(false);
        } else {
            setCancelable(true);
        }
    }


    private void setWindowSize(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1080-pixel-wide screen gives a 756-pixel-wide dialog.
        float width = ScreenUtils.getScreenWidth(context) * 0.70f;
        params.width = (int) width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }


    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the callback runs. The listener has no null check, so it
        // must be set before any tap.
        if (view.getId() == R.id.btnClose) {
            dismiss();
            listener.cancelUpdate();
        } else if (view.getId() == R.id.btnUpdate) {
            dismiss();
            listener.updateVersion(dialogTag);
        }
    }

    public void setVersion(VersionResult.VersionData version) {
        this.version = version;
    }

    public void setDialogTag(int dialogTag) {
        this.dialogTag = dialogTag;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
