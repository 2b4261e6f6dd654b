/*
 * An event carrying whether live room playback is paused.
 */
package video.live.event;

/**
 * 直播间 播放、暂停
 */
public class LivePlayBean {
    private boolean paused;

    public LivePlayBean(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }
}
