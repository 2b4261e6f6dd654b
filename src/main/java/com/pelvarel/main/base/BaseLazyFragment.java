package com.pelvarel.main.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialogs.LoadingDialog;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.utils.BroadcastContants;
import com.pelvarel.main.utils.BroadcastManager;

import java.io.Serializable;

/**
 * Fragment whose loading waits for the user: lazyload() runs each time the fragment becomes
 * visible once its view exists (at view creation if it is visible already).
 */
public abstract class BaseLazyFragment extends Fragment {
    protected Context context;
    protected Context mContext;
    protected WordStr wordStr;
    /** Whether the fragment is the one shown to the user (setUserVisibleHint). */
    protected boolean isVisible;
    private boolean isPrepared;
    private Dialog loadingDialog;
    /** The token seen when last resumed; a new one means a login happened. */
    private String token;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ReceiverBroadCastMessage(intent.getAction(), intent.getStringExtra("value"), intent.getSerializableExtra("data"), intent);
        }
    };

    protected abstract void lazyload();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wordStr = APP.getInstance().getWordStr();
        token = SPUtils.getStringData(context, "token", "");
        BroadcastManager.getInstance(context).addAction(BroadcastContants.sendUserMessage, receiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        if (getUserVisibleHint()) {
            lazyload();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser && isPrepared) {
            lazyload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String now = SPUtils.getStringData(context, "token", "");
        if (!now.equals(token)) {
            token = now;
            if (!TextUtils.isEmpty(now)) {
                ReceiverIsLoginMessage();
            }
        }
    }

    @Override
    public void onDestroyView() {
        isPrepared = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        BroadcastManager.getInstance(context).removeReceiver(receiver);
        closeLoadingDialog();
        super.onDestroy();
    }

    /**
     * Called on resume when the user logged in meanwhile.
     */
    protected void ReceiverIsLoginMessage() {
    }

    /**
     * Called for each in-app broadcast the fragment listens to (BroadcastContants); value and data
     * are the intent's "value" and "data" extras.
     */
    protected void ReceiverBroadCastMessage(String action, String value, Serializable data, Intent intent) {
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showToast(String s) {
        APP.getInstance().showToast(s);
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    /**
     * Shows at most one loading dialog; a call while one is showing is ignored.
     */
    public void showLoadingDialog(String message) {
        if (getActivity() == null || (loadingDialog != null && loadingDialog.isShowing())) {
            return;
        }
        loadingDialog = LoadingDialog.createLoadingDialog(getActivity(), message);
        loadingDialog.show();
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setStatusBar(int color) {
        BaseActivity.setStatusBar(getActivity(), color);
    }
}
