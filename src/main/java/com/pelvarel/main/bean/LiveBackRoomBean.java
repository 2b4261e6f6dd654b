/*
 * Adds a list of goods to the room fields it shares through RoomBean.
 */
package com.pelvarel.main.bean;

import java.util.List;

import video.live.bean.GoodsBean;

public class LiveBackRoomBean extends RoomBean{
    public List<GoodsBean> goods;
}
