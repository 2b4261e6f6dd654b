/*
 * Adds one goods object to the room fields it shares through RoomBean.
 */
package com.pelvarel.main.bean;

import video.live.bean.GoodsBean;

public class LiveRoomBean extends RoomBean{
    public GoodsBean goods;
}
