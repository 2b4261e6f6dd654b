/*
 * Receives one of three outcomes of a Facebook login: a result on success, a cancel, or the SDK's
 * error.
 */
package video.live.mob;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Facebook 登录结果回调
 */
public interface OnLoginSuccessListener {
    void onSuccess(LoginResult loginResult);

    void onCancel();

    void onError(FacebookException exception);
}
