package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

/**
 * Reply of the video upload endpoint; only its code and msg are read.
 */
public class UploadVideoResult extends HttpResult {
}
