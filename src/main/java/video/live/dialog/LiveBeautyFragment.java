/*
 * Shows a bottom dialog for adjusting the live stream's beauty filter. A LiveBeautyBean holds the
 * style type and the beauty, whitening and ruddy levels; it comes from the "data" argument or
 * defaults to all zeros. Three seek bars and a radio group each update one field of the bean and
 * then call changeLiveBeauty, which sends all four values to the shared MLVBLiveRoom instance.
 * initView attaches the listeners before restoring the saved values, so restoring them also pushes
 * those values to the live room.
 */
package video.live.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.utils.L;
import com.pelvarel.main.R;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;

import video.live.bean.LiveBeautyBean;

/**
 * 美颜 弹窗
 */
public class LiveBeautyFragment extends AbsDialogFragment {
    /**
     * Prefix for the log lines written from the slider listeners.
     */
    public static final String TAG = "LiveBeautyFragment";
    private RadioGroup rg;
    private View viewIndicator1;
    private View viewIndicator2;
    private SeekBar sbMeiYan;
    private SeekBar sbMeiBai;
    private SeekBar sbMeiHongRun;
    private RadioButton rbGuanghua;
    private RadioButton rbZiRan;
    /**
     * Current settings; set before initView runs, then read and changed by every listener.
     */
    private LiveBeautyBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_beauty_layout;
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

        Bundle bundle = getArguments();
        if (bundle != null){
            data = bundle.getParcelable("data");
        }else {
            // With no arguments, style type 0 and all three levels start at 0.
            data = new LiveBeautyBean(0,0,0,0);
        }

        // Must run after data is assigned, because the listeners and the restore steps read it.
        initView();
    }

    @Override
    protected void setWindowAttributes(Window dialogWindow) {
        dialogWindow.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Finds the views, attaches the listeners, and only then restores the saved state from data.
     */
    private void initView(){
        viewIndicator1 = findViewById(R.id.view_1_indicator);
        viewIndicator2 = findViewById(R.id.view_2_indicator);


        // 美颜
        sbMeiYan = (SeekBar) findViewById(R.id.sb_meiyan);
        sbMeiYan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                L.i(TAG + "美颜:" + progress);
                // Each change stores the level and sends all four values to the live room.
                data.setBeautyLevel(progress);
                changeLiveBeauty();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // 美白
        sbMeiBai = (SeekBar) findViewById(R.id.sb_meibai);
        sbMeiBai.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                L.i(TAG + "美白:" + progress);
                // Follows the same pattern as the beauty slider: store the level, then push all
                // four values.
                data.setWhiteningLevel(progress);
                changeLiveBeauty();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // 红润
        sbMeiHongRun = (SeekBar) findViewById(R.id.sb_hongrun);
        sbMeiHongRun.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                L.i(TAG + " 红润:" + progress);
                // Follows the same pattern for the ruddy level.
                data.setRuddyLevel(progress);
                changeLiveBeauty();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Choosing rb_guanhua maps to type 0, and rb_zitan maps to type 1.
        rg = (RadioGroup) findViewById(R.id.rg_beauty);
        rbGuanghua = (RadioButton) findViewById(R.id.rb_guanhua);
        rbZiRan = (RadioButton) findViewById(R.id.rb_zitan);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch moves the indicator under the selected tab, stores the type and
                // pushes the new style.
                if (checkedId == R.id.rb_guanhua){
                    viewIndicator1.setVisibility(View.VISIBLE);
                    viewIndicator2.setVisibility(View.INVISIBLE);
                    data.setType(0);

                    changeLiveBeauty();
                }else if (checkedId == R.id.rb_zitan){
                    viewIndicator1.setVisibility(View.INVISIBLE);
                    viewIndicator2.setVisibility(View.VISIBLE);
                    data.setType(1);

                    changeLiveBeauty();
                }
            }
        });


        // Selects the tab for the saved type; a type other than 0 or 1 leaves both tabs and
        // indicators as the layout defines them.
        int type = data.getType();
        if (type == 0){
            // setChecked fires the group listener, which writes the same type back and calls
            // changeLiveBeauty.
            rbGuanghua.setChecked(true);
            viewIndicator1.setVisibility(View.VISIBLE);
            viewIndicator2.setVisibility(View.INVISIBLE);
        }else if (type == 1){
            rbZiRan.setChecked(true);
            viewIndicator1.setVisibility(View.INVISIBLE);
            viewIndicator2.setVisibility(View.VISIBLE);
        }


        // SeekBar calls onProgressChanged only when the value changes; for example, a saved level
        // of 5 on a bar at 0 fires the listener and sends 5, while a saved 0 sends nothing.
        int beautyLevel = data.getBeautyLevel();
        sbMeiYan.setProgress(beautyLevel);
        int whiteningLevel = data.getWhiteningLevel();
        sbMeiBai.setProgress(whiteningLevel);
        int ruddyLevel = data.getRuddyLevel();
        sbMeiHongRun.setProgress(ruddyLevel);
    }


    /**
     * Sends all four fields in one call, in the order type, beauty, whitening, ruddy, through the
     * singleton obtained from mContext.
     */
    public void changeLiveBeauty(){
        MLVBLiveRoom mLVBLiveRoom =
                MLVBLiveRoom.sharedInstance(mContext);
        mLVBLiveRoom.setBeautyStyle(data.getType(), data.getBeautyLevel(), data.getWhiteningLevel(), data.getRuddyLevel());
    }
}
