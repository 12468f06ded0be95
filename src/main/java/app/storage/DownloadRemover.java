/*
 * Consumer that treats each element as a Long download ID and removes it from the DownloadManager
 * passed to the constructor; a non-Long element fails the cast and null fails unboxing.
 */
package app.storage;

import android.app.DownloadManager;

import java8.util.function.Consumer;

public final class DownloadRemover implements Consumer {
    public final DownloadManager downloadManager;

    @Override
    public final void accept(
            Object o) {
        this.downloadManager.remove(((Long) o).longValue());
    }

    public DownloadRemover(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }
}
