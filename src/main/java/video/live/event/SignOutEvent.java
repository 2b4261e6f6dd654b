package video.live.event;

/**
 * 登出事件
 */

public class SignOutEvent  {
}
