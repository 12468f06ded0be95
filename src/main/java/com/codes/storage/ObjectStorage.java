/*
 * Defines a SQLite database with three tables and gives all callers one shared single-threaded
 * executor for work on it. Content pages are stored once, as Gson JSON in objects, and lists refer
 * to them by id, so a page in several lists is kept only once and an update shows in all of them.
 * run() connects the two threads: the job runs on the db-thread and its result is posted to the
 * main looper.
 */
package com.codes.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import app.core.api.request.ContentTypeAdapterFactory;
import app.model.ContentPage;
import app.storage.DbThreadFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import timber.log.Timber;

/**
 * The local store on SQLite: content objects by id (as JSON), the named lists of each owner that
 * point at them, and the downloads of items. Writes run on the one db-thread.
 */
public class ObjectStorage extends SQLiteOpenHelper {
    /**
     * One thread for the whole process, so queued jobs run one at a time in the order they were
     * submitted.
     */
    public static final ExecutorService DB = Executors.newSingleThreadExecutor(DbThreadFactory.INSTANCE);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public ObjectStorage(Context context) {
        // Database file "storage.db" at schema version 1; onCreate builds the tables on first
        // open.
        super(context, "storage.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE objects (id TEXT PRIMARY KEY, json TEXT NOT NULL)");
        // The primary key allows one entry per id in each owner's named list; time orders the
        // list.
        db.execSQL("CREATE TABLE lists (name TEXT NOT NULL, owner TEXT NOT NULL, id TEXT NOT NULL, time INTEGER NOT NULL,"
                + " PRIMARY KEY (name, owner, id))");
        // Keyed by the DownloadManager id; item links the row to the content item.
        db.execSQL("CREATE TABLE downloads (download INTEGER PRIMARY KEY, item TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the page under its id, replacing an older copy. */
    public void save(ContentPage page) {
        ContentValues values = new ContentValues();
        values.put("id", page.getId());
        values.put("json", ContentTypeAdapterFactory.gson().toJson(page));
        // CONFLICT_REPLACE overwrites the row with the same id.
        getWritableDatabase().insertWithOnConflict("objects", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static ContentPage read(String json) {
        return ContentTypeAdapterFactory.gson().fromJson(json, ContentPage.class);
    }

    /** Runs the job on the db-thread and hands its result to then (if any) on the main thread. */
    public static <T> void run(Callable<T> job, Consumer<T> then) {
        DB.execute(() -> {
            try {
                // When the job throws, the error is only logged and then is never called; then may
                // be null when the caller wants no result.
                T result = job.call();
                if (then != null) {
                    MAIN.post(() -> then.accept(result));
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        });
    }
}
