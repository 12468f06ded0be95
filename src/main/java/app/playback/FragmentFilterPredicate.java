package app.playback;

import i.a.i0.n_2;

public final class FragmentFilterPredicate implements n_2<Object> {
    public static final FragmentFilterPredicate INSTANCE = new FragmentFilterPredicate();

    @Override
    public boolean test(Object fragment) {
        return fragment != null;
    }
}
