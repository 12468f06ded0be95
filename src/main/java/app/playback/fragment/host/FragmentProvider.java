/*
 * Abstract Fragment that adds only a public titleView field, null until something assigns it.
 */
package app.playback.fragment.host;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A screen that hosts the player under its own title.
 */
public abstract class FragmentProvider extends Fragment {
    public TextView titleView;
}
