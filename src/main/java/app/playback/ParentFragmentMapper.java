/*
 * The result is null for a fragment added straight to an activity, so a java8.util Optional chain
 * ends empty there.
 */
package app.playback;

import androidx.fragment.app.Fragment;

import java8.util.function.Function;

/**
 * Maps a fragment to its parent fragment.
 */
public final class ParentFragmentMapper implements Function {
    public static final ParentFragmentMapper INSTANCE = new ParentFragmentMapper();

    @Override
    public final Object apply(Object obj) {
        return ((Fragment) obj).getParentFragment();
    }
}
