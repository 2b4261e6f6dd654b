/*
 * Immutable event pairing an int type with a target stream name; both are fixed by the constructor
 * and only readable afterwards.
 */
package video.live.event;

/**
 *  连麦混流发生变化事件
 */
public class LinkMicTxMixStreamEvent {
    private int mType;
    private String mToStream;

    public LinkMicTxMixStreamEvent(int type, String toStream){
        mType = type;
        mToStream = toStream;
    }

    public int getType() {
        return mType;
    }

    public String getToStream() {
        return mToStream;
    }
}
