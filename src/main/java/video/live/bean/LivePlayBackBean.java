/*
 * A WorksBean for a recorded live session, with room, category, audience numbers and goods;
 * VideoProductionAdapter opens the playback screen for it.
 */
package video.live.bean;

import java.util.List;

public class LivePlayBackBean extends WorksBean {

    public String short_tag; //分类 -- 角标
    public String short_name; // 分类 -- 名称
    public String cat_name; // 分类

    public String room_id;
    public String site_id;

    public int live_people;
    public int live_heat;//直播热度
    public int live_praise;

    public List<GoodsBean> goods;
}
