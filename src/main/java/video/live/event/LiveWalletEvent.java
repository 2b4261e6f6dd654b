package video.live.event;

/**
 * 直播间 钱包 刷新通知
 */

public class LiveWalletEvent {
}
