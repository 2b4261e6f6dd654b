/*
 * Routes request errors: code 124 posts a TokenInvalidEvent to the default EventBus; any other
 * code except 3 shows a non-empty message as a short centered toast.
 */
package com.example.commonbase.http;

import android.text.TextUtils;

import com.example.commonbase.event.TokenInvalidEvent;
import com.example.commonbase.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class HttpErrorHand {
    public static void inspectRequest(int code, String msg) {
        if (code == Integer.parseInt("124")){//"124"表示token无效
            //token无效时,表示发生需要切换到登录activity的
            EventBus.getDefault().post(new TokenInvalidEvent());
        } else if (code!=3&& !TextUtils.isEmpty(msg)) {
            ToastUtil.showShortCenter(msg);
        }
    }
}
