package app.playback.fragment;

import android.app.Activity;

import i.a.i0.g_2;

public final class ActivityTitleFunction implements g_2<Object, Object> {
    public static final ActivityTitleFunction INSTANCE = new ActivityTitleFunction();

    @Override
    public Object apply(Object activity) {
        CharSequence title = ((Activity) activity).getTitle();
        return title == null ? null : title.toString();
    }
}
