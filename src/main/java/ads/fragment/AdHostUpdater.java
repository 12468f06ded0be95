/*
 * Sets the fragment's title layout visibility from the host's playbackMode. Mode 1 gives GONE and
 * any other mode gives VISIBLE.
 */
package ads.fragment;

import android.view.View;

import app.playback.fragment.SimplePlaybackFragment;

import java8.util.function.Consumer;

/**
 * The choice title shows except in mode 1, whose ads carry no title.
 */
public final class AdHostUpdater implements Consumer<Object> {
    public final OptionAdsFragment fragment;

    public AdHostUpdater(OptionAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object host) {
        // Skips the update when the title layout is null. The host must be a
        // SimplePlaybackFragment or the cast throws.
        if (fragment.titleLayout != null) {
            fragment.titleLayout.setVisibility(((SimplePlaybackFragment) host).playbackMode == 1 ? View.GONE : View.VISIBLE);
        }
    }
}
