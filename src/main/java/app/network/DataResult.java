/*
 * Passes a response body and a possible request error straight to Response and adds nothing else.
 */
package app.network;

import app.core.network.Response;

import com.codes.network.exception.DataRequestException;

/**
 * The result object handed to every callback.
 */
public class DataResult<T> extends Response<T> {

    public DataResult(Object body, DataRequestException error) {
        super(body, error);
    }
}
