/*
 * Wraps one call to DownloadsManagerImpl.remove, with the list given at construction, as a
 * Callable that an executor can run; call returns null and lets any SQLException propagate.
 */
package app.storage;

import com.codes.storage.DownloadsManagerImpl;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public final class RemoveListCallable implements Callable {
    public final DownloadsManagerImpl manager;
    public final List list;

    public RemoveListCallable(DownloadsManagerImpl manager, List list) {
        this.manager = manager;
        this.list = list;
    }

    @Override
    public final Object call()
            throws SQLException {
        this.manager.remove(this.list);
        return null;
    }
}
