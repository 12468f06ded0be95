/*
 * Sends playback reports through the shared ApiClient. previous, next and jump share one private
 * helper that differs only in the endpoint name. Their answer is parsed as an EpisodeItem and
 * handed to the caller's callback. reportViews also sends watched seconds and hands its answer to
 * no callback.
 */
package app.api;

import app.browsemedia.ApiResponseCallback;
import app.core.api.ApiClient;
import app.core.api.request.ResponseHandler;
import app.model.EpisodeItem;

import com.google.gson.JsonElement;

/**
 * Playback reports. previous, next and jump answer the item to play (an EpisodeItem).
 */
public class PlaybackApiClient implements PlaybackApi {

    private final ApiClient client;

    public PlaybackApiClient(ApiClient client) {
        this.client = client;
    }

    /**
     * Always true, so reporting cannot be switched off through this method.
     */
    public boolean isEnabled() {
        return true;
    }

    public void reportPrevious(EpisodeItem video, String positionSec, String streamType, String codec, ApiResponseCallback callback) {
        report("playback_previous", video, positionSec, streamType, codec, callback);
    }

    public void reportNext(EpisodeItem video, String positionSec, String streamType, String codec, ApiResponseCallback callback) {
        report("playback_next", video, positionSec, streamType, codec, callback);
    }

    public void reportJump(EpisodeItem video, String positionSec, String streamType, String codec, ApiResponseCallback callback) {
        report("playback_jump", video, positionSec, streamType, codec, callback);
    }

    private void report(String endpointName, EpisodeItem video, String positionSec, String streamType, String codec, ApiResponseCallback callback) {
        // The video's id goes in as "id", and positionSec is sent as the caller's string
        // unchanged. A null video throws here.
        client.call(endpointName, ApiClient.params("id", video.getId(), "position", positionSec, "stream_type", streamType, "codec", codec),
                new ResponseHandler<>(EpisodeItem.class, callback));
    }

    public void reportViews(EpisodeItem video, int positionSec, int watchedSec, String streamType, String codec) {
        // Unlike report, position and watched go in as ints. The JsonElement answer goes to a null
        // callback, so no caller hears it.
        client.call("report_view", ApiClient.params("id", video.getId(), "position", positionSec, "watched", watchedSec, "stream_type", streamType, "codec", codec),
                new ResponseHandler<>(JsonElement.class, (Object) null));
    }
}
