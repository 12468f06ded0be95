package app.main.network;

import app.core.loader.response.ResponseData;
import app.model.ContentPage;

/**
 * A playlist after a change: its remaining items.
 */
public class PlaylistResponse extends ResponseData<ContentPage> {

    public boolean success;

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    public boolean isSuccessful() {
        return success;
    }
}
