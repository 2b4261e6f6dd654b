/*
 * Each play call adds a new 30 dp heart image at the parent's bottom end corner. It then runs an
 * AnimatorSet that lifts the heart 200 dp while fading it out over 1.5 s, and the set removes its
 * own view when it ends. Running sets are kept in mAnimators so release can cancel them.
 */
package video.live.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.commonbase.utils.DpUtil;
import com.pelvarel.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞动画：每点一次，右下角飘起一颗心并渐隐
 */
public class LiveLightAnimPresenter {

    private Context mContext;
    private ViewGroup mParent;
    private List<AnimatorSet> mAnimators = new ArrayList<>();

    public LiveLightAnimPresenter(Context context, ViewGroup parent) {
        mContext = context;
        mParent = parent;
    }

    public void play() {
        if (mParent == null) {
            return;
        }
        final ImageView heart = new ImageView(mContext);
        heart.setImageResource(R.mipmap.icon_give_a_like);
        int size = DpUtil.dp2px(30);
        // These are FrameLayout params, so the gravity and margins place the heart as intended
        // when the parent lays out children the way a FrameLayout does.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        params.bottomMargin = DpUtil.dp2px(60);
        params.rightMargin = DpUtil.dp2px(20);
        mParent.addView(heart, params);
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(heart, "translationY", 0, -DpUtil.dp2px(200)),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(1500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This also runs on cancel, because Animator.cancel calls onAnimationEnd after
                // onAnimationCancel. As a result, release removes every heart still on screen.
                mParent.removeView(heart);
                mAnimators.remove(set);
            }
        });
        mAnimators.add(set);
        set.start();
    }

    public void release() {
        // Loops over a copy because each cancel triggers onAnimationEnd, which removes the set
        // from mAnimators during the loop.
        for (AnimatorSet set : new ArrayList<>(mAnimators)) {
            set.cancel();
        }
        mAnimators.clear();
    }
}
