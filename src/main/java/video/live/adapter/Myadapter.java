package video.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pelvarel.main.adapter.MyOderViewPagerAdapter;

import java.util.ArrayList;

/**
 * The fragment pager adapter of the live and video screens: MyOderViewPagerAdapter under the name
 * they use.
 */
public class Myadapter extends MyOderViewPagerAdapter {

    public Myadapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
