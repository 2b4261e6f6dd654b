/*
 * Shows a list of image beans as one row of equal-width cells that spans the screen width, inside
 * an inflated container, with each image loaded by Glide. addView sets the row height to the
 * tallest image once it is scaled to the cell width, applies optional top and bottom padding and a
 * background color, and then rebuilds the cells. Each cell is tagged with its bean id. The shared
 * click listener looks that id up in the list stored by the last addView call and passes any match
 * to the listener set through addListener.
 */
package video.live.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.commonbase.utils.L;
import com.pelvarel.main.R;
import com.pelvarel.main.common.CommonUtils;
import com.pelvarel.main.config.Constants;

import java.util.List;

import video.live.bean.GoodsShakyBean;

public class ShakyLayout extends LinearLayout {

    /**
     * Container from view_goods_shaky that holds the image cells.
     */
    private LinearLayout group;

    /**
     * Updated only when addView gets a non-empty list, and it then holds that list's size.
     */
    public int length;

    /**
     * Cell width in pixels, equal to the screen width divided by length.
     */
    public int singleWidth;

    /**
     * Kept so that the shorter addView overloads reuse the last padding passed in.
     */
    public int upDownSpace = 0; //上下空出的距离

    /**
     * Updated only when a non-empty color is passed, so an empty color keeps the previous
     * background.
     */
    public String defaultColor = "";

    private GoodsHomeView.OnShakyClick listener;

    public static final String TAG = "ShakyLayout";

    private List<GoodsShakyBean.ShakyBean> goodsShakyBeans;

    public ShakyLayout(Context context) {
        super(context);
        init(context);
    }

    public ShakyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShakyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShakyLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * 设置摇号点击监听
     */
    public void addListener(GoodsHomeView.OnShakyClick listener) {
        this.listener = listener;
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_goods_shaky, this);
        group = findViewById(R.id.group);
    }

    public void addView(List<GoodsShakyBean.ShakyBean> goodsShakyBeans){
        addView(goodsShakyBeans, upDownSpace);
    }

    public void addView(List<GoodsShakyBean.ShakyBean> goodsShakyBeans, int upDownSpace){
        addView(goodsShakyBeans, upDownSpace, defaultColor);
    }

    /**
     * Both shorter overloads end here with the stored padding and color. Calling this again
     * replaces the previous row and the list that clicks are matched against.
     */
    public void addView(final List<GoodsShakyBean.ShakyBean> goodsShakyBeans,
                        int upDownSpace, String defaultColor){
        this.goodsShakyBeans = goodsShakyBeans;
        this.upDownSpace = upDownSpace;

        int maxHeight = getMaxHeight(goodsShakyBeans);
        // The color must be a format Color.parseColor accepts, such as "#RRGGBB", or the call
        // throws.
        if (!TextUtils.isEmpty(defaultColor)){
            this.defaultColor = defaultColor;
            group.setBackgroundColor(Color.parseColor(defaultColor));
        }

        L.e(TAG + " 宫格最高高度--->" + maxHeight);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) group.getLayoutParams();
        // -1 is MATCH_PARENT.
        params.width = -1;
        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so the height is
        // maxHeight pixels; a null or empty list gives height 0.
        params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, maxHeight, getResources().getDisplayMetrics());
        group.setLayoutParams(params);

        //上下空出
        group.setPadding(-1, this.upDownSpace, -1, this.upDownSpace);
        // Old cells are removed first, so repeated calls replace the row instead of adding to it.
        group.removeAllViews();

        if (goodsShakyBeans != null && !goodsShakyBeans.isEmpty()) {
            length = goodsShakyBeans.size();

            // Integer division, e.g. a 1080-pixel screen with 4 items gives 270 per cell, and any
            // remainder pixels are left uncovered.
            singleWidth = CommonUtils.getScreenWidth() / length;
            ImageView[] imageViews = new ImageView[length];
            for (int i = 0; i < imageViews.length; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(singleWidth, -1));
                imageViews[i] = imageView;

                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Images whose address starts with "http" load as they are; all others are
                // prefixed with Constants.APP_IP.
                if (!TextUtils.isEmpty(goodsShakyBeans.get(i).img) && goodsShakyBeans.get(i).img.startsWith("http")){
                    Glide.with(getContext()).load(goodsShakyBeans.get(i).img).into(imageView);
                }else {
                    Glide.with(getContext()).load(Constants.APP_IP + goodsShakyBeans.get(i).img).into(imageView);
                }
                // The id is stored as the tag and cast back to String in OnClick.
                imageView.setTag(goodsShakyBeans.get(i).id);
                imageView.setOnClickListener(OnClick);
                //把每个组中的图添加到组中间
                group.addView(imageView);
            }
        }
    }

    /**
     * 获取摇号最大高度
     */
    private int getMaxHeight(List<GoodsShakyBean.ShakyBean> goodsShakyBeans){
        int maxHeight = 0;  //最大高度
        if (goodsShakyBeans == null || goodsShakyBeans.isEmpty()) {
            return maxHeight;
        }
        int length = goodsShakyBeans.size();
        int singleWidth = CommonUtils.getScreenWidth() / length;
        for (GoodsShakyBean.ShakyBean shaky : goodsShakyBeans){
            //获取各个图片最终高度
            int height = (int) (shaky.height / (shaky.width / singleWidth));
            //缓存最大高度
            if (maxHeight < height){
                maxHeight = height;
            }
        }
        return maxHeight;
    }

    public OnClickListener OnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every bean whose id equals the tag is passed on; if no listener is set, nothing
            // happens.
            String id = (String) v.getTag();
            for (GoodsShakyBean.ShakyBean shaky : goodsShakyBeans){
                if (shaky.id.equals(id) && listener != null){
                    listener.onClickShaky(shaky);
                }
            }
        }
    };
}
