package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

/**
 * Reply of the video list; only its code and msg are read.
 */
public class VideoListResult extends HttpResult {
}
