/*
 * Gets the raw ApiResponse, which holds either a body or an error.
 */
package app.browsemedia;

public interface ApiResponseCallback {

    @SuppressWarnings("rawtypes")
    void onResponse(ApiResponse response);
}
