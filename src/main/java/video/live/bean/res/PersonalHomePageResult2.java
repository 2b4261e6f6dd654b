/*
 * PerSonalResult plus works_list typed as a list of LivePlayBackBean.
 */
package video.live.bean.res;

import java.util.List;

import video.live.bean.LivePlayBackBean;

public class PersonalHomePageResult2 extends PerSonalResult {
    public List<LivePlayBackBean> works_list;

}
