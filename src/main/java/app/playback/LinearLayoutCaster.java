package app.playback;

import androidx.recyclerview.widget.LinearLayoutManager;

import i.a.i0.g_2;

/**
 * Casts a layout manager to LinearLayoutManager.
 */
public final class LinearLayoutCaster implements g_2 {
    public static final LinearLayoutCaster INSTANCE = new LinearLayoutCaster();

    @Override
    public final Object apply(Object obj) {
        // Any other layout manager throws ClassCastException, so LinearLayoutFilter should screen
        // input first.
        return (LinearLayoutManager) obj;
    }
}
