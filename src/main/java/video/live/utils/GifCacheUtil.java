/*
 * Supplies a GIF file by name from the directory at CommonAppConfig.GIF_PATH, creating that
 * directory if needed. It downloads the file from the given url only when no file of that name
 * exists there yet.
 */
package video.live.utils;

import com.example.commonbase.CommonAppConfig;
import com.example.commonbase.interfaces.CommonCallback;
import com.example.commonbase.utils.DownloadUtil;

import java.io.File;

public class GifCacheUtil {

    public static final String DOWNLOAD_GIF = "downloadGif";

    /**
     * 获取GIF文件，本地不存在时下载
     */
    public static void getFile(String fileName, String fileUrl, final CommonCallback<File> commonCallback) {
        // Without a callback there is nothing to deliver, so neither the directory nor the
        // download is touched.
        if (commonCallback == null) {
            return;
        }
        File dir = new File(CommonAppConfig.GIF_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File giftFile = new File(dir, fileName);
        // Existence under the name is the only check; neither the content nor the url is compared.
        if (giftFile.exists()) {//如果文件存在，直接回调，不下载文件
            commonCallback.callback(giftFile);
        } else {//下载文件
            new DownloadUtil().download(DOWNLOAD_GIF, dir, fileName, fileUrl, new DownloadUtil.Callback() {
                @Override
                public void onSuccess(File file) {
                    commonCallback.callback(file);
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed download is reported as a null file, so callers must test for null.
                    commonCallback.callback(null);
                }
            });
        }
    }
}
