/*
 * Click handler on the poster that toggles the info overlay of the given DefaultShowFragment.
 */
package app.ui.show;

import android.view.View;

public final class PosterClickListener implements View.OnClickListener {

        public final DefaultShowFragment fragment;

        public PosterClickListener(final DefaultShowFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(final View view) {
            this.fragment.toggleInfo();
        }
    }
