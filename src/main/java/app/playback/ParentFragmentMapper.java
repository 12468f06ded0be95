package app.playback;

import androidx.fragment.app.Fragment;

import i.a.i0.g_2;

/**
 * Maps a fragment to its parent fragment.
 */
public final class ParentFragmentMapper implements g_2 {
    public static final ParentFragmentMapper INSTANCE = new ParentFragmentMapper();

    @Override
    public final Object apply(Object obj) {
        // Throws ClassCastException when the input is not a Fragment.
        return ((Fragment) obj).getParentFragment();
    }
}
