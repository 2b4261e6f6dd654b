package video.live.bean.req;

import video.live.bean.TokenBean;

/**
 * Body of the live-room info submit made when the anchor starts a show: the room, its title and
 * the category chosen in LiveChannelActivity.
 */
public class SubmitGoodsReqDto extends TokenBean {
    public String room_id;
    public String room_name;
    public String cat_id;
}
