/*
 * Base fragment that connects a subclass to a playback session's presenter while the fragment is
 * resumed. onCreate reads the session ID and, for non-showcase sessions, asks the service rules
 * whether the video needs the playback service. In onResume the presenter is looked up at once, or
 * after the bind made through connection completes. It is then activated and handed to
 * onPlaybackAttached. onPause deactivates it, clears isBound and unbinds the service, undoing what
 * onResume set up.
 */
package ads.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.codes.app.App;
import com.codes.playback.helpers.PlaybackServiceImpl;

import app.core.helper.session.PlaybackSource;
import app.core.helper.session.SessionManager;
import app.core.model.Video;
import app.core.player.presenter.PlaybackServiceRules;
import app.core.player.presenter.Presenter;
import app.ui.screen.BaseEpisodeFragment;

import timber.log.Timber;

import java8.util.Optional;
import java8.util.function.Function;

public abstract class PlaybackFragment<T extends Presenter> extends BaseEpisodeFragment {
    public static final int NO_FLAGS = 0;
    /**
     * Set on attach and kept after pause, so check isBound or use observeSession before treating
     * it as live.
     */
    public T playback;
    /**
     * Read from the "key-session-id" argument. It stays null when that argument is absent, until
     * getSessionId finds an ID through the parent.
     */
    public String sessionId;
    public boolean isBound = false;
    /**
     * True only when the arguments carried a video for a non-showcase session and the rules asked
     * for the service. It chooses between direct lookup and service binding.
     */
    public boolean usesService = false;
    /**
     * Called after the presenter has been activated, either from onResume or from the service
     * connection callback.
     */
    public abstract void onPlaybackAttached(T t);

    private void readArguments(Bundle bundle) {
        this.sessionId = bundle.getString("key-session-id");
        // sessionId is already set here, so the check sees the argument value or the parent's.
        // Without a video, usesService stays false.
        if (isRegularSession()) {
            Video video = (Video) bundle.getSerializable("param_video");
            if (video != null) {
                this.usesService = PlaybackServiceRules.shouldUseService(video);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Object arguments = Optional.ofNullable(getArguments()).orElse(null);
        if (arguments != null) {
            readArguments((Bundle) arguments);
        }
    }

    public String getSessionId() {
        // Once a parent yields an ID it is stored; a null result is retried on the next call.
        if (this.sessionId == null) {
            // fall back to the session of an enclosing playback fragment
            this.sessionId = (String) Optional.ofNullable(getParentFragment()).filter(AdFragmentFilter.INSTANCE).map(AdFragmentMapper.INSTANCE)
                    .map((Function<PlaybackFragment, String>) PlaybackFragment::getSessionId).orElse(null);
        }
        return this.sessionId;
    }

    public final boolean isRegularSession() {
        // A null ID counts as regular; only IDs beginning with "showcase:" are not, so
        // "showcase:1" is not regular.
        return getSessionId() == null || !getSessionId().startsWith("showcase:");
    }

    public Video currentVideo() {
        T t = this.playback;
        if (t != null) {
            return t.getVideo();
        }
        return null;
    }

    public Optional<T> observeSession() {
        // Empty while unbound, even if playback still holds a presenter from an earlier resume.
        return this.isBound ? Optional.ofNullable(this.playback) : Optional.empty();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both log calls run getSessionId, which stores any parent session ID in the field before
        // findPlaybackSession reads that field.
        Timber.d("onResume. SessionId: %s %s", getSessionId(), Integer.valueOf(hashCode()));
        Timber.d("activatePlayback. Session: %s %s", getSessionId(), Integer.valueOf(hashCode()));
        // With the service, attachment waits for onServiceConnected, and this method returns
        // without touching playback.
        if (this.usesService) {
            PlaybackServiceImpl.bind(getContext(), this.connection);
            return;
        }
        PlaybackSource findPlaybackSession = findPlaybackSession();
        // If no session is found, nothing is attached and isBound stays false.
        if (findPlaybackSession != null) {
            this.playback = (T) findPlaybackSession.getPresenter();
            this.isBound = true;
            this.playback.activate();
            onPlaybackAttached(this.playback);
        }
    }

    public PlaybackSource findPlaybackSession() {
        // In SINGLE mode the one session is returned whatever the ID is; otherwise the lookup uses
        // the sessionId field directly.
        if (App.instance.component.sessionManager().getMode() == SessionManager.Mode.SINGLE) {
            return App.instance.component.sessionManager().getSingleSession();
        }
        return App.instance.component.sessionManager().getSession(this.sessionId);
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause. SessionId: %s", getSessionId());
        Timber.d("deactivatePlayback. Session %s %s", getSessionId(), Integer.valueOf(hashCode()));
        if (this.isBound) {
            T t = this.playback;
            if (t != null) {
                t.deactivate();
            }
        }
        // Cleared even when nothing was bound, so observeSession returns empty after any pause.
        this.isBound = false;
        if (this.usesService) {
            // Undoes the bind from onResume; usesService is fixed in onCreate, so both calls see
            // the same value.
            requireActivity().unbindService(this.connection);
        }
    }

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // only the playback service's own binder is accepted
            PlaybackServiceImpl.ServiceBinder serviceBinder = (PlaybackServiceImpl.ServiceBinder) iBinder;
            // The session is found the same way as in the direct path and attached in the same
            // order: store, mark bound, activate, notify.
            PlaybackSource findPlaybackSession = PlaybackFragment.this.findPlaybackSession();
            if (findPlaybackSession != null) {
                PlaybackFragment.this.playback = (T) findPlaybackSession.getPresenter();
                PlaybackFragment.this.isBound = true;
                PlaybackFragment.this.playback.activate();
                PlaybackFragment playbackFragment = PlaybackFragment.this;
                playbackFragment.onPlaybackAttached(playbackFragment.playback);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the flag is cleared; playback keeps its reference and is not deactivated here.
            PlaybackFragment.this.isBound = false;
        }
    };
}
