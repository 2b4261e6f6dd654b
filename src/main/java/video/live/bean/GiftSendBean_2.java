package video.live.bean;

/**
 * Request body of sending a gift in a live room; gift_num is the chosen count as text, e.g. "10".
 */
public class GiftSendBean_2 extends TokenBean {

    private String gift_id;
    private String gift_num;
    private String room_id;

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
