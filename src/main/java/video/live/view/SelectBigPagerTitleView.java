/*
 * Works as a pager title that grows to selectTextSize sp when selected and returns to textSize sp
 * when deselected (18 and 16 by default), on top of the color change its parent class handles.
 * Both states apply the same black shadow with radius 1.
 */
package video.live.view;

import android.content.Context;
import android.util.TypedValue;

import com.pelvarel.main.R;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class SelectBigPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * Kept only to look up the shadow color.
     */
    private Context mContext;

    //大小-默认
    private int selectTextSize = 18;
    private int textSize = 16;

    public SelectBigPagerTitleView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Both sizes are in sp, because the selection callbacks apply them with COMPLEX_UNIT_SP.
     */
    public SelectBigPagerTitleView(Context context, int selectTextSize, int textSize) {
        super(context);
        mContext = context;
        this.selectTextSize = selectTextSize;
        this.textSize = textSize;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, selectTextSize);
        setShadowLayer(1, 0, 0, mContext.getResources().getColor(R.color.black));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        setShadowLayer(1, 0, 0, mContext.getResources().getColor(R.color.black));
    }
}
