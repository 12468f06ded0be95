package app.playback;

import i.a.i0.n_2;

public final class ShowcaseFilter implements n_2 {
    public static final ShowcaseFilter INSTANCE = new ShowcaseFilter();

    @Override
    public final boolean test(Object obj) {
        // Constant-first equals returns false for null, and the match is case-sensitive.
        return "showcase".equals((String) obj);
    }
}
