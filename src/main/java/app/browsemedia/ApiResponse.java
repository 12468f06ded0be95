/*
 * Wraps either a body or a DataRequestException. All five accessors go through getResult, so a set
 * error always wins over the body.
 */
package app.browsemedia;

import app.core.api.response.Listing;

import com.codes.network.exception.DataRequestException;

/**
 * The outcome of a request: the body read from the server's JSON, or the error. Every accessor
 * throws the error.
 */
public class ApiResponse<T> {

    private final Object body;
    private final DataRequestException error;

    /**
     * Either argument may be null. A null error makes every accessor return the body, even when
     * the body is null.
     */
    public ApiResponse(Object body, DataRequestException error) {
        this.body = body;
        this.error = error;
    }

    public Object getResult() throws DataRequestException {
        if (error != null) {
            throw error;
        }
        return body;
    }

    public Object get() throws DataRequestException {
        return getResult();
    }

    public Object getBody() throws DataRequestException {
        return getResult();
    }

    // The bound erases to Object, so raw callers may cast the body to any class.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <L extends Object & Listing> L getData() throws DataRequestException {
        // The cast is unchecked, so a wrong type shows up as a ClassCastException at the caller's
        // assignment, not here.
        return (L) getResult();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <L extends Object & Listing> L getResponse() throws DataRequestException {
        return (L) getResult();
    }
}
