package app.storage;

import android.app.DownloadManager;

import i.a.i0.d_2;

/**
 * Removes one download by id. Each element must be a non-null Long, or the cast or unboxing
 * throws.
 */
public final class DownloadRemover implements d_2 {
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
