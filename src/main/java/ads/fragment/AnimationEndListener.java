/*
 * When an animation on the host overlay ends, posts a DelayedAnimationRunnable holding this
 * listener to the main thread, to run 1.5 seconds later.
 */
package ads.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;

public class AnimationEndListener extends AnimatorListenerAdapter {
    public final AnimatedOverlay host;

    public AnimationEndListener(AnimatedOverlay animatedOverlay) {
        this.host = animatedOverlay;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedAnimationRunnable(this), 1500L);
    }
}
