package video.live.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.commonbase.utils.L;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class BitmapUtils {
    private static int maxHeight = 0;

    private static int indext = 0;
    
    /**
     * Downloads and decodes the whole image on a new thread just to read its height. The callback
     * runs on that background thread. Any failure, including a stream that does not decode, calls
     * it with height 0.
     */
    public static void getImgHeight(final String urls, final Callback callBack) throws Exception{
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    URL url = new URL(urls);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);//设置可以获取服务器数据
                    conn.connect();
                    is = conn.getInputStream();
                    Bitmap bmp = BitmapFactory.decodeStream(is);
                    int width1 = bmp.getWidth();
                    int height1 = bmp.getHeight();
                    L.e("图片高度--->"+urls+":"+width1+"*"+height1);
                    bmp.recycle();
                    is.close();
                    conn.disconnect();
                    if (callBack != null) {
                        callBack.imageHeight(height1);
                    }
                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.imageHeight(0);
                    }
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();

    }



    /**
     * Reports the tallest height once the number of answers equals urls.size(). The counters are
     * static and are reset at the start and after reporting. An empty list never calls back; a
     * failed image counts with height 0.
     */
    public static void getImgMaxHeight(final List<String> urls, final Callback callback) throws Exception{
        maxHeight = 0;
        indext = 0;
        for (String u : urls){
            getImgHeight(u, new Callback() {
                @Override
                public void imageHeight(int height1) {
                  synchronized (BitmapUtils.class) {
                    indext ++;
                    if (maxHeight < height1){
                        maxHeight = height1;
                    }
                    if (indext == urls.size() ){
                        if (callback != null){
                            L.e("开始获取图片最大高度--->"+maxHeight);
                            callback.imageHeight(maxHeight);
                            maxHeight = 0;
                            indext = 0;
                        }
                    }
                  }
                }
            });
        }
    }

    public interface Callback{
        void imageHeight(int height);
    }
}
