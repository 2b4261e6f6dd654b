/*
 * Settings screen whose rows open the password, language and account cancellation screens, clear
 * the cache, check for a newer version and log out. checkVersion and onDestroy rely on the
 * UpdateManager created in initData. The shown cache size is the sum of the internal and external
 * cache directories, and it is recomputed after each clearing. The stored credentials are cleared
 * only after the log-out request succeeds.
 */
package com.pelvarel.main.activity;

import android.view.View;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.HttpUtils;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.update.UpdateManager;
import com.example.commonbase.update.VersionResult;
import com.example.commonbase.utils.VersionInfo;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.common.ACache;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.login.RetrievePasswordActvity;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Locale;

import video.live.activity.LangActivity;
import video.live.event.SignOutEvent;
import video.live.http.UserHttpUrl;
import video.live.manager.UserManager;

/**
 * Settings: change the password (by SMS, RetrievePasswordActvity), language, clear the cache,
 * check for a new version, cancel the account and log out. Logging out tells the server
 * (LOGIN_OUT), forgets the session and posts SignOutEvent.
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvCacheSize;
    private UpdateManager updateManager;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_set);
        setStatusBar(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title)).setText(wordStr.set_item_1);
        ((TextView) findViewById(R.id.tv_change_pwd)).setText(wordStr.set_item_29);
        ((TextView) findViewById(R.id.tv_lang)).setText(wordStr.lang_str1);
        ((TextView) findViewById(R.id.tv_clear_cache)).setText(wordStr.set_item_14);
        ((TextView) findViewById(R.id.tv_version)).setText(wordStr.set_item_33);
        ((TextView) findViewById(R.id.tv_log_off)).setText(wordStr.set_item_30);
        ((TextView) findViewById(R.id.tv_sign_out)).setText(wordStr.set_item_34);
        tvCacheSize = findViewById(R.id.tv_cache_size);
    }

    @Override
    protected void initData() {
        updateManager = new UpdateManager(this);
        showCacheSize();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_change_pwd).setOnClickListener(this);
        findViewById(R.id.tv_lang).setOnClickListener(this);
        findViewById(R.id.tv_clear_cache).setOnClickListener(this);
        findViewById(R.id.tv_version).setOnClickListener(this);
        findViewById(R.id.tv_log_off).setOnClickListener(this);
        findViewById(R.id.tv_sign_out).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy so the UpdateManager stops listening
        // once this screen is gone.
        updateManager.unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_change_pwd) {
            openActivity(RetrievePasswordActvity.class);
        } else if (v.getId() == R.id.tv_lang) {
            openActivity(LangActivity.class);
        } else if (v.getId() == R.id.tv_clear_cache) {
            showTipDialog3(wordStr.set_item_14, wordStr.set_item_16, new onClickListener() {
                @Override
                public void onClickSure() {
                    // Only the contents of both cache directories are removed; the directories
                    // themselves remain, and the size is read again afterwards, so it normally
                    // drops to 0.00MB.
                    deleteContents(getCacheDir());
                    deleteContents(getExternalCacheDir());
                    showCacheSize();
                    showToast(wordStr.set_item_18);
                }
            }, null, wordStr.set_item_17, wordStr.set_item_19);
        } else if (v.getId() == R.id.tv_version) {
            checkVersion();
        } else if (v.getId() == R.id.tv_log_off) {
            openActivity(logOffActivity.class);
        } else if (v.getId() == R.id.tv_sign_out) {
            signOut();
        }
    }

    private void checkVersion() {
        HttpUtils httpUtils = new HttpUtils(UserHttpUrl.check_version, new CallBack() {
            @Override
            public void onRequested(ResultInfo result, Object tag) {
                if (!result.isSucceed()) {
                    return;
                }
                VersionResult.VersionData version = ((VersionResult) result).data;
                // The update dialog appears only when the server's version number is above the
                // installed version code; a missing version or an equal or lower one shows the
                // up-to-date toast, and a failed request shows nothing.
                if (version != null && VersionInfo.getVersionCode(SetActivity.this) < version.version) {
                    updateManager.gotVersionsInfo(version);
                } else {
                    showToast(wordStr.set_item_22);
                }
            }
        }, VersionResult.class, null);
        // The version check sends "platform" = "android" with the POST.
        httpUtils.addParam("platform", "android");
        httpUtils.post();
    }

    private void signOut() {
        RequestParams params = new RequestParams();
        params.put("token", getToken());
        com.pelvarel.main.https.HttpUtils.post(Constants.LOGIN_OUT, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog spans the whole request: onStart opens it and onFinish closes
                // it, on success and on failure alike.
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The cached token, group id, account and password and the saved token and uid are
                // blanked only on HTTP success; on failure the user stays logged in and sees the
                // network toast.
                ACache aCache = ACache.get(SetActivity.this);
                aCache.put("token", "");
                aCache.put("group_id", "");
                aCache.put("accout", "");
                aCache.put("password", "");
                SPUtils.saveStringData(SetActivity.this, "token", "");
                SPUtils.saveStringData(SetActivity.this, "uid", "");
                UserManager.getInstance().release();
                // SignOutEvent goes to the other screens once the session is cleared, and only
                // then does this screen close.
                EventBus.getDefault().post(new SignOutEvent());
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(wordStr.error_network);
            }
        });
    }

    private void showCacheSize() {
        long size = sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir());
        // Locale.US keeps the decimal point whatever the device language; for example 1572864
        // bytes gives 1572864 / 1024 / 1024 = 1.5, shown as "1.50MB".
        tvCacheSize.setText(wordStr.set_item_15 + String.format(Locale.US, "%.2fMB", size / 1024f / 1024f));
    }

    private static long sizeOf(File file) {
        // A null or missing path counts as 0 bytes, which covers getExternalCacheDir returning
        // null.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then counts as 0 instead of
        // failing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Depth first: a subdirectory is emptied before its own delete, since File.delete
            // cannot remove a directory that still has entries.
            deleteContents(child);
            child.delete();
        }
    }
}
