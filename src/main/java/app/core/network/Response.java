/*
 * Generic response that passes its body and error straight through to ApiResponse.
 */
package app.core.network;

import app.browsemedia.ApiResponse;

import com.codes.network.exception.DataRequestException;

public class Response<T> extends ApiResponse<T> {

    public Response(Object body, DataRequestException error) {
        super(body, error);
    }
}
