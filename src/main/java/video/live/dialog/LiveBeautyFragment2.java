/*
 * Shows a bottom dialog that hosts a BeautyPanel2 view. When created, it finds the panel and, if
 * the panel has no proxy yet, gives it the beauty kit held by the LiveGoodsManager singleton.
 */
package video.live.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.utils.L;
import com.pelvarel.main.R;
import com.tencent.liteav.demo.beauty.BeautyPanel2;

import video.live.manager.LiveGoodsManager;

/**
 *
 * 美颜扩展弹窗
 *
 */
public class LiveBeautyFragment2 extends AbsDialogFragment {
    public static final String TAG = "LiveBeautyFragment";
    /**
     * Assigned in initView; stays null until onActivityCreated has run.
     */
    public BeautyPanel2 mBeautyPanelView;

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_beauty_layout2;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getArguments();

        initView();
    }

    @Override
    protected void setWindowAttributes(Window dialogWindow) {
        // Full width, content height and gravity BOTTOM make the dialog a sheet that slides up
        // from the bottom edge.
        dialogWindow.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    private void initView(){

        L.e("美颜弹窗为--->initView");
        mBeautyPanelView = (BeautyPanel2) findViewById(R.id.beauty_pannel);
        // The kit is set only when the panel has no proxy, so a proxy that is already present is
        // kept.
        if (mBeautyPanelView.getmProxy() == null){
            L.e("美颜弹窗为--->重新设置了");
            mBeautyPanelView.setProxy(LiveGoodsManager.getInstance().getmBeautyKit());
        }

    }

}
