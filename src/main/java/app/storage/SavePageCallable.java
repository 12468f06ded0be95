/*
 * Callable that saves the ContentPage given at construction through the given ObjectStorage when
 * call runs; it returns null, and an SQLException from save propagates out of call.
 */
package app.storage;

import com.codes.storage.ObjectStorage;

import app.model.ContentPage;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public final class SavePageCallable implements Callable {
    public final ObjectStorage storage;
    public final ContentPage item;

    public SavePageCallable(ObjectStorage objectStorage, ContentPage contentPage) {
        this.storage = objectStorage;
        this.item = contentPage;
    }

    @Override
    public final Object call()
            throws SQLException {
        this.storage.save(this.item);
        return null;
    }
}
