/*
 * Refresh event for favorites, carrying the guid it concerns.
 */
package app.core.event;

public class FavoritesRefreshEvent {
    public final String guid;

    public FavoritesRefreshEvent(String guid) {
        this.guid = guid;
    }
}
