/*
 * Per-row long-press handler that only logs the option's title at debug level through Timber and
 * returns true, so the press is consumed and the row takes no other action.
 */
package app.showdetail.assets;

import android.view.View;

import timber.log.Timber;

/**
 * Consumes a long press on an option, so no click follows it.
 */
public final class OptionLongClickHandler implements View.OnLongClickListener {
    public final OptionsAdapter adapter;
    public final OptionItem item;

    public OptionLongClickHandler(OptionsAdapter adapter, OptionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        Timber.d("onLongClickOption %s", item.title);
        return true;
    }
}
