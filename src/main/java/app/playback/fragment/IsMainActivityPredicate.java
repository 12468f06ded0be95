package app.playback.fragment;

import com.codes.ui.CODESMainActivity;

import i.a.i0.n_2;

public final class IsMainActivityPredicate implements n_2<Object> {
    public static final IsMainActivityPredicate INSTANCE = new IsMainActivityPredicate();

    @Override
    public boolean test(Object activity) {
        return activity instanceof CODESMainActivity;
    }
}
