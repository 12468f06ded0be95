package app.listing.pager;

import android.view.View;

/**
 * Every click calls refresh on the fragment given at construction.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final EpisodeDescriptionFragment fragment;

    public RetryClickListener(EpisodeDescriptionFragment episodeDescriptionFragment) {
        this.fragment = episodeDescriptionFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.refresh();
    }
}
