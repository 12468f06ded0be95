/*
 * Pairs a result type with one of three callback interfaces; RequestExecutor converts the body to
 * that type and calls deliver on the main thread.
 */
package app.core.api.request;

import app.browsemedia.ApiResponseCallback;
import app.core.network.response.PagedResponse;
import app.model.ContentPage;
import app.network.DataResult;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Reads the body as the given type and hands the result to the callback on the main thread.
 * Without a type the body is a page of content items.
 */
public class ResponseHandler<T> {

    /**
     * Null means the raw JsonElement is delivered.
     */
    public final Type type;
    private final Object callback;

    public ResponseHandler(Type type, ApiResponseCallback callback) {
        // The cast to Object picks the general constructor; without it the call would resolve to
        // this same overload.
        this(type, (Object) callback);
    }

    public ResponseHandler(Type type, app.core.api.ResponseCallback callback) {
        this(type, (Object) callback);
    }

    public ResponseHandler(app.core.api.ResponseCallback callback) {
        this(TypeToken.getParameterized(PagedResponse.class, ContentPage.class).getType(), callback);
    }

    public ResponseHandler(Type type, Object callback) {
        this.type = type;
        this.callback = callback;
    }

    @SuppressWarnings("rawtypes")
    public void deliver(DataResult result) {
        // The first interface the callback implements wins; a null callback or a callback of any
        // other type drops the result silently.
        if (callback instanceof ApiResponseCallback) {
            ((ApiResponseCallback) callback).onResponse(result);
        } else if (callback instanceof app.core.api.ResponseCallback) {
            ((app.core.api.ResponseCallback) callback).onResponse(result);
        } else if (callback instanceof app.core.network.ResponseCallback) {
            ((app.core.network.ResponseCallback) callback).onResponse(result);
        }
    }
}
