package app.playback.fragment;

import androidx.fragment.app.Fragment;

import i.a.i0.g_2;

public final class TouchViewFunction implements g_2<Object, Object> {
    public static final TouchViewFunction INSTANCE = new TouchViewFunction();

    @Override
    public Object apply(Object fragment) {
        return ((Fragment) fragment).getView();
    }
}
