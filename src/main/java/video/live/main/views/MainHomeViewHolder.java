/*
 * Home page holder that inflates view_main_home. In init, it finds its inner pager and tab
 * indicator and prepares two tab titles from wordStr.
 */
package video.live.main.views;

import android.content.Context;
import android.view.ViewGroup;

import com.example.commonbase.view.NoScrollViewPager;
import com.pelvarel.main.R;
import com.pelvarel.main.widget.indicator.MagicIndicator;

/**
 * 首页 里面有关注、推荐两个子页面
 */
public class MainHomeViewHolder extends AbsMainViewHolder {
    private MagicIndicator tabBar;
    private NoScrollViewPager viewPager;
    private String[] mlist;

    private MainHomRecommendViewHolder mRecommendViewHolder;
    private MainHomeFollowViewHolder mFollowViewHolder;


    public MainHomeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home;
    }

    @Override
    public void init() {
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        tabBar = (MagicIndicator) findViewById(R.id.tabBar);
        // Titles are built only once, with follow at index 0 and recommend at index 1.
        if (mlist == null) {
            mlist = new String[]{wordStr.home_follow_1, wordStr.home_recommend_1};
        }
        // A limit of 2 keeps both child pages alive when switching tabs.
        viewPager.setOffscreenPageLimit(2);
    }

    public void setCurrentPage(int index) {

    }
}
