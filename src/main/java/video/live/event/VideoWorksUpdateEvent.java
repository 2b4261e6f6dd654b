package video.live.event;

/**
 *  刷新视频作品列表事件
 */

public class VideoWorksUpdateEvent {
}
