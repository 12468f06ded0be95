/*
 * Long-click listener that only writes a debug log and returns true, which consumes the long press
 * so no click follows.
 */
package app.showdetail.assets;

import android.view.View;

import timber.log.Timber;

public final class OptionLongClickLogger implements View.OnLongClickListener {
    public final EpisodeBaseFragment owner;

    public OptionLongClickLogger(EpisodeBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        Timber.d("onLongClickOption");
        return true;
    }
}
