package com.tencent.liteav.demo.lvb.liveroom;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the live-room API of Tencent's MLVB demo module (not shipped as a library; its
 * pusher/player need LiteAV's native code, which can't load on the JVM): only the members this app
 * calls. One shared instance per process; MLVBLiveRoomImpl is the in-process room behind it.
 */
public abstract class MLVBLiveRoom {
    private static MLVBLiveRoom sInstance;

    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MLVBLiveRoomImpl(context);
        }
        return sInstance;
    }

    /** Logs the shared instance out (leaving its room) and drops it. */
    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.logout();
            sInstance = null;
        }
    }

    public abstract void login(LoginInfo loginInfo, IMLVBLiveRoomListener.LoginCallback callback);

    public abstract void logout();

    public abstract void setListener(IMLVBLiveRoomListener listener);

    public abstract void enterRoom(String roomID, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback callback);

    public abstract void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback);

    public abstract void sendRoomTextMsg(String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback);

    public abstract void sendRoomCustomMsg(String cmd, String message, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback);

    public abstract void requestJoinAnchor(String anchorID, String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback);

    public abstract void responseJoinAnchor(String userID, boolean agree, String reason);

    public abstract void joinAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback);

    public abstract void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback);

    public abstract void kickoutJoinAnchor(String userID);

    public abstract void startLocalPreview(boolean frontCamera, TXCloudVideoView view);

    public abstract void stopLocalPreview();

    public abstract void switchCamera();

    public abstract boolean enableTorch(boolean enable);

    public abstract void muteLocalAudio(boolean mute);

    public abstract void setCameraMuteImage(Bitmap bitmap);

    public abstract void setBeautyStyle(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel);

    public abstract void stopBGM();

    public abstract void setBGMNofify(TXLivePusher.OnBGMNotify notify);

    public abstract void stopScreenCapture();
}
