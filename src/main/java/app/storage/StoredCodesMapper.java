/*
 * Function mapping each ContentPage to a new StoredCodesObject built from that page and the
 * PersistentList passed to the constructor, so every result refers to one shared list.
 */
package app.storage;

import com.codes.storage.PersistentList;
import com.codes.storage.StoredCodesObject;

import app.model.ContentPage;

import java8.util.function.Function;

public final class StoredCodesMapper implements Function {
    public final PersistentList list;

    public StoredCodesMapper(PersistentList persistentList) {
        this.list = persistentList;
    }

    @Override
    public final Object apply(Object o) {
        return new StoredCodesObject((ContentPage) o, this.list);
    }
}
