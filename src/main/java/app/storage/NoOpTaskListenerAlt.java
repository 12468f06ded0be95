/*
 * Another singleton ResponseCallback whose onResponse discards its DataResult, behaving exactly
 * like NoOpTaskListener.
 */
package app.storage;

import app.network.DataResult;
import app.core.api.ResponseCallback;

public final class NoOpTaskListenerAlt implements ResponseCallback {
    public static final NoOpTaskListenerAlt INSTANCE = new NoOpTaskListenerAlt();

    @Override
    public final void onResponse(DataResult dataResult) {
    }
}
