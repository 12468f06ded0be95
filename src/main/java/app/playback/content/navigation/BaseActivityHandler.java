package app.playback.content.navigation;

import android.app.Activity;

import com.codes.playback.PlaybackActivity;

/**
 * Work an activity hands off, such as the upgrade step of playback.
 */
public abstract class BaseActivityHandler {
    public Activity activity;

    public void startUpgradeFlow() {
    }

    @SuppressWarnings("unchecked")
    public i.a.s<PlaybackActivity> findPlaybackActivity() {
        return (i.a.s<PlaybackActivity>) i.a.s.b;
    }
}
