/*
 * Builds and enqueues an API request for a row. The endpoint comes from the row's endpoint name;
 * the row's params and the paging options become request params. load expects a PagedResponse and
 * loadRow a ListResponse. For recents rows, load turns a failed request into an empty successful
 * page.
 */
package app.data;

import app.config.Row;
import app.core.api.ApiClient;
import app.core.api.ResponseCallback;
import app.core.api.request.ApiRequest;
import app.core.api.request.ResponseHandler;
import app.core.network.response.PagedResponse;
import app.model.ContentPage;
import app.network.DataResult;
import app.network.response.ListResponse;

import com.codes.network.exception.DataRequestException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Loads a row's items from the endpoint the row names, with the row's params.
 */
public class RowLoader {

    private final ApiClient client;

    public RowLoader(ApiClient client) {
        this.client = client;
    }

    /** Answers a PagedResponse of content items; a recents row that gets no answer is empty, so that the local recents show. */
    public void load(Row row, Options options, ResponseCallback callback) {
        // Non-recents rows get the caller's callback unchanged. Recents rows get a wrapper that
        // checks the result for an error first.
        send(row, options, TypeToken.getParameterized(PagedResponse.class, ContentPage.class).getType(), !row.isRecents() ? callback : result -> {
            try {
                // Called only to surface an error: it throws DataRequestException on failure,
                // which jumps to the empty-page fallback.
                result.getResult();
                callback.onResponse(result);
            } catch (DataRequestException e) {
                // An empty PagedResponse with a null error reaches the caller as a success, so the
                // caller never sees the failure.
                callback.onResponse(new DataResult<>(new PagedResponse<>(), null));
            }
        });
    }

    /** Answers a ListResponse of content items. */
    public void loadRow(Row row, Options options, ResponseCallback callback) {
        send(row, options, TypeToken.getParameterized(ListResponse.class, ContentPage.class).getType(), callback);
    }

    private void send(Row row, Options options, Type type, ResponseCallback callback) {
        // The row's endpoint name is looked up among the client's endpoints, then a request is
        // created on the client's executor.
        ApiRequest request = client.executor.newRequest(client.endpoints.find(row.getEndpoint()));
        if (row.getParams() != null) {
            for (Map.Entry<String, ?> entry : row.getParams().entrySet()) {
                // Values become strings with String.valueOf, so a null value is sent as "null".
                request.params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // Paging params are written after the row params, so they replace a row param of the same
        // key. Start 20 and limit 10 add start=20 and limit=10.
        request.params.put("start", String.valueOf(options.start));
        // With a limit of 0 (the default) or less, no limit param is sent.
        if (options.limit > 0) {
            request.params.put("limit", String.valueOf(options.limit));
        }
        // prepare runs after every param is set, and before the request is enqueued.
        client.prepare(row.getEndpoint(), request);
        client.executor.enqueue(request, new ResponseHandler<>(type, callback));
    }

    /** Paging of one load; start is the offset of the first item. Every load asks the server, so the cache switches change nothing. */
    public static class Options {
        /**
         * Both fields default to 0: start at the first item, with no limit sent.
         */
        int start;
        int limit;

        public void setPage(int start) {
            this.start = start;
        }

        public void setOffset(int start) {
            this.start = start;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setUseCache(boolean useCache) {
        }

        public void setCacheEnabled(boolean useCache) {
        }
    }

    public static class Builder extends Options {
    }
}
