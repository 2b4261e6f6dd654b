/*
 * Logs the signed-in user into the live-room IM service and tracks whether that login succeeded.
 * One lazily created instance keeps an `isLogin` flag. The flag is set only by the asynchronous
 * login callbacks and is cleared by `logout`. `loginIm` builds the credentials from UserManager's
 * current user and does nothing if already logged in or if the user data is incomplete. `logout`
 * also destroys the SDK's shared room object.
 */
package video.live.im;

import com.example.commonbase.utils.L;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.bean.UserInfoBean;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;

import video.live.manager.UserManager;

public class ImManager {
    /**
     * Becomes true only in the login success callback, so it stays false until the SDK answers
     * even after `loginIm` has returned.
     */
    private boolean isLogin = false;

    /**
     * Declared `volatile` so the double-checked locking in `getInstance` never hands another
     * thread a partly constructed instance.
     */
    private static volatile ImManager mInstance;

    public static ImManager getInstance() {
        if (mInstance == null) {
            synchronized (ImManager.class) {
                if (mInstance == null) {
                    mInstance = new ImManager();
                }
            }
        }
        return mInstance;
    }

    public void loginIm() {
        UserInfoBean currentUser = UserManager.getInstance()
                .getUserInfoBean();
        // Stops when a login already succeeded, when no user is logged in, or when any of the
        // three parts read below is null. This avoids a NullPointerException while building
        // `loginInfo`.
        if(isLogin || !UserManager.getInstance().isLogin() || currentUser == null || currentUser.user_msg == null || currentUser.user_detail == null) {
            return;
        }

        LoginInfo loginInfo = new LoginInfo();
        loginInfo.sdkAppID = com.pelvarel.main.config.Constants.TX_SDK_APP_ID;
        // The IM identity and signature come from `user_msg`, while the profile fields come from
        // `user_detail`.
        loginInfo.userID = currentUser.user_msg.im_user_id;
        loginInfo.userSig = currentUser.user_msg.im_user_sig;
        loginInfo.userName = currentUser.user_detail.nickname;
        loginInfo.userAvatar = currentUser.user_detail.avatar;
        loginInfo.sex = currentUser.user_detail.sex;

        MLVBLiveRoom.sharedInstance(PelvaRelApp.getInstance().getAppContext()).login(loginInfo,
                new IMLVBLiveRoomListener.LoginCallback() {
                    @Override
                    public void onError(int errCode, String errInfo) {
                        L.e("登陆IM失败--》" + errInfo);
                        // A failed attempt leaves the flag false, so the next `loginIm` call tries
                        // again.
                        isLogin = false;
                    }

                    @Override
                    public void onSuccess() {
                        L.e("登陆IM成功--》");
                        isLogin = true;
                    }
                });
    }

    public void logout() {
        // The flag is cleared before the SDK logout so that `isLogin` reports false at once,
        // whatever the SDK does next.
        isLogin = false;
        MLVBLiveRoom.sharedInstance(PelvaRelApp.getInstance().getAppContext()).logout();
        MLVBLiveRoom.sharedInstance(PelvaRelApp.getInstance().getAppContext());
        MLVBLiveRoom.destroySharedInstance();
    }

    public boolean isLogin() {
        return isLogin;
    }
}
