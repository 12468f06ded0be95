/*
 * Tracks the showcase feed: its items keyed by position in a SparseArray, the tag of the showcase
 * now active, and lookups of each tag's playback session in the component's SessionManager. A tag
 * also serves as its session id, so a showcase's player is found through tagFor(position). The
 * feed type is read from the launch mode on each call.
 */
package app.core.managers.showcase;

import android.util.SparseArray;

import app.core.AppConfig;
import app.core.helper.session.PlaybackSource;
import app.data.ConfigRepository;
import app.model.ContentItem;
import com.codes.app.App;

import java8.util.Optional;

/**
 * The showcase feed: its items by position, each played under the tag of its position, and the
 * tag now playing. SHOWCASES when the app launches into showcases.
 */
public class Showcases {
    public enum ShowcaseType { SINGLE, SHOWCASES }

    public final SparseArray<ContentItem> items = new SparseArray<>();
    public String activeTag;

    public static String tagFor(int position) {
        // For example, position 3 gives the tag "showcase:3", which is the id its session is
        // stored under.
        return "showcase:" + position;
    }

    public ShowcaseType getType() {
        return ConfigRepository.get().getLaunchMode() == AppConfig.LaunchMode.SHOWCASES
                ? ShowcaseType.SHOWCASES : ShowcaseType.SINGLE;
    }

    public String getActiveTag() {
        return activeTag;
    }

    public void append(int position, ContentItem item) {
        items.put(position, item);
    }

    public void prepend(int position, ContentItem item) {
        // Same as append: the position alone decides where the item sits, and an item already at
        // that position is replaced.
        items.put(position, item);
    }

    public void clear() {
        items.clear();
        activeTag = null;
    }

    public void prepare() {
        activeTag = null;
    }

    public void activate(String tag) {
        activeTag = tag;
    }

    /** The playback session of a showcase tag (the tag is its session id). */
    public Optional<PlaybackSource> findPlayback(String tag) {
        return Optional.ofNullable(App.instance.component.sessionManager().getSession(tag));
    }

    public Optional<Object> findPresenter(String tag) {
        return findPlayback(tag).map(PlaybackSource::getPresenter);
    }

    public ShowcasePlayer getPlayer(String tag) {
        PlaybackSource source = App.instance.component.sessionManager().getSession(tag);
        // Returns a new wrapper on each call, or null when the tag has no session.
        return source == null ? null : new ShowcasePlayer(source.presenter);
    }

    public void deactivate(String tag) {
        // Clears only when the given tag is the active one, so a late deactivate from an older
        // showcase leaves the current one active; a null tag does nothing.
        if (tag != null && tag.equals(activeTag)) {
            activeTag = null;
        }
    }
}
