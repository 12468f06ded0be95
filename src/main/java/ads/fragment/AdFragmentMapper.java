/*
 * Function that casts its Fragment argument to PlaybackFragment, throwing ClassCastException for
 * any other fragment; AdFragmentFilter tests for that same type.
 */
package ads.fragment;

import androidx.fragment.app.Fragment;

import java8.util.function.Function;

public final class AdFragmentMapper implements Function {
    public static final AdFragmentMapper INSTANCE = new AdFragmentMapper();

    @Override
    public final Object apply(Object obj) {
        Fragment fragment = (Fragment) obj;
        return (PlaybackFragment) fragment;
    }
}
