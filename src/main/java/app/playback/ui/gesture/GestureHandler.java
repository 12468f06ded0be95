/*
 * Passes touches on the player to a GestureDetector, which reports a confirmed single tap, an
 * upward fling and a downward fling to an optional Callback. Without a callback, taps and flings
 * do nothing.
 */
package app.playback.ui.gesture;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java8.util.Optional;

/**
 * Gestures on the player: a tap, a swipe up (to or from full screen) and a swipe down (close).
 */
public class GestureHandler implements View.OnTouchListener {
    @SuppressWarnings("unchecked")
    public Optional<Callback> callback = Optional.empty();
    public final GestureDetector detector;

    public GestureHandler(Activity activity) {
        detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                // Returning true for the down makes onTouch claim the gesture, so the view keeps
                // getting the later events that taps and flings need.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if (callback.orElse(null) != null) callback.orElse(null).onGestureTouch();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                // Mostly horizontal flings are ignored. Example: velocityX 800 and velocityY -500
                // return false, while velocityY -900 with velocityX 300 calls onNavigateBack.
                if (callback.orElse(null) == null || start == null || Math.abs(velocityY) < Math.abs(velocityX)) {
                    return false;
                }
                if (velocityY < 0) {
                    callback.orElse(null).onNavigateBack();
                } else {
                    callback.orElse(null).onCloseRequested();
                }
                return true;
            }
        });
    }

    /** Touches below the player (its container, the first child; inline it is shorter) go to the screen under it. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Example: with the first child's bottom at 600, a down at y 650 returns false and never
        // reaches the detector, while one at 400 is handled.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0
                && event.getY() >= ((ViewGroup) view).getChildAt(0).getBottom()) {
            return false;
        }
        return detector.onTouchEvent(event);
    }

    public interface Callback {
        void onGestureTouch();

        void onNavigateBack();

        void onCloseRequested();
    }
}
