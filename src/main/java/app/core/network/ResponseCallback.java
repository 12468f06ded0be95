/*
 * Callback with two entry points: onResponse forwards to onDataLoaded, which does nothing unless
 * overridden.
 */
package app.core.network;

import app.network.DataResult;

/**
 * Callers override either method; the result is always a DataResult.
 */
@SuppressWarnings("rawtypes")
public interface ResponseCallback {

    /**
     * The cast throws ClassCastException if the response is not a DataResult. Overriding this
     * method skips onDataLoaded entirely.
     */
    default void onResponse(Response response) {
        onDataLoaded((DataResult) response);
    }

    default void onDataLoaded(DataResult result) {
    }
}
