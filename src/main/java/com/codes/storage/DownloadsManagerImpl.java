/*
 * Enqueues each item's video with Android's DownloadManager and records the returned download id
 * against the item id in the downloads table, so an item's downloads can later be found and
 * removed. Writes go through ObjectStorage.run, which queues them on the single db-thread and only
 * logs failures. find() itself queries on whichever thread calls it.
 */
package com.codes.storage;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import app.core.api.Endpoints;
import app.model.EpisodeItem;
import app.storage.DownloadRemover;
import app.storage.RemoveListCallable;

import java.util.ArrayList;
import java.util.List;
import java8.util.stream.StreamSupport;

/**
 * Downloads of items' videos through Android's DownloadManager; which download belongs to which
 * item is kept in the local store. The work runs on the db-thread.
 */
public class DownloadsManagerImpl {
    public final Context context;
    public final ObjectStorage storage;
    public final DownloadManager downloadManager;

    public DownloadsManagerImpl(Context context, ObjectStorage storage) {
        this.context = context;
        this.storage = storage;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Enqueues the download of the item's video; a path without a host is on the backend. */
    public void download(EpisodeItem item) {
        ObjectStorage.run(() -> {
            String url = item.getVideoUrl();
            // A URL without "://" is backend-relative, so "/v/1.mp4" becomes Endpoints.baseUrl() +
            // "/v/1.mp4". The file goes into the app's external Movies directory, named by the
            // item id.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url.contains("://") ? url : Endpoints.baseUrl() + url))
                    .setTitle(item.getTitle())
                    .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_MOVIES, item.getId());
            ContentValues values = new ContentValues();
            // enqueue returns the download's id, which is the table's primary key; the item id
            // makes the row findable.
            values.put("download", downloadManager.enqueue(request));
            values.put("item", item.getId());
            return storage.getWritableDatabase().insert("downloads", null, values);
        }, null);
    }

    /** Removes the item's downloads. */
    public void delete(String itemId) {
        // find runs inside the job, so the lookup also happens on the db-thread.
        ObjectStorage.run(() -> new RemoveListCallable(this, find(itemId)).call(), null);
    }

    /** The ids of the item's downloads. */
    public List<Long> find(String itemId) {
        List<Long> ids = new ArrayList<>();
        // Gives an empty list when the item has no downloads; try-with-resources closes the
        // cursor.
        try (Cursor cursor = storage.getReadableDatabase().rawQuery("SELECT download FROM downloads WHERE item = ?", new String[]{itemId})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    public void remove(List<Long> ids) {
        for (Long id : ids) {
            // The rows go first, one delete per id; then each id is passed to a DownloadRemover
            // built on the DownloadManager.
            storage.getWritableDatabase().delete("downloads", "download = ?", new String[]{String.valueOf(id)});
        }
        StreamSupport.stream(ids).forEach(new DownloadRemover(downloadManager));
    }
}
