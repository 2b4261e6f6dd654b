/*
 * Serializable reference to a chosen good: id, name and source channel.
 */
package video.live.bean;

import java.io.Serializable;

public class SelectGoodBean implements Serializable {

    public String goods_id;
    public String name;
    public String from;
}
