/*
 * Drives the in-app update flow for one activity. gotVersionsInfo compares the installed version
 * code with the server's and shows UpdateDialog. A tap on update asks for storage permission
 * through activity.perform, and run then starts DownloadService and shows a progress dialog.
 * Broadcasts from the service move that dialog's progress bar or close it, and a failure opens
 * UpdateFailDialog, whose retry comes back through updateVersion. Cancelling a forced update
 * closes every activity and ends the process. The constructor registers the receiver on the
 * activity, so unregisterReceiver must be called before that activity goes away.
 */
package com.example.commonbase.update;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.example.commonbase.APP;
import com.example.commonbase.act.CommonBaseActivity;
import com.example.commonbase.manager.ActManager;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.VersionInfo;

import java.io.File;

/**
 * 升级管理
 */
public class UpdateManager implements Runnable, OnButtonClickListener {
    public static final String VERSIN_DOWNLOAD_SUCCESS = "VERSION_DOWNLOAD_SUCCESS";
    public static final String VERSION_DOWNLOAD_FAIL = "VERSION_DOWNLOAD_FAIL";
    public static final String VERSION_DOWNLOADING = "VERSION_DOWNLOADING";
    public static final String VERSION_FORCE_UPDATE = "VERSION_FORCE_UPDATE";
    private VersionResult.VersionData version;
    private UpdateDialog updateDialog;
    private CommonBaseActivity activity;
    private DownloadDialog downloadDialog;

    public UpdateManager(CommonBaseActivity activity) {
        this.activity = activity;
        IntentFilter filter = new IntentFilter();
        filter.addAction(VERSIN_DOWNLOAD_SUCCESS);
        filter.addAction(VERSION_DOWNLOAD_FAIL);
        filter.addAction(VERSION_DOWNLOADING);
        filter.addAction(VERSION_FORCE_UPDATE);
        activity.registerReceiver(receiver, filter);
    }


    public void gotVersionsInfo(VersionResult.VersionData version) {
        // Ignores new info while the update dialog is up, so repeated checks neither stack dialogs
        // nor swap the version behind one.
        if (updateDialog != null && updateDialog.isShowing()) return;
        this.version = version;
        // Only a newer server version opens the dialog. For example, installed 12 and server 13
        // shows it, while 13 and 13 do nothing.
        if (VersionInfo.getVersionCode(activity) < version.version) {
            updateDialog = new UpdateDialog(activity);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setVersion(version);
            updateDialog.setOnButtonClickListener(this);
            updateDialog.show();
            // The progress dialog is built now but shown only when the download starts, and the
            // user cannot dismiss it.
            initDownloadProgressDialog();
        }
    }

    private void initDownloadProgressDialog() {
        downloadDialog = new DownloadDialog(activity);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void updateVersion(int dialogTag) {
        // Tag 1 comes from the normal update dialog and from the fail dialog's retry. Tag 0, set
        // by showUpdateDialog, installs the already downloaded file directly.
        if (dialogTag == 1) {
            startDownload();
        } else {
            VersionInfo.installApk(activity);
        }
    }

    @Override
    public void cancelUpdate() {
        // Only a forced update reacts to cancel. It stops the download loop, finishes every
        // activity and kills the process.
        if (version.force_update == 1) {
            DownloadService.onDownloading = false;
            ActManager.getIntance().finishAllActivity();
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    private void startDownload() {
        // This manager is passed as the Runnable, so run, and with it the download, follows the
        // permission request.
        activity.perform(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},this);
    }

    @Override
    public void run() {
        toDownloadApkFile();
    }


    private void toDownloadApkFile() {
        Intent intent = new Intent(activity, DownloadService.class);
        intent.putExtra(DownloadService.URL, version.download_url);
        activity.startService(intent);
        downloadDialog.show();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (VERSION_FORCE_UPDATE.equals(action)) {
                //强制更新
                forceToUpdate();
            }
            // Progress, success and failure are applied only while the progress dialog is showing,
            // and are otherwise ignored.
            if (downloadDialog == null || !downloadDialog.isShowing()) return;
            //更新进度
            if (VERSIN_DOWNLOAD_SUCCESS.equals(action)) {
                downloadDialog.setProgressBar(100);
                downloadDialog.dismiss();
            } else if (VERSION_DOWNLOADING.equals(action)) {
                // Percentage sent by DownloadService, or 0 when the extra is missing.
                int progress = intent.getIntExtra("progress", 0);
                downloadDialog.setProgressBar(progress);
            } else if (VERSION_DOWNLOAD_FAIL.equals(action)) {
                //下载失败
                downloadDialog.setProgressBar(0);
                downloadDialog.dismiss();
                showUpdateFailDialog();
            }
        }
    };

    private void forceToUpdate() {
        // Acts only when gotVersionsInfo has already stored a forced update.
        if (version == null || version.force_update != 1) return;
        int versionCode = VersionInfo.getApkFileVersionCode(APP.getApplication());
        // A code of -1 changes nothing. Otherwise, if isUpgrade accepts the file's code, the
        // dialog reopens in install mode; if not, the stored file is deleted.
        if (versionCode != -1) {
            if (VersionInfo.isUpgrade(APP.getApplication(), versionCode)) {
                showUpdateDialog();
            } else {
                File apkFile = new File(VersionInfo.getVersionFilePath());
                apkFile.delete();
            }
        }
    }

    private void showUpdateDialog() {
        // Reuses the dialog built in gotVersionsInfo, so nothing happens if none exists yet. Tag 0
        // turns its update button into install.
        if (updateDialog == null || updateDialog.isShowing()) return;
        updateDialog.setDialogTag(0);
        updateDialog.show();
    }

    private void showUpdateFailDialog() {
        L.d("下载失败");
        // A new fail dialog is built on each failure, and it closes only through one of its
        // buttons.
        UpdateFailDialog failDialog = new UpdateFailDialog(activity);
        failDialog.setOnButtonClickListener(this);
        failDialog.setCancelable(false);
        failDialog.setCanceledOnTouchOutside(false);
        failDialog.show();
    }

    public void unregisterReceiver() {
        activity.unregisterReceiver(receiver);
    }
}
