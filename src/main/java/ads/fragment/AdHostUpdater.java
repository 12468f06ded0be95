package ads.fragment;

import android.view.View;

import app.playback.fragment.SimplePlaybackFragment;

import i.a.i0.d_2;

/**
 * The choice title shows except in mode 1, whose ads carry no title.
 */
public final class AdHostUpdater implements d_2<Object> {
    public final OptionAdsFragment fragment;

    public AdHostUpdater(OptionAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object host) {
        if (fragment.titleLayout != null) {
            fragment.titleLayout.setVisibility(((SimplePlaybackFragment) host).playbackMode == 1 ? View.GONE : View.VISIBLE);
        }
    }
}
