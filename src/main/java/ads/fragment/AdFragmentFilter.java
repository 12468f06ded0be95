/*
 * Predicate that casts each argument to Fragment and accepts it only when it is a
 * PlaybackFragment; null is rejected.
 */
package ads.fragment;

import androidx.fragment.app.Fragment;

import java8.util.function.Predicate;

public final class AdFragmentFilter implements Predicate {
    public static final AdFragmentFilter INSTANCE = new AdFragmentFilter();

    @Override
    public final boolean test(Object obj) {
        Fragment fragment = (Fragment) obj;
        return fragment instanceof PlaybackFragment;
    }
}
