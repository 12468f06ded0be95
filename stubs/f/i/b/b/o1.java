// Stand-in for the video player: ExoPlayer's ExoPlayerImpl under its obfuscated name. It decodes and draws nothing: it keeps the state (1 IDLE, 2 BUFFERING, 3 READY, 4 ENDED), a position clock that runs on SystemClock.uptimeMillis while READY and playWhenReady, and a duration (durations[uri] or 30 s); prepare completes and ENDED comes by itself through a Handler on the constructing Looper; listeners are called in order through the ListenerSet l.
package f.i.b.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.AudioFocusManager;
import com.google.android.exoplayer2.Renderer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class o1 implements n1 {
    public static final long DEFAULT_DURATION_MS = 30000L;
    // Duration in ms by media URI, for tests; other media get DEFAULT_DURATION_MS.
    public static final Map<String, Long> durations = new HashMap<>();

    // renderers in DefaultRenderersFactory order: video, audio, text
    public final Renderer[] g = {new Renderer(2), new Renderer(1), new Renderer(3)};
    public float e0 = 1F;
    public final AudioFocusManager A = new AudioFocusManager();
    public final f.i.b.b.o3.q_2 l = new f.i.b.b.o3.q_2();
    final Handler handler;
    final Runnable prepared = this::onPrepared;
    final Runnable ended = this::onEnded;
    x1 mediaItem;
    int state = 1;
    boolean playWhenReady;
    long duration = h1.TIME_UNSET;
    long position;
    long anchor;

    public o1(n1.b builder) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    // addListener
    public void A(h2.d_2 listener) {
        l.listeners.add(listener);
    }

    // verifyApplicationThread
    public void D0() {
    }

    // sendRendererMessage
    public void t0(int trackType, int messageType, Object payload) {
    }

    // setMediaSources: only the first source's media item is kept
    public void u0(List<f.i.b.b.j3.p_2> sources, boolean resetPosition) {
        sync();
        handler.removeCallbacks(prepared);
        mediaItem = sources.isEmpty() ? null : sources.get(0).a;
        duration = h1.TIME_UNSET;
        if (resetPosition) position = 0L;
        final x1 item = mediaItem;
        l.b(1, listener -> listener.c0(item, 3));
        if (state != 1) {
            prepare();
        } else {
            l.a();
        }
    }

    @Override
    public void e() {
        if (state == 1) prepare();
    }

    void prepare() {
        handler.removeCallbacks(prepared);
        if (mediaItem == null) {
            update(4, playWhenReady);
            return;
        }
        update(2, playWhenReady);
        handler.post(prepared);
    }

    void onPrepared() {
        Long known = mediaItem.m != null ? durations.get(String.valueOf(mediaItem.m.a)) : null;
        duration = known != null ? known : DEFAULT_DURATION_MS;
        position = Math.min(position, duration);
        l.b(0, listener -> listener.L(new x2(), 1));
        l.b(2, listener -> listener.E(new y2()));
        update(3, playWhenReady);
    }

    void onEnded() {
        sync();
        if (position >= duration) {
            update(4, playWhenReady);
        } else {
            schedule();
        }
    }

    @Override
    public void x(boolean playWhenReady) {
        update(state, playWhenReady);
    }

    @Override
    public void e0() {
        handler.removeCallbacks(prepared);
        update(1, playWhenReady);
    }

    @Override
    public void Y(long positionMs) {
        i(0, positionMs);
    }

    @Override
    public void i(int windowIndex, long positionMs) {
        sync();
        long target = positionMs == h1.TIME_UNSET ? 0L : Math.max(0L, positionMs);
        position = duration > 0L ? Math.min(target, duration) : target;
        final h2.e_2 oldPosition = new h2.e_2();
        final h2.e_2 newPosition = new h2.e_2();
        l.b(11, listener -> listener.z(oldPosition, newPosition, 1));
        l.b(11, listener -> listener.C(1));
        l.b(-1, h2.d_2::H);
        if (state == 4) {
            update(3, playWhenReady);
        } else {
            schedule();
            l.a();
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
        if (stateChanged || playWhenReadyChanged) l.b(-1, listener -> listener.Y(newPlayWhenReady, newState));
        if (stateChanged) l.b(4, listener -> listener.O(newState));
        if (playWhenReadyChanged) l.b(5, listener -> listener.g0(newPlayWhenReady, 1));
        if (wasPlaying != playing) l.b(7, listener -> listener.p0(playing));
        schedule();
        l.a();
    }

    boolean isPlaying() {
        return state == 3 && playWhenReady;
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
    public int f() {
        return state;
    }

    @Override
    public boolean l() {
        return playWhenReady;
    }
}
