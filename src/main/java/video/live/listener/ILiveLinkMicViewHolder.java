/*
 * Exposes the containers of a link-mic layout, which may be null, and lets callers switch it
 * between left and big arrangements.
 */
package video.live.listener;

import android.view.ViewGroup;

/**
 *
 * 连麦相关
 */
public interface ILiveLinkMicViewHolder {

    ViewGroup getSmallContainer();  //获取麦上副主播容器， 有可能为null

    ViewGroup getRightContainer();  //获取连麦时右下角容器,有可能为null

    void changeToLeft();

    void changeToBig();

    ViewGroup getPkContainer();
}
