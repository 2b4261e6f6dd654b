/*
 * Pager callbacks for page selection, page release and finished initialisation.
 */
package video.live.listener;

public interface OnViewPagerListener {

    void onPageSelected(int position, boolean isBottom);

    void onPageRelease(boolean isNext, int position);

    //初始化完成
    void onInitComplete();
}
