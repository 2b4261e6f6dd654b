package com.tencent.liteav.demo.lvb.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;

import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the MLVB live-room implementation of Tencent's demo module as this app extended it
 * (link-mic and PK calls), whose streaming needs LiteAV's native code: a plain in-process room, only
 * the members this app calls. Every logged-in instance is kept in a static registry standing in for
 * the IM server, so several members in one process (e.g. a test) can talk: room messages reach the
 * other members of the same room, link-mic/PK messages reach the named user (as custom messages
 * with the commands and JSON fields video.live.im.LiveIMListener parses), and answers come back.
 * Callbacks and listener calls are posted to the main thread. Nothing is pushed or played.
 */
public class MLVBLiveRoomImpl extends MLVBLiveRoom {
    private static final List<MLVBLiveRoomImpl> MEMBERS = new CopyOnWriteArrayList<>();
    private static final String PUSH_URL = "rtmp://livepush.example.com/live/";
    private static final String PLAY_URL = "rtmp://liveplay.example.com/live/";

    private LoginInfo mSelf;
    private IMLVBLiveRoomListener mListener;
    private String mRoomID;
    /** Entered while previewing (pushing): this member is the room's anchor. */
    private boolean mRoomOwner;
    /** Pushing as a link-mic guest of the room's anchor. */
    private boolean mJoinedAnchor;
    private boolean mPreviewing;
    private boolean mFrontCamera;
    private boolean mTorch;
    private boolean mAudioMuted;
    private Bitmap mCameraMuteImage;
    private int[] mBeautyStyle;
    private TXLivePusher.OnBGMNotify mBGMNotify;
    private String mMixedStream;
    /** The anchor this member's pending link-mic request went to, and where its answer goes. */
    private String mRequestedAnchorID;
    private IMLVBLiveRoomListener.RequestJoinAnchorCallback mRequestCallback;

    public MLVBLiveRoomImpl(Context context) {
    }

    private interface Event {
        void to(IMLVBLiveRoomListener listener);
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static void tell(List<MLVBLiveRoomImpl> members, final Event event) {
        for (final MLVBLiveRoomImpl m : members) {
            post(() -> {
                if (m.mListener != null) {
                    event.to(m.mListener);
                }
            });
        }
    }

    private boolean isUser(String userID) {
        return mSelf != null && userID != null && userID.equals(mSelf.userID);
    }

    /** Other members in this member's room. */
    private List<MLVBLiveRoomImpl> roomMates() {
        List<MLVBLiveRoomImpl> mates = new ArrayList<>();
        for (MLVBLiveRoomImpl m : MEMBERS) {
            if (m != this && mRoomID != null && mRoomID.equals(m.mRoomID)) {
                mates.add(m);
            }
        }
        return mates;
    }

    /** Other logged-in members with this user id, in any room. */
    private List<MLVBLiveRoomImpl> users(String userID) {
        List<MLVBLiveRoomImpl> found = new ArrayList<>();
        for (MLVBLiveRoomImpl m : MEMBERS) {
            if (m != this && m.isUser(userID)) {
                found.add(m);
            }
        }
        return found;
    }

    private AnchorInfo anchorInfo() {
        return new AnchorInfo(mSelf.userID, mSelf.userName, mSelf.userAvatar, mSelf.sex, PLAY_URL + getLiveStream());
    }

    /** Error text when this member can't talk in a room, or null when it can. */
    private String roomError() {
        return mSelf == null ? "not logged in" : mRoomID == null ? "not in a room" : null;
    }

    @Override
    public void login(LoginInfo loginInfo, IMLVBLiveRoomListener.LoginCallback callback) {
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.userID)) {
            post(() -> callback.onError(-1, "login info has no userID"));
            return;
        }
        mSelf = loginInfo;
        if (!MEMBERS.contains(this)) {
            MEMBERS.add(this);
        }
        post(callback::onSuccess);
    }

    @Override
    public void logout() {
        leaveRoom();
        MEMBERS.remove(this);
        mSelf = null;
    }

    @Override
    public void setListener(IMLVBLiveRoomListener listener) {
        mListener = listener;
    }

    @Override
    public void enterRoom(String roomID, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback callback) {
        if (mSelf == null || TextUtils.isEmpty(roomID)) {
            post(() -> callback.onError(-1, mSelf == null ? "not logged in" : "empty room id"));
            return;
        }
        if (!roomID.equals(mRoomID)) {
            leaveRoom();
            mRoomID = roomID;
            mRoomOwner = mPreviewing;
            tell(roomMates(), l -> l.onAudienceEnter(new AudienceInfo(mSelf.userID, mSelf.userName, mSelf.userAvatar)));
        }
        post(callback::onSuccess);
    }

    /** Leaves the current room: its anchor leaving destroys it for the others. */
    private void leaveRoom() {
        if (mRoomID == null) {
            return;
        }
        final String roomID = mRoomID;
        List<MLVBLiveRoomImpl> mates = roomMates();
        if (mRoomOwner) {
            tell(mates, l -> l.onRoomDestroy(roomID));
        } else {
            if (mJoinedAnchor) {
                final AnchorInfo me = anchorInfo();
                tell(mates, l -> l.onAnchorExit(me));
            }
            final AudienceInfo me = new AudienceInfo(mSelf.userID, mSelf.userName, mSelf.userAvatar);
            tell(mates, l -> l.onAudienceExit(me));
        }
        mRoomID = null;
        mRoomOwner = false;
        mJoinedAnchor = false;
    }

    @Override
    public void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback) {
        leaveRoom();
        post(callback::onSuccess);
    }

    @Override
    public void sendRoomTextMsg(String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        final String error = roomError();
        if (error != null) {
            post(() -> callback.onError(-1, error));
            return;
        }
        final String roomID = mRoomID;
        final LoginInfo me = mSelf;
        tell(roomMates(), l -> l.onRecvRoomTextMsg(roomID, me.userID, me.userName, me.userAvatar, message));
        post(callback::onSuccess);
    }

    @Override
    public void sendRoomCustomMsg(String cmd, String message, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        final String error = roomError();
        if (error != null) {
            post(() -> callback.onError(-1, error));
            return;
        }
        final String roomID = mRoomID;
        final LoginInfo me = mSelf;
        tell(roomMates(), l -> l.onRecvRoomCustomMsg(roomID, me.userID, me.userName, me.userAvatar, cmd, message));
        post(callback::onSuccess);
    }

    /** Asks the anchor (a member of this room) for link-mic; its responseJoinAnchor answers the callback. */
    @Override
    public void requestJoinAnchor(String anchorID, String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {
        List<MLVBLiveRoomImpl> anchors = new ArrayList<>();
        for (MLVBLiveRoomImpl m : roomMates()) {
            if (m.isUser(anchorID)) {
                anchors.add(m);
            }
        }
        if (mSelf == null || anchors.isEmpty()) {
            post(() -> callback.onError(-1, mSelf == null ? "not logged in" : "anchor " + anchorID + " is not in this room"));
            return;
        }
        mRequestedAnchorID = anchorID;
        mRequestCallback = callback;
        final AnchorInfo me = anchorInfo();
        tell(anchors, l -> l.onRequestJoinAnchor(me, reason));
    }

    @Override
    public void responseJoinAnchor(String userID, boolean agree, String reason) {
        for (MLVBLiveRoomImpl m : users(userID)) {
            final IMLVBLiveRoomListener.RequestJoinAnchorCallback callback = m.mRequestCallback;
            if (callback != null && isUser(m.mRequestedAnchorID)) {
                m.mRequestCallback = null;
                m.mRequestedAnchorID = null;
                post(agree ? callback::onAccept : () -> callback.onReject(reason));
            }
        }
    }

    @Override
    public void joinAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback) {
        final String error = roomError();
        if (error != null) {
            post(() -> callback.onError(-1, error));
            return;
        }
        mJoinedAnchor = true;
        final AnchorInfo me = anchorInfo();
        tell(roomMates(), l -> l.onAnchorEnter(me));
        post(callback::onSuccess);
    }

    @Override
    public void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback) {
        if (mJoinedAnchor) {
            mJoinedAnchor = false;
            final AnchorInfo me = anchorInfo();
            tell(roomMates(), l -> l.onAnchorExit(me));
        }
        post(callback::onSuccess);
    }

    /** Tells the link-mic guest it was kicked out; the guest then quits (quitJoinAnchor). */
    @Override
    public void kickoutJoinAnchor(String userID) {
        List<MLVBLiveRoomImpl> guests = new ArrayList<>();
        for (MLVBLiveRoomImpl m : roomMates()) {
            if (m.isUser(userID) && m.mJoinedAnchor) {
                guests.add(m);
            }
        }
        tell(guests, IMLVBLiveRoomListener::onKickoutJoinAnchor);
    }

    @Override
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        mPreviewing = true;
        mFrontCamera = frontCamera;
        if (view != null && view.getVideoView() == null) {
            view.addVideoView(new TextureView(view.getContext()));
        }
    }

    @Override
    public void stopLocalPreview() {
        mPreviewing = false;
    }

    @Override
    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
    }

    /** Only the rear camera has a torch: false (and no change) while the front camera is in use. */
    @Override
    public boolean enableTorch(boolean enable) {
        if (mFrontCamera) {
            return false;
        }
        mTorch = enable;
        return true;
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        mAudioMuted = mute;
    }

    @Override
    public void setCameraMuteImage(Bitmap bitmap) {
        mCameraMuteImage = bitmap;
    }

    @Override
    public void setBeautyStyle(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
        mBeautyStyle = new int[]{style, beautyLevel, whitenessLevel, ruddinessLevel};
    }

    @Override
    public void stopBGM() {
    }

    @Override
    public void setBGMNofify(TXLivePusher.OnBGMNotify notify) {
        mBGMNotify = notify;
    }

    @Override
    public void stopScreenCapture() {
    }

    // ---- the app's additions: link-mic between anchors, audience invitations, PK, stream mixing ----

    /** Id of this member's stream, or null before login. */
    public String getLiveStream() {
        return mSelf == null ? null : "stream_" + mSelf.userID;
    }

    public void startSamllAnchorLocalPreview(TXCloudVideoView view) {
        startLocalPreview(true, view);
    }

    /** Sends a custom message to the member(s) logged in as userID, in any room. */
    private void sendToUser(String userID, final String cmd, JSONObject body) {
        if (mSelf == null) {
            return;
        }
        final String roomID = mRoomID;
        final LoginInfo me = mSelf;
        final String message = body.toString();
        tell(users(userID), l -> l.onRecvRoomCustomMsg(roomID, me.userID, me.userName, me.userAvatar, cmd, message));
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                Object v = keysAndValues[i + 1];
                o.put((String) keysAndValues[i], v == null ? "" : v);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    /** Anchor to anchor link-mic ("apply_mic_anchor"): apply, agree and refuse. */
    private JSONObject anchorLinkMic(String type) {
        return json("type", type, "user_id", mSelf.userID, "nickname", mSelf.userName, "userAvatar", mSelf.userAvatar,
                "sex", mSelf.sex, "stream", PUSH_URL + getLiveStream(), "streamId", getLiveStream());
    }

    public void inviteAnchorLinkMic(String userID) {
        if (mSelf != null) {
            sendToUser(userID, "apply_mic_anchor", anchorLinkMic("apply"));
        }
    }

    public void agreeLinkMicAnchor(String userID) {
        if (mSelf != null) {
            sendToUser(userID, "apply_mic_anchor", anchorLinkMic("agree"));
        }
    }

    public void refuseLinkMicAnchor(String userID, String msg) {
        if (mSelf != null) {
            sendToUser(userID, "apply_mic_anchor", json("type", "refuse", "user_id", mSelf.userID, "msg", msg));
        }
    }

    /** Anchor invites an audience member, who answers the same way ("apply_mic": apply, agree, refuse). */
    public void inviteLinkMic(String toUserID, String userName, String userID, String type, String msg) {
        sendToUser(toUserID, "apply_mic", json("type", type, "user_id", userID, "nickname", userName, "msg", msg));
    }

    /** PK between linked anchors ("live_pk" actions: 1 apply, 2 accept, 3 refuse, 5 close). */
    private JSONObject pk(int action) {
        return json("action", action, "user_id", mSelf.userID, "self_nickname", mSelf.userName,
                "self_avatar", mSelf.userAvatar, "self_sex", mSelf.sex);
    }

    public void applyLinkMicPk(String userID) {
        if (mSelf != null) {
            sendToUser(userID, "live_pk", pk(1));
        }
    }

    public void linkMicPkAccept(String userID) {
        if (mSelf != null) {
            sendToUser(userID, "live_pk", pk(2));
        }
    }

    public void linkMicPkRefuse(String userID, String msg) {
        if (mSelf != null) {
            sendToUser(userID, "live_pk", json("action", 3, "user_id", mSelf.userID, "msg", msg));
        }
    }

    public void linkMicAnchorClose(String userID) {
        if (mSelf != null) {
            sendToUser(userID, "live_pk", pk(5));
        }
    }

    /** Stream mixing happens on Tencent's server; here only the mixed-in stream is remembered. */
    public void startStreamMixturer(String streamUrl) {
        mMixedStream = streamUrl;
    }

    public void stopStreamMixturer(String streamUrl) {
        mMixedStream = null;
    }

    public void startStreamPkMixturer(String streamUrl) {
        mMixedStream = streamUrl;
    }

    public void delStreamPkMixturer(String streamUrl) {
        mMixedStream = null;
    }
}
