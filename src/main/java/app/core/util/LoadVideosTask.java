/*
 * Runnable that asks MediaLoader to list external videos, with the video flag set true.
 */
package app.core.util;

import android.content.Context;
import android.provider.MediaStore;

/**
 * Loads the device's videos (with their preview images).
 */
public class LoadVideosTask implements Runnable {
    public final MediaLoader loader;
    public final Context context;
    public final MediaLoader.Listener listener;

    public LoadVideosTask(MediaLoader loader, Context context, MediaLoader.Listener listener) {
        this.loader = loader;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The true flag marks each loaded MediaAttachment as a video. The query still runs on
        // whichever thread calls run.
        loader.load(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, listener);
    }
}
