/*
 * Holds one request's URL, form params, URL query params and token, all filled in before
 * RequestExecutor sends it.
 */
package app.core.api.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call to an endpoint: params go in the form body, queryParams in the URL.
 */
public class ApiRequest {

    public final String url;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> queryParams = new LinkedHashMap<>();
    /**
     * Sent as a Bearer Authorization header when it is non-null and non-empty.
     */
    public String token;

    public ApiRequest(String url) {
        this.url = url;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }
}
