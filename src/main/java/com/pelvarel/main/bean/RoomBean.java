/*
 * Base room record shared by LiveRoomBean and LiveBackRoomBean. It holds identifiers, cover and
 * media URLs, the host's avatar and nickname, counters, and nested live and pull objects.
 */
package com.pelvarel.main.bean;

import video.live.bean.WorksBean;
import video.live.bean.res.RoomListResult;

public class RoomBean {

    public WorksBean.Live live;

    public String room_id;
    public String room_name;
    public String cover_url;
    public String media_url;
    public String user_id;
    public String short_id;
    public String short_name;
    public String people;
    public String is_live;
    public String praise_num;
    public String live_praise;
    /**
     * These three counters are ints, while people and praise_num are strings.
     */
    public int live_people;
    public int live_heat;
    public int concern_iden;
    public String is_fake;

    public String avatar;
    public String nickname;
    public RoomListResult.Pull pull;




}
