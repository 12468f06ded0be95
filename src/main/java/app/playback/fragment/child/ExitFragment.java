/*
 * Abstract Fragment that forces subclasses to supply finishAction and adds no other state or
 * behaviour.
 */
package app.playback.fragment.child;

import androidx.fragment.app.Fragment;

/**
 * A player child with work to finish when playback is cancelled.
 */
public abstract class ExitFragment extends Fragment {
    public abstract void finishAction();
}
