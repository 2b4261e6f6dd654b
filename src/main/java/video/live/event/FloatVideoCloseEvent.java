package video.live.event;

/**
 * 小窗关闭通知事件
 */
public class FloatVideoCloseEvent {
}
