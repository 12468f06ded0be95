/*
 * Ties a LiveData-style observer to one scrolling section fragment; the new state itself is
 * ignored.
 */
package app.ui.screen;

import androidx.lifecycle.Observer;

/** A change of the activity's section state adds the section's rows that are not shown yet. */
public final class SectionStateObserver implements Observer {
    public final ScrollingSectionFragment fragment;

    public SectionStateObserver(ScrollingSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object state) {
        // Only updateRows is called, and it works out which rows are new, so repeated changes are
        // harmless here.
        fragment.updateRows();
    }
}
