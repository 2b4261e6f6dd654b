package video.live.listener;

/**
 * 直播推流监听
 */
public interface LivePushListener {

    void onPreviewStart();  //预览画面出现

    void onPushStart(); //直播推流成功

    /**
     * No error detail is passed, so callers can only react to failure, not to its cause.
     */
    void onPushFailed();    //直播推流失败

}
