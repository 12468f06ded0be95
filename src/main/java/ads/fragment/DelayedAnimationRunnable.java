/*
 * When run, sets the listener's host view to GONE, so the view also stops taking layout space.
 */
package ads.fragment;

import android.view.View;

public final class DelayedAnimationRunnable implements Runnable {
    public final AnimationEndListener listener;

    public DelayedAnimationRunnable(AnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.host.setVisibility(View.GONE);
    }
}
