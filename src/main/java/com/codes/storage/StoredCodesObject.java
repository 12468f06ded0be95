/*
 * Pairs a content page with the PersistentList it belongs to; PersistentList.add(entry) saves the
 * page and then lists its id.
 */
package com.codes.storage;

import app.model.ContentPage;

/** A content page stored in a local list (favorites, recents). */
public class StoredCodesObject {
    public final ContentPage page;
    public final PersistentList list;

    public StoredCodesObject(ContentPage page, PersistentList list) {
        this.page = page;
        this.list = list;
    }
}
