/*
 * Each new instance reads login_key through SPUtil.getString, passing "1" as third argument,
 * during field initialization.
 */
package video.live.bean.req;

import com.example.commonbase.APP;
import com.example.commonbase.utils.SPUtil;

public class LoginKeyBean {
	/**
	 * login_key	token 登录状态用
	 */
	public String login_key = SPUtil.getString(APP.getApplication(), "login_key", "1");
}
