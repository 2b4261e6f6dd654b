/*
 * Wraps the Facebook SDK login in a singleton created on the first getInstance call. initFaceBook
 * initializes the SDK if needed and registers a callback that forwards success, cancel and error
 * to the caller's listener. faceBookLogin then opens the login screen. The host activity must pass
 * its onActivityResult values to setOnActivityResult so the SDK can deliver the result to that
 * callback.
 */
package video.live.mob;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

/**
 * Facebook 登录：initFaceBook 注册回调，faceBookLogin 发起登录，登录页的结果经 setOnActivityResult 交回 SDK。
 */
public class FaceBookLoginManager {
    private static FaceBookLoginManager instance;
    private CallbackManager callbackManager;

    public static FaceBookLoginManager getInstance() {
        if (instance == null) {
            instance = new FaceBookLoginManager();
        }
        return instance;
    }

    public void initFaceBook(Activity activity, final OnLoginSuccessListener listener) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
        }
        // Each call makes a fresh CallbackManager, and setOnActivityResult forwards only to the
        // one created last.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                listener.onSuccess(loginResult);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                listener.onError(error);
            }
        });
    }

    public void faceBookLogin(Activity activity) {
        // Only the public_profile read permission is requested.
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    public void setOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Before initFaceBook has run there is no manager, so login results are dropped.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
