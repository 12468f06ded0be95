/*
 * Loads the favorites and playlists rows through RowLoader and mirrors each first page into a
 * PersistentList, so a signed-in user still sees the kept copy when the backend fails. Favorites
 * and recents are written locally first and then sent to the API. The EventBus refresh events
 * follow the API answer for favorites and the local write for recents. All local writes are queued
 * on ObjectStorage's db-thread, while mergeWithLocalRecents reads on the caller's thread. Lists
 * use Network.token() as owner, so different tokens never see each other's lists.
 */
package com.codes.storage;

import android.content.Context;

import app.config.Row;
import app.core.account.Network;
import app.core.api.ApiClient;
import app.core.api.ResponseCallback;
import app.core.api.request.ResponseHandler;
import app.core.event.FavoritesRefreshEvent;
import app.core.event.RecentsRefreshEvent;
import app.core.model.WatchableItem;
import app.core.network.response.PagedResponse;
import app.data.RowLoader;
import app.event.FavoritesEvent;
import app.event.RecentsEvent;
import app.model.ContentItem;
import app.model.ContentPage;
import app.network.DataResult;
import app.storage.ExcludeIdsPredicate;
import app.storage.NoOpTaskListener;
import app.storage.SavePageCallable;

import com.codes.network.exception.DataRequestException;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java8.util.function.Predicate;
import java8.util.stream.StreamSupport;

/**
 * The user's own content: favorites and playlists live on the backend for the signed-in user, and
 * a copy of each is kept in the local store to show when the backend cannot answer; recently
 * watched items are kept locally (and sent to the backend when signed in) and are merged into the
 * backend's recents row. Changes to favorites and recents post the events the rows reload on.
 */
public class LocalContentManager {
    private static final String FAVORITES = "favorites", RECENTS = "recents", PLAYLISTS = "playlists";

    public final ObjectStorage storage;
    public final DownloadsManagerImpl downloads;
    private final ApiClient api;
    private final RowLoader rowLoader;
    /**
     * Items flagged by addFavorite in this process, keyed by id, so deleteFavorite can clear the
     * flag on the same object; held only in memory.
     */
    private final Map<String, ContentItem> marked = new HashMap<>();

    public LocalContentManager(Context context, ApiClient api) {
        this.api = api;
        storage = new ObjectStorage(context);
        downloads = new DownloadsManagerImpl(context, storage);
        rowLoader = new RowLoader(api);
    }

    private PersistentList list(String name) {
        // A fresh PersistentList on each call, with the current token as owner, so a token change
        // switches lists at once.
        return new PersistentList(storage, name, Network.token());
    }

    public void loadFavorites(Row row, RowLoader.Options options, ResponseCallback callback) {
        load(list(FAVORITES), row, options, callback);
    }

    public void loadPlaylists(Row row, RowLoader.Options options, ResponseCallback callback) {
        load(list(PLAYLISTS), row, options, callback);
    }

    /** Loads the row from the backend and keeps its first page; without an answer, the kept copy is the row (signed out, the failure). */
    private void load(PersistentList list, Row row, RowLoader.Options options, ResponseCallback callback) {
        rowLoader.load(row, options, result -> {
            try {
                // getResponse throws DataRequestException when the request failed, which sends
                // control to the catch.
                PagedResponse<ContentPage> page = (PagedResponse<ContentPage>) result.getResponse();
                // Only the first page replaces the kept copy, so later pages never cut it down.
                // The write is queued, and the callback below does not wait for it.
                if (page != null && page.getPage() == 0) {
                    ObjectStorage.run(() -> { list.replace(page.getItems()); return null; }, null);
                }
                callback.onResponse(result);
            } catch (DataRequestException e) {
                // Signed out, the failed result goes through unchanged instead of the kept copy.
                if (!Network.isLoggedIn()) {
                    callback.onResponse(result);
                    return;
                }
                // The kept pages are read on the db-thread and delivered on the main thread as a
                // successful response whose total is the number of kept pages; three kept
                // favorites give three items and a total of 3.
                ObjectStorage.run(list::pages, pages -> {
                    PagedResponse<ContentPage> kept = new PagedResponse<>();
                    kept.items = pages;
                    kept.total = pages.size();
                    callback.onResponse(new DataResult<>(kept, null));
                });
            }
        });
    }

    public void addFavorite(ContentItem item) {
        // The item shows as a favorite at once, before the backend answers.
        item.setFavorite(true);
        marked.put(item.getId(), item);
        PersistentList list = list(FAVORITES);
        ObjectStorage.run(() -> { list.add(new StoredCodesObject(item, list)); return null; }, null);
        // The events are posted from the response handler with the item's guid, so rows reload
        // after the backend has answered.
        api.call("favorite_add", ApiClient.params("id", item.getId()), new ResponseHandler<>(result -> favoritesChanged(item.getGuid())));
    }

    /** Removes the favorite; an item marked by addFavorite is unmarked. */
    public void deleteFavorite(String id) {
        // Only an item marked by addFavorite in this process is unflagged; other copies of it keep
        // their flag.
        Optional.ofNullable(marked.remove(id)).ifPresent(item -> item.setFavorite(false));
        PersistentList list = list(FAVORITES);
        ObjectStorage.run(() -> { list.remove(id); return null; }, null);
        // Here the refresh event carries a null guid.
        api.call("favorite_remove", ApiClient.params("id", id), new ResponseHandler<>(result -> favoritesChanged(null)));
    }

    /** Posted once the backend has answered, so that a reload reads the changed list. */
    private void favoritesChanged(String guid) {
        EventBus.getDefault().post(new FavoritesEvent());
        EventBus.getDefault().post(new FavoritesRefreshEvent(guid));
    }

    public void deletePlaylist(String id) {
        // Only the local copy is removed; no API call is made.
        PersistentList list = list(PLAYLISTS);
        ObjectStorage.run(() -> { list.remove(id); return null; }, null);
    }

    /** Keeps the changed playlist; null when the change is only known to the backend. */
    public void updatePlaylist(ContentPage playlist) {
        if (playlist != null) {
            ObjectStorage.run(new SavePageCallable(storage, playlist), null);
        }
    }

    public void addToRecentlyWatched(WatchableItem item) {
        // The cast throws ClassCastException for a WatchableItem that is not a ContentPage.
        ContentPage page = (ContentPage) item;
        PersistentList list = list(RECENTS);
        // recentsChanged runs on the main thread only after the write, so a reload sees the new
        // entry; the API call below does not wait for it.
        ObjectStorage.run(() -> { list.add(new StoredCodesObject(page, list)); return null; }, done -> recentsChanged());
        sendRecent(page.getId());
    }

    /** Records an item already in the local store by its id. */
    public void addShowToRecentlyWatched(String id) {
        PersistentList list = list(RECENTS);
        // Only the list entry is written; pages() drops an id that has no stored object.
        ObjectStorage.run(() -> { list.add(id); return null; }, done -> recentsChanged());
        sendRecent(id);
    }

    private void sendRecent(String id) {
        // The result of the call is ignored.
        if (!Network.token().isEmpty()) {
            api.call("recent_add", ApiClient.params("id", id), new ResponseHandler<>(NoOpTaskListener.INSTANCE));
        }
    }

    private void recentsChanged() {
        EventBus.getDefault().post(new RecentsEvent());
        EventBus.getDefault().post(new RecentsRefreshEvent());
    }

    /** The locally watched items, newest first, then the backend's items that are not among them. */
    public List<ContentPage> mergeWithLocalRecents(List<ContentPage> items) {
        // Read on the caller's thread, with local recents newest first. Local [A, B] and backend
        // [B, C] give [A, B, C]; null backend items give just the local list.
        List<ContentPage> merged = list(RECENTS).pages();
        Set<String> ids = merged.stream().map(ContentPage::getId).collect(Collectors.toSet());
        Predicate<ContentPage> notLocal = new ExcludeIdsPredicate(ids);
        if (items != null) {
            StreamSupport.stream(items).filter(notLocal).forEach(merged::add);
        }
        return merged;
    }
}
