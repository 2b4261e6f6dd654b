/*
 * On every broadcast it receives, it checks the current network state and shows a centered toast
 * when NetworkUtil reports -1.
 */
package video.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.commonbase.APP;
import com.example.commonbase.utils.NetworkUtil;
import com.example.commonbase.utils.ToastUtil;

/**
 * 直播间监听网络状态变化：网络断开时提示
 */
public class NetworkChangeRecever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other state, including reconnecting, shows nothing.
        if (NetworkUtil.getNetWorkStates(context) == -1) {
            ToastUtil.showCenterTips(context, APP.getInstance().getWordStr().error_network);
        }
    }
}
