/*
 * Presenters are held through weak references, so registering never keeps one alive. Cleared
 * references stay in the list.
 */
package app.base;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The video presenters of the app, and whether the audio-ads toast is still to be shown.
 */
public class PlaybackRegistry {
    public final List<WeakReference<Object>> presenters = new ArrayList<>();
    /**
     * Starts true, so the toast counts as pending until something sets this false.
     */
    public boolean toastPending = true;

    public void register(Object presenter) {
        presenters.add(new WeakReference<>(presenter));
    }
}
