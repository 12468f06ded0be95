package app.showdetail;

import android.view.View;

import java8.util.function.Consumer;

/**
 * Sets the fragment's click listener on each given view
 */
public final class OnClickAttacher implements Consumer<View> {
    /**
     * Each view gets its own listener instance, and each one calls back into this same fragment.
     */
    public final DetailBaseFragment detail;

    /**
     * Holds the fragment whose click handler every attached view shares.
     */
    public OnClickAttacher(DetailBaseFragment detail) { this.detail = detail; }

    @Override
    public final void accept(View view) {
        // This replaces any click listener the view already had.
        view.setOnClickListener(new DetailClickListener(detail));
    }
}
