/*
 * Per-row click listener that keeps the adapter and its option, reads adapter.listener when the
 * row is tapped, and passes it the option.
 */
package app.showdetail.assets;

import android.view.View;

/**
 * Hands a tapped option to the adapter's host.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final OptionsAdapter adapter;
    public final OptionItem item;

    public OptionClickListener(OptionsAdapter adapter, OptionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onOptionClicked(item);
    }
}
