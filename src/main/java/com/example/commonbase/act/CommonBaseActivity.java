/*
 * Base activity that sets up a dark-font immersive status bar, manages one reusable loading
 * dialog, gates actions behind runtime permissions and hides the keyboard on touch. perform stores
 * a Runnable and requests only the missing permissions. onRequestPermissionsResult then runs that
 * Runnable when no result is a denial, and otherwise shows a dialog that leads to the app's
 * settings page. The show and dismiss methods share the loading field, so they never stack a
 * second visible loading dialog.
 */
package com.example.commonbase.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.commonbase.APP;
import com.example.commonbase.R;
import com.example.commonbase.dialogs.LoadingDialog;
import com.example.commonbase.utils.WordUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class CommonBaseActivity extends AppCompatActivity {

    private Dialog loading;
    /**
     * Request code checked in onRequestPermissionsResult so that only results of this class's own
     * requests are handled.
     */
    private final int REQUEST_PERMISSIONS = 1111;
    /**
     * Set each time a permission request is sent, and compared against when the result arrives.
     */
    private long startTime;
    /**
     * Action waiting for the permission result; each perform call replaces it.
     */
    private Runnable performRunnable;
    protected ImmersionBar mImmersionBar;
    /**
     * Read only once, in onCreate. A subclass must set it before super.onCreate runs, or the
     * change has no effect.
     */
    protected boolean needImmersionBar = true;//是否需要独立状态栏

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBarBgcolor();
    }

    private void initStatusBarBgcolor() {
        if (needImmersionBar) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarDarkFont(true, 0.2f);
            mImmersionBar.init();
        }
    }

    public void showLoadingDialog() {
        // If a loading dialog is already visible, the call is ignored and the new text is not
        // applied to it.
        if (loading != null && loading.isShowing()) return;
        loading = LoadingDialog.createLoadingDialog(this, null);
        loading.show();
    }

    public void showLoadingDialog(String s) {
        if (loading != null && loading.isShowing()) return;
        loading = LoadingDialog.createLoadingDialog(this, s);
        loading.show();
    }

    /**
     * b sets both back-key and outside-touch cancelling together; setCanCancel2(false) is applied
     * on top of that.
     */
    public void showLoadingDialog(String s, boolean b) {
        if (loading != null && loading.isShowing()) return;
        loading = LoadingDialog.createLoadingDialog(this, s);
        loading.setCanceledOnTouchOutside(b);
        loading.setCancelable(b);
        ((LoadingDialog)loading).setCanCancel2(false);
        loading.show();
    }

    public void dismissLoadingDialog() {
        // Dismisses only a visible dialog; an exception from dismiss is printed instead of being
        // thrown.
        if (loading != null && loading.isShowing()) {
            try {
                loading.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Casts the current loading dialog, so one of the showLoadingDialog methods must have created
     * it first.
     */
    public void setLoadingKey() {
        ((LoadingDialog) loading).setShowLoading(true);
    }


    public void perform(String[] permission, Runnable run) {
        performRunnable = run;
        // Below API 23, permissions are granted at install time, so the action runs at once
        // without a request.
        if (Build.VERSION.SDK_INT < 23) {
            run.run();
            return;
        }

        // For example, asking for camera and storage when camera is already granted requests only
        // storage.
        List<String> per = new ArrayList<>();
        for (int i = 0; i < permission.length; i++) {
            if (!havePermission(permission[i])) {
                per.add(permission[i]);
            }
        }
        // With every permission already granted, run executes synchronously on this call.
        if (per.size() == 0) {
            run.run();
        } else {
            startTime = System.currentTimeMillis();
            // The result arrives later, asynchronously, through onRequestPermissionsResult with
            // REQUEST_PERMISSIONS.
            ActivityCompat.requestPermissions(CommonBaseActivity.this,
                per.toArray(new String[per.size()]), REQUEST_PERMISSIONS);
        }
    }

    public boolean havePermission(String s) {
        return ContextCompat.checkSelfPermission(CommonBaseActivity.this, s) ==
            PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            // The first denial shows the settings prompt and returns without running the action.
            // With an empty grantResults the loop does nothing and the action runs.
            for (int per : grantResults) {
                if (per != PackageManager.PERMISSION_GRANTED) {
                    if (System.currentTimeMillis() - startTime < 500) {
                        showMessageOKCancel();
                    } else {
                        showMessageOKCancel();
                    }
                    return;
                }
            }
            if (performRunnable != null) {
                performRunnable.run();
            }
        }
    }

    private void showMessageOKCancel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(WordUtil.getString(R.string.system_prompt11));
        // The positive button opens this app's system details page, where the user can grant
        // permissions by hand; the negative button only closes the dialog.
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 打开具体的应用设置页面
                Uri uri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(WordUtil.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = builder.create();
        // Touches outside the dialog do not close it; the back key is not blocked.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void showToast(String s) {
        APP.getInstance().showToast(s);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent sees only touches that no view consumed, so a tap on empty space
        // hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hintKb();
        }
        return super.onTouchEvent(event);
    }

    public void hintKb() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = getCurrentFocus();
            // Hiding the keyboard needs the focused view's window token; with no focused view
            // nothing is done.
            if (view != null && view.getWindowToken() != null) {
                // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // mImmersionBar stays null when needImmersionBar was false, and it is released before
        // super.onDestroy.
        if (mImmersionBar != null){
            mImmersionBar.destroy();
        }
        super.onDestroy();
    }
}
