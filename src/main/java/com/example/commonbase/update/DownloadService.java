/*
 * Downloads one APK on a background thread to the path from VersionInfo. It reports progress,
 * success and failure as broadcasts that use UpdateManager's action names. onStartCommand reads
 * the URL extra and starts the thread only while the static onDownloading flag is false, so start
 * requests made during a download are ignored. The worker posts messages to mHandler, and
 * handleMessageByType turns them into broadcasts, installs the file on success and stops the
 * service on success or failure. Clearing onDownloading, as onDestroy and UpdateManager do, also
 * ends the copy loop after its current chunk.
 */
package com.example.commonbase.update;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.example.commonbase.utils.L;
import com.example.commonbase.utils.VersionInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载
 */
public class DownloadService extends Service {

    public static final String URL = "URL";
    private String apkUrl;
    private String appFilePath;
    /**
     * Static so UpdateManager can clear it. It serves both as the guard against a second start and
     * as the stop signal for the copy loop.
     */
    public static boolean onDownloading;
    private Thread downLoadThread;
    /**
     * Last percentage that was broadcast. A new one is sent only when progress has grown by at
     * least one point, e.g. 8 after 7, but 7 is not sent again.
     */
    private int lastRate = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appFilePath = VersionInfo.getVersionFilePath();
    }

    private void downloadApk() {
        L.d("启动线程开始下载App");
        onDownloading = true;
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no URL, so no download is started.
        if (intent == null) return super.onStartCommand(intent, flags, startId);
        if (!onDownloading) {
            apkUrl = intent.getStringExtra(URL);
            downloadApk();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            URL url = null;
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                //设置下载协议
                url = new URL(apkUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // Total size in bytes, used as the divisor for the percentage.
                int apkLength = conn.getContentLength();
                is = conn.getInputStream();
                // FileOutputStream without append truncates the file, so each download rewrites it
                // from the start.
                File file = new File(appFilePath);
                fos = new FileOutputStream(file);
                int count = 0;
                byte[] buf = new byte[1024];   //缓冲 ，大块的读取，性能高
                while (true) {
                    int numread = is.read(buf);
                    count += numread;
                    // Percentage of bytes read so far. For example, 512000 of 2048000 bytes gives
                    // 25.
                    int progress = (int) (((float) count / apkLength) * 100);
                    // A read of zero or fewer bytes ends the stream, and message 0 tells the
                    // handler to install.
                    if (numread <= 0) {
                        L.d("下载完成通知安装");
                        mHandler.sendEmptyMessage(0);
                        break;
                    }
                    if (progress >= lastRate + 1) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        msg.arg1 = progress;
                        mHandler.sendMessage(msg);
                        lastRate = progress;
                    }
                    fos.write(buf, 0, numread);
                    // Lets onDestroy or UpdateManager stop the download after the current chunk
                    // has been written.
                    if (!onDownloading) {
                        break;
                    }

                }
                fos.close();
                is.close();
            } catch (Exception e) {
                //下载失败
                mHandler.sendEmptyMessage(3);
                e.printStackTrace();
            } finally {
                // Runs on every path, so the streams and connection are released after a failure
                // too; closeQuietly swallows any IOException from a second close.
                closeQuietly(fos);
                closeQuietly(is);
                if (conn != null) conn.disconnect();
            }
        }
    };

    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the service. Messages
     * from the download thread are therefore handled there, not on the worker.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleMessageByType(msg.what, msg.arg1);
        }
    };

    private void handleMessageByType(int type, int progress) {
        switch (type) {
            case 1: //更新下载进度
                onDownloading = true;
                sendBroadcast(new Intent(UpdateManager.VERSION_DOWNLOADING).putExtra("progress", progress));
                break;
            case 0: //安装apk,重载数据
                VersionInfo.installApk(this);
                sendBroadcast(new Intent(UpdateManager.VERSIN_DOWNLOAD_SUCCESS)); //隐藏进度条
                // The flag is cleared before stopSelf, so a later start request can begin a new
                // download.
                onDownloading = false;
                stopSelf();
                break;
            // On failure the service only broadcasts and stops. onDestroy then clears the flag.
            case 3:
                sendBroadcast(new Intent(UpdateManager.VERSION_DOWNLOAD_FAIL));
                stopSelf();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending progress or result messages, so none is handled after the service is gone.
        mHandler.removeCallbacksAndMessages(null);
        onDownloading = false;
    }
}
