/*
 * Builds a tab bar on a MagicIndicator from an array of titles. A CommonNavigator in adjust mode
 * gets an adapter that creates one SelectBigPagerTitleView per title (light gray when normal, dark
 * when selected) and a rounded line indicator. A FragmentContainerHelper is attached to the
 * indicator, so a tap on a title moves the selection, and the optional listener then gets the
 * tapped index.
 */
package video.live.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.example.commonbase.utils.ScreenUtils;
import com.pelvarel.main.R;
import com.pelvarel.main.widget.indicator.FragmentContainerHelper;
import com.pelvarel.main.widget.indicator.MagicIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TabCreateUtils {

    /**
     * The adapter reads the titles array directly, so a null array gives zero tabs.
     */
    public static void setOrangeTab(Context context, MagicIndicator tabMagicIndicator, String[] titles, onTitleClickListener onTitleClickListener) {
        FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A new title view is created for each index, with the default sizes of 18 and 16
                // sp.
                SelectBigPagerTitleView colorTransitionPagerTitleView = new SelectBigPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.whiteCFCFCF));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.col_333));
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection goes to the helper first, and only then is the caller told
                        // the index.
                        mFragmentContainerHelper.handlePageSelected(index);
                        if (onTitleClickListener != null) {
                            onTitleClickListener.onTitleClick(index);
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Returns the parent's weight unchanged.
                return super.getTitleWeight(context, index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(ContextCompat.getColor(context, R.color.col_333));
                // The line is 5 dp high and 15 dp wide, with corner radius 1, and uses the same
                // color as the selected title.
                indicator.setLineHeight(ScreenUtils.dip2px(context, 5));
                indicator.setLineWidth(ScreenUtils.dip2px(context, 15));
                indicator.setRoundRadius(1);
                return indicator;
            }
        });

        tabMagicIndicator.setNavigator(commonNavigator);
        // The helper is attached after the navigator is set, so the indicator it drives already
        // has its tabs.
        mFragmentContainerHelper.attachMagicIndicator(tabMagicIndicator);
    }

    /**
     * Gets the zero-based index of the tapped title in the titles array.
     */
    public interface onTitleClickListener {

        void onTitleClick(int position);
    }
}
