package app.ads.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.codes.app.App;
import com.codes.entity.VAST;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.common.collect.ImmutableList;

import app.core.AdsManager;
import app.core.AppServices;
import app.core.config.PreferenceKeys;
import app.tracking.AdSessionTracker;
import app.tracking.InteractiveAdTracker;
import f.i.b.b.e3.r;
import f.i.b.b.g2;
import f.i.b.b.h2;
import f.i.b.b.i2;
import f.i.b.b.j3.k0;
import f.i.b.b.l3.p_2;
import f.i.b.b.m1;
import f.i.b.b.m3.o_2;
import f.i.b.b.n1;
import f.i.b.b.o1;
import f.i.b.b.t2;
import f.i.b.b.x1;
import f.i.b.b.x2;
import f.i.b.b.y1;
import f.i.b.b.y2;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java8.util.Optional;
import java8.util.concurrent.CompletableFuture;

import timber.log.Timber;

/**
 * Ad player on ExoPlayer. It registers itself as the player listener, so player errors and state
 * changes drive stopping, completion reporting and moving to the next ad.
 */
public class ExoAdPlayer extends AdPlayerBase implements h2.d_2 {

    public t2 player;

    public boolean buffering = false;

    public PlayerView playerView;
    public boolean companionShown = false;

    // Interactive Ad
    public boolean trueXEnabled = false;
    public InteractiveAdTracker interactiveTracker = null;
    public AdSessionTracker sessionTracker = null;

    public Optional<PreferenceKeys> featureFlags = AppServices.getPreferenceKeys();

    //region lifecycle

    public ExoAdPlayer(Context context, AdsManager adsSession) {
        super(adsSession);

        // Bound to the constructing thread's Looper, so construction must happen on a thread that
        // has one. Position reads and stop tasks are posted here.
        handler = new Handler();

        // Both flags are read once. isTrueXAd reads the interactive flag again on every call
        // instead.
        boolean enabled = featureFlags.map(PreferenceKeys::isInteractiveAdsEnabled).orElse(false);
        trueXEnabled = featureFlags.map(PreferenceKeys::isTrueXEnabled).orElse(false);

        // Each tracker exists only when its flag is on. Both paths throw here if adConfig is null.
        if (enabled) {
            Objects.requireNonNull(App.instance.services.adConfig);
            interactiveTracker = new InteractiveAdTracker();
        }
        if (trueXEnabled) {
            Objects.requireNonNull(App.instance.services.adConfig);
            sessionTracker = new AdSessionTracker();
        }

        if (player == null) {
            n1.b playerBuilder = new n1.b(context);

            p_2 trackSelector = new p_2(
                    context, new f.i.b.b.l3.n_2.b());

            o_2.f(!playerBuilder.t);
            playerBuilder.e = new f.i.b.b.d_2(trackSelector);
            o_2.f(!playerBuilder.t);
            playerBuilder.t = true;

            t2 newPlayer = new t2(playerBuilder);
            player = newPlayer;
            newPlayer.c.a();
            newPlayer.b.A(this);
        }
    }

    @Override // com.google.android.exoplayer2.Player$Listener
    public void I(PlaybackException playbackException) {
        Timber.e("Error %s", playbackException.getMessage());
        // The error comes before the state change to idle, so playing is cleared for the stop.
        playing = false;
        stopPlayer();
    }

    @Override // com.google.android.exoplayer2.Player$Listener
    public void Y(boolean playWhenReady, int state) {
        // Both conditions are needed. A loaded but paused player leaves playing false.
        boolean ready = state == 3 && playWhenReady;
        playing = ready;
        if (ready) {
            if (buffering) {
                Objects.requireNonNull(getAnalytics());
                buffering = false;
            }
            Objects.requireNonNull(getAnalytics());
        }
        // Duration is refreshed, and the slot notified, every time this state is reported, not
        // only the first time.
        if (state == 3) {
            duration = player.getDuration();

            Object slot = slots.orElse(null);
            if (slot != null) {
                ((Slot) slot).onPlayerReady();
            }
        } else if (state == 4 && playWhenReady) {
            // playing was just set false above, so stopPlayer does not return early. It also
            // clears currentUrl, so the next ad reloads even with the same URL. The order is stop,
            // then report completion, then advance.
            stopPlayer();
            adSession.notifyAdCompleted();
            adSession.playNextAd();
        } else if (state == 2 && !buffering) {
            Objects.requireNonNull(getAnalytics());
            buffering = true;
        }
    }


    //endregion

    //region properties

    @Override
    public int getPositionSeconds() {
        // Returns 0 with no player, at a non-positive position, or when the lookup throws.
        // Milliseconds truncate: 2999 gives 2.
        int seconds = 0;

        if (player != null) {

            try {
                if (player.getCurrentPosition() > 0) {
                    seconds = (int) TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition());
                }
            } catch (IndexOutOfBoundsException ex) {
                Timber.e("AdsVideoHelper - getEventDurationSec Index Out Of Bounds");
            }

        }
        return seconds;
    }

    public static CompletableFuture<Long> createPositionStream(Handler handler, h2 player) {

        CompletableFuture<Long> positionFuture = new CompletableFuture<>();

        // the position is read on the handler's thread
        handler.post(new PositionRequest(positionFuture, player));

        return positionFuture;
    }


    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getPosition() {
        try {
            // Returns 0 when the read fails, is interrupted or the index is out of range. On the
            // handler's own thread the position is read at once (waiting there would never end).
            if (handler.getLooper() == android.os.Looper.myLooper()) return player.getCurrentPosition();
            return createPositionStream(handler, player).get();
        } catch (ExecutionException | InterruptedException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return 0;
    }

    //endregion

    //region actions

    @Override
    public void openUrl(String url) {

        // A null URL is ignored, and the current media keeps playing.
        if (url == null) return;

        boolean allowPlay = true;

        Timber.d("openUrl: %s", url);

        // The same URL only resumes, with no reload. stopPlayer clears currentUrl, so after a stop
        // the same URL is loaded again.
        if (url.equals(currentUrl)) {
            play();
            return;
        }

        currentUrl = url;

        App app = App.instance;

        // A new bandwidth meter and data source factory are built for every new URL. Nothing is
        // shared between ads.
        f.i.b.b.n3.s bandwidthMeter = new f.i.b.b.n3.s.b(null).a();

        f.i.b.b.n3.u dataSourceFactory = new f.i.b.b.n3.u(
                app, bandwidthMeter, app.buildDataSourceFactory(bandwidthMeter));
        f.i.b.b.f3.h_2 extractorsFactory =
                new f.i.b.b.f3.h_2();
        f.i.b.b.j3.l_2 progressiveFactory = new f.i.b.b.j3.l_2(extractorsFactory);
        f.i.b.b.e3.x drmProvider = new r();
        f.i.b.b.n3.w loadErrorPolicy = new f.i.b.b.n3.w();

        x1.d_2.a clippingBuilder = new x1.d_2.a();
        x1.f_2.a drmBuilder = new x1.f_2.a(null);
        List streamKeys = Collections.emptyList();
        ImmutableList<Object> subtitles = ImmutableList.of();
        x1.g_2.a liveBuilder = new x1.g_2.a();
        x1.j_2 requestMetadata = x1.j_2.n;
        Uri uri = Uri.parse(url);
        o_2.f(drmBuilder.b == null || drmBuilder.a != null);
        x1.i_2 localConfiguration;
        if (uri != null) {
            localConfiguration = new x1.i_2(uri, null, drmBuilder.a != null ? new x1.f_2(drmBuilder, null) : null, null, streamKeys, null, subtitles, null, null);
        } else {
            localConfiguration = null;
        }
        x1 mediaItem = new x1("", clippingBuilder.a(), localConfiguration, liveBuilder.a(), y1.R, requestMetadata, null);
        Objects.requireNonNull(mediaItem.m);
        Object tag = mediaItem.m.g;

        k0 videoSource = new k0(
                mediaItem,
                dataSourceFactory,
                progressiveFactory,
                drmProvider.a(mediaItem),
                loadErrorPolicy,
                1048576,
                null
        );

        t2 exoPlayer = player;
        exoPlayer.c.a();

        o1 playerImpl = exoPlayer.b;
        playerImpl.D0();
        List mediaSources = Collections.singletonList(videoSource);
        playerImpl.D0();
        playerImpl.u0(mediaSources, true);
        player.e();
        // The player starts only with autoplay enabled or an explicit play request. Otherwise the
        // media loads paused. allowPlay is always true here.
        boolean shouldPlay = !f0IsSet() && !isPlayRequested() ? false : allowPlay;
        player.x(shouldPlay);
    }

    private boolean f0IsSet() {
        return isAutoplayEnabled();
    }

    @Override
    public void play() {
        if (interactiveTracker != null && companionShown)
            Objects.requireNonNull(interactiveTracker);

        player.x ( true );
        player.f();
    }

    @Override
    public void attachPlayerView(View view) {
        // The new view is bound before the old one is unbound, and the same view is not rebound.
        // view must be a non-null PlayerView: a null view throws at setUseController, and another
        // type throws at the cast.
        final t2 newPlayer = player;
        PlayerView previousView = this.playerView;
        PlayerView playerView = (PlayerView) view;
        int playerViewFlag = PlayerView.L;
        if (previousView != playerView) {
            if (playerView != null) {
                playerView.setPlayer(newPlayer);
            }
            if (previousView != null) {
                previousView.setPlayer(null);
            }
        }
        this.playerView = playerView;
        playerView.setUseController(false);
        this.playerView.requestFocus();
    }

    @Override
    public void pause() {
        if (interactiveTracker != null && companionShown)
            Objects.requireNonNull(interactiveTracker);

        player.x(false);
        player.f();

        if (currentUrl != null) {
            Objects.requireNonNull(getAnalytics());
        }
    }
    //endregion

    //region trueX

    public boolean isTrueXAd (VAST vastAd) {
        // Needs the interactive flag, a non-null vastAd and a non-empty config URL. The host is
        // matched as a substring anywhere in that URL.
        return
                AppServices.getPreferenceKeys()
                        .map(PreferenceKeys::isInteractiveAdsEnabled)
                        .orElse(false)
                && !TextUtils.isEmpty( vastAd.mVastConfigUrl )
                && (vastAd.mVastConfigUrl.contains("get.truex.com") || vastAd.mVastConfigUrl.contains("qa-get.truex.com"));
    }

    public void stopPlayer() {
        // Computed before the early return. It is true only at a volume of 0.749 or below, so the
        // default 30.0 gives false.
        boolean almostDone = volume <= 0.749;
        // No-op while playing is true, so callers must see playing false for the stop to happen.
        if (playing) return;

        currentUrl = null;

        if (player != null)
            player.e0();

        // Posted even when there is no player.
        handler.post(new StopPlaybackTask(this, almostDone));

        Objects.requireNonNull(getAnalytics());
    }


    @Override
    public /* synthetic */ void A(int reason) {
        i2.p(this, reason);
    }

    @Override
    public /* synthetic */ void B(boolean shuffleModeEnabled) {
        i2.i(this, shuffleModeEnabled);
    }

    @Override
    public /* synthetic */ void C(int state) {
        i2.t(this, state);
    }

    @Override
    public /* synthetic */ void E(y2 tracks) {
        i2.C(this, tracks);
    }

    @Override
    public /* synthetic */ void F(boolean isPlaying) {
        i2.g(this, isPlaying);
    }

    @Override
    public /* synthetic */ void H() {
        i2.x(this);
    }

    @Override
    public /* synthetic */ void J(h2.b events) {
        i2.a(this, events);
    }

    @Override
    public /* synthetic */ void L(x2 timeline, int reason) {
        i2.B(this, timeline, reason);
    }

    @Override
    public /* synthetic */ void M(float volume) {
        i2.E(this, volume);
    }

    @Override
    public /* synthetic */ void O(int state) {
        i2.o(this, state);
    }

    @Override
    public /* synthetic */ void Q(m1 mediaMetadata) {
        i2.d(this, mediaMetadata);
    }

    @Override
    public /* synthetic */ void S(y1 mediaMetadata) {
        i2.k(this, mediaMetadata);
    }

    @Override
    public /* synthetic */ void T(boolean shuffleModeEnabled) {
        i2.y(this, shuffleModeEnabled);
    }

    @Override
    public /* synthetic */ void U(h2 player, h2.c events) {
        i2.f(this, player, events);
    }

    @Override
    public /* synthetic */ void X(int state, boolean playWhenReady) {
        i2.e(this, state, playWhenReady);
    }

    @Override
    public /* synthetic */ void a0(int state) {
        i2.w(this, state);
    }

    @Override
    public /* synthetic */ void b0() {
        i2.v(this);
    }

    @Override
    public /* synthetic */ void c0(x1 mediaItem, int reason) {
        i2.j(this, mediaItem, reason);
    }

    @Override
    public /* synthetic */ void g(f.i.b.b.k3.d_2 cueGroup) {
        i2.b(this, cueGroup);
    }

    @Override
    public /* synthetic */ void g0(boolean playWhenReady, int reason) {
        i2.m(this, playWhenReady, reason);
    }

    @Override
    public /* synthetic */ void i0(int width, int height) {
        i2.A(this, width, height);
    }

    @Override
    public /* synthetic */ void j(f.i.b.b.h3.a metadata) {
        i2.l(this, metadata);
    }

    @Override
    public /* synthetic */ void j0(g2 playbackParameters) {
        i2.n(this, playbackParameters);
    }

    @Override
    public /* synthetic */ void m0(PlaybackException playbackException) {
        i2.r(this, playbackException);
    }


    @Override
    public /* synthetic */ void n(boolean isLoading) {
        i2.z(this, isLoading);
    }

    @Override
    public /* synthetic */ void p(List cues) {
        i2.c(this, cues);
    }

    @Override
    public /* synthetic */ void p0(boolean isLoading) {
        i2.h(this, isLoading);
    }


    @Override
    public /* synthetic */ void v(f.i.b.b.p3.y videoSize) {
        i2.D(this, videoSize);
    }

    @Override
    public /* synthetic */ void z(h2.e_2 oldPosition, h2.e_2 newPosition, int reason) {
        i2.u(this, oldPosition, newPosition, reason);
    }
}
