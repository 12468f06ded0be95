/*
 * Keeps the playback sessions that VideoPlayerController presenters run. They live either in one
 * shared slot or in a map by session id, and which one is chosen on each call from the showcase
 * type. open() reuses a session that already plays the same video id; otherwise it clears the old
 * presenter before replacing it. remove() drops a presenter from both places.
 */
package app.core.helper.session;

import com.codes.app.App;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.core.managers.showcase.Showcases;
import app.core.player.presenter.Presenter;
import app.model.EpisodeItem;
import app.player.video.VideoPlayerController;

/**
 * The playback sessions by session id. In SINGLE mode one session serves every screen; the
 * showcase feed plays several at once, one per showcase tag.
 */
public class SessionManager {
    public enum Mode { SINGLE, MULTIPLE }

    public PlaybackSource singleSession;
    public final Map<String, PlaybackSource> sessions = new HashMap<>();

    public Mode getMode() {
        // Recomputed on each call from the launch mode, so a configuration change switches between
        // the slot and the map.
        return App.instance.component.showcaseManager().getType() == Showcases.ShowcaseType.SHOWCASES
                ? Mode.MULTIPLE : Mode.SINGLE;
    }

    public PlaybackSource getSingleSession() {
        return singleSession;
    }

    public PlaybackSource getSession(String id) {
        return sessions.get(id);
    }

    /** The session of this id for the video: kept when it plays the same item, else a new one. */
    public PlaybackSource open(String id, EpisodeItem video) {
        // In SINGLE mode the id is ignored, and every screen shares singleSession.
        boolean single = getMode() == Mode.SINGLE;
        PlaybackSource source = single ? singleSession : sessions.get(id);
        // Matching is by video id, not by object identity; for example, reopening video 42 while
        // 42 plays returns the running session.
        if (source != null && source.presenter.getVideo() != null
                && Objects.equals(source.presenter.getVideo().getId(), video.getId())) {
            return source;
        }
        if (source != null) {
            // The replaced presenter is cleared before its slot is overwritten, since nothing here
            // reaches it afterwards.
            source.presenter.clear();
        }
        source = new PlaybackSource(new VideoPlayerController(App.instance, video));
        if (single) {
            singleSession = source;
        } else {
            sessions.put(id, source);
        }
        return source;
    }

    public void remove(Presenter presenter) {
        if (singleSession != null && singleSession.presenter == presenter) {
            singleSession = null;
        }
        // Compares by identity and removes every map entry that holds this presenter, whatever the
        // mode.
        sessions.values().removeIf(source -> source.presenter == presenter);
    }
}
