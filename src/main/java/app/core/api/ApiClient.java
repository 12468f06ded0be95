/*
 * Builds requests for named endpoints and hands them to one RequestExecutor. Each call resolves
 * the endpoint URL, fills form params from key-value pairs and attaches the token in prepare. It
 * then enqueues the request with a ResponseHandler that fixes the result type and the callback,
 * and the result arrives on the main thread. Show and collection listings share loadAssets, posts
 * are flattened to form fields, and ad reports are sent with no callback.
 */
package app.core.api;

import app.browsemedia.ApiResponseCallback;
import app.core.api.request.ApiRequest;
import app.core.api.request.ContentTypeAdapterFactory;
import app.core.api.request.RequestExecutor;
import app.core.api.request.ResponseHandler;
import app.core.api.request.SearchRequest;
import app.core.api.response.PageListing;
import app.core.model.ContentGroup;
import app.core.model.requests.PostPayload;
import app.core.model.social.Post;
import app.core.network.results.ListResult;
import app.main.network.PlaylistResponse;
import app.model.ContentItem;
import app.services.config.Section;

import com.codes.app.App;
import com.codes.entity.VAST;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The backend's API: endpoints by name, the executor that runs requests, and the calls the
 * screens make.
 */
public class ApiClient implements ApiService {

    public final Endpoints endpoints = new Endpoints();
    public final RequestExecutor executor = new RequestExecutor(endpoints);

    public boolean isReady() {
        return true;
    }

    public boolean isAvailable() {
        return isReady();
    }

    /**
     * Runs after every parameter is set: the signed-in user's token goes with the request.
     */
    public void prepare(String endpointName, ApiRequest request) {
        // endpointName is not read; without an App instance the token stays null and no
        // Authorization header is sent.
        request.token = App.instance == null ? null : App.instance.getAuthToken();
    }

    public void prepareRequest(String endpointName, ApiRequest request) {
        prepare(endpointName, request);
    }

    public void registerRequest(String endpointName, ApiRequest request) {
        prepare(endpointName, request);
    }

    public void addParams(ApiRequest request, Map<String, String> params) {
        if (params != null) {
            request.params.putAll(params);
        }
    }

    public void applyGroup(ContentGroup group, ApiRequest request) {
        // Only a group with a title narrows the listing.
        if (group != null && group.getTitle() != null) {
            request.params.put("group", group.getTitle());
        }
    }

    public void call(String endpointName, Map<String, String> params, ResponseHandler<?> handler) {
        ApiRequest request = executor.newRequest(endpoints.find(endpointName));
        // Params go in before prepare, so the token is set on a fully built request; the entries
        // are copied into the request's own map.
        request.params.putAll(params);
        prepare(endpointName, request);
        executor.enqueue(request, handler);
    }

    /** Key-value pairs; a null value leaves its key out. */
    public static Map<String, String> params(Object... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        // Pairs are read in order and an odd trailing key is dropped; for example params("q",
        // "cats", "start", 0, "sort", null, "x") gives {q=cats, start=0}. Values become strings
        // through String.valueOf, and insertion order is kept.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put(String.valueOf(keysAndValues[i]), String.valueOf(keysAndValues[i + 1]));
            }
        }
        return map;
    }

    public SearchRequest buildSearchRequest(String key, String type, String types, int start, String endpointName) {
        // Only the URL and params are set; no token is added and nothing is sent, so the caller
        // runs prepare and enqueue itself.
        SearchRequest request = new SearchRequest(endpoints.url(endpoints.find(endpointName)));
        request.params.putAll(params("q", key, "type", type, "types", types, "start", start));
        return request;
    }

    public void search(String key, String videoType, String filter, int start, String endpointName, ResponseCallback callback) {
        // The one-argument handler reads the body as a PagedResponse of ContentPage.
        call(endpointName, params("q", key, "video_type", videoType, "filter", filter, "start", start), new ResponseHandler<>(callback));
    }

    public void searchSection(String key, String filter, String category, ApiResponseCallback callback) {
        call("search_section", params("q", key, "filter", filter, "category", category), new ResponseHandler<>(Section.class, callback));
    }

    public void removeFromPlaylist(String playlistId, String itemId, String contentType, ApiResponseCallback callback) {
        call("playlist_remove", params("playlist_id", playlistId, "item_id", itemId, "content_type", contentType), new ResponseHandler<>(PlaylistResponse.class, callback));
    }

    public void getShowItems(String parentId, String parentType, ContentGroup group, int start, String sortOrder, int limit, ResponseCallback callback) {
        loadAssets("assets_show", parentId, parentType, group, start, sortOrder, limit, callback);
    }

    public void getCollectionItems(String parentId, String parentType, ContentGroup group, int start, String sortOrder, int limit, ResponseCallback callback) {
        loadAssets("assets_collection", parentId, parentType, group, start, sortOrder, limit, callback);
    }

    private void loadAssets(String endpointName, String parentId, String parentType, ContentGroup group, int start, String sortOrder, int limit, ResponseCallback callback) {
        ApiRequest request = executor.newRequest(endpoints.find(endpointName));
        // A limit of zero or less becomes null, so no limit param is sent.
        request.params.putAll(params("parent_id", parentId, "parent_type", parentType, "start", start, "sort", sortOrder, "limit", limit > 0 ? limit : null));
        applyGroup(group, request);
        prepare(endpointName, request);
        // Both listing endpoints read the body as a PageListing, which includes suggestions.
        executor.enqueue(request, new ResponseHandler<>(PageListing.class, callback));
    }

    /**
     * Sends the post's fields; nested values go as JSON text.
     */
    public void createPost(PostPayload payload, app.core.network.ResponseCallback callback) {
        Map<String, String> fields = new LinkedHashMap<>();
        // The payload is serialized with the content-type-aware Gson, so ContentPage fields keep
        // their concrete class; that Gson leaves null fields out, so unset fields send no key.
        for (Map.Entry<String, JsonElement> entry : ContentTypeAdapterFactory.gson().toJsonTree(payload).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            // Strings and numbers go as plain text, while objects and arrays go as their JSON
            // text; for example, a list ["a","b"] is sent as the value ["a","b"].
            fields.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        // The callback is passed as Object so that deliver picks its interface at run time; the
        // body is read as a ListResult of Post.
        call("create_post", fields, new ResponseHandler<>(TypeToken.getParameterized(ListResult.class, Post.class).getType(), (Object) callback));
    }

    public void reportAdEvent(ContentItem adRequest, VAST vast, String type, String event, String adSystem, int positionSec) {
        // With a null callback deliver does nothing, so the report is sent and its answer is
        // dropped; a null vast leaves vast_url out.
        call("report_ad", params("id", adRequest.getId(), "type", type, "event", event, "ad_system", adSystem,
                "position", positionSec, "vast_url", vast == null ? null : vast.mVastConfigUrl), new ResponseHandler<>(JsonElement.class, (Object) null));
    }
}
