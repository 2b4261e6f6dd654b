package video.live.bean;

/**
 * A "give_gift" room message, parsed by Gson: who sent which gift and how many. gift_luxury "Y"
 * marks a luxury gift, whose animation is gift_url (gif or svga); others show gift_cover.
 */
public class LiveReceiveGiftBean {
    public String user_id;
    public String nickname;
    public String avatar;
    public String gift_id;
    public String gift_name;
    public String gift_cover;
    public String gift_url;
    public String gift_luxury;
    public String gift_num;
}
