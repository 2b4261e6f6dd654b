package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

/**
 * Share poster data: main_img is the poster picture and img the QR code image.
 */
public class ShareResult extends HttpResult {

    public Data data;

    public class Data {
        public String img;
        public String main_img;
        public String avatar;
        public String nickname;
        public String title;
    }
}
