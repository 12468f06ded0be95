/*
 * Runnable that asks MediaLoader to list external images, marked as non-video.
 */
package app.core.util;

import android.content.Context;
import android.provider.MediaStore;

/**
 * Loads the device's pictures.
 */
public class LoadPhotosTask implements Runnable {
    public final MediaLoader loader;
    public final Context context;
    public final MediaLoader.Listener listener;

    public LoadPhotosTask(MediaLoader loader, Context context, MediaLoader.Listener listener) {
        this.loader = loader;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        // load queries on the calling thread and posts its result to the main thread itself, so
        // run this task on a background thread.
        loader.load(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, listener);
    }
}
