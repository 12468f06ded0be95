/*
 * Sends the API call named record with an item's id and type; the reply is typed as a JsonElement
 * and nothing in this class reads it.
 */
package app.playback.service;

import app.core.api.ApiClient;
import app.core.api.Endpoints;
import app.core.api.request.ResponseHandler;
import app.model.ContentItem;

import com.google.gson.JsonElement;

/**
 * Records what is played on TV with the backend.
 */
public class ContentServiceImpl implements ContentService {

    /**
     * Read once, when the instance is created.
     */
    public final String baseUrl = Endpoints.baseUrl();
    private final ApiClient client;

    public ContentServiceImpl(ApiClient client) {
        this.client = client;
    }

    public void record(ContentItem item) {
        client.call("record", ApiClient.params("id", item.getId(), "type", item.getType()), new ResponseHandler<>(JsonElement.class, (Object) null));
    }
}
