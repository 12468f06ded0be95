/*
 * Receives a request's DataResult; RequestExecutor delivers it on the main thread.
 */
package app.core.api;

import app.network.DataResult;

public interface ResponseCallback {

    @SuppressWarnings("rawtypes")
    void onResponse(DataResult result);
}
