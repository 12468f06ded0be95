/*
 * Click handler that toggles the info overlay of the given DefaultShowFragment; it is attached to
 * the info view.
 */
package app.ui.show;

import android.view.View;

public final class InfoLayoutClickListener implements View.OnClickListener {

        public final DefaultShowFragment fragment;

        public InfoLayoutClickListener(final DefaultShowFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(final View view) {
            this.fragment.toggleInfo();
        }
    }
