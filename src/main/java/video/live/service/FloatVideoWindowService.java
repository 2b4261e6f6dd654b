/*
 * Shows the live room's video in a small overlay window for as long as a client stays bound to the
 * service. On bind it moves the video view held in Constants.mVideoVie into the overlay's
 * TXCloudVideoView, and on unbind it removes the overlay. Tapping the overlay brings LivePullAct
 * to the front, and its close button removes the overlay and posts a LivePlayBean(true) on
 * EventBus. Constants.isShowFloatWindow becomes true once the overlay is added and false whenever
 * it is removed.
 */
package video.live.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.example.commonbase.utils.DpUtil;
import com.pelvarel.main.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;

import video.live.activity.LivePullAct;
import video.live.event.LivePlayBean;
import video.live.im.Constants;

/**
 * 直播间悬浮小窗：绑定时把直播画面(Constants.mVideoVie 里的 TextureView)移到悬浮窗里播放，
 * 点小窗回到直播间，点关闭则让直播间收回画面并暂停。解绑时移除悬浮窗。
 */
public class FloatVideoWindowService extends Service {

    /**
     * Both fields stay null until showFloatWindow gets past its check, and removeFloatWindow tests
     * them before touching the window.
     */
    private WindowManager mWindowManager;
    private View mFloatView;

    /**
     * Returned from onBind so that a bound client can reach this service instance directly.
     */
    public class MyBinder extends Binder {
        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The overlay is built on bind, so its lifetime follows the binding that onUnbind ends.
        showFloatWindow();
        return new MyBinder();
    }

    private void showFloatWindow() {
        // With no video view to move, the binder is still returned, but no overlay is added and
        // the flag is left unset.
        if (Constants.mVideoVie == null || Constants.mVideoVie.getVideoView() == null) {
            return;
        }
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mFloatView = LayoutInflater.from(this).inflate(R.layout.view_float_video_window, null);
        TXCloudVideoView videoView = (TXCloudVideoView) mFloatView.findViewById(R.id.video_view);
        videoView.addVideoView(Constants.mVideoVie.getVideoView());
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FloatVideoWindowService.this, LivePullAct.class);
                // NEW_TASK is required to start an activity from a service context, and
                // REORDER_TO_FRONT brings an existing LivePullAct forward instead of stacking
                // another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
        mFloatView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is removed and the flag cleared before the event is posted.
                removeFloatWindow();
                EventBus.getDefault().post(new LivePlayBean(true));
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From API 26 app overlays must use TYPE_APPLICATION_OVERLAY, and older releases use
        // TYPE_PHONE; both need the draw-over-other-apps permission.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // The overlay never takes key focus, so input keeps going to the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With END|TOP gravity, y pushes the overlay 100dp down from the top edge and x stays 0
        // against the right edge. The 120 by 213 dp size is about 9:16, since 120 × 16 / 9 ≈ 213.
        params.gravity = Gravity.END | Gravity.TOP;
        params.width = DpUtil.dp2px(120);
        params.height = DpUtil.dp2px(213);
        params.y = DpUtil.dp2px(100);
        mWindowManager.addView(mFloatView, params);
        Constants.isShowFloatWindow = true;
    }

    private void removeFloatWindow() {
        if (mFloatView != null && mWindowManager != null) {
            // If showFloatWindow returned early there is no view to remove. Nulling mFloatView
            // afterwards makes a second call, such as close followed by unbind, skip removeView.
            mWindowManager.removeView(mFloatView);
        }
        mFloatView = null;
        Constants.isShowFloatWindow = false;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding always takes the overlay down, even if it was already closed.
        removeFloatWindow();
        return super.onUnbind(intent);
    }
}
