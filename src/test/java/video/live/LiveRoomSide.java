package video.live;

import com.pelvarel.main.FreshUser;
import com.pelvarel.main.common.SPUtils;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoomImpl;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import video.live.im.ImManager;
import video.live.manager.UserManager;

/**
 * The other side of a live room in tests: an anchor logged in to the live-room stand-in, in its own
 * room, who records every callback it gets ("onRecvRoomCustomMsg [room-1, 61, Vera, null, live_praise, {...}]").
 * Also logs the viewer in, as a login does.
 */
public class LiveRoomSide {
    public static final String VIEWER_ID = "61";
    public static final String VIEWER = "{\"user_detail\":{\"user_id\":\"61\",\"nickname\":\"Vera\",\"avatar\":\"\"},"
            + "\"user_msg\":{\"uid\":\"61\",\"im_user_id\":\"61\",\"im_user_sig\":\"sig-v\",\"ll_cn\":\"鹿角\"}}";

    public final MLVBLiveRoomImpl room = new MLVBLiveRoomImpl(RuntimeEnvironment.getApplication());
    public final List<String> heard = new CopyOnWriteArrayList<>();

    public static void logInViewer() {
        // A new login, as in a new process: no user or live-room login kept from an earlier test.
        FreshUser.reset();
        ImManager.getInstance().logout();
        SPUtils.saveStringData(RuntimeEnvironment.getApplication(), "token", "tok-v");
        UserManager.getInstance().saveUserInfo(VIEWER);
    }

    /** Logs the viewer out of the live room and the anchor out, so the next test starts clean. */
    public void close() {
        ImManager.getInstance().logout();
        room.logout();
    }

    public LiveRoomSide(String anchorId, String roomId) {
        LoginInfo info = new LoginInfo();
        info.userID = anchorId;
        info.userName = "Anchor";
        room.login(info, noop(IMLVBLiveRoomListener.LoginCallback.class));
        room.setListener((IMLVBLiveRoomListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IMLVBLiveRoomListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName() + " " + (args == null ? "[]" : Arrays.toString(args)));
                    return null;
                }));
        room.startLocalPreview(true, null);
        room.enterRoom(roomId, null, noop(IMLVBLiveRoomListener.EnterRoomCallback.class));
    }

    public void send(String cmd, String json) {
        room.sendRoomCustomMsg(cmd, json, noop(IMLVBLiveRoomListener.SendRoomCustomMsgCallback.class));
    }

    public boolean heard(String part) {
        for (String h : heard) {
            if (h.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static <T> T noop(Class<T> type) {
        return (T) Proxy.newProxyInstance(LiveRoomSide.class.getClassLoader(), new Class[]{type}, (p, m, a) -> null);
    }
}
