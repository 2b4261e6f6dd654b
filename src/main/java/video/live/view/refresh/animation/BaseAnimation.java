/*
 * Declares the contract for supplying the animators to run on a view.
 */
package video.live.view.refresh.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
