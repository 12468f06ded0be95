/*
 * Plays ad video with ExoPlayer. The constructor builds a single player with an adaptive track
 * selector and registers this object as its listener. openUrl loads a URL as a progressive media
 * source, and the state callback reports readiness, completion and buffering. When an ad ends
 * while set to play, the player is stopped and the ad session is told to mark it complete and play
 * the next ad. Feature flags read at construction decide whether the interactive and session
 * trackers exist, and position reads from other threads are handed to the handler's thread.
 */
package app.ads.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.codes.app.App;
import com.codes.entity.VAST;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.common.collect.ImmutableList;

import app.core.AdsManager;
import app.core.AppServices;
import app.core.config.PreferenceKeys;
import app.tracking.AdSessionTracker;
import app.tracking.InteractiveAdTracker;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java8.util.Optional;
import java8.util.concurrent.CompletableFuture;

import timber.log.Timber;

public class ExoAdPlayer extends AdPlayerBase implements Player.Listener {

    /**
     * Built once in the constructor and reused for every URL; openUrl only replaces its media
     * source.
     */
    public SimpleExoPlayer player;

    /**
     * True from the first buffering state until the player is next ready and playing, so repeated
     * buffering states count once.
     */
    public boolean buffering = false;

    public PlayerView playerView;
    public boolean companionShown = false;

    // Interactive Ad
    public boolean trueXEnabled = false;
    /**
     * Created only when interactive ads are enabled; otherwise null.
     */
    public InteractiveAdTracker interactiveTracker = null;
    /**
     * Created only when the isTrueXEnabled flag is on; otherwise null.
     */
    public AdSessionTracker sessionTracker = null;

    /**
     * Initialized with the fields, before the constructor body reads the flags from it.
     */
    public Optional<PreferenceKeys> featureFlags = AppServices.getPreferenceKeys();

    //region lifecycle

    public ExoAdPlayer(Context context, AdsManager adsSession) {
        super(adsSession);

        // new Handler() binds to the calling thread's looper, so the constructor must run on a
        // looper thread. getPosition and stopPlayer post to that thread.
        handler = new Handler();

        boolean enabled = featureFlags.map(PreferenceKeys::isInteractiveAdsEnabled).orElse(false);
        trueXEnabled = featureFlags.map(PreferenceKeys::isTrueXEnabled).orElse(false);

        if (enabled) {
            // Throws NullPointerException before a tracker is made if the ad config is absent.
            Objects.requireNonNull(App.instance.component.adConfig);
            interactiveTracker = new InteractiveAdTracker();
        }
        if (trueXEnabled) {
            Objects.requireNonNull(App.instance.component.adConfig);
            sessionTracker = new AdSessionTracker();
        }

        if (player == null) {
            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(context);

            DefaultTrackSelector trackSelector = new DefaultTrackSelector(
                    context, new AdaptiveTrackSelection.Factory());

            // The builder is used directly. The assertions require that it has not been consumed,
            // and setting buildCalled stops it from building a second player.
            Assertions.checkState(!playerBuilder.buildCalled);
            playerBuilder.trackSelectorSupplier = () -> trackSelector;
            Assertions.checkState(!playerBuilder.buildCalled);
            playerBuilder.buildCalled = true;

            SimpleExoPlayer newPlayer = new SimpleExoPlayer(playerBuilder);
            player = newPlayer;
            // Waits for SimpleExoPlayer construction to finish before registering the listener on
            // the inner ExoPlayerImpl.
            newPlayer.constructorFinished.blockUninterruptible();
            newPlayer.player.addListener(this);
        }
    }

    @Override
    public void onPlayerError(PlaybackException playbackException) {
        Timber.e("Error %s", playbackException.getMessage());
        // The error comes before the state change to idle, so playing is cleared for the stop.
        playing = false;
        stopPlayer();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        boolean ready = state == Player.STATE_READY && playWhenReady;
        playing = ready;
        if (ready) {
            if (buffering) {
                Objects.requireNonNull(getAnalytics());
                buffering = false;
            }
            Objects.requireNonNull(getAnalytics());
        }
        if (state == Player.STATE_READY) {
            // The duration is in milliseconds, as the player reports it at readiness.
            duration = player.getDuration();

            // The slot, if one is set, is told on every READY state, not only the first.
            Object slot = slots.orElse(null);
            if (slot != null) {
                ((Slot) slot).onPlayerReady();
            }
        } else if (state == Player.STATE_ENDED && playWhenReady) {
            // playing is already false here because the state is not READY, so stopPlayer gets
            // past its early return before the session moves on to the next ad.
            stopPlayer();
            adSession.notifyAdCompleted();
            adSession.playNextAd();
        } else if (state == Player.STATE_BUFFERING && !buffering) {
            Objects.requireNonNull(getAnalytics());
            buffering = true;
        }
    }


    //endregion

    //region properties

    @Override
    public int getPositionSeconds() {
        // Truncates to whole seconds, so 12,900 ms gives 12. A position of 0 or less, no player,
        // or an index error all give 0.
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

    /**
     * The returned future is handed to a PositionRequest posted to the handler; any get() on it
     * waits until it is completed.
     */
    public static CompletableFuture<Long> createPositionStream(Handler handler, Player player) {

        CompletableFuture<Long> positionFuture = new CompletableFuture<>();

        // the position is read on the handler's thread
        handler.post(new PositionRequest(positionFuture, player));

        return positionFuture;
    }


    @Override
    public boolean isPlaying() {
        return playing;
    }

    /**
     * Returns milliseconds, unlike getPositionSeconds; a caller on another thread blocks until the
     * handler's thread answers.
     */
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

        // A null URL is ignored. Reopening the current URL only resumes play, without rebuilding
        // the source.
        if (url == null) return;

        boolean allowPlay = true;

        Timber.d("openUrl: %s", url);

        if (url.equals(currentUrl)) {
            play();
            return;
        }

        // Recorded before loading, so a repeat call with the same URL takes the resume path above.
        currentUrl = url;

        App app = App.instance;

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(null).build();

        // A new bandwidth meter and data source factory are built for each new URL.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                app, bandwidthMeter, app.buildDataSourceFactory(bandwidthMeter));
        DefaultExtractorsFactory extractorsFactory =
                new DefaultExtractorsFactory();
        ProgressiveMediaExtractor.Factory progressiveFactory = playerId -> new BundledExtractorsAdapter(extractorsFactory);
        DrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();

        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        // The DRM builder gets a null scheme, so the media item carries no DRM configuration and
        // the check below passes.
        MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder(null);
        List streamKeys = Collections.emptyList();
        ImmutableList<Object> subtitles = ImmutableList.of();
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
        Uri uri = Uri.parse(url);
        Assertions.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null);
        MediaItem.LocalConfiguration localConfiguration;
        if (uri != null) {
            localConfiguration = new MediaItem.LocalConfiguration(uri, null, drmBuilder.scheme != null ? new MediaItem.DrmConfiguration(drmBuilder, null) : null, null, streamKeys, null, subtitles, null, null);
        } else {
            localConfiguration = null;
        }
        // The media item gets an empty media id and no metadata; only the URI is used for loading.
        MediaItem mediaItem = new MediaItem("", clippingBuilder.buildClippingProperties(), localConfiguration, liveBuilder.build(), MediaMetadata.EMPTY, requestMetadata, null);
        Objects.requireNonNull(mediaItem.localConfiguration);
        Object tag = mediaItem.localConfiguration.tag;

        ProgressiveMediaSource videoSource = new ProgressiveMediaSource(
                mediaItem,
                dataSourceFactory,
                progressiveFactory,
                drmProvider.get(mediaItem),
                loadErrorPolicy,
                1048576,
                null
        );

        SimpleExoPlayer exoPlayer = player;
        // Waits for player construction, as the constructor does, before touching the inner
        // ExoPlayerImpl.
        exoPlayer.constructorFinished.blockUninterruptible();

        ExoPlayerImpl playerImpl = exoPlayer.player;
        // verifyApplicationThread checks that this runs on the player's application thread.
        playerImpl.verifyApplicationThread();
        List mediaSources = Collections.singletonList(videoSource);
        playerImpl.verifyApplicationThread();
        // The single source replaces any earlier one, and with resetPosition true the new ad
        // starts from its beginning.
        playerImpl.setMediaSources(mediaSources, true);
        player.prepare();
        // Plays once ready if autoplay is on or a play was requested. With autoplay off and no
        // request, the ad is prepared paused until play() is called.
        boolean shouldPlay = !autoplayEnabled() && !isPlayRequested() ? false : allowPlay;
        player.setPlayWhenReady(shouldPlay);
    }

    private boolean autoplayEnabled() {
        return isAutoplayEnabled();
    }

    @Override
    public void play() {
        if (interactiveTracker != null && companionShown)
            Objects.requireNonNull(interactiveTracker);

        // Only sets play-when-ready and keeps the loaded source; the state callback then reports
        // READY and sets playing.
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    @Override
    public void attachPlayerView(View view) {
        // Moves the player from the old view to the new one. The view must be a non-null ExoPlayer
        // PlayerView: null throws at setUseController, and any other view type fails the cast.
        final SimpleExoPlayer newPlayer = player;
        PlayerView previousView = this.playerView;
        PlayerView playerView = (PlayerView) view;
        if (previousView != playerView) {
            if (playerView != null) {
                playerView.setPlayer(newPlayer);
            }
            if (previousView != null) {
                previousView.setPlayer(null);
            }
        }
        this.playerView = playerView;
        // The built-in controls are hidden and the ad view requests focus.
        playerView.setUseController(false);
        this.playerView.requestFocus();
    }

    @Override
    public void pause() {
        if (interactiveTracker != null && companionShown)
            Objects.requireNonNull(interactiveTracker);

        // Pausing keeps the loaded source and position, so play resumes where it stopped.
        player.setPlayWhenReady(false);
        player.getPlaybackState();

        if (currentUrl != null) {
            Objects.requireNonNull(getAnalytics());
        }
    }
    //endregion

    //region trueX

    public boolean isTrueXAd (VAST vastAd) {
        // True only when interactive ads are enabled and the VAST config URL is non-empty and
        // names one of the two hosts checked. TextUtils.isEmpty catches a null URL before contains
        // is called.
        return
                AppServices.getPreferenceKeys()
                        .map(PreferenceKeys::isInteractiveAdsEnabled)
                        .orElse(false)
                && !TextUtils.isEmpty( vastAd.mVastConfigUrl )
                && (vastAd.mVastConfigUrl.contains("get.truex.com") || vastAd.mVastConfigUrl.contains("qa-get.truex.com"));
    }

    /**
     * Does nothing while playing is true, so callers clear playing first. almostDone is computed
     * before that check, and with the default volume of 30.0 it is false.
     */
    public void stopPlayer() {
        boolean almostDone = volume <= 0.749;
        if (playing) return;

        // Clearing the URL makes the next openUrl rebuild the source, even for the same URL.
        currentUrl = null;

        if (player != null)
            player.stop();

        // The stop task runs on the handler's thread after the player has been stopped.
        handler.post(new StopPlaybackTask(this, almostDone));

        Objects.requireNonNull(getAnalytics());
    }


    /**
     * From here on, each override forwards to the Player.Listener default method, which does
     * nothing; of the listener callbacks, only onPlayerError and onPlayerStateChanged above change
     * state.
     */
    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onSeekProcessed() {
        Player.Listener.super.onSeekProcessed();
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    /**
     * State changes are handled in onPlayerStateChanged, which also gets play-when-ready, so this
     * newer callback adds nothing.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        Player.Listener.super.onPlaybackStateChanged(state);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    /**
     * The playing flag is derived in onPlayerStateChanged, not here.
     */
    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    /**
     * Errors are acted on in onPlayerError. This change callback, which also fires when an error
     * clears, only forwards.
     */
    @Override
    public void onPlayerErrorChanged(PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }


    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    /**
     * List overload of onCues, separate from the CueGroup one above; both only forward.
     */
    @Override
    public void onCues(List cues) {
        Player.Listener.super.onCues(cues);
    }

    /**
     * playing is not updated from this callback.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }


    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    /**
     * Both onPositionDiscontinuity overloads only forward, so seeks and transitions do not touch
     * position tracking.
     */
    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }
}
