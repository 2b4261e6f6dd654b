/*
 * An event carrying a new follow count.
 */
package video.live.event;

/**
 * 关注数量变化
 */
public class FollowNumEvent {
    private int num;

    public FollowNumEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
