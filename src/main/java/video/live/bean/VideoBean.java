/*
 * A WorksBean that also carries goods; adapters select video handling by this type.
 */
package video.live.bean;

public class VideoBean extends WorksBean {

    public Goods goods;




}
