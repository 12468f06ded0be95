package app.player.video;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.codes.app.App;
import com.codes.playback.helpers.PlaybackServiceImpl;
import com.codes.video.PlayerView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashChunkSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.FilteringHlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.common.collect.ImmutableList;
import com.viva.kidsflix.R;

import app.api.PlaybackApi;
import app.api.PlaybackApiClient;
import app.base.Features;
import app.base.PlaybackRegistry;
import app.core.di.component.AppComponent;
import app.core.AppConfig;
import app.core.CueManager;
import app.core.events.AppEventListener;
import app.core.events.AppEvents;
import app.core.model.AudioSettings;
import app.core.model.CueOptions;
import app.core.model.PlayerOptions;
import app.util.ViewUtils;
import app.core.profiles.ProfileManager;
import app.media.MediaSessionHelper;
import app.model.ContentItem;
import app.model.EpisodeItem;
import app.core.model.ItemType;
import app.net.Connectivity;
import app.playback.EpisodeStates;
import app.playback.MiniCoverTask;
import app.playback.MotionController;
import app.playback.PlaybackStats;
import app.playback.WatchState;
import app.playback.drm.DrmListener;
import app.player.remote.watch.WatchActionListener;
import app.player.rules.PlaybackRules;
import app.player.video.ads.AdsController;
import app.player.video.ads.StreamResolver;
import app.prefs.Prefs;
import app.playback.state.AccountState;
import app.state.ContentQueue;
import app.state.FreeToPlayManager;
import app.stream.DefaultStreamResolver;
import app.tracking.CompletionTracker;
import app.tracking.EventTracker;
import app.tracking.PlaybackTracker;
import app.tracking.ViewTracker;


import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java8.util.Optional;
import java8.util.OptionalInt;
import java8.util.concurrent.CompletableFuture;
import java8.util.stream.IntStream;
import java8.util.stream.IntStreams;

import timber.log.Timber;

/**
 * Presenter behind the video screen. It owns one SimpleExoPlayer and its track selector, and reacts
 * to player callbacks, timeline ticks, watch actions and preference changes. Most screen-side calls
 * go through a cast of listener to VideoScreen, so listener must be a VideoScreen or null.
 */
public class VideoPresenter extends BaseVideoHelper
        implements Player.Listener,
        PlayerView.TimelineListener,
        WatchActionListener,
        PlayerView.ControlsListener,
        MiniCoverTask.Callback,
        AppEventListener,
        SharedPreferences.OnSharedPreferenceChangeListener, VideoController {

    /**
     * Shared by every presenter. The static block gives it the ACCEPT_ORIGINAL_SERVER policy, and
     * each constructor installs it as the process-wide default CookieHandler when a different
     * handler is set, so cookies from requests that use the default handler land in this one
     * store.
     */
    public static final CookieManager cookieManager = new CookieManager();
    public PlayerView playerView;
    /**
     * Position in milliseconds, used by getPlayerPosition when there is no player and by playUri
     * when seeking a live stream. C.TIME_UNSET here means there is no saved position, and playback
     * starts at the default point.
     */
    public long lastPosition;
    public PlaybackStats analyticsHelper;
    /**
     * Set by onTimelineChanged from whether the last timeline window is seekable. playUri reads it
     * to decide whether setMediaSources resets the position and which seek to issue.
     */
    public boolean isLiveStream;
    /**
     * Window index passed to every seekTo in playUri, for live and on-demand content alike.
     */
    public int startWindowIndex;
    public EpisodeItem currentVideo;
    /**
     * Whole seconds captured by onActionVideoComplete just before videoComplete; with no player
     * they fall back to 30 and 0.
     */
    public int currentPositionSec;
    public int durationSec;
    public Bitmap currentCover;
    /**
     * Guards next, previous and jump against overlapping switches. It turns true just before a
     * playback API report and false again in onNextContentPreLoaded or in PlaybackApiCallback. If
     * the API is absent or disabled it is never set, so the next press goes through.
     */
    public boolean isSwitching;
    /**
     * Cached playing state written by onPlayerStateChanged: true only in STATE_READY with
     * playWhenReady set. isPlaying returns it without asking the player.
     */
    public boolean isPlayingNow = false;
    /**
     * Flipped by onActionPause and onActionPlay. openVideo reads it: in the foreground it resumes,
     * but while still marked background it only prepares an idle player and leaves playWhenReady
     * untouched.
     */
    public boolean isInBackground = false;
    /**
     * Consumed by the first onActionPause while a player exists, and set again by onActionPlay
     * when playback is running. So the pause-side tracker check happens once per play cycle.
     */
    public boolean resumeOnPlay = true;
    /**
     * Marks an open buffering span, so repeated STATE_BUFFERING callbacks count once. It is
     * cleared on the next playing state and before each new source in playUri.
     */
    public boolean isBuffering = false;
    public boolean pendingResume = false;
    /**
     * True for each video that openVideo starts. onTracksChanged makes the caption choice on the
     * first track change that finds subtitle tracks and then clears it, so later track changes
     * leave the caption selection alone.
     */
    public boolean needsCaptionCheck = true;
    /**
     * Read from the app configuration when the presenter is created. The constructor derives
     * optionEnabled from it once, and optionEnabled defaults to false when no options exist.
     */
    public Optional<PlayerOptions> playerOptions = AppConfig.playerOptions();
    public boolean optionEnabled = false;
    /**
     * Codec label sent with every playback API report; playUri sets it to h265 or h264 for each
     * video.
     */
    public String videoCodec = "h264";
    public Activity activity = null;
    /**
     * When true, the next openVideo builds a fresh source; when false, openVideo only resumes or
     * re-prepares the current one. setCurrentVideo and onActionError set it, and openVideo clears
     * it once past the playerView check.
     */
    public boolean newVideoPending = true;
    /**
     * Boxed flag. saveStates passes its negation to updateGlobalEpisodeViews, so once next,
     * previous, jump or a successful views report has set it to TRUE, saveStates stops asking for
     * another report.
     */
    public Boolean viewsReported;
    /**
     * captionsEnabled tracks whether a text track is selected. captionsPreferred is the stored
     * user preference, read once at construction. captionsForced marks a caption choice made by a
     * force_enabled entry, and selectSubtitleTrack keeps such a choice out of preferences.
     */
    public boolean captionsEnabled;
    public boolean captionsPreferred;
    public boolean captionsForced;
    /**
     * Wall-clock milliseconds when playback last entered the playing state, with 0 meaning no span
     * is open. updateWatchedTime turns an open span into watchedTime and resets this to 0.
     */
    public long playStartTime;
    public final MotionController motionController;
    /**
     * Set once the device-language audio preference has been applied in onTracksChanged. The
     * constructor clears it and openVideo does not, so the default audio choice is made per
     * player, not per video.
     */
    public boolean audioTrackSelected;
    public Context context;
    public Listener listener;
    /**
     * Preview presenters skip AppEvents registration and start with autoPlay false; openVideo
     * later overwrites autoPlay from the profile and cue-help rules.
     */
    public final boolean isPreview;
    public final CueManager cueManager;
    public final ViewTracker viewTracker;
    public final CompletionTracker completionTracker;
    /**
     * Seconds accumulated across playing spans by updateWatchedTime and sent with reportViews.
     * openVideo does not reset it.
     */
    public int watchedTime;
    public boolean videoCompleted;
    /**
     * Bound to the looper of the thread that constructed the presenter. onTimelineUpdate compares
     * against it to decide whether to query the player directly or post the query, and it posts
     * pause calls to it.
     */
    public final Handler handler;
    /**
     * Scratch window reused by onTimelineChanged, so each timeline change avoids a new allocation.
     */
    public final Timeline.Window timelineWindow;
    public boolean autoPlay;
    /**
     * Holds the data source factory and the DRM session manager used by the media sources that
     * playUri builds. playUri also writes its streamType (mpd, sl, hls or mp4) for later API
     * reports.
     */
    public final MediaSourceConfig mediaSourceConfig;
    /**
     * Source of the neighbouring item for linear next and previous: its current snapshot is mapped
     * through NextItemSelector or PreviousItemSelector.
     */
    public final ContentQueue contentQueue;
    public final WatchState watchState;
    /**
     * Adaptive selector shared with the player. The code assumes mapped renderer 1 is audio and
     * renderer 2 is text when it reads trackGroups and sets overrides.
     */
    public DefaultTrackSelector trackSelector;
    public SimpleExoPlayer player;
    /**
     * Created together with the player in the constructor and kept for DRM session events.
     */
    public DrmSessionEventListener drmListener;

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Construction order: trackers and cookie handler, preference listener, app events for
     * non-preview presenters, then the player, then registry registration.
     */
    public VideoPresenter(Context context, boolean isPreview, Listener listener, CueManager cueManager) {
        viewsReported = Boolean.FALSE;
        captionsEnabled = false;
        captionsPreferred = false;
        captionsForced = false;
        playStartTime = 0L;
        motionController = new MotionController();
        audioTrackSelected = false;
        Timber.d(" VideoHelper");
        this.context = context;
        this.listener = listener;
        this.isPreview = isPreview;
        this.cueManager = cueManager;
        // The view tracker lives on the shared app component and is created lazily by the first
        // presenter that finds it missing, so every later presenter reuses the same instance.
        AppComponent component = App.instance.component;
        if (component.viewTracker == null) {
            Objects.requireNonNull(component.appModule);
            component.viewTracker = new ViewTracker();
        }
        viewTracker = component.viewTracker;
        completionTracker = App.instance.component.getCompletionTracker();
        watchedTime = 0;
        videoCompleted = false;
        handler = new Handler();
        timelineWindow = new Timeline.Window();
        autoPlay = !isPreview;
        mediaSourceConfig = new MediaSourceConfig();
        contentQueue = new ContentQueue();
        // Stored caption preference, off by default; onTracksChanged uses it to decide whether to
        // pick a caption language.
        captionsPreferred = Prefs.getBoolean("param_closed_caption_enabled", false);
        optionEnabled = (Boolean) playerOptions.map(PlayerOptions::isEnabled).orElse(Boolean.FALSE);
        // Installs the shared cookie store as the default handler unless it already is, so
        // creating more presenters keeps the same handler.
        CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        watchState = new WatchState();
        // Registers for every preference change; onSharedPreferenceChanged reacts only to the
        // soundEnabled key.
        Prefs.getPreferences().registerOnSharedPreferenceChangeListener(this);
        Timber.d("onUIStart");
        Objects.requireNonNull(App.instance.component.getEventTracker());
        Timber.d("initialize player %b", this.player == null);
        if (!isPreview) {
            AppEvents.register(this);
        }
        // player has not been assigned earlier in this constructor, so this block runs for every
        // new presenter and builds exactly one player.
        if (this.player == null) {
            audioTrackSelected = false;
            // audioTrackSelected is reset together with the new selector, so the first
            // onTracksChanged of this player applies the default audio language.
            trackSelector = new DefaultTrackSelector(this.context, new AdaptiveTrackSelection.Factory());
            ExoPlayer.Builder builder = new ExoPlayer.Builder(this.context);
            // The bandwidth meter is a static of MediaSourceConfig, so players created by
            // different presenters share one bandwidth estimate.
            DefaultBandwidthMeter bandwidthMeter = MediaSourceConfig.bandwidthMeter;
            // Each builder field is assigned only while builder.buildCalled is still false. It
            // turns true right before the player is built, so this builder is used for a single
            // player.
            Assertions.checkState(!builder.buildCalled);
            Objects.requireNonNull(bandwidthMeter);
            builder.bandwidthMeterSupplier = () -> bandwidthMeter;
            DefaultTrackSelector selector = trackSelector;
            Assertions.checkState(!builder.buildCalled);
            Objects.requireNonNull(selector);
            builder.trackSelectorSupplier = () -> selector;
            Assertions.checkState(!builder.buildCalled);
            builder.buildCalled = true;
            // SimpleExoPlayer creates its inner ExoPlayerImpl, and blockUninterruptible waits
            // until that construction has finished. Only then is this presenter added as a
            // listener on the inner player, which delivers every Player.Listener callback below.
            SimpleExoPlayer newPlayer = new SimpleExoPlayer(builder);
            this.player = newPlayer;
            newPlayer.constructorFinished.blockUninterruptible();
            newPlayer.player.addListener(this);
            drmListener = new DrmListener();
            Objects.requireNonNull(App.instance.component.getPlayerConfig());
        }
        // Registration happens after the player is built, so the registry receives a presenter
        // whose player already exists.
        App.instance.playbackRegistry.register(this);
    }

    /**
     * A null video gives false. A video counts as linear only while it carries the linear tag and
     * the free-to-play manager has linear mode enabled, so the same item can switch between linear
     * and on-demand handling.
     */
    public static boolean isLinear(EpisodeItem video) {
        return video != null && video.hasTag("linear") && FreeToPlayManager.INSTANCE.isLinearEnabled();
    }

    /**
     * Finds the audio group whose first format has the requested language, ignoring case, and pins
     * track 0 of that group. A null language, or a selector with no mapped tracks, does nothing.
     * Example: groups en and es with language ES give index 1 and override (1, 0).
     */
    public void selectAudioTrack(String language) {
        if (language != null) {
            MappingTrackSelector.MappedTrackInfo mappedInfo = trackSelector.currentMappedTrackInfo;
            if (mappedInfo == null) {
                return;
            }
            // renderer index 1 holds the audio tracks
            TrackGroupArray groups = mappedInfo.trackGroups[1];
            // Linear search that leaves index at -1 when no group matches. Only the first format
            // of each group is compared.
            int index = 0;
            while (true) {
                if (index >= groups.length) {
                    index = -1;
                    break;
                }
                TrackGroup group = groups.get(index);
                if (group != null) {
                    Format[] formats = group.formats;
                    if (formats[0] != null) {
                        String trackLanguage = formats[0].language;
                        if (trackLanguage != null && language.equalsIgnoreCase(trackLanguage)) {
                            break;
                        }
                    }
                }
                index++;
            }
            // The renderer is re-enabled before the override is set, so choosing a track also
            // undoes an earlier disable of renderer 1. The toast appears even when the selector is
            // null.
            if (index > -1) {
                DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(index, 0);
                DefaultTrackSelector selector = trackSelector;
                if (selector != null) {
                    DefaultTrackSelector.Parameters.Builder parametersBuilder = selector.buildUponParameters();
                    parametersBuilder.setRendererDisabled(1, false);
                    parametersBuilder.setSelectionOverride(1, groups, override);
                    trackSelector.setParameters(parametersBuilder);
                }
                String languageName = ViewUtils.getLanguageName(language);
                ViewUtils.showToast(context,
                        languageName + " " + context.getString(R.string.audio_track_enabled), Toast.LENGTH_LONG);
                // Seeks 1000 ms past the current position after changing the selection, for
                // example from 42000 ms to 43000 ms.
                player.seekTo(player.getCurrentPosition() + 1000L);
            }
            return;
        }
    }

    /**
     * Enables the text track in the given language, or turns captions off when the language is
     * null or no text group matches it. A non-null language with no mapped tracks yet returns
     * without changing anything. forced is unboxed, so it must not be null.
     */
    public void selectSubtitleTrack(String language, Boolean forced) {
        if (language != null) {
            MappingTrackSelector.MappedTrackInfo mappedInfo = trackSelector.currentMappedTrackInfo;
            if (mappedInfo == null) {
                return;
            }
            // renderer index 2 holds the text tracks
            TrackGroupArray groups = mappedInfo.trackGroups[2];
            // Same search as in selectAudioTrack, on renderer 2: the first group whose first
            // format's language equals the request, ignoring case, or -1 if none does.
            int index = 0;
            while (true) {
                if (index >= groups.length) {
                    index = -1;
                    break;
                }
                TrackGroup group = groups.get(index);
                if (group != null) {
                    Format[] formats = group.formats;
                    if (formats[0] != null) {
                        String trackLanguage = formats[0].language;
                        if (trackLanguage != null && language.equalsIgnoreCase(trackLanguage)) {
                            break;
                        }
                    }
                }
                index++;
            }
            if (index > -1) {
                DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(index, 0);
                DefaultTrackSelector selector = trackSelector;
                if (selector != null) {
                    DefaultTrackSelector.Parameters.Builder parametersBuilder = selector.buildUponParameters();
                    parametersBuilder.setRendererDisabled(2, false);
                    parametersBuilder.setSelectionOverride(2, groups, override);
                    trackSelector.setParameters(parametersBuilder);
                }
                String languageName = ViewUtils.getLanguageName(language);
                ViewUtils.showToast(context,
                        languageName + " " + context.getString(R.string.closed_captions_enabled), Toast.LENGTH_LONG);
                captionsEnabled = true;
                // Re-seeks to the current position itself, unlike the audio path, which moves 1000
                // ms ahead.
                player.seekTo(player.getCurrentPosition());
                // A forced choice is not written to preferences, so a force_enabled caption does
                // not become the stored preference for later videos.
                if (!forced) {
                    Prefs.putBoolean("param_closed_caption_enabled", captionsEnabled);
                    Prefs.putString("param_closed_caption_last_language", language);
                }
                return;
            }
        }
        // Off path: the text renderer is disabled and its overrides cleared. When not forced, an
        // empty last language is stored, so a later caption check with captions preferred uses the
        // first caption entry's language.
        captionsEnabled = false;
        DefaultTrackSelector selector = trackSelector;
        if (selector != null) {
            DefaultTrackSelector.Parameters.Builder parametersBuilder = selector.buildUponParameters();
            parametersBuilder.setRendererDisabled(2, true);
            parametersBuilder.clearSelectionOverrides(2);
            trackSelector.setParameters(parametersBuilder);
        }
        ViewUtils.showToast(context, R.string.closed_captions_disabled);
        player.seekTo(player.getCurrentPosition());
        if (!forced) {
            Prefs.putBoolean("param_closed_caption_enabled", captionsEnabled);
            Prefs.putString("param_closed_caption_last_language", "");
        }
    }

    /**
     * Hands a preloaded item to the screen. It pauses and closes the current video first, which
     * resets cues and free-to-play, then clears isSwitching so next, previous and jump accept
     * input again.
     */
    public final void onNextContentPreLoaded(EpisodeItem video) {
        Timber.d("onNextContentPreLoaded");
        pause();
        onVideoClosed(false);
        if (listener != null) {
            ((VideoScreen) listener).onNextContentLoaded(video);
        }
        isSwitching = false;
    }

    /**
     * Called by the MiniCoverTask that playUri starts. It keeps the bitmap in currentCover and
     * then refreshes the watch state.
     */
    @Override
    public void onEpisodeMiniCoverLoaded(Bitmap bitmap) {
        currentCover = bitmap;
        Timber.i("SMART_WATCH: onEpisodeMiniCoverLoaded");
        updateSmartWatchState();
    }

    /**
     * Close step shared by completed and abandoned videos: cues are cleared, and an active
     * free-to-play session is reset with the presenter's context.
     */
    public final void onVideoClosed(boolean completed) {
        Timber.d(" onVideoClosed");
        cueManager.reset();
        Timber.d("tryResetFreeToPlay");
        FreeToPlayManager freeToPlay = FreeToPlayManager.INSTANCE;
        if (freeToPlay.freeToPlayActive) {
            freeToPlay.resetFreeToPlay(context);
        }
    }

    /**
     * Runs on each track change. It applies the default audio language once per player, shows a
     * warning toast on every change for which the mapping reports unsupported video or audio, and
     * makes the caption choice once per opened video.
     */
    @Override
    public void onTracksChanged(Tracks tracksInfo) {
        MappingTrackSelector.MappedTrackInfo mappedInfo = trackSelector.currentMappedTrackInfo;
        if (mappedInfo != null) {
            if (!audioTrackSelected) {
                audioTrackSelected = true;
                TrackGroupArray audioGroups = mappedInfo.trackGroups[1];
                // Matching uses contains on the track language, so device language fr matches
                // fr-CA. Example: device ja with groups en and es finds no device match and sets
                // englishIndex to 0, so English is preferred.
                String language = Locale.getDefault().getLanguage();
                // With zero or one audio group nothing is changed, but audioTrackSelected is
                // already true, so a later track change does not retry.
                if (audioGroups != null && audioGroups.length > 1) {
                    int deviceLanguageIndex = -1;
                    int englishIndex = -1;
                    for (int i = 0; i < audioGroups.length; i++) {
                        TrackGroup group = audioGroups.get(i);
                        if (group != null) {
                            Format[] formats = group.formats;
                            if (formats[0] != null) {
                                Format format = formats[0];
                                if (format.language != null) {
                                    if (!language.isEmpty() && format.language.contains(language)) {
                                        deviceLanguageIndex = i;
                                    } else if (format.language.contains("en")) {
                                        englishIndex = i;
                                    }
                                }
                            }
                        }
                    }
                    // prefer the device language, fall back to English
                    if (deviceLanguageIndex > -1) {
                        // Sets a preferred language rather than a selection override, so the
                        // selector itself picks the best track in that language.
                        DefaultTrackSelector selector = trackSelector;
                        if (selector != null) {
                            DefaultTrackSelector.Parameters.Builder parametersBuilder = selector.buildUponParameters();
                            Objects.requireNonNull(parametersBuilder);
                            if (language == null) {
                                parametersBuilder.setPreferredAudioLanguages(new String[0]);
                            } else {
                                parametersBuilder.setPreferredAudioLanguages(new String[]{language});
                            }
                            trackSelector.setParameters(parametersBuilder);
                        }
                    } else if (englishIndex > -1) {
                        DefaultTrackSelector selector = trackSelector;
                        if (selector != null) {
                            DefaultTrackSelector.Parameters.Builder parametersBuilder = selector.buildUponParameters();
                            Objects.requireNonNull(parametersBuilder);
                            parametersBuilder.setPreferredAudioLanguages(new String[]{"en"});
                            trackSelector.setParameters(parametersBuilder);
                        }
                    }
                }
            }
            // These toasts repeat on every track change while the mapping keeps reporting the type
            // as unsupported.
            if (mappedInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                ViewUtils.showToast(context, R.string.unsupported_video);
            }
            if (mappedInfo.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                ViewUtils.showToast(context, R.string.unsupported_audio);
            }
        }
        // Caption choice, in order. With captions preferred and a first caption entry that has a
        // language, the stored last language wins if a text group offers it; otherwise the first
        // entry's language is used. Any entry whose force_enabled is true, 1, t or y, in any case,
        // then overrides that choice and marks it forced.
        if (needsCaptionCheck && hasSubtitles()) {
            EpisodeItem video = currentVideo;
            String captionLanguage = null;
            if (video != null && video.getCaptions() != null && video.getCaptions().size() > 0) {
                String lastLanguage = Prefs.getString("param_closed_caption_last_language", "");
                // Example: last language es, text groups en and es, and captions [{language: en}]
                // give es. Adding {language: fr, force_enabled: Y} gives fr, forced.
                if (captionsPreferred && video.getCaptions().get(0) != null
                        && ((Map) video.getCaptions().get(0)).containsKey("language")) {
                    if (!TextUtils.isEmpty(lastLanguage)) {
                        MappingTrackSelector selector = trackSelector;
                        boolean lastLanguageAvailable = false;
                        if (selector != null) {
                            MappingTrackSelector.MappedTrackInfo selectorInfo = selector.currentMappedTrackInfo;
                            if (selectorInfo != null) {
                                TrackGroupArray textGroups = selectorInfo.trackGroups[2];
                                for (int i = 0; i < textGroups.length; i++) {
                                    if (textGroups.get(i) != null && textGroups.get(i).formats[0] != null
                                            && textGroups.get(i).formats[0].language != null
                                            && textGroups.get(i).formats[0].language.equalsIgnoreCase(lastLanguage)) {
                                        lastLanguageAvailable = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (lastLanguageAvailable) {
                            captionLanguage = lastLanguage;
                        } else {
                            captionLanguage = ((Map) video.getCaptions().get(0)).get("language").toString();
                        }
                    } else {
                        captionLanguage = ((Map) video.getCaptions().get(0)).get("language").toString();
                    }
                }
                // The first forced entry wins because the loop breaks there. Such an entry needs a
                // language key, since its value is converted with toString.
                for (int i = 0; i < video.getCaptions().size(); i++) {
                    if (((Map) video.getCaptions().get(i)).containsKey("force_enabled")) {
                        Object forceValue = ((Map) video.getCaptions().get(i)).get("force_enabled");
                        Objects.requireNonNull(forceValue);
                        String forceFlag = forceValue.toString();
                        if (!TextUtils.isEmpty(forceFlag) && (forceFlag.equalsIgnoreCase("true")
                                || forceFlag.equalsIgnoreCase("1")
                                || forceFlag.equalsIgnoreCase("t") || forceFlag.equalsIgnoreCase("y"))) {
                            captionsForced = true;
                            captionLanguage = ((Map) video.getCaptions().get(i)).get("language").toString();
                            break;
                        }
                    }
                }
            }
            // An empty choice selects nothing, but needsCaptionCheck is still cleared, so the
            // check is not repeated for this video.
            if (!TextUtils.isEmpty(captionLanguage)) {
                selectSubtitleTrack(captionLanguage, captionsForced);
            }
            needsCaptionCheck = false;
        }
    }

    /**
     * Starts or continues the current video. With no new video pending it only resumes or
     * re-prepares; otherwise it binds the view, resets per-video state and builds the stream.
     */
    public void openVideo() {
        EpisodeItem video = currentVideo;
        Timber.d("openVideo %s", video);
        if (video == null) {
            return;
        }
        // Turns the video renderer back on first, so a renderer disabled earlier does not stay off
        // for the video about to play.
        enableVideoRenderer(true);
        Objects.requireNonNull(getPlaybackTracker());
        if (!newVideoPending) {
            // Foreground and not marked background: resume. Marked background but in the
            // foreground with an idle player: prepare only, leaving playWhenReady as it was. Any
            // other combination does nothing.
            if (!isInBackground && isForeground()) {
                resume();
            } else if (isInBackground && isForeground() && this.player.getPlaybackState() == Player.STATE_IDLE) {
                this.player.prepare();
            }
            return;
        }
        // Returns before clearing newVideoPending, so a later openVideo with a view attached still
        // builds the source.
        if (playerView == null) {
            Timber.w("Can't start video - playerView is null");
            return;
        }
        newVideoPending = false;
        Timber.d(" startVideo");
        // Resets per-video state: the caption check is re-armed, the forced flag is cleared, and
        // the completion flag is cleared so that videoComplete can notify the screen for this
        // video.
        needsCaptionCheck = true;
        captionsForced = false;
        videoCompleted = false;
        Objects.requireNonNull(viewTracker);
        // The motion controller is enabled for 360 videos before it is started with the player
        // view.
        motionController.enabled = video.is360();
        motionController.start(playerView.getContext(), playerView);
        EpisodeStates.onOpen(video);
        App.instance.component.getWatchHistory().setCurrent(video);
        playerView.setPlayer(this.player, video);
        playerView.resetControls();
        playerView.updateControls();
        // The cue help overlay is due when there are cues and it has been seen fewer times than
        // the configured maximum, which defaults to 0 and so disables it. Example: max 3, seen
        // once, four cues: help is due and playback starts paused.
        long helpOverlayViews = Prefs.getLong("cuesHelpOverlayCountViewed", 0L);
        int maxHelpOverlayViews = (Integer) AppConfig.cueOptions().map(CueOptions::getHelpOverlayMaxViews).orElse(0);
        boolean showCuesHelp = cueManager.cues().count() > 0L && helpOverlayViews < maxHelpOverlayViews;
        boolean isActiveProfile;
        // In single-profile mode every presenter counts as active. Otherwise only one whose
        // profileId equals the active profile id does, and a null profileId never does.
        if (App.instance.component.getProfileManager().getMode() != ProfileManager.Mode.SINGLE) {
            String profile = profileId;
            if (profile == null || !profile.equals(App.instance.component.getProfileManager().getActiveProfileId())) {
                isActiveProfile = false;
            } else {
                isActiveProfile = true;
            }
        } else {
            isActiveProfile = true;
        }
        // autoPlay ends up equal to playWhenReady, which is set only for an active profile with no
        // cue help due.
        autoPlay = isActiveProfile;
        boolean playWhenReady;
        if (isActiveProfile && !showCuesHelp) {
            playWhenReady = true;
        } else {
            playWhenReady = false;
        }
        autoPlay = playWhenReady;
        this.player.setPlayWhenReady(playWhenReady);
        // A linear video starting in muted mode is muted once and startMutedPending is cleared, so
        // the next video follows the soundEnabled preference, which defaults to sound on.
        if (isLinear(video) && FreeToPlayManager.INSTANCE.getStartAudioMode() == AudioSettings.Mode.MUTED
                && FreeToPlayManager.INSTANCE.startMutedPending) {
            setMuted(true);
            FreeToPlayManager.INSTANCE.startMutedPending = false;
        } else {
            setMuted(!Prefs.getFlag("soundEnabled", true));
        }
        Uri uri = Uri.parse(video.getVideoUrl());
        // Linear videos with live ads go through the stream resolver: the resolver's previous
        // callback is cleared, then the URL is resolved with a LiveStreamCallback for this video.
        // Everything else plays the URL directly.
        if (isLinear(video) && Features.isLiveAdsEnabled()) {
            ((DefaultStreamResolver) App.instance.component.getStreamResolver()).callback = null;
            StreamResolver resolver = App.instance.component.getStreamResolver();
            String url = uri.toString();
            LiveStreamCallback callback = new LiveStreamCallback(this, video);
            ((DefaultStreamResolver) resolver).resolve(null, url, null, 0, null, callback);
        } else {
            playUri(uri, video);
        }
    }

    /**
     * isPlaying reads isPlayingNow, which changes only in the state callback onPlayerStateChanged.
     * So after the call with false it still reports the state from before this pause, and the
     * position is saved only if the video was playing.
     */
    public void pause() {
        Timber.d("pause");
        if (player != null) {
            if (isPlaying()) {
                Objects.requireNonNull(getPlaybackTracker());
            }
            player.setPlayWhenReady(false);
            MotionController motion = this.motionController;
            // Stops motion input only when the controller is enabled: the sensor listener is
            // unregistered and the view and sensor manager are cleared; resume starts it again.
            if (motion.enabled) {
                motion.view = null;
                SensorManager sensorManager = motion.sensorManager;
                if (sensorManager != null) {
                    sensorManager.unregisterListener(motion);
                    motion.sensorManager = null;
                }
            }
            ContentItem item = currentVideo;
            if (item != null && isPlaying()) {
                item.setPosition(player.getCurrentPosition());
                Objects.requireNonNull(viewTracker);
            }
        }
    }

    public final void previous() {
        Timber.d("previous");
        // Ignored while a switch is in progress, and, for linear content, while channel switching
        // is locked.
        if (isSwitching) {
            return;
        }
        if (isLinear(currentVideo) && FreeToPlayManager.INSTANCE.isChannelSwitchLocked()) {
            return;
        }
        // Before the switch, the view's timeline listener is cleared, free-to-play is told about
        // the switch and the position is saved. viewsReported becomes TRUE, so a later saveStates
        // does not report views for the item being left.
        setTimelineListener(null);
        FreeToPlayManager.INSTANCE.onContentSwitch();
        updateGlobalEpisodeState();
        viewsReported = Boolean.TRUE;
        EpisodeItem video = currentVideo;
        PlayerView view = playerView;
        if (view != null && ViewUtils.isFullSize(view.getVideoSizeFormat())) {
            ViewUtils.showInfoToast(context,
                    isLinear(video) ? R.string.toast_previous_channel
                    : R.string.toast_previous_episode);
        }
        // A null queue snapshot, or no neighbour, gives null. Linear content with a neighbour
        // switches locally; any other current video is reported to the playback API with a
        // PlaybackApiCallback.
        EpisodeItem previousItem = (EpisodeItem) Optional.ofNullable((ContentQueue.Snapshot) contentQueue.current())
                .map(PreviousItemSelector.INSTANCE).orElse(null);
        if (isLinear(video) && previousItem != null) {
            onNextContentPreLoaded(previousItem);
        } else if (video != null) {
            // The reported position is in whole seconds, so a player at 125400 ms sends 125.
            // Without a player, the item's resume position is sent instead.
            String resumePosition = String.valueOf(video.getResumePosition());
            String position = player != null
                    ? String.valueOf(TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition())) : resumePosition;
            AppComponent component = App.instance.component;
            if (component != null) {
                PlaybackApi api = component.playbackApi;
                if (api != null && ((PlaybackApiClient) api).isEnabled()) {
                    PlaybackApi playbackApi = App.instance.component.playbackApi;
                    String streamType = mediaSourceConfig.streamType;
                    String codec = this.videoCodec;
                    PlaybackApiCallback callback = new PlaybackApiCallback(this);
                    // The answer (PlaybackApiCallback) clears it again.
                    isSwitching = true;
                    ((PlaybackApiClient) playbackApi).reportPrevious(video, position, streamType, codec, callback);
                }
            }
        }
    }

    public void resume() {
        Timber.d("resume");
        ContentItem item = currentVideo;
        // Applies to an ad-supported audio item for a user without a subscription, with the
        // playback service bound. The background ads toast is posted to the main looper only while
        // the registry's toastPending flag is set, and the flag is cleared first.
        if (ItemType.AUDIO.matches(item) && item != null && item.hasAds() && !AccountState.isSubscribed()) {
            Object service = ((VideoScreen) listener).serviceConnection.service;
            if (service != null) {
                PlaybackServiceImpl playbackService = (PlaybackServiceImpl) (VideoScreen.PlaybackHost) service;
                Timber.d("showAudioAdsBackgroundToast");
                PlaybackRegistry registry = App.instance.playbackRegistry;
                if (registry.toastPending) {
                    Timber.d("reset");
                    registry.toastPending = false;
                    new Handler(Looper.getMainLooper()).post(AudioAdsToastTask.INSTANCE);
                }
            }
        }
        if (activity != null) {
            MediaSessionHelper mediaSession = App.instance.component.getMediaSession();
            this.player.getCurrentPosition();
            Objects.requireNonNull(mediaSession);
        }
        // playWhenReady is set first, and an idle player, for example after a stop or an error, is
        // also prepared. playerView must be set here, since starting the motion controller reads
        // its context.
        if (player != null) {
            player.setPlayWhenReady(true);
            if (this.player.getPlaybackState() == Player.STATE_IDLE) {
                this.player.prepare();
            }
            motionController.start(playerView.getContext(), playerView);
        }
    }

    /**
     * Persists state only while a player exists: it refreshes the watch state, saves the position,
     * then reports views unless they were already reported.
     */
    public void saveStates() {
        if (player != null) {
            Timber.i("saveStates");
            updateSmartWatchState();
            updateGlobalEpisodeState();
            updateGlobalEpisodeViews(!viewsReported);
        }
    }

    /**
     * Relative seek in milliseconds, where a negative offset seeks back. The target must lie
     * strictly between 0 and the duration: at 10000 ms an offset of -15000 gives -5000 and nothing
     * happens, and a duration still unknown (C.TIME_UNSET) blocks every seek.
     */
    public void seekForward(long offset) {
        Timber.d("seekForward %s", offset);
        if (player != null) {
            long target = player.getCurrentPosition() + offset;
            if (target > 0L && target < this.player.getDuration()) {
                this.player.seekTo(target);
            }
        }
    }

    @Override
    public void onTimelineUpdate(long position) {
        // On the handler's own thread the query runs at once; from another thread it is posted
        // to the handler while this thread waits in get().
        if (cueManager.shouldPauseAt(position)) {
            CompletableFuture future = new CompletableFuture();
            boolean shouldPause;
            try {
                // ask the player on the handler's thread and wait for the answer
                PlayWhenReadyQuery query = new PlayWhenReadyQuery(future, player);
                if (handler.getLooper() == Looper.myLooper()) query.run(); else handler.post(query);
                shouldPause = (Boolean) future.get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
                shouldPause = false;
            }
            // A pause at a cue is posted to the handler rather than run inline. Audio items pause
            // there only for users without a subscription; for subscribed users playback
            // continues.
            if (shouldPause) {
                if (ItemType.AUDIO.matches(currentVideo)) {
                    if (!AccountState.isSubscribed()) {
                        handler.post(this::pause);
                    }
                } else {
                    handler.post(this::pause);
                }
            }
        }
        // In ads mode every position tick is forwarded to the screen's ad timeline.
        if (listener != null) {
            VideoScreen screen = (VideoScreen) listener;
            if (screen.adsMode) {
                screen.adTimeline.onPosition(position);
            }
        }
        EpisodeItem video = currentVideo;
        // The condition comes down to: the end time is non-negative and already past. Example: end
        // 2000 s and now 2500 s completes the video; an end of -1 never does. It fires on each
        // tick after the end, and the videoCompleted flag in videoComplete keeps the screen from
        // being finished twice.
        if (playerView != null && video != null && video.isLiveEvent()) {
            int now = (int) (System.currentTimeMillis() / 1000L);
            if ((now < video.getStartTime().intValue()
                    || now > video.getEndTime().intValue() && video.getEndTime().intValue() >= 0)
                    && now > video.getEndTime().intValue()
                    && video.getEndTime().intValue() >= 0) {
                videoComplete();
            }
        }
    }

    /**
     * Only records the video. Nothing is loaded until openVideo sees newVideoPending and builds
     * the source.
     */
    public void setCurrentVideo(EpisodeItem video) {
        Timber.d("setCurrentVideo %s", video);
        currentVideo = video;
        newVideoPending = true;
    }

    /**
     * An empty timeline counts as not live; otherwise the last window decides, and an unseekable
     * last window sets isLiveStream to true.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        isLiveStream = !timeline.isEmpty() && !timeline.getWindow(timeline.getWindowCount() - 1, timelineWindow).isSeekable;
    }

    /**
     * Builds one media source for the video and replaces the player's playlist with it, then seeks
     * and applies caption and codec state. A null player returns at once.
     */
    public final void playUri(Uri uri, EpisodeItem video) {
        if (this.player == null) {
            return;
        }
        // live covers live events and linear videos; it picks the seek when the timeline is not
        // yet known to be live.
        boolean live;
        if (!video.isLiveEvent() && !isLinear(video)) {
            live = false;
        } else {
            live = true;
        }
        if (activity != null) {
            MediaSessionHelper mediaSession = App.instance.component.getMediaSession();
            if (!isLiveStream) {
                if (!live) {
                    video.getStartPosition();
                } else {
                    Timber.d("Seek player to default position");
                }
            }
            Objects.requireNonNull(mediaSession);
        }
        MediaSourceConfig config = this.mediaSourceConfig;
        String streamFormat = video.getStreamFormat();
        Objects.requireNonNull(config);
        String path = !TextUtils.isEmpty(streamFormat) ? "." + streamFormat : uri.getLastPathSegment();
        int contentType = Util.inferContentType(Uri.parse("file:///" + path));
        // The media item carries only the URI: empty media id, no DRM configuration because the
        // builder has no scheme, no stream keys, no subtitles, and default clipping and live
        // settings.
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder(null);
        List streamKeys = Collections.emptyList();
        ImmutableList<Object> subtitleConfigurations = ImmutableList.of();
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
        // Passes here because the DRM builder has neither a license URI nor a scheme.
        Assertions.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null);
        MediaItem.LocalConfiguration localConfiguration;
        if (uri != null) {
            MediaItem.DrmConfiguration drmConfiguration = drmBuilder.scheme != null ? new MediaItem.DrmConfiguration(drmBuilder, null) : null;
            localConfiguration = new MediaItem.LocalConfiguration(uri, null, drmConfiguration, null, streamKeys, null,
                    subtitleConfigurations, null, null);
        } else {
            localConfiguration = null;
        }
        MediaItem.ClippingProperties clippingConfiguration = clippingBuilder.buildClippingProperties();
        MediaItem.LiveConfiguration liveConfiguration = liveBuilder.build();
        MediaMetadata mediaMetadata = MediaMetadata.EMPTY;
        MediaItem mediaItem = new MediaItem("", clippingConfiguration, localConfiguration, liveConfiguration, mediaMetadata,
                requestMetadata, null);
        MediaSource mediaSource;
        // DASH builds "mpd", SmoothStreaming "sl", HLS "hls" and other (progressive)
        // "mp4". Any other type throws IllegalStateException before the player is touched.
        if (contentType != C.CONTENT_TYPE_DASH) {
            if (contentType != C.CONTENT_TYPE_SS) {
                if (contentType != C.CONTENT_TYPE_HLS) {
                    if (contentType != C.CONTENT_TYPE_OTHER) {
                        throw new IllegalStateException("Unsupported type: " + contentType);
                    }
                    // Progressive path: extractors are wrapped by BundledExtractorsAdapter, the
                    // load error policy gets a minimum retry count of 5, DRM comes from the
                    // config, and the continue-loading check interval is 1048576 bytes (1 MiB).
                    config.streamType = "mp4";
                    DataSource.Factory dataSourceFactory = config.dataSourceFactory;
                    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    ProgressiveMediaExtractor.Factory progressiveExtractorFactory = playerId -> new BundledExtractorsAdapter(extractorsFactory);
                    DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy(5);
                    Assertions.checkNotNull(loadErrorPolicy,
                            "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
                    Objects.requireNonNull(mediaItem.localConfiguration);
                    DrmSessionManager drmSessionManager = config.drmSessionManager;
                    mediaSource = new ProgressiveMediaSource(mediaItem, dataSourceFactory, progressiveExtractorFactory,
                            drmSessionManager, loadErrorPolicy, 1048576, null);
                } else {
                    // HLS path: the factory's defaults are read back field by field so the
                    // HlsMediaSource constructor can be called directly, with a DRM provider built
                    // over the config and the same retry policy.
                    config.streamType = "hls";
                    DataSource.Factory dataSourceFactory = config.dataSourceFactory;
                    HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
                    factory.extractorFactory = new DefaultHlsExtractorFactory(1, true);
                    HlsDrmProvider drmProvider = new HlsDrmProvider(config);
                    Assertions.checkNotNull(drmProvider,
                            "MediaSource.Factory#setDrmSessionManagerProvider no longer handles null by instantiating a new DefaultDrmSessionManagerProvider. Explicitly construct and pass an instance in order to retain the old behavior.");
                    factory.drmSessionManagerProvider = drmProvider;
                    DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy(5);
                    Assertions.checkNotNull(loadErrorPolicy,
                            "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
                    factory.loadErrorHandlingPolicy = loadErrorPolicy;
                    Objects.requireNonNull(mediaItem.localConfiguration);
                    HlsPlaylistParserFactory playlistParserFactory = factory.playlistParserFactory;
                    List<StreamKey> mediaStreamKeys = mediaItem.localConfiguration.streamKeys;
                    // Stream keys are empty for items built here, so the plain parser is used; the
                    // same holds in the SmoothStreaming and DASH branches.
                    HlsPlaylistParserFactory parserFactory = !mediaStreamKeys.isEmpty()
                            ? new FilteringHlsPlaylistParserFactory(playlistParserFactory, mediaStreamKeys) : playlistParserFactory;
                    HlsDataSourceFactory hlsDataSourceFactory = factory.hlsDataSourceFactory;
                    HlsExtractorFactory extractorFactory = factory.extractorFactory;
                    CompositeSequenceableLoaderFactory compositeLoaderFactory = factory.compositeSequenceableLoaderFactory;
                    DrmSessionManager drmSessionManager = factory.drmSessionManagerProvider.get(mediaItem);
                    LoadErrorHandlingPolicy factoryLoadErrorPolicy = factory.loadErrorHandlingPolicy;
                    HlsPlaylistTracker.Factory trackerFactory = factory.playlistTrackerFactory;
                    HlsDataSourceFactory trackerDataSourceFactory = factory.hlsDataSourceFactory;
                    Objects.requireNonNull(trackerFactory);
                    DefaultHlsPlaylistTracker playlistTracker = new DefaultHlsPlaylistTracker(trackerDataSourceFactory,
                            factoryLoadErrorPolicy, parserFactory);
                    long elapsedRealTimeOffset = factory.elapsedRealTimeOffsetMs;
                    boolean allowChunklessPreparation = factory.allowChunklessPreparation;
                    int metadataType = factory.metadataType;
                    mediaSource = new HlsMediaSource(mediaItem, hlsDataSourceFactory, extractorFactory,
                            compositeLoaderFactory, drmSessionManager, factoryLoadErrorPolicy, playlistTracker,
                            elapsedRealTimeOffset, allowChunklessPreparation, metadataType, false, null);
                }
            } else {
                // SmoothStreaming path, labelled sl in reports. Like the other adaptive paths it
                // uses the config's DRM provider and a minimum retry count of 5.
                config.streamType = "sl";
                DataSource.Factory dataSourceFactory = config.dataSourceFactory;
                DefaultSsChunkSource.Factory chunkSourceFactory = new DefaultSsChunkSource.Factory(dataSourceFactory);
                SsMediaSource.Factory factory = new SsMediaSource.Factory(chunkSourceFactory, dataSourceFactory);
                SsDrmProvider drmProvider = new SsDrmProvider(config);
                Assertions.checkNotNull(drmProvider,
                        "MediaSource.Factory#setDrmSessionManagerProvider no longer handles null by instantiating a new DefaultDrmSessionManagerProvider. Explicitly construct and pass an instance in order to retain the old behavior.");
                factory.drmSessionManagerProvider = drmProvider;
                DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy(5);
                Assertions.checkNotNull(loadErrorPolicy,
                        "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
                factory.loadErrorHandlingPolicy = loadErrorPolicy;
                Objects.requireNonNull(mediaItem.localConfiguration);
                SsManifestParser parser = new SsManifestParser();
                List mediaStreamKeys = mediaItem.localConfiguration.streamKeys;
                ParsingLoadable.Parser manifestParser = !mediaStreamKeys.isEmpty()
                        ? new FilteringManifestParser<>(parser, mediaStreamKeys) : parser;
                DataSource.Factory manifestDataSourceFactory = factory.manifestDataSourceFactory;
                SsChunkSource.Factory factoryChunkSourceFactory = factory.chunkSourceFactory;
                CompositeSequenceableLoaderFactory compositeLoaderFactory = factory.compositeSequenceableLoaderFactory;
                DrmSessionManager drmSessionManager = factory.drmSessionManagerProvider.get(mediaItem);
                LoadErrorHandlingPolicy factoryLoadErrorPolicy = factory.loadErrorHandlingPolicy;
                long livePresentationDelay = factory.livePresentationDelayMs;
                mediaSource = new SsMediaSource(mediaItem, null, manifestDataSourceFactory, manifestParser,
                        factoryChunkSourceFactory, compositeLoaderFactory, drmSessionManager, factoryLoadErrorPolicy,
                        livePresentationDelay, null);
            }
        } else {
            // DASH path: one data source factory serves both the manifest and the chunks, and the
            // target live offset falls back to the factory default.
            config.streamType = "mpd";
            DataSource.Factory dataSourceFactory = config.dataSourceFactory;
            DefaultDashChunkSource.Factory chunkSourceFactory = new DefaultDashChunkSource.Factory(dataSourceFactory);
            DataSource.Factory manifestDataSourceFactory = config.dataSourceFactory;
            DashMediaSource.Factory factory = new DashMediaSource.Factory(chunkSourceFactory, manifestDataSourceFactory);
            DashDrmProvider drmProvider = new DashDrmProvider(config);
            Assertions.checkNotNull(drmProvider,
                    "MediaSource.Factory#setDrmSessionManagerProvider no longer handles null by instantiating a new DefaultDrmSessionManagerProvider. Explicitly construct and pass an instance in order to retain the old behavior.");
            factory.drmSessionManagerProvider = drmProvider;
            DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy(5);
            Assertions.checkNotNull(loadErrorPolicy,
                    "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
            factory.loadErrorHandlingPolicy = loadErrorPolicy;
            Objects.requireNonNull(mediaItem.localConfiguration);
            DashManifestParser dashParser = new DashManifestParser();
            List mediaStreamKeys = mediaItem.localConfiguration.streamKeys;
            ParsingLoadable.Parser manifestParser = !mediaStreamKeys.isEmpty()
                    ? new FilteringManifestParser<>(dashParser, mediaStreamKeys) : dashParser;
            DataSource.Factory factoryManifestDataSourceFactory = factory.manifestDataSourceFactory;
            DashChunkSource.Factory factoryChunkSourceFactory = factory.chunkSourceFactory;
            CompositeSequenceableLoaderFactory compositeLoaderFactory = factory.compositeSequenceableLoaderFactory;
            DrmSessionManager drmSessionManager = factory.drmSessionManagerProvider.get(mediaItem);
            LoadErrorHandlingPolicy factoryLoadErrorPolicy = factory.loadErrorHandlingPolicy;
            long fallbackTargetLiveOffset = factory.fallbackTargetLiveOffsetMs;
            mediaSource = new DashMediaSource(mediaItem, null, factoryManifestDataSourceFactory, manifestParser,
                    factoryChunkSourceFactory, compositeLoaderFactory, drmSessionManager, factoryLoadErrorPolicy,
                    fallbackTargetLiveOffset, null);
        }
        // Starting a new source closes any open buffering span, so the first buffering of this
        // source opens a new one.
        isBuffering = false;
        // The position is kept across the source change only when the latest timeline was live;
        // otherwise setMediaSources resets it and the seek below sets the start.
        boolean resetPosition = !isLiveStream;
        // The inner ExoPlayerImpl is used directly: after waiting for construction and checking
        // the calling thread, it receives a single-item list with that reset choice.
        player.constructorFinished.blockUninterruptible();
        ExoPlayerImpl playerImpl = player.player;
        playerImpl.verifyApplicationThread();
        playerImpl.setMediaSources(Collections.singletonList(mediaSource), resetPosition);
        this.player.prepare();
        // Seek choice: a live timeline returns to lastPosition or to the default point; on-demand
        // content starts at the video's start position; live events and linear videos whose
        // timeline is not yet live start at the default point.
        if (isLiveStream) {
            // C.TIME_UNSET is Long.MIN_VALUE + 1, the "no position" value. It is logged
            // here as a seek to the default position.
            if (lastPosition == C.TIME_UNSET) {
                Timber.d("Seek player to default position");
                this.player.seekTo(startWindowIndex, C.TIME_UNSET);
            } else {
                Timber.d("Seek player to last position");
                this.player.seekTo(startWindowIndex, lastPosition);
            }
        } else if (!live) {
            this.player.seekTo(startWindowIndex, video.getStartPosition());
            Objects.requireNonNull(App.instance.component.getEventTracker());
        } else {
            Timber.d("Seek player to default position");
            this.player.seekTo(startWindowIndex, C.TIME_UNSET);
        }
        // Every new source starts with the text renderer disabled unless captions are already on.
        // The caption check in onTracksChanged can turn them on again.
        if (!captionsEnabled) {
            DefaultTrackSelector selector = trackSelector;
            if (selector != null) {
                DefaultTrackSelector.Parameters.Builder parametersBuilder = selector.buildUponParameters();
                parametersBuilder.setRendererDisabled(2, true);
                parametersBuilder.clearSelectionOverrides(2);
                trackSelector.setParameters(parametersBuilder);
            }
        }
        // The screen is told the cached playing state, which still reflects the previous source
        // until onPlayerStateChanged runs.
        if (listener != null) {
            boolean playing = isPlaying();
            ((VideoScreen) listener).onPlayingStateChanged(playing);
        }
        // Each new source sets the codec, so a non-HEVC video after an HEVC one reports h264.
        this.videoCodec = video.isHevc() ? "h265" : "h264";
        // The mini cover loads asynchronously, and onEpisodeMiniCoverLoaded receives the bitmap.
        String miniCoverUrl = video.getMiniCoverUrl();
        if (miniCoverUrl != null) {
            new MiniCoverTask(miniCoverUrl, this).execute(new Void[0]);
        }
    }

    /**
     * Clears the player view's timeline listener and does nothing without a view; callers here
     * pass null before switching content.
     */
    public final void setTimelineListener(PlayerView.TimelineListener timelineListener) {
        PlayerView view = playerView;
        if (view != null) {
            view.setPlayerTimelineListener(null);
        }
    }

    /**
     * Stops the player unless a skip rule blocks this video; with no current video nothing blocks.
     * Whatever follows the stop is left to the player state callbacks.
     */
    @Override
    public void onNextClicked() {
        EpisodeItem video = currentVideo;
        boolean blocked = video != null && PlaybackRules.isSkipBlocked(video);
        if (player != null && !blocked) {
            player.stop();
        }
    }

    public void setVideoCompleted(boolean completed) {
        Timber.d(" setVideoCompleted %s", completed);
        videoCompleted = completed;
    }

    /**
     * Saves the position in milliseconds both to the per-episode store and to the watch history
     * entry that openVideo set.
     */
    public final void updateGlobalEpisodeState() {
        Timber.d("updateGlobalEpisodeState");
        EpisodeItem video = currentVideo;
        if (player != null && video != null) {
            long currentPosition = player.getCurrentPosition();
            EpisodeStates.savePosition(video, currentPosition);
            App.instance.component.getWatchHistory().updatePosition(currentPosition);
        }
    }

    /**
     * Position and duration are converted from milliseconds to truncated seconds. On-demand
     * content is skipped within one second of the end: duration 600 with position 599 reports
     * nothing, while 598 reports.
     */
    public final void updateGlobalEpisodeViews(Boolean report) {
        Timber.d("updateGlobalEpisodeViews");
        if (player != null) {
            EpisodeItem video = currentVideo;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            int position = (int) unit.toSeconds(player.getCurrentPosition());
            int duration = (int) unit.toSeconds(this.player.getDuration());
            // Live events use the fixed values 120 and 0, so they always pass the one-second check
            // below.
            if (video != null && video.isLiveEvent()) {
                duration = 120;
                position = 0;
            }
            // Closes any open playing span first, so the watched time sent includes playback up to
            // now.
            updateWatchedTime();
            if (duration - position > 1) {
                // report is unboxed here and must not be null. A report needs the playback API and
                // a current video, and success sets viewsReported to TRUE.
                if (report) {
                    PlaybackApi api = App.instance.component.playbackApi;
                    if (api != null && video != null) {
                        int watched = this.watchedTime;
                        String streamType = mediaSourceConfig.streamType;
                        String codec = this.videoCodec;
                        ((PlaybackApiClient) api).reportViews(video, position, watched, streamType, codec);
                        viewsReported = Boolean.TRUE;
                    }
                }
                Objects.requireNonNull(App.instance.component.getEventTracker());
                Objects.requireNonNull(getPlaybackTracker());
            }
        }
    }

    /**
     * Refreshes the info panel when a view exists and both a player and a current video are
     * present.
     */
    public final void updateSmartWatchState() {
        Timber.d("updateSmartWatchState");
        EpisodeItem video = currentVideo;
        if (player != null && video != null) {
            PlayerView view = playerView;
            if (view != null && watchState != null) {
                view.infoPanel.refresh();
                player.getPlayWhenReady();
                player.getDuration();
                player.getCurrentPosition();
            }
        }
    }

    /**
     * Runs the close step every time, but notifies the screen once per opened video:
     * videoCompleted is set before the screen call, and openVideo clears it. In ads mode the ad
     * controller is marked content-completed and its timeline gets position -2; otherwise the
     * screen finishes the video.
     */
    public final void videoComplete() {
        Timber.d("videoComplete");
        onVideoClosed(true);
        Objects.requireNonNull(getPlaybackTracker());
        if (listener != null && !videoCompleted) {
            videoCompleted = true;
            VideoScreen screen = (VideoScreen) listener;
            Objects.requireNonNull(screen);
            Timber.d("onVideoComplete");
            if (screen.adsMode) {
                AdsController adsController = screen.adsController;
                adsController.contentCompleted = true;
                adsController.timeline.onPosition(-2L);
            } else {
                screen.finishVideo();
            }
        }
        EpisodeItem video = currentVideo;
        Objects.requireNonNull(viewTracker);
        // Completion info is looked at only for non-linear videos that carry it.
        if (video != null && video.getCompletionInfo() != null && !isLinear(video)) {
            CompletionTracker tracker = completionTracker;
            video.getCompletionInfo();
            Objects.requireNonNull(tracker);
        }
    }

    /**
     * Example: READY with playWhenReady true opens a playing span at the current time. A later
     * BUFFERING or pause closes it through updateWatchedTime and adds its length to watchedTime.
     * The screen hears the new cached state on every callback.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Timber.d("onPlayerStateChanged %s, %s", playWhenReady, playbackState);
        // STATE_BUFFERING opens a buffering span. The isBuffering flag keeps repeated buffering
        // callbacks from opening it again.
        if (playbackState == Player.STATE_BUFFERING && !isBuffering) {
            isBuffering = true;
            Objects.requireNonNull(getPlaybackTracker());
        }
        boolean playing = true;
        // Counts as playing only in STATE_READY with playWhenReady set.
        if (playbackState != Player.STATE_READY || !playWhenReady) {
            playing = false;
        }
        isPlayingNow = playing;
        if (playing) {
            playStartTime = System.currentTimeMillis();
            // Reaching the playing state after buffering closes the buffering span, and both flags
            // are then cleared.
            if (isBuffering) {
                Objects.requireNonNull(getPlaybackTracker());
            }
            // pendingResume is set by onPositionDiscontinuity and consumed on the next playing
            // state.
            if (pendingResume && this.player != null) {
                PlaybackTracker tracker = getPlaybackTracker();
                this.player.getCurrentPosition();
                Objects.requireNonNull(tracker);
            }
            Objects.requireNonNull(getPlaybackTracker());
            isBuffering = false;
            pendingResume = false;
        } else {
            updateWatchedTime();
        }
        if (listener != null) {
            boolean isPlaying = isPlaying();
            ((VideoScreen) listener).onPlayingStateChanged(isPlaying);
        }
    }

    /**
     * Finds the first renderer index that VideoRendererFilter accepts and flips its disabled flag
     * only when needed. With no player, or no matching renderer, the selector is left as it is.
     */
    public final void enableVideoRenderer(boolean enable) {
        Timber.d("Enable video renderer %s", enable);
        OptionalInt videoRendererIndex;
        if (player == null) {
            videoRendererIndex = OptionalInt.empty();
        } else {
            player.constructorFinished.blockUninterruptible();
            ExoPlayerImpl playerImpl = player.player;
            playerImpl.verifyApplicationThread();
            IntStream rendererIndices = IntStreams.range(0, playerImpl.renderers.length);
            VideoRendererFilter filter = new VideoRendererFilter(this);
            videoRendererIndex = rendererIndices.filter(filter).findFirst();
        }
        if (videoRendererIndex.isPresent()) {
            int rendererIndex = videoRendererIndex.getAsInt();
            DefaultTrackSelector selector = trackSelector;
            if (selector != null) {
                DefaultTrackSelector.Parameters parameters;
                // Parameters are read under the selector's lock to get a consistent snapshot of
                // the disabled flags. Example: enable true with the flag set (disabled) rebuilds
                // the parameters with the renderer enabled; enable true with the flag clear
                // changes nothing.
                synchronized (selector.lock) {
                    parameters = selector.parameters;
                }
                // the renderer is in the wrong state only if its disabled flag equals the requested state
                if (parameters.rendererDisabledFlags.get(rendererIndex) == enable) {
                    DefaultTrackSelector currentSelector = trackSelector;
                    if (currentSelector != null) {
                        DefaultTrackSelector.Parameters.Builder parametersBuilder = currentSelector.buildUponParameters();
                        parametersBuilder.setRendererDisabled(rendererIndex, !enable);
                        trackSelector.setParameters(parametersBuilder);
                    }
                }
            }
        }
    }

    public boolean isPlaying() {
        // Logs and returns the cached flag, which can lag a pending change until the next
        // onPlayerStateChanged.
        Timber.d("isPlaying %s", isPlayingNow);
        return isPlayingNow;
    }

    /**
     * True once any mapped text group has a first format with a non-empty language; false before
     * tracks are mapped.
     */
    public boolean hasSubtitles() {
        MappingTrackSelector selector = trackSelector;
        boolean result = false;
        if (selector != null) {
            MappingTrackSelector.MappedTrackInfo mappedInfo = selector.currentMappedTrackInfo;
            if (mappedInfo != null) {
                TrackGroupArray textGroups = mappedInfo.trackGroups[2];
                for (int i = 0; i < textGroups.length; i++) {
                    if (textGroups.get(i) != null && textGroups.get(i).formats[0] != null
                            && !TextUtils.isEmpty(textGroups.get(i).formats[0].language)) {
                        return true;
                    }
                }
                return result;
            }
        }
        return result;
    }

    /**
     * Counts languages, not distinct languages, so two groups both tagged en still give true.
     * Groups whose first format has no language are not counted.
     */
    public boolean hasMultipleAudioTracks() {
        MappingTrackSelector selector = trackSelector;
        boolean result = false;
        if (selector != null) {
            MappingTrackSelector.MappedTrackInfo mappedInfo = selector.currentMappedTrackInfo;
            if (mappedInfo != null) {
                TrackGroupArray audioGroups = mappedInfo.trackGroups[1];
                ArrayList languages = new ArrayList<>();
                for (int i = 0; i < audioGroups.length; i++) {
                    TrackGroup group = audioGroups.get(i);
                    if (group != null) {
                        Format[] formats = group.formats;
                        if (formats[0] != null) {
                            String language = formats[0].language;
                            if (language != null) {
                                languages.add(language);
                            }
                        }
                    }
                }
                if (languages.size() > 1) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Returns -1 inside the last second: duration 60000 with position 59200 gives -1, and position
     * 58000 gives 58000. With an unknown duration, C.TIME_UNSET minus 1000 wraps around to a large
     * positive long, so the position is returned. Without a player the saved lastPosition is used,
     * and an unset one becomes 0.
     */
    public long getPlayerPosition() {
        if (player != null) {
            long currentPosition = player.getCurrentPosition();
            return currentPosition >= this.player.getDuration() - 1000L ? -1L : currentPosition;
        }
        Timber.d("playerPosition: %d", lastPosition);
        long position = lastPosition;
        return position == C.TIME_UNSET ? 0L : position;
    }

    /**
     * Saves state before closing the video, and only then sends the screen home.
     */
    public final void home() {
        Timber.d("home");
        saveStates();
        onVideoClosed(false);
        if (listener != null) {
            ((VideoScreen) listener).onHome();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A missing soundEnabled value counts as sound on, so the player is unmuted.
        if ("soundEnabled".equals(key)) {
            setMuted(!sharedPreferences.getBoolean(key, true));
        }
    }

    public final void updateWatchedTime() {
        if (playStartTime != 0L) {
            // Example: 2750 ms elapsed is 27 tenths, or 2.7 s; doubled that is 5.4, rounded 5,
            // halved 2.5. Added to a watchedTime of 10 it gives 12.5, which the int cast stores as
            // 12. A playStartTime of 0 means no span is open, and nothing is added.
            long elapsed = System.currentTimeMillis() - playStartTime;
            double watched = watchedTime;
            // elapsed time in seconds, rounded to the nearest half second
            watchedTime = (int) (Math.round((int) (elapsed / 100L) / 10.0F * 2.0F) / 2.0 + watched);
            playStartTime = 0L;
        }
    }

    /**
     * Like next, but without a queue lookup or the channel-switch lock. It saves state, shows the
     * jump toast whenever a context exists, and reports to the playback API with a
     * PlaybackApiCallback.
     */
    public final void jump() {
        Timber.d("jump");
        if (isSwitching) {
            return;
        }
        setTimelineListener(null);
        FreeToPlayManager.INSTANCE.onContentSwitch();
        updateGlobalEpisodeState();
        viewsReported = Boolean.TRUE;
        if (context != null) {
            ViewUtils.showInfoToast(context, R.string.toast_jump_episode);
        }
        EpisodeItem video = currentVideo;
        if (video != null) {
            String resumePosition = String.valueOf(video.getResumePosition());
            String position = player != null
                    ? String.valueOf(TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition())) : resumePosition;
            AppComponent component = App.instance.component;
            if (component != null) {
                PlaybackApi api = component.playbackApi;
                if (api != null && ((PlaybackApiClient) api).isEnabled()) {
                    PlaybackApi playbackApi = App.instance.component.playbackApi;
                    String streamType = mediaSourceConfig.streamType;
                    String codec = this.videoCodec;
                    PlaybackApiCallback callback = new PlaybackApiCallback(this);
                    // The answer (PlaybackApiCallback) clears it again.
                    isSwitching = true;
                    ((PlaybackApiClient) playbackApi).reportJump(video, position, streamType, codec, callback);
                }
            }
        }
    }

    /**
     * Acts only with a player: the mute state is also stored in the free-to-play manager, and the
     * volume becomes 0 or 1.
     */
    public final void setMuted(boolean muted) {
        if (player != null) {
            FreeToPlayManager.INSTANCE.muted = muted;
            float volume = muted ? 0.0F : 1.0F;
            player.constructorFinished.blockUninterruptible();
            ExoPlayerImpl playerImpl = player.player;
            playerImpl.verifyApplicationThread();
            float clampedVolume = Util.constrainValue(volume, 0.0F, 1.0F);
            // An unchanged volume sends nothing, so repeated calls with the same state fire no
            // events. A change goes to the audio renderers scaled by the audio focus multiplier,
            // and then listeners, this presenter among them, get onVolumeChanged.
            if (playerImpl.volume != clampedVolume) {
                playerImpl.volume = clampedVolume;
                playerImpl.sendRendererMessage(C.TRACK_TYPE_AUDIO, Renderer.MSG_SET_VOLUME, playerImpl.audioFocusManager.volumeMultiplier * clampedVolume);
                ListenerSet<Player.Listener> listeners = playerImpl.listeners;
                listeners.queueEvent(Player.EVENT_VOLUME_CHANGED, listener -> listener.onVolumeChanged(clampedVolume));
                listeners.flushEvents();
            }
        }
    }

    /**
     * Mirrors previous, using NextItemSelector and reportNext.
     */
    public final void next() {
        Timber.d("next");
        if (isSwitching) {
            return;
        }
        if (isLinear(currentVideo) && FreeToPlayManager.INSTANCE.isChannelSwitchLocked()) {
            return;
        }
        setTimelineListener(null);
        FreeToPlayManager.INSTANCE.onContentSwitch();
        updateGlobalEpisodeState();
        viewsReported = Boolean.TRUE;
        EpisodeItem video = currentVideo;
        PlayerView view = playerView;
        if (view != null && ViewUtils.isFullSize(view.getVideoSizeFormat())) {
            ViewUtils.showInfoToast(context,
                    isLinear(video) ? R.string.toast_next_channel
                    : R.string.toast_next_episode);
        }
        EpisodeItem nextItem = (EpisodeItem) Optional.ofNullable((ContentQueue.Snapshot) contentQueue.current())
                .map(NextItemSelector.INSTANCE).orElse(null);
        if (isLinear(video) && nextItem != null) {
            onNextContentPreLoaded(nextItem);
        } else if (video != null) {
            String resumePosition = String.valueOf(video.getResumePosition());
            String position = player != null
                    ? String.valueOf(TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition())) : resumePosition;
            AppComponent component = App.instance.component;
            if (component != null) {
                PlaybackApi api = component.playbackApi;
                if (api != null && ((PlaybackApiClient) api).isEnabled()) {
                    PlaybackApi playbackApi = App.instance.component.playbackApi;
                    String streamType = mediaSourceConfig.streamType;
                    String codec = this.videoCodec;
                    PlaybackApiCallback callback = new PlaybackApiCallback(this);
                    // The answer (PlaybackApiCallback) clears it again.
                    isSwitching = true;
                    ((PlaybackApiClient) playbackApi).reportNext(video, position, streamType, codec, callback);
                }
            }
        }
    }

    /**
     * Handles a playback error by network state and error type. Offline: an offline event and a
     * long toast, with no pause. Online renderer and unexpected errors, including any error that
     * is not an ExoPlaybackException: pause only. Other online errors (source, remote, unknown):
     * error toast, videoComplete, newVideoPending set so the next openVideo rebuilds the source,
     * and the loading and controls views hidden.
     */
    public void onActionError(PlaybackException error) {
        int errorType;
        if (error instanceof ExoPlaybackException) {
            ExoPlaybackException exoError = (ExoPlaybackException) error;
            int type = exoError.type;
            // The cast of the cause depends on the type: TYPE_SOURCE expects an IOException,
            // TYPE_RENDERER an Exception, and TYPE_UNEXPECTED a RuntimeException.
            if (type != ExoPlaybackException.TYPE_SOURCE) {
                if (type != ExoPlaybackException.TYPE_RENDERER) {
                    if (type != ExoPlaybackException.TYPE_UNEXPECTED) {
                        if (type != ExoPlaybackException.TYPE_REMOTE) {
                            Timber.e("Exoplayer unknown error");
                            exoError.printStackTrace();
                        } else {
                            Timber.e("Exoplayer renderer error %s", exoError.getMessage());
                        }
                    } else {
                        Assertions.checkState(type == ExoPlaybackException.TYPE_UNEXPECTED);
                        Throwable cause = exoError.getCause();
                        Objects.requireNonNull(cause);
                        Timber.e("Exoplayer unexpected error %s", ((RuntimeException) cause).getMessage());
                    }
                } else {
                    Assertions.checkState(type == ExoPlaybackException.TYPE_RENDERER);
                    Throwable cause = exoError.getCause();
                    Objects.requireNonNull(cause);
                    Timber.e("Exoplayer renderer error %s", ((Exception) cause).getMessage());
                }
            } else {
                Assertions.checkState(type == ExoPlaybackException.TYPE_SOURCE);
                Throwable cause = exoError.getCause();
                Objects.requireNonNull(cause);
                Timber.e("Exoplayer source error %s", ((IOException) cause).getMessage());
            }
            errorType = exoError.type;
        } else {
            // Errors that are not ExoPlaybackException are treated like TYPE_UNEXPECTED, so they
            // only pause.
            errorType = ExoPlaybackException.TYPE_UNEXPECTED;
        }
        Timber.e("onActionError: %s", error.errorCode);
        // player must be non-null here; its state is read only for the log.
        Timber.d("PlaybackState: %s, playWhenReady %s", this.player.getPlaybackState(), this.player.getPlayWhenReady());
        boolean connected = Connectivity.isConnected();
        String fileUrl = "";
        if (!connected) {
            AppEvents.track("offline");
            ViewUtils.showToast(context,
                    context.getString(R.string.whoops_offline) + context.getString(R.string.check_connection), Toast.LENGTH_LONG);
        } else if (errorType != ExoPlaybackException.TYPE_RENDERER && errorType != ExoPlaybackException.TYPE_UNEXPECTED) {
            EpisodeItem video = currentVideo;
            String videoUrl = video != null ? video.getVideoUrl() : fileUrl;
            Objects.requireNonNull(App.instance.component.getEventTracker());
            Timber.e("Player error on file: %s, %s", error.getMessage(), videoUrl);
            ViewUtils.showInfoToast(context, R.string.error_opening_video);
            videoComplete();
            newVideoPending = true;
            PlayerView view = playerView;
            if (view != null) {
                view.setLoading(false);
                view.loadingView.setVisibility(View.GONE);
                view.controlsView.setVisibility(View.GONE);
            }
        } else {
            pause();
        }
    }

    /**
     * Marks the presenter as in the background and runs the pause-side tracker check once per play
     * cycle, through resumeOnPlay.
     */
    public void onActionPause() {
        isInBackground = true;
        if (player != null && resumeOnPlay) {
            Objects.requireNonNull(getPlaybackTracker());
            resumeOnPlay = false;
        }
        Timber.i("SMART_WATCH: onActionPause");
        updateSmartWatchState();
    }

    /**
     * resumeOnPlay is re-armed only while the cached state says playing; the screen then handles
     * the play click.
     */
    public void onActionPlay() {
        isInBackground = false;
        if (isPlaying()) {
            resumeOnPlay = true;
        }
        Timber.i("SMART_WATCH: onActionPlay");
        updateSmartWatchState();
        if (listener != null) {
            ((VideoScreen) listener).onPlayClicked();
        }
    }

    public void onActionVideoComplete() {
        Timber.d("onActionVideoComplete");
        Timber.i("SMART_WATCH: onActionVideoComplete");
        updateSmartWatchState();
        if (player != null) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // Captures duration and position in whole seconds before completion; 30 and 0 are used
            // when there is no player.
            durationSec = (int) unit.toSeconds(player.getDuration());
            currentPositionSec = (int) unit.toSeconds(this.player.getCurrentPosition());
        } else {
            durationSec = 30;
            currentPositionSec = 0;
        }
        videoComplete();
    }

    /**
     * Only seeks made while playWhenReady is set count here; discontinuities with any other reason
     * are ignored.
     */
    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // Non-linear content sets pendingResume, which onPlayerStateChanged handles when playback
        // next reaches the playing state.
        if (reason == Player.DISCONTINUITY_REASON_SEEK && player.getPlayWhenReady()) {
            Objects.requireNonNull(getPlaybackTracker());
            if (!isLinear(currentVideo)) {
                pendingResume = true;
            }
        }
    }

    /**
     * Only refreshes the watch state.
     */
    public void onActionVideoReady() {
        Timber.i("SMART_WATCH: onActionVideoReady");
        updateSmartWatchState();
    }

    /**
     * The remaining player callbacks run the listener's default bodies. G and
     * onPlayWhenReadyChanged ignore their calls.
     */
    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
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
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    public void G() {}

    @Override
    public void onSeekProcessed() {
        Player.Listener.super.onSeekProcessed();
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    /**
     * Receives the volume event that setMuted queues on the inner player, and only runs the
     * default.
     */
    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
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

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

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

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onCues(List cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    public interface Listener {}
}
