/*
 * Keeps the episode description fragment given at construction; the clicked view is never read, so
 * one listener can serve any number of views.
 */
package app.listing.pager;

import android.view.View;

/**
 * Every click calls closePanel on the fragment given at construction.
 */
public final class DescriptionCloseClickListener implements View.OnClickListener {
    public final EpisodeDescriptionFragment fragment;

    public DescriptionCloseClickListener(EpisodeDescriptionFragment episodeDescriptionFragment) {
        this.fragment = episodeDescriptionFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.closePanel();
    }
}
