package video.live.popupWindow;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pelvarel.main.R;

import java.util.List;

/**
 * Bottom sheet that dims the host activity while shown and restores it on dismiss. Its only
 * control is the close icon.
 */
public class DiscussBottomPopup extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    private ImageView ivCancel;
    private Activity activity;

    public DiscussBottomPopup(Activity activity) {
        this.activity = activity;
        setPopuAttr();
        initData();
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_discuss, null);
        ivCancel = contentView.findViewById(R.id.ivCancel);
        ivCancel.setOnClickListener(this);
        setContentView(contentView);
        setOnDismissListener(this);

    }


    private void initData() {

    }

    /**
     * Returns 0 both for a match at the first index and for no match, so the two cases cannot be
     * told apart.
     */
    private int getPosiotion(List<String> questionList, String titems) {
        for (int i = 0; i < questionList.size(); i++) {
            if (titems.equals(questionList.get(i))) {
                return i;
            }
        }
        return 0;
    }

    private void setPopuAttr() {
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key dismiss the popup on older
        // Android versions.
        setBackgroundDrawable(new PaintDrawable());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setAnimationStyle(R.style.bottom_anim);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Undoes the 0.5 alpha set in show. This runs on every dismiss path, including outside
        // touches and the back key.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    public void show(View view) {
        //生成PopupWindow出现在当前Acitivity哪个View下面
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //设置背景透明程度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the whole activity window behind the popup.
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
    }


}
