/*
 * Stores a list as rows of (name, owner, id, time) that point at objects kept by ObjectStorage; a
 * higher time means newer. Adding an id already present gives it a new time and so moves it to the
 * front. pages() joins the rows with the objects table and returns the pages newest first. All
 * methods run on the calling thread; LocalContentManager queues its writes through
 * ObjectStorage.run.
 */
package com.codes.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.ContentPage;
import app.storage.StoredCodesMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java8.util.stream.StreamSupport;

/**
 * One owner's named list of stored objects (favorites, recents, playlists), newest first. The
 * owner is the signed-in user's id, empty when signed out.
 */
public class PersistentList {
    public final ObjectStorage storage;
    public final String name;
    public final String owner;

    public PersistentList(ObjectStorage storage, String name, String owner) {
        this.storage = storage;
        this.name = name;
        this.owner = owner;
    }

    /** Puts the entry's object first in the list (once). */
    public void add(StoredCodesObject entry) {
        // The object is saved before its list entry so pages() can join the entry to it.
        storage.save(entry.page);
        add(entry.page.getId());
    }

    /** Puts the stored object with this id first in the list; ids with no stored object are not shown. */
    public void add(String id) {
        // INSERT OR REPLACE on the key (name, owner, id) swaps an existing entry for one with a
        // new time. The time is the maximum over the whole table plus one, so it rises across all
        // lists: with a highest time of 7, the entry gets 8.
        storage.getWritableDatabase().execSQL("INSERT OR REPLACE INTO lists (name, owner, id, time)"
                + " VALUES (?, ?, ?, (SELECT IFNULL(MAX(time), 0) + 1 FROM lists))", new Object[]{name, owner, id});
    }

    public void remove(String id) {
        // Only this list's entry goes; the object row stays in objects.
        storage.getWritableDatabase().delete("lists", "name = ? AND owner = ? AND id = ?", new String[]{name, owner, id});
    }

    /** Makes the list hold these pages, in this order. */
    public void replace(List<ContentPage> pages) {
        SQLiteDatabase db = storage.getWritableDatabase();
        // The transaction makes the clear and the re-adds take effect together or not at all.
        db.beginTransaction();
        try {
            db.delete("lists", "name = ? AND owner = ?", new String[]{name, owner});
            List<ContentPage> oldestFirst = new ArrayList<>(pages);
            // Pages are added oldest first so the first page gets the highest time: [A, B, C] is
            // added as C, B, A, and pages() returns A, B, C.
            Collections.reverse(oldestFirst);
            StreamSupport.stream(oldestFirst).map(new StoredCodesMapper(this)).forEach(entry -> add((StoredCodesObject) entry));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<ContentPage> pages() {
        List<ContentPage> pages = new ArrayList<>();
        // The inner join drops entries whose id has no stored object.
        try (Cursor cursor = storage.getReadableDatabase().rawQuery("SELECT o.json FROM lists l JOIN objects o ON o.id = l.id"
                + " WHERE l.name = ? AND l.owner = ? ORDER BY l.time DESC", new String[]{name, owner})) {
            while (cursor.moveToNext()) {
                pages.add(ObjectStorage.read(cursor.getString(0)));
            }
        }
        return pages;
    }
}
