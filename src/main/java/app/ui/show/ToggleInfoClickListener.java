/*
 * Click handler set on the opened info overlay, so that a tap on it toggles the overlay of the
 * given DefaultShowFragment closed.
 */
package app.ui.show;

import android.view.View;

public final class ToggleInfoClickListener implements View.OnClickListener {

        public final DefaultShowFragment fragment;

        public ToggleInfoClickListener(final DefaultShowFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(final View view) {
            this.fragment.toggleInfo();
        }
    }
