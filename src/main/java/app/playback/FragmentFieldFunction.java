/*
 * Stateless mapper that casts its argument to a Fragment and returns its field K;
 * isShowcasePlaying uses the shared INSTANCE.
 */
package app.playback;

import androidx.fragment.app.Fragment;

import java8.util.function.Function;

public final class FragmentFieldFunction implements Function {
    public static final FragmentFieldFunction INSTANCE = new FragmentFieldFunction();

    @Override
    public final Object apply(Object object) {
        return ((Fragment) object).K;
    }
}
