package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

/**
 * Reply of the video comment list; only its code and msg are read.
 */
public class VideoCommentListResult extends HttpResult {
}
