/*
 * Base for handlers tied to an activity whose defaults do nothing: startUpgradeFlow is empty and
 * findPlaybackActivity returns an empty Optional, so subclasses override whichever they support.
 */
package app.playback.content.navigation;

import android.app.Activity;

import com.codes.playback.PlaybackActivity;

import java8.util.Optional;

/**
 * Work an activity hands off, such as the upgrade step of playback.
 */
public abstract class BaseActivityHandler {
    public Activity activity;

    public void startUpgradeFlow() {
    }

    @SuppressWarnings("unchecked")
    public Optional<PlaybackActivity> findPlaybackActivity() {
        return Optional.empty();
    }
}
