package ads.fragment;

import app.playback.ShowcaseVideoFragment;

import i.a.i0.g_2;

public final class ShowcaseCast implements g_2<Object, ShowcaseVideoFragment> {
    public static final ShowcaseCast INSTANCE = new ShowcaseCast();

    @Override
    public ShowcaseVideoFragment apply(Object fragment) {
        return (ShowcaseVideoFragment) fragment;
    }
}
