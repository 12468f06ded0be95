/*
 * Keeps the view count from when the listener was built, hides the overlay, saves the count plus
 * one, then starts playback.
 */
package ads.fragment;

import android.view.View;

import app.util.DeviceUtils;

/**
 * Hides the cue help, counts it as seen once more, and starts the video.
 */
public final class HelpOverlayClickListener implements View.OnClickListener {
    public final VideoFragment fragment;
    public final long timesViewed;

    public HelpOverlayClickListener(VideoFragment fragment, long timesViewed) {
        this.fragment = fragment;
        this.timesViewed = timesViewed;
    }

    @Override
    public void onClick(View view) {
        fragment.helpOverlay.setVisibility(View.GONE);
        // Example: built with 2, a tap saves 3. apply writes in the background, so the tap does
        // not wait for storage.
        DeviceUtils.getPreferences().edit().putLong("cuesHelpOverlayCountViewed", timesViewed + 1).apply();
        fragment.playPlayback();
    }
}
