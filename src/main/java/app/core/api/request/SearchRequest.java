/*
 * An ApiRequest subtype for search that adds no fields or behaviour.
 */
package app.core.api.request;

public class SearchRequest extends ApiRequest {

    public SearchRequest(String url) {
        super(url);
    }
}
