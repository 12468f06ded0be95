package app.listing.pager;

import androidx.fragment.app.Fragment;

import java8.util.function.Function;

public final class FragmentFieldMapper implements Function {

    public static final FragmentFieldMapper instance = new FragmentFieldMapper();

    @Override
    public final Object apply(Object o) {
        // A non-Fragment input throws ClassCastException at this cast.
        Fragment fragment = (Fragment) o;
        return fragment.G;
    }
}
