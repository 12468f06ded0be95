/*
 * Adds two calls to ApiClient. Each sends a named request with its parameters and has the answer
 * parsed as a Section and delivered to the given callback.
 */
package app.network;

import app.browsemedia.ApiResponseCallback;
import app.core.api.ApiClient;
import app.core.api.request.ResponseHandler;
import app.services.config.Section;

public class DefaultApiClient extends ApiClient {

    /** Searches within one section; the answer is a section of result rows. */
    public void search(String query, String filter, String sectionId, ApiResponseCallback callback) {
        // params receives alternating keys and values, so each key must stay directly before its
        // value.
        call("search_section", params("q", query, "filter", filter, "section_id", sectionId), new ResponseHandler<>(Section.class, callback));
    }

    /** Loads one item (e.g. a post) as a section. */
    public void loadItem(String id, String type, ApiResponseCallback callback) {
        // Uses the same Section parsing as search, so the callback receives one section holding
        // the item.
        call("get_item", params("id", id, "type", type), new ResponseHandler<>(Section.class, callback));
    }
}
