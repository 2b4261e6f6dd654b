package video.live.event;

/**
 * 广播事件：登陆，登出
 */

public class SignEvent {
}
