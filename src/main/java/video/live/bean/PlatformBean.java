/*
 * Request base whose constructor sets the platform field to "android".
 */
package video.live.bean;

public class PlatformBean {

    String platform;

    public PlatformBean() {
        this.platform = "android";
    }
}
