package app.playback.fragment;

import android.os.Bundle;

import i.a.i0.g_2;

public final class RetainsPresenterFunction implements g_2<Object, Object> {
    public static final RetainsPresenterFunction INSTANCE = new RetainsPresenterFunction();

    @Override
    public Object apply(Object options) {
        return ((Bundle) options).getBoolean("retain_presenter", false);
    }
}
