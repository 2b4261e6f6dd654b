package com.pelvarel.main.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.graphics.ColorUtils;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.commonbase.APP;
import com.example.commonbase.act.CommonBaseActivity;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.event.TokenInvalidEvent;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.login.WelActivity;
import com.pelvarel.main.utils.BroadcastContants;
import com.pelvarel.main.utils.BroadcastManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the shopping screens. onCreate reads the texts and the tab colours, then calls initUI,
 * initData and initListener in that order; initUI sets the content view.
 */
public abstract class BaseActivity extends CommonBaseActivity {
    /** Every BaseActivity alive. */
    private static final List<BaseActivity> activities = new ArrayList<>();

    protected WordStr wordStr;
    /** Colours of the app's tab bars from the cached tab config. */
    protected int tabBgColor;
    protected int tabTextColor;
    protected int tabTextUncheckColor;
    /** True when tabBgColor is white, so headers in it need dark icons. */
    protected boolean isWhiteBg;
    /** The token seen when this screen was last resumed; a new one means a login happened. */
    private String token;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ReceiverBroadCastMessage(intent.getAction(), intent.getStringExtra("value"), intent.getSerializableExtra("data"), intent);
        }
    };

    /**
     * Told by HttpErrorHand (TokenInvalidEvent) that the server no longer takes the token: the
     * screen in front says the login has expired and opens the login page.
     */
    public static class TokenInvalidListener {
        private final BaseActivity activity;

        TokenInvalidListener(BaseActivity activity) {
            this.activity = activity;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onTokenInvalid(TokenInvalidEvent event) {
            activity.showToast(activity.wordStr.home_me_12);
            activity.openActivity(WelActivity.class);
        }
    }

    private final TokenInvalidListener tokenInvalidListener = new TokenInvalidListener(this);

    /** Action of a two-button or one-button tip dialog. */
    public interface onClickListener {
        void onClickSure();
    }

    protected abstract void initUI();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar keeps the theme's colour until setStatusBar; screens that want the
        // content under it set up ImmersionBar themselves.
        needImmersionBar = false;
        super.onCreate(savedInstanceState);
        activities.add(this);
        wordStr = APP.getInstance().getWordStr();
        PelvaRelApp app = PelvaRelApp.getInstance();
        tabBgColor = app.getTabBgColor();
        tabTextColor = app.getTabTextColor();
        tabTextUncheckColor = app.getTabTextUncheckColor();
        isWhiteBg = tabBgColor == Color.WHITE;
        token = getToken();
        BroadcastManager.getInstance(this).addAction(BroadcastContants.sendUserMessage, receiver);
        initUI();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(tokenInvalidListener);
        String now = getToken();
        if (!now.equals(token)) {
            token = now;
            if (!TextUtils.isEmpty(now)) {
                ReceiverIsLoginMessage();
            }
        }
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(tokenInvalidListener);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        BroadcastManager.getInstance(this).removeReceiver(receiver);
        activities.remove(this);
        super.onDestroy();
    }

    /**
     * Called on resume when the user logged in while this screen was open.
     */
    protected void ReceiverIsLoginMessage() {
    }

    /**
     * Called for each in-app broadcast this screen listens to (BroadcastContants); value and data
     * are the intent's "value" and "data" extras.
     */
    protected void ReceiverBroadCastMessage(String action, String value, Serializable data, Intent intent) {
    }

    /** Target of android:onClick="onBack" in layouts. */
    public void onBack(View v) {
        finish();
    }

    public Activity getComeActivity() {
        return this;
    }

    public String getToken() {
        return SPUtils.getStringData(this, "token", "");
    }

    public String getTextEditValue(TextInputEditText editText) {
        return editText.getText().toString().trim();
    }

    public void closeLoadingDialog() {
        dismissLoadingDialog();
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Colours the status bar, with dark icons on a light colour, and lays the content below it.
     */
    public void setStatusBar(int color) {
        setStatusBar(this, color);
    }

    static void setStatusBar(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ColorUtils.calculateLuminance(color) > 0.5) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
    }

    /**
     * One-button tip; back or a touch outside just closes it.
     */
    public void showTipDialog2(String title, Spanned content, final onClickListener listener, String sure) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onClickSure();
                    }
                })
                .show();
    }

    /**
     * Two-button tip that must be answered with one of its buttons.
     */
    public void showTipDialog3(String title, String content, final onClickListener sureListener, final onClickListener cancelListener, String sure, String cancel) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (sureListener != null) sureListener.onClickSure();
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelListener != null) cancelListener.onClickSure();
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Closes every screen of the task, the main screen included. */
    public void finishAll() {
        finishAffinity();
    }

    /**
     * Closes every open BaseActivity, this one included; the main screen is not one, so it stays.
     */
    public void finishAllExceptMain() {
        for (BaseActivity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
