/*
 * Shared singleton ResponseCallback; onResponse receives a DataResult and does nothing with it,
 * null included.
 */
package app.storage;

import app.network.DataResult;
import app.core.api.ResponseCallback;

public final class NoOpTaskListener implements ResponseCallback {
    public static final NoOpTaskListener INSTANCE = new NoOpTaskListener();

    @Override
    public final void onResponse(DataResult dataResult) {
    }
}
