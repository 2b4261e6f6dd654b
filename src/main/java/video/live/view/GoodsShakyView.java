/*
 * Lays out a row of equal-width ImageViews, one per list element, inside the inflated group
 * container. addView sizes each image as screen width divided by the element count and attaches
 * the shared OnClick handler. The images get no content here, and the click handler reads each
 * view's tag as a number.
 */
package video.live.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvarel.main.R;
import com.pelvarel.main.common.CommonUtils;

import java.util.List;

import video.live.bean.GoodsShakyBean;

public class GoodsShakyView extends LinearLayout {

    /**
     * Row container from view_goods_shaky; every ImageView created by addView goes here.
     */
    private LinearLayout group;

    /**
     * Overwritten by each addView(list, space) call, and the one-argument addView passes it back
     * in.
     */
    public int upDownSpace = 5;//上下间距
    public int length;//元素数量
    public int singleWidth;//item宽度

    /**
     * Handles taps on the row images: a null or empty tag is ignored, and a non-numeric tag makes
     * Integer.parseInt throw NumberFormatException.
     */
    public OnClickListener OnClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            String type = (String) view.getTag();
            if (!TextUtils.isEmpty(type)) {
                switch (Integer.parseInt(type)) {
                    default:
                        break;
                }
            }
        }
    };

    public GoodsShakyView(Context context) {
        super(context);
    }

    public GoodsShakyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GoodsShakyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GoodsShakyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attaches the inflated children to this view so group can be found by id.
        LayoutInflater.from(context).inflate(R.layout.view_goods_shaky, this);
        group = (LinearLayout) findViewById(R.id.group);
    }

    public void addView(List<GoodsShakyBean> gudongList) {
        addView(gudongList,upDownSpace);
    }
    /**
     * Each call appends images after those already in group; nothing is cleared. A null or empty
     * list adds nothing and keeps the old length and singleWidth.
     */
    public void addView(List<GoodsShakyBean> gudongList,int upDownSpace) {
        this.upDownSpace = upDownSpace;
        if (gudongList != null && gudongList.size() > 0) {
            length = gudongList.size();
            // Integer division, e.g. 1080 / 7 = 154 px each, leaving 2 px of the row unfilled.
            singleWidth = CommonUtils.getScreenWidth() / length;

            ImageView[] views = new ImageView[length];

            for (int i = 0; i < views.length; i++) {
                ImageView img = new ImageView(getContext());
                img.setLayoutParams(new LayoutParams(singleWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                views[i] = img;
                img.setOnClickListener(OnClick);
                group.addView(img);
            }
        }
    }
}
