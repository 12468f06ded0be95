/*
 * Queries a MediaStore collection for item ids, newest first, and turns each id into a content URI
 * wrapped in a MediaAttachment. The LoadPhotosTask and LoadVideosTask runnables call load; the
 * list is always delivered on the main thread, whatever the query outcome.
 */
package app.core.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import app.core.model.media.MediaAttachment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Reads the device's pictures or videos, newest first, off the main thread.
 */
public class MediaLoader {

    public interface Listener {
        void onItemsLoaded(List list);
    }

    /**
     * A single thread, so submitted loads run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Queries the collection and hands the items to the listener on the main thread. */
    public void load(Context context, Uri collection, boolean video, Listener listener) {
        List<MediaAttachment> items = new ArrayList<>();
        // Only _ID is fetched; DATE_ADDED DESC puts the newest items first. try-with-resources
        // closes the cursor even on failure.
        try (Cursor cursor = context.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor ends the loop at once and yields an empty list.
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is _ID. Its value is appended to the collection URI as the last path
                // segment, so id 42 becomes the collection URI plus "/42".
                items.add(new MediaAttachment(ContentUris.withAppendedId(collection, cursor.getLong(0)).toString(), video));
            }
        } catch (RuntimeException e) {
            // A runtime failure, such as a missing storage permission, is logged. Items read
            // before the failure are still delivered.
            Timber.e(e);
        }
        // Posting through the main looper makes the listener run on the UI thread, even when load
        // ran on the executor.
        new Handler(Looper.getMainLooper()).post(() -> listener.onItemsLoaded(items));
    }
}
