package video.live.bean;

/**
 * Goods selection change in the add-goods search. isUpdate false means the goods was unmarked
 * and carries no details; type is the list (0 self, 1 tb, 2 jd, 3 pdd, 4 vip) and position the
 * row in it.
 */
public class MessageEvent {
    public boolean isUpdate;
    public int type;
    public int position;
    public String name;
    public String goods_id;
    public String from;

    public MessageEvent() {
    }

    public MessageEvent(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
