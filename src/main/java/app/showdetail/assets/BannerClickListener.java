/*
 * Forwards banner taps to the owning episode fragment's onActionClicked, so a banner tap starts
 * the same playback as the action button.
 */
package app.showdetail.assets;

import android.view.View;

public final class BannerClickListener implements View.OnClickListener {
    public final EpisodeBaseFragment owner;

    public BannerClickListener(EpisodeBaseFragment owner) { this.owner = owner; }

    /**
     * Does the same as ContentActionClickListener.
     */
    @Override
    public final void onClick(View v) { owner.onActionClicked(); }
}
