/*
 * Click listener that forwards each view click to onActionClicked on the episode fragment it was
 * built with.
 */
package app.showdetail.assets;

import android.view.View;

public final class ContentActionClickListener implements View.OnClickListener {
    public final EpisodeBaseFragment owner;

    public ContentActionClickListener(EpisodeBaseFragment owner) { this.owner = owner; }

    @Override
    public final void onClick(View view) { owner.onActionClicked(); }
}
