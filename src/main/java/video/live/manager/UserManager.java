/*
 * Caches the login token and the user-info JSON in SPUtils storage under the keys "token" and
 * "userInfo". Each read parses the stored JSON again with Gson. getUserMsg fetches fresh info from
 * the server and stores it through saveUserInfo. savUserBean merges a UserBean into the stored
 * info and writes it back through the same path. Each save also passes the ll_cn and ll_deer_cn
 * fields to Constants.
 */
package video.live.manager;

import android.content.Context;
import android.text.TextUtils;

import com.example.commonbase.utils.L;
import com.google.gson.Gson;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.bean.UserBean;
import com.pelvarel.main.bean.UserInfoBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {

    public static final String TOKEN = "token";
    public static final String USER_INFO = "userInfo";


    /**
     * Uses a volatile field with double-checked locking and binds the instance to the app context
     * from PelvaRelApp.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager(PelvaRelApp.getInstance().getAppContext());
                }
            }
        }
        return instance;
    }

    private static volatile UserManager instance;
    private Context mContext;

    private UserManager(Context context) {
        mContext = context;
    }

    /**
     * Login depends only on a non-empty stored token; the user info is not consulted.
     */
    public boolean isLogin() {
        String token = SPUtils.getStringData(mContext, TOKEN, "");
        return !TextUtils.isEmpty(token);
    }

    /**
     * Returns null when nothing is stored or the stored value is empty, as after release. Each
     * call builds a new object, so edits to it are lost unless they are saved again.
     */
    public UserInfoBean getUserInfoBean() {
        String json = SPUtils.getStringData(mContext, USER_INFO, "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            return gson.fromJson(json, UserInfoBean.class);
        }
        return null;
    }

    /**
     * 获取用户信息
     */
    public void getUserMsg() {
        // Sends no parameters; the response arrives later in the handler below.
        RequestParams params = new RequestParams();
        HttpUtils.post(Constants.GET_USER_MSG, params, new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                L.e("获取个人信息--->" + responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    String info = jsonObject.optString("data");
                    // Stores the info only when code is 0 and data is present and non-empty. A
                    // non-zero code, a failed request or unparsable JSON leaves the stored info
                    // unchanged.
                    if (code == 0 && !jsonObject.isNull("data") && !TextUtils.isEmpty(info)) {
                        saveUserInfo(info.trim());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }


    /**
     * Writes the raw string before parsing it, so the stored text is exactly what the caller
     * passed in.
     */
    public void saveUserInfo(String info) {
        SPUtils.saveStringData(mContext, USER_INFO, info);
        Gson gson=new Gson();
        UserInfoBean bean=gson.fromJson(info, UserInfoBean.class);
        if (bean!=null && bean.user_msg!=null) {
            if (!TextUtils.isEmpty(bean.user_msg.ll_cn)) {
                Constants.lujiao(bean.user_msg.ll_cn);
            }
            if (!TextUtils.isEmpty(bean.user_msg.ll_deer_cn)) {
                Constants.lailubi(bean.user_msg.ll_deer_cn);
            }
        }
    }


    public void savUserBean(UserBean bean) {
        // The Constants calls below use the info stored before this merge; saveUserInfo at the end
        // repeats them with the merged values.
        UserInfoBean userInfoBean = getUserInfoBean();
        if (userInfoBean!=null&&userInfoBean.user_msg!=null) {
            if (!TextUtils.isEmpty(userInfoBean.user_msg.ll_cn)) {
                Constants.lujiao(userInfoBean.user_msg.ll_cn);
            }
            if (!TextUtils.isEmpty(userInfoBean.user_msg.ll_deer_cn)) {
                Constants.lailubi(userInfoBean.user_msg.ll_deer_cn);
            }
        }
        // The token is saved even when no user info is stored yet, in which case nothing else is
        // merged.
        if (!TextUtils.isEmpty(bean.getToken())) {
            SPUtils.saveStringData(mContext, TOKEN, bean.getToken());
        }
        // Only non-empty UserBean fields overwrite stored ones, and a field is skipped when its
        // target section is null.
        if (userInfoBean!=null){//用户存在
            if (!TextUtils.isEmpty(bean.getUid()) && userInfoBean.user_detail!=null){
                userInfoBean.user_detail.user_id=bean.getUid();
            }
            if (!TextUtils.isEmpty(bean.getGroup_id()) && userInfoBean.user_msg!=null){
                userInfoBean.user_msg.group_id=bean.getGroup_id();
            }
            if (!TextUtils.isEmpty(bean.getAvatar()) && userInfoBean.user_detail!=null){
                userInfoBean.user_detail.avatar=bean.getAvatar();
            }
            if (!TextUtils.isEmpty(bean.getName()) && userInfoBean.user_detail!=null){
                userInfoBean.user_detail.nickname=bean.getName();
            }
            if (!TextUtils.isEmpty(bean.getIs_forver()) && userInfoBean.user_msg!=null){
                userInfoBean.user_msg.is_forever=bean.getIs_forver();
            }
            if (!TextUtils.isEmpty(bean.getShortLiveIden()) && userInfoBean.user_msg!=null){
                userInfoBean.user_msg.short_live_iden=bean.getShortLiveIden();
            }
            saveUserInfo(new Gson().toJson(userInfoBean));
        }
    }

    public UserBean getUserBean() {
        UserInfoBean userInfoBean = getUserInfoBean();
        // Both sections must exist; the token is read separately from its own key.
        if (userInfoBean != null && userInfoBean.user_detail != null && userInfoBean.user_msg != null) {
            return new UserBean(
                    userInfoBean.user_detail.user_id,
                    userInfoBean.user_msg.group_id,
                    SPUtils.getStringData(mContext, TOKEN, ""),
                    userInfoBean.user_detail.avatar,
                    userInfoBean.user_detail.nickname,
                    userInfoBean.user_msg.is_forever,
                    userInfoBean.user_msg.short_live_iden
            );
        }
        return null;
    }

    public boolean haveBroadcastQualification() {
        UserInfoBean userInfoBean = getUserInfoBean();
        if (userInfoBean != null && userInfoBean.user_msg != null) {
            String real_status = userInfoBean.user_msg.real_status;
            // Requires real_status to be "pass" and short_live_iden to be "live" or "short_live";
            // with no stored info the result is false.
            if (!"pass".equals(real_status)) {//实名认证状态
                return false;
            }
            return "live".equals(userInfoBean.user_msg.short_live_iden) ||
                    "short_live".equals(userInfoBean.user_msg.short_live_iden);

        }
        return false;
    }

    public void release() {
        // Only the user info is blanked; the token stays stored, so isLogin is unaffected.
        SPUtils.saveStringData(mContext,USER_INFO,"");
    }
}
