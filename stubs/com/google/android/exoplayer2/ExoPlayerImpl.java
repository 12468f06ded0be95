// Stand-in for the video player: ExoPlayer's ExoPlayerImpl. It decodes and draws nothing: it keeps the state (1 IDLE, 2 BUFFERING, 3 READY, 4 ENDED), a position clock that runs on SystemClock.uptimeMillis while READY and playWhenReady, and a duration (durations[uri] or 30 s); prepare completes and ENDED comes by itself through a Handler on the constructing Looper; listeners are called in order through its ListenerSet.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExoPlayerImpl implements ExoPlayer {
    public static final long DEFAULT_DURATION_MS = 30000L;
    // Duration in ms by media URI, for tests; other media get DEFAULT_DURATION_MS.
    public static final Map<String, Long> durations = new HashMap<>();

    // renderers in DefaultRenderersFactory order: video, audio, text
    public final Renderer[] renderers = {new Renderer(C.TRACK_TYPE_VIDEO), new Renderer(C.TRACK_TYPE_AUDIO), new Renderer(C.TRACK_TYPE_TEXT)};
    public float volume = 1F;
    public final AudioFocusManager audioFocusManager = new AudioFocusManager();
    public final ListenerSet<Player.Listener> listeners = new ListenerSet<>();
    final Handler handler;
    final Runnable prepared = this::onPrepared;
    final Runnable ended = this::onEnded;
    MediaItem mediaItem;
    int state = STATE_IDLE;
    boolean playWhenReady;
    long duration = C.TIME_UNSET;
    long position;
    long anchor;

    public ExoPlayerImpl(ExoPlayer.Builder builder) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(Player.Listener listener) {
        listeners.listeners.add(listener);
    }

    /**
     * Empty here, while ExoPlayer's check throws or logs when the player is used off its
     * application thread.
     */
    public void verifyApplicationThread() {
    }

    /**
     * Reaches no renderer here, while ExoPlayer hands the message, such as a volume, to each
     * renderer of that track type.
     */
    public void sendRendererMessage(int trackType, int messageType, Object payload) {
    }

    // setMediaSources: only the first source's media item is kept
    public void setMediaSources(List<MediaSource> sources, boolean resetPosition) {
        sync();
        handler.removeCallbacks(prepared);
        mediaItem = sources.isEmpty() ? null : sources.get(0).getMediaItem();
        duration = C.TIME_UNSET;
        if (resetPosition) position = 0L;
        final MediaItem item = mediaItem;
        listeners.queueEvent(EVENT_MEDIA_ITEM_TRANSITION, listener -> listener.onMediaItemTransition(item, MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED));
        if (state != STATE_IDLE) {
            startPreparing();
        } else {
            listeners.flushEvents();
        }
    }

    @Override
    public void prepare() {
        if (state == STATE_IDLE) startPreparing();
    }

    void startPreparing() {
        handler.removeCallbacks(prepared);
        if (mediaItem == null) {
            update(STATE_ENDED, playWhenReady);
            return;
        }
        update(STATE_BUFFERING, playWhenReady);
        handler.post(prepared);
    }

    void onPrepared() {
        Long known = mediaItem.localConfiguration != null ? durations.get(String.valueOf(mediaItem.localConfiguration.uri)) : null;
        duration = known != null ? known : DEFAULT_DURATION_MS;
        position = Math.min(position, duration);
        listeners.queueEvent(EVENT_TIMELINE_CHANGED, listener -> listener.onTimelineChanged(new Timeline(), TIMELINE_CHANGE_REASON_SOURCE_UPDATE));
        listeners.queueEvent(EVENT_TRACKS_CHANGED, listener -> listener.onTracksChanged(new Tracks()));
        update(STATE_READY, playWhenReady);
    }

    void onEnded() {
        sync();
        if (position >= duration) {
            update(STATE_ENDED, playWhenReady);
        } else {
            schedule();
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        update(state, playWhenReady);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(prepared);
        update(STATE_IDLE, playWhenReady);
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(0, positionMs);
    }

    @Override
    public void seekTo(int mediaItemIndex, long positionMs) {
        // mediaItemIndex is ignored because only one item is kept, and a seek from ENDED goes
        // straight to READY, whereas ExoPlayer enters BUFFERING after any seek made outside IDLE.
        sync();
        long target = positionMs == C.TIME_UNSET ? 0L : Math.max(0L, positionMs);
        position = duration > 0L ? Math.min(target, duration) : target;
        final PositionInfo oldPosition = new PositionInfo();
        final PositionInfo newPosition = new PositionInfo();
        listeners.queueEvent(EVENT_POSITION_DISCONTINUITY, listener -> listener.onPositionDiscontinuity(oldPosition, newPosition, DISCONTINUITY_REASON_SEEK));
        listeners.queueEvent(EVENT_POSITION_DISCONTINUITY, listener -> listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK));
        listeners.queueEvent(-1, Player.Listener::onSeekProcessed);
        if (state == STATE_ENDED) {
            update(STATE_READY, playWhenReady);
        } else {
            schedule();
            listeners.flushEvents();
        }
    }

    void update(final int newState, final boolean newPlayWhenReady) {
        sync();
        boolean wasPlaying = isPlaying();
        boolean stateChanged = state != newState;
        boolean playWhenReadyChanged = playWhenReady != newPlayWhenReady;
        state = newState;
        playWhenReady = newPlayWhenReady;
        final boolean playing = isPlaying();
        if (stateChanged || playWhenReadyChanged) listeners.queueEvent(-1, listener -> listener.onPlayerStateChanged(newPlayWhenReady, newState));
        if (stateChanged) listeners.queueEvent(EVENT_PLAYBACK_STATE_CHANGED, listener -> listener.onPlaybackStateChanged(newState));
        if (playWhenReadyChanged) listeners.queueEvent(EVENT_PLAY_WHEN_READY_CHANGED, listener -> listener.onPlayWhenReadyChanged(newPlayWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST));
        if (wasPlaying != playing) listeners.queueEvent(EVENT_IS_PLAYING_CHANGED, listener -> listener.onIsPlayingChanged(playing));
        schedule();
        listeners.flushEvents();
    }

    boolean isPlaying() {
        return state == STATE_READY && playWhenReady;
    }

    // folds the running clock into position
    void sync() {
        position = getCurrentPosition();
        anchor = SystemClock.uptimeMillis();
    }

    void schedule() {
        handler.removeCallbacks(ended);
        if (isPlaying()) handler.postDelayed(ended, Math.max(0L, duration - position));
    }

    @Override
    public long getCurrentPosition() {
        long now = isPlaying() ? position + SystemClock.uptimeMillis() - anchor : position;
        return duration > 0L ? Math.min(now, duration) : now;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }
}
