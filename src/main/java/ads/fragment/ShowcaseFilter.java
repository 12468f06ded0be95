package ads.fragment;

import app.playback.ShowcaseVideoFragment;

import i.a.i0.n_2;

public final class ShowcaseFilter implements n_2<Object> {
    public static final ShowcaseFilter INSTANCE = new ShowcaseFilter();

    @Override
    public boolean test(Object fragment) {
        return fragment instanceof ShowcaseVideoFragment;
    }
}
