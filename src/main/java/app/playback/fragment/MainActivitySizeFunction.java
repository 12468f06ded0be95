package app.playback.fragment;

import com.codes.ui.CODESMainActivity;

import i.a.i0.g_2;

public final class MainActivitySizeFunction implements g_2<Object, Object> {
    public static final MainActivitySizeFunction INSTANCE = new MainActivitySizeFunction();

    @Override
    public Object apply(Object activity) {
        return ((CODESMainActivity) activity).getPlayerSize();
    }
}
