/*
 * Records content changes while a tracker is active, using event-bus handlers that run on the main
 * thread. The recents, favorites and playlist flags are static, so every tracker shares them. The
 * full-refresh flag belongs to each instance. takeIfMatches reads a flag only when the check
 * accepts this tracker's row, then clears it.
 */
package app.listing.pager;

import app.config.Row;
import app.event.FavoritesEvent;
import app.event.FullRefreshEvent;
import app.core.event.PlaylistEvent;
import app.event.RecentsEvent;

import java8.util.function.Function;

import java.util.concurrent.atomic.AtomicBoolean;
import java8.util.Optional;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateTracker {
    public static final AtomicBoolean recentsChanged = new AtomicBoolean();
    public static final AtomicBoolean favoritesChanged = new AtomicBoolean();
    public static final AtomicBoolean playlistChanged = new AtomicBoolean();
    public final AtomicBoolean fullRefreshRequired = new AtomicBoolean();
    /**
     * Starts false, and while it is false every handler ignores its event.
     */
    public boolean active = false;
    public final Optional<Row> itemSource;

    public UpdateTracker(Row row) {
        this.itemSource = Optional.ofNullable(row);
    }

    public final boolean takeIfMatches(AtomicBoolean atomicBoolean, Function<Row, Boolean> check) {
        // The && short-circuits, so a null row or a false check leaves the flag set for another
        // tracker. When the check passes, getAndSet returns the flag and clears it, so one change
        // is taken once.
        return this.itemSource.map(check).orElse(Boolean.FALSE) && atomicBoolean.getAndSet(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoritesUpdated(FavoritesEvent favoritesEvent) {
        if (this.active) {
            favoritesChanged.set(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFullRefreshRequired(FullRefreshEvent fullRefreshEvent) {
        if (this.active) {
            this.fullRefreshRequired.set(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaylistUpdated(PlaylistEvent playlistEvent) {
        // Only events whose item is a playlist mark the playlist flag.
        if (this.active && playlistEvent.item.isPlaylist) {
            playlistChanged.set(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentsUpdated(RecentsEvent recentsEvent) {
        if (this.active) {
            recentsChanged.set(true);
        }
    }
}
