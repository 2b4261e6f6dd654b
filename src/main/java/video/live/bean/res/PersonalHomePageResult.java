/*
 * PerSonalResult plus works_list, a list of VideoBean items.
 */
package video.live.bean.res;

import java.util.List;

import video.live.bean.VideoBean;

public class PersonalHomePageResult extends PerSonalResult {
    public List<VideoBean> works_list;


}
