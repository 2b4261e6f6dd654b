/*
 * Base fragment that keeps one loading dialog, created by the show methods only when none is
 * showing, and reads the shared wordStr text from the application in onCreate.
 */
package video.live.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialogs.LoadingDialog;

public abstract class MyBaseFragment extends Fragment {
    public static final String TAG = MyBaseFragment.class.getSimpleName();
    private Dialog loading;
    public WordStr wordStr;
    /**
     * Public flag that other classes set, e.g. LiveFr.resetData, to mark a login change; this
     * class never reads it.
     */
    public boolean changeLoginStatus;

    public void showLoadingDialog() {
        // Returns while a dialog is showing, so repeated calls never stack dialogs; after a
        // dismiss, a new dialog is created.
        if (loading != null && loading.isShowing()) {
            return;
        }
        loading = LoadingDialog.createLoadingDialog(getActivity(), null);
        loading.show();
    }

    public void showLoadingDialog(String s) {
        if (loading != null && loading.isShowing()) {
            return;
        }
        loading = LoadingDialog.createLoadingDialog(getActivity(), s);
        loading.show();
    }

    public void showLoadingDialog(String s, boolean cancelAble) {
        if (loading != null && loading.isShowing()) {
            return;
        }
        loading = LoadingDialog.createLoadingDialog(getActivity(), s);
        loading.setCanceledOnTouchOutside(cancelAble);
        loading.setCancelable(cancelAble);
        ((LoadingDialog) loading).setCanCancel2(false);
        loading.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wordStr stays null until onCreate has run, so code that reads it earlier gets null.
        wordStr = APP.getInstance().getWordStr();
    }

    public void dismissLoadingDialog() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }

    }
}
