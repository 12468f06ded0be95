/*
 * Abstract Fragment holding a playbackAttached flag, false by default, set through
 * setPlaybackAttached or the public field.
 */
package app.playback.fragment.host;

import androidx.fragment.app.Fragment;

/**
 * A screen that keeps the player in place through rotations.
 */
public abstract class OrientationPlaybackFragment extends Fragment {
    public boolean playbackAttached;

    public void setPlaybackAttached(boolean attached) {
        playbackAttached = attached;
    }
}
