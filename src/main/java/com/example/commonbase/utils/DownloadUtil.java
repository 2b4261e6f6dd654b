/*
 * Enqueues one request on a shared client and streams the body to a temporary file beside the
 * target. The temporary file is renamed when complete. Every callback is posted to the main
 * thread. Any I/O failure, including a non-2xx status, deletes the temporary file and reports
 * through onError.
 */
package com.example.commonbase.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into dir/fileName with OkHttp. The bytes go to a ".tmp" file that is renamed
 * only when complete, so a failed download leaves no file under the final name. Progress (percent,
 * only when the length is known), success and error reach the Callback on the main thread.
 */
public class DownloadUtil {

    /**
     * One client and one main-thread handler are shared by all downloads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onSuccess(File file);

        void onProgress(int progress);

        void onError(Throwable e);
    }

    /**
     * tag marks the OkHttp request, e.g. to find it among the client's calls.
     */
    public void download(String tag, final File dir, final String fileName, String url, final Callback callback) {
        Request request = new Request.Builder().url(url).tag(tag).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // The temporary file sits in the same directory as the target, so the final step
                // is a rename rather than a copy.
                File tmp = new File(dir, fileName + ".tmp");
                try {
                    // A non-2xx status or a missing body is turned into an IOException, so it
                    // takes the same cleanup path as a read failure.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length; no progress is reported
                    // then.
                    long total = body.contentLength();
                    long count = 0;
                    int lastProgress = -1;
                    InputStream in = body.byteStream();
                    FileOutputStream out = new FileOutputStream(tmp);
                    try {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            count += len;
                            if (total > 0) {
                                // Multiplying before dividing keeps precision, e.g. 512 of 2048
                                // bytes gives 25; long arithmetic avoids overflow on large files.
                                final int progress = (int) (count * 100 / total);
                                // Only changed percentages are posted, so at most 101 progress
                                // calls reach the main thread.
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onProgress(progress);
                                        }
                                    });
                                }
                            }
                        }
                    } finally {
                        // The file stream is closed even when reading fails; the input stream is
                        // released by response.close below.
                        out.close();
                    }
                    final File file = new File(dir, fileName);
                    // A failed rename is treated as an I/O error, so the temporary file is deleted
                    // and onError is called.
                    if (!tmp.renameTo(file)) {
                        throw new IOException("rename " + tmp + " failed");
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    // Deletes a partial or unrenamed file, so a later attempt starts clean.
                    tmp.delete();
                    postError(callback, e);
                } finally {
                    // Closes the response and its body on every path, success or failure.
                    response.close();
                }
            }
        });
    }

    private static void postError(final Callback callback, final Throwable e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }
}
