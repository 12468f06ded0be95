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

import com.codes.app.App;
import com.codes.playback.helpers.PlaybackServiceImpl;
import com.codes.video.PlayerView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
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
import f.i.b.b.g2;
import f.i.b.b.h2;
import f.i.b.b.i2;
import f.i.b.b.j3.y0.g_2;
import f.i.b.b.m1;
import f.i.b.b.n1;
import f.i.b.b.o1;
import f.i.b.b.s1;
import f.i.b.b.t2;
import f.i.b.b.x1;
import f.i.b.b.x2;
import f.i.b.b.y1;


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
 * Presenter behind the video screen. It owns one t2 player and its track selector, and reacts to
 * player callbacks, timeline ticks, watch actions and preference changes. Most screen-side calls
 * go through a cast of listener to VideoScreen, so listener must be a VideoScreen or null.
 */
public class VideoPresenter extends BaseVideoHelper
        implements h2.d_2,
        PlayerView.TimelineListener,
        WatchActionListener,
        PlayerView.ControlsListener,
        MiniCoverTask.Callback,
        AppEventListener,
        SharedPreferences.OnSharedPreferenceChangeListener, VideoController {

    /**
     * One cookie store shared by every presenter. ACCEPT_ORIGINAL_SERVER keeps only cookies whose
     * domain matches the server that sent them.
     */
    public static final CookieManager cookieManager = new CookieManager();
    public PlayerView playerView;
    public long lastPosition;
    public PlaybackStats analyticsHelper;
    public boolean isLiveStream;
    public int startWindowIndex;
    public EpisodeItem currentVideo;
    public int currentPositionSec;
    public int durationSec;
    public Bitmap currentCover;
    public boolean isSwitching;
    public boolean isPlayingNow = false;
    public boolean isInBackground = false;
    public boolean resumeOnPlay = true;
    public boolean isBuffering = false;
    public boolean pendingResume = false;
    public boolean needsCaptionCheck = true;
    public Optional<PlayerOptions> playerOptions = AppConfig.playerOptions();
    public boolean optionEnabled = false;
    public String videoCodec = "h264";
    public Activity activity = null;
    public boolean newVideoPending = true;
    public Boolean viewsReported;
    public boolean captionsEnabled;
    public boolean captionsPreferred;
    public boolean captionsForced;
    public long playStartTime;
    public final MotionController motionController;
    public boolean audioTrackSelected;
    public Context context;
    public Listener listener;
    public final boolean isPreview;
    public final CueManager cueManager;
    public final ViewTracker viewTracker;
    public final CompletionTracker completionTracker;
    public int watchedTime;
    public boolean videoCompleted;
    public final Handler handler;
    public final x2.c timelineWindow;
    public boolean autoPlay;
    public final MediaSourceConfig mediaSourceConfig;
    public final ContentQueue contentQueue;
    public final WatchState watchState;
    public f.i.b.b.l3.p_2 trackSelector;
    public t2 player;
    public f.i.b.b.e3.u drmListener;

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public VideoPresenter(Context context, boolean isPreview, Listener listener, CueManager cueManager) {
        // Starts FALSE so the first saveStates reports views. Switching content sets it TRUE so
        // the same view is not reported twice.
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
        AppComponent component = App.instance.component;
        // The ViewTracker is created once and cached on the component, so later presenters reuse
        // the same instance.
        if (component.viewTracker == null) {
            Objects.requireNonNull(component.appModule);
            component.viewTracker = new ViewTracker();
        }
        viewTracker = component.viewTracker;
        completionTracker = App.instance.component.getCompletionTracker();
        watchedTime = 0;
        videoCompleted = false;
        handler = new Handler();
        timelineWindow = new x2.c();
        // Previews start without autoplay. openVideo replaces this value for every video it
        // starts.
        autoPlay = !isPreview;
        mediaSourceConfig = new MediaSourceConfig();
        contentQueue = new ContentQueue();
        // Holds the user's saved caption choice. selectSubtitleTrack writes this key only for
        // non-forced selections, so captions the content forces on never change it.
        captionsPreferred = Prefs.getBoolean("param_closed_caption_enabled", false);
        optionEnabled = (Boolean) playerOptions.map(PlayerOptions::isEnabled).orElse(Boolean.FALSE);
        CookieHandler currentHandler = CookieHandler.getDefault();
        // The static manager becomes the process-wide default only once. Later presenters find it
        // already installed and leave it alone.
        if (currentHandler != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        watchState = new WatchState();
        Prefs.getPreferences().registerOnSharedPreferenceChangeListener(this);
        Timber.d("onUIStart");
        Objects.requireNonNull((EventTracker) App.instance.component.getEventTracker());
        Timber.d("initialize player %b", this.player == null);
        // Preview presenters stay out of app events.
        if (!isPreview) {
            AppEvents.register(this);
        }
        if (this.player == null) {
            audioTrackSelected = false;
            trackSelector = new f.i.b.b.l3.p_2(this.context, new f.i.b.b.l3.n_2.b());
            n1.b builder = new n1.b(this.context);
            f.i.b.b.n3.s bandwidthMeter = MediaSourceConfig.bandwidthMeter;
            // Each builder field is assigned only while builder.t is still false. t turns true
            // right before the player is built, so this builder is used for a single player.
            f.i.b.b.m3.o_2.f(!builder.t);
            Objects.requireNonNull(bandwidthMeter);
            builder.g = new f.i.b.b.h_2(bandwidthMeter);
            f.i.b.b.l3.p_2 selector = trackSelector;
            f.i.b.b.m3.o_2.f(!builder.t);
            Objects.requireNonNull(selector);
            builder.e = new f.i.b.b.d_2(selector);
            f.i.b.b.m3.o_2.f(!builder.t);
            builder.t = true;
            t2 newPlayer = new t2(builder);
            this.player = newPlayer;
            newPlayer.c.a();
            newPlayer.b.A(this);
            drmListener = new DrmListener();
            Objects.requireNonNull(App.instance.component.getPlayerConfig());
        }
        // The presenter is registered globally whether or not it is a preview.
        App.instance.playbackRegistry.register(this);
    }

    /**
     * Null, untagged, or linear playback switched off in FreeToPlayManager all count as
     * non-linear.
     */
    public static boolean isLinear(EpisodeItem video) {
        return video != null && video.hasTag("linear") && FreeToPlayManager.INSTANCE.isLinearEnabled();
    }

    /**
     * A null language does nothing. An unknown language also changes nothing and shows no toast.
     */
    public void selectAudioTrack(String language) {
        if (language != null) {
            f.i.b.b.l3.u.a mappedInfo = trackSelector.c_3;
            if (mappedInfo == null) {
                return;
            }
            // renderer index 1 holds the audio tracks
            f.i.b.b.j3.t0 groups = mappedInfo.c[1];
            // A group matches when its first format's language equals the requested one, ignoring
            // case. Groups whose first format is null or has no language are skipped.
            int index = 0;
            while (true) {
                if (index >= groups.l) {
                    index = -1;
                    break;
                }
                f.i.b.b.j3.s0 group = groups.a(index);
                if (group != null) {
                    s1[] formats = group.o;
                    if (formats[0] != null) {
                        String trackLanguage = formats[0].n;
                        if (trackLanguage != null && language.equalsIgnoreCase(trackLanguage)) {
                            break;
                        }
                    }
                }
                index++;
            }
            if (index > -1) {
                // The override pins track 0 of the matched group.
                f.i.b.b.l3.p_2.e_2 override = new f.i.b.b.l3.p_2.e_2(index, 0);
                f.i.b.b.l3.p_2 selector = trackSelector;
                if (selector != null) {
                    f.i.b.b.l3.p_2.d_2.a parametersBuilder = selector.g();
                    parametersBuilder.j(1, false);
                    parametersBuilder.k(1, groups, override);
                    trackSelector.n(parametersBuilder);
                }
                String languageName = ViewUtils.getLanguageName(language);
                ViewUtils.showToast(context,
                        languageName + " " + context.getString(R.string.audio_track_enabled), 1);
                t2 player = this.player;
                // Passes a position one second past the current one, for example 42 000 ms becomes
                // 43 000 ms. The subtitle path passes the position unchanged.
                player.Y(player.getCurrentPosition() + 1000L);
            }
            return;
        }
    }

    /**
     * forced must not be null, because !forced unboxes it. A null language, or one with no
     * matching text group, turns captions off instead.
     */
    public void selectSubtitleTrack(String language, Boolean forced) {
        if (language != null) {
            f.i.b.b.l3.u.a mappedInfo = trackSelector.c_3;
            if (mappedInfo == null) {
                return;
            }
            // renderer index 2 holds the text tracks
            f.i.b.b.j3.t0 groups = mappedInfo.c[2];
            int index = 0;
            while (true) {
                if (index >= groups.l) {
                    index = -1;
                    break;
                }
                f.i.b.b.j3.s0 group = groups.a(index);
                if (group != null) {
                    s1[] formats = group.o;
                    if (formats[0] != null) {
                        String trackLanguage = formats[0].n;
                        if (trackLanguage != null && language.equalsIgnoreCase(trackLanguage)) {
                            break;
                        }
                    }
                }
                index++;
            }
            if (index > -1) {
                f.i.b.b.l3.p_2.e_2 override = new f.i.b.b.l3.p_2.e_2(index, 0);
                f.i.b.b.l3.p_2 selector = trackSelector;
                if (selector != null) {
                    f.i.b.b.l3.p_2.d_2.a parametersBuilder = selector.g();
                    parametersBuilder.j(2, false);
                    parametersBuilder.k(2, groups, override);
                    trackSelector.n(parametersBuilder);
                }
                String languageName = ViewUtils.getLanguageName(language);
                ViewUtils.showToast(context,
                        languageName + " " + context.getString(R.string.closed_captions_enabled), 1);
                captionsEnabled = true;
                t2 player = this.player;
                player.Y(player.getCurrentPosition());
                // Forced selections are not saved, so the user's own caption preference survives
                // content that forces captions.
                if (!forced) {
                    Prefs.putBoolean("param_closed_caption_enabled", captionsEnabled);
                    Prefs.putString("param_closed_caption_last_language", language);
                }
                return;
            }
        }
        // Reached for a null language and also for a language missing from the text groups. Either
        // way the text renderer is disabled and, unless forced, the saved language is cleared to
        // "".
        captionsEnabled = false;
        f.i.b.b.l3.p_2 selector = trackSelector;
        if (selector != null) {
            f.i.b.b.l3.p_2.d_2.a parametersBuilder = selector.g();
            parametersBuilder.j(2, true);
            parametersBuilder.h(2);
            trackSelector.n(parametersBuilder);
        }
        ViewUtils.showToast(context, R.string.closed_captions_disabled);
        t2 player = this.player;
        player.Y(player.getCurrentPosition());
        if (!forced) {
            Prefs.putBoolean("param_closed_caption_enabled", captionsEnabled);
            Prefs.putString("param_closed_caption_last_language", "");
        }
    }

    /**
     * Closes the current item before handing the next one to the screen. Clearing isSwitching at
     * the end lets next, previous and jump run again.
     */
    public final void onNextContentPreLoaded(EpisodeItem video) {
        Timber.d("onNextContentPreLoaded");
        pause();
        onVideoClosed(false);
        Listener listener = this.listener;
        if (listener != null) {
            ((VideoScreen) listener).onNextContentLoaded(video);
        }
        isSwitching = false;
    }

    @Override
    public void onEpisodeMiniCoverLoaded(Bitmap bitmap) {
        currentCover = bitmap;
        Timber.i("SMART_WATCH: onEpisodeMiniCoverLoaded");
        updateSmartWatchState();
    }

    /**
     * Always resets cues. Free-to-play state is reset only while free-to-play is active. The
     * completed argument has no effect here.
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

    @Override
    public void E(f.i.b.b.y2 tracksInfo) {
        // Nothing is selected until the selector has mapped track info.
        f.i.b.b.l3.u.a mappedInfo = trackSelector.c_3;
        if (mappedInfo != null) {
            // Runs once per presenter. audioTrackSelected is cleared only in the constructor, so
            // later videos keep whatever audio preference was set first.
            if (!audioTrackSelected) {
                audioTrackSelected = true;
                f.i.b.b.j3.t0 audioGroups = mappedInfo.c[1];
                String language = Locale.getDefault().getLanguage();
                // With one audio group or none there is nothing to choose, and the player's own
                // pick stays.
                if (audioGroups != null && audioGroups.l > 1) {
                    int deviceLanguageIndex = -1;
                    int englishIndex = -1;
                    for (int i = 0; i < audioGroups.l; i++) {
                        f.i.b.b.j3.s0 group = audioGroups.a(i);
                        if (group != null) {
                            s1[] formats = group.o;
                            if (formats[0] != null) {
                                s1 format = formats[0];
                                if (format.n != null) {
                                    // Matching uses contains, so a device language "en" also
                                    // matches "en-US". Without a break, the last matching group
                                    // wins.
                                    if (!language.isEmpty() && format.n.contains(language)) {
                                        deviceLanguageIndex = i;
                                    } else if (format.n.contains("en")) {
                                        englishIndex = i;
                                    }
                                }
                            }
                        }
                    }
                    // prefer the device language, fall back to English
                    if (deviceLanguageIndex > -1) {
                        // The selector is given the device language code, not the index that was
                        // found.
                        f.i.b.b.l3.p_2 selector = trackSelector;
                        if (selector != null) {
                            f.i.b.b.l3.p_2.d_2.a parametersBuilder = selector.g();
                            Objects.requireNonNull(parametersBuilder);
                            if (language == null) {
                                parametersBuilder.c(new String[0]);
                            } else {
                                parametersBuilder.c(new String[]{language});
                            }
                            trackSelector.n(parametersBuilder);
                        }
                    } else if (englishIndex > -1) {
                        f.i.b.b.l3.p_2 selector = trackSelector;
                        if (selector != null) {
                            f.i.b.b.l3.p_2.d_2.a parametersBuilder = selector.g();
                            Objects.requireNonNull(parametersBuilder);
                            parametersBuilder.c(new String[]{"en"});
                            trackSelector.n(parametersBuilder);
                        }
                    }
                }
            }
            if (mappedInfo.c(2) == 1) {
                ViewUtils.showToast(context, R.string.unsupported_video);
            }
            if (mappedInfo.c(1) == 1) {
                ViewUtils.showToast(context, R.string.unsupported_audio);
            }
        }
        // Runs once per opened video. openVideo sets needsCaptionCheck again, so each new video
        // gets its captions chosen once, after track info arrives.
        if (needsCaptionCheck && hasSubtitles()) {
            EpisodeItem video = currentVideo;
            String captionLanguage = null;
            if (video != null && video.getCaptions() != null && video.getCaptions().size() > 0) {
                String lastLanguage = Prefs.getString("param_closed_caption_last_language", "");
                // An automatic pick needs the saved preference to be on and the first caption
                // entry to carry a "language" key.
                if (captionsPreferred && video.getCaptions().get(0) != null
                        && ((Map) video.getCaptions().get(0)).containsKey("language")) {
                    // The last language the user chose wins if the current stream still has a text
                    // group for it. Otherwise the first caption entry's language is used.
                    if (!TextUtils.isEmpty(lastLanguage)) {
                        f.i.b.b.l3.u selector = trackSelector;
                        boolean lastLanguageAvailable = false;
                        if (selector != null) {
                            f.i.b.b.l3.u.a selectorInfo = selector.c_3;
                            if (selectorInfo != null) {
                                f.i.b.b.j3.t0 textGroups = selectorInfo.c[2];
                                for (int i = 0; i < textGroups.l; i++) {
                                    if (textGroups.a(i) != null && textGroups.a(i).o[0] != null
                                            && textGroups.a(i).o[0].n != null
                                            && textGroups.a(i).o[0].n.equalsIgnoreCase(lastLanguage)) {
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
                // A forced caption overrides the choice above. The first entry whose force_enabled
                // is "true", "1", "t" or "y" (any case) wins. Such an entry must also carry a
                // language, or toString fails.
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
            // No language picked leaves the text renderer as playUri set it.
            if (!TextUtils.isEmpty(captionLanguage)) {
                selectSubtitleTrack(captionLanguage, captionsForced);
            }
            needsCaptionCheck = false;
        }
    }

    /**
     * Without a pending new video this only resumes the current one. Otherwise it rebuilds the
     * whole media source.
     */
    public void openVideo() {
        EpisodeItem video = currentVideo;
        Timber.d("openVideo %s", video);
        if (video == null) {
            return;
        }
        enableVideoRenderer(true);
        Objects.requireNonNull(getPlaybackTracker());
        if (!newVideoPending) {
            if (!isInBackground && isForeground()) {
                resume();
            } else if (isInBackground && isForeground() && this.player.f() == 1) {
                this.player.e();
            }
            return;
        }
        // newVideoPending is still true here, so a later call can start the video once the view
        // exists.
        if (playerView == null) {
            Timber.w("Can't start video - playerView is null");
            return;
        }
        newVideoPending = false;
        Timber.d(" startVideo");
        needsCaptionCheck = true;
        captionsForced = false;
        videoCompleted = false;
        Objects.requireNonNull(viewTracker);
        motionController.enabled = video.is360();
        motionController.start(playerView.getContext(), playerView);
        EpisodeStates.onOpen(video);
        App.instance.component.getWatchHistory().setCurrent(video);
        playerView.setPlayer(this.player, video);
        playerView.resetControls();
        playerView.updateControls();
        // The cue help overlay shows only when the video has cues and the overlay has been seen
        // fewer times than the configured maximum. Without cue options the maximum is 0, so it
        // never shows.
        long helpOverlayViews = Prefs.getLong("cuesHelpOverlayCountViewed", 0L);
        int maxHelpOverlayViews = (Integer) AppConfig.cueOptions().map(CueOptions::getHelpOverlayMaxViews).orElse(0);
        boolean showCuesHelp = cueManager.cues().count() > 0L && helpOverlayViews < maxHelpOverlayViews;
        boolean isActiveProfile;
        // In single-profile mode playback always counts as the active profile. Otherwise profileId
        // must equal the active profile id.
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
        autoPlay = isActiveProfile;
        boolean playWhenReady;
        // Autoplay needs the active profile and no help overlay. autoPlay is left holding this
        // value.
        if (isActiveProfile && !showCuesHelp) {
            playWhenReady = true;
        } else {
            playWhenReady = false;
        }
        autoPlay = playWhenReady;
        this.player.x(playWhenReady);
        // Start-muted applies once. The pending flag is cleared, so later linear starts follow the
        // "soundEnabled" preference, which defaults to sound on.
        if (isLinear(video) && FreeToPlayManager.INSTANCE.getStartAudioMode() == AudioSettings.Mode.MUTED
                && FreeToPlayManager.INSTANCE.startMutedPending) {
            setMuted(true);
            FreeToPlayManager.INSTANCE.startMutedPending = false;
        } else {
            setMuted(!Prefs.getFlag("soundEnabled", true));
        }
        Uri uri = Uri.parse(video.getVideoUrl());
        // Linear content with live ads goes through the stream resolver instead of calling playUri
        // directly.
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
     * isPlaying reads isPlayingNow, which changes only in the state callback Y. So after the call
     * with false it still reports the state from before this pause, and the position is saved only
     * if the video was playing.
     */
    public void pause() {
        Timber.d("pause");
        if (player != null) {
            if (isPlaying()) {
                Objects.requireNonNull(getPlaybackTracker());
            }
            player.x(false);
            MotionController motion = this.motionController;
            // The motion sensor listener is unregistered only when motion control is enabled for
            // this video.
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

    /**
     * isSwitching blocks repeated next/previous/jump calls until onNextContentPreLoaded clears it.
     */
    public final void previous() {
        Timber.d("previous");
        if (isSwitching) {
            return;
        }
        if (isLinear(currentVideo) && FreeToPlayManager.INSTANCE.isChannelSwitchLocked()) {
            return;
        }
        setTimelineListener(null);
        FreeToPlayManager.INSTANCE.onContentSwitch();
        updateGlobalEpisodeState();
        // Marks views as reported so a later saveStates does not report this video again.
        viewsReported = Boolean.TRUE;
        EpisodeItem video = currentVideo;
        PlayerView view = playerView;
        if (view != null && ViewUtils.isFullSize(view.getVideoSizeFormat())) {
            ViewUtils.showInfoToast(context,
                    isLinear(video) ? R.string.toast_previous_channel
                    : R.string.toast_previous_episode);
        }
        EpisodeItem previousItem = (EpisodeItem) Optional.ofNullable((ContentQueue.Snapshot) contentQueue.current())
                .map(PreviousItemSelector.INSTANCE).orElse(null);
        // Linear content with a queued previous item switches locally. Anything else is reported
        // to the playback API, whose callback handles the result.
        if (isLinear(video) && previousItem != null) {
            onNextContentPreLoaded(previousItem);
        } else if (video != null) {
            String resumePosition = String.valueOf(video.getResumePosition());
            t2 player = this.player;
            // The position is sent in whole seconds, for example 95 400 ms gives "95". The resume
            // position is used when there is no player.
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

    /**
     * The audio-ads toast is posted at most once while the registry's toastPending flag stays
     * cleared.
     */
    public void resume() {
        Timber.d("resume");
        ContentItem item = currentVideo;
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
        t2 player = this.player;
        if (player != null) {
            player.x(true);
            if (this.player.f() == 1) {
                this.player.e();
            }
            // playerView must be set whenever the player exists, because it is dereferenced here.
            motionController.start(playerView.getContext(), playerView);
        }
    }

    public void saveStates() {
        if (player != null) {
            Timber.i("saveStates");
            updateSmartWatchState();
            updateGlobalEpisodeState();
            updateGlobalEpisodeViews(!viewsReported);
        }
    }

    /**
     * offset may be negative. Targets at or below 0 or at or beyond the duration are ignored, not
     * clamped. For example, at 5 000 ms an offset of -10 000 does nothing.
     */
    public void seekForward(long offset) {
        Timber.d("seekForward %s", offset);
        t2 player = this.player;
        if (player != null) {
            long target = player.getCurrentPosition() + offset;
            if (target > 0L && target < this.player.getDuration()) {
                this.player.Y(target);
            }
        }
    }

    @Override
    public void onTimelineUpdate(long position) {
        // On the handler's own thread the query runs at once; from another thread it is posted
        // to the handler while this thread waits in get().
        if (cueManager.shouldPauseAt(position)) {
            t2 player = this.player;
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
            if (shouldPause) {
                // Audio content pauses at cues only for non-subscribers. Other content always
                // pauses.
                if (ItemType.AUDIO.matches(currentVideo)) {
                    if (!AccountState.isSubscribed()) {
                        handler.post(this::pause);
                    }
                } else {
                    handler.post(this::pause);
                }
            }
        }
        Listener listener = this.listener;
        if (listener != null) {
            VideoScreen screen = (VideoScreen) listener;
            if (screen.adsMode) {
                screen.adTimeline.onPosition(position);
            }
        }
        EpisodeItem video = currentVideo;
        if (playerView != null && video != null && video.isLiveEvent()) {
            // Times are Unix seconds in an int. The condition reduces to now past a non-negative
            // end time, so a negative end time never completes the event. For example, end 1000
            // and now 1001 completes it.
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
     * Forces the next openVideo to build a new source instead of just resuming.
     */
    public void setCurrentVideo(EpisodeItem video) {
        Timber.d("setCurrentVideo %s", video);
        currentVideo = video;
        newVideoPending = true;
    }

    @Override
    public void L(x2 timeline, int reason) {
        // An empty timeline counts as not live.
        isLiveStream = !timeline.q() && !timeline.n(timeline.p() - 1, timelineWindow).t;
    }

    public final void playUri(Uri uri, EpisodeItem video) {
        if (this.player == null) {
            return;
        }
        boolean live;
        // Live events and linear content both start at the default position instead of a stored
        // start position.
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
        int contentType = f.i.b.b.o3.i0.G(Uri.parse("file:///" + path));
        x1.d_2.a clippingBuilder = new x1.d_2.a();
        x1.f_2.a drmBuilder = new x1.f_2.a(null);
        List streamKeys = Collections.emptyList();
        ImmutableList<Object> subtitleConfigurations = ImmutableList.of();
        x1.g_2.a liveBuilder = new x1.g_2.a();
        x1.j_2 requestMetadata = x1.j_2.n;
        f.i.b.b.m3.o_2.f(drmBuilder.b == null || drmBuilder.a != null);
        x1.i_2 localConfiguration;
        if (uri != null) {
            x1.f_2 drmConfiguration = drmBuilder.a != null ? new x1.f_2(drmBuilder, null) : null;
            localConfiguration = new x1.i_2(uri, null, drmConfiguration, null, streamKeys, null,
                    subtitleConfigurations, null, null);
        } else {
            localConfiguration = null;
        }
        x1.e_2 clippingConfiguration = clippingBuilder.a();
        x1.g_2 liveConfiguration = liveBuilder.a();
        y1 mediaMetadata = y1.R;
        x1 mediaItem = new x1("", clippingConfiguration, localConfiguration, liveConfiguration, mediaMetadata,
                requestMetadata, null);
        f.i.b.b.j3.p_2 mediaSource;
        // Type 0 builds DASH ("mpd"), 1 SmoothStreaming ("sl"), 2 HLS ("hls") and 4 progressive
        // ("mp4"). Any other type throws IllegalStateException before the player is touched.
        if (contentType != 0) {
            if (contentType != 1) {
                if (contentType != 2) {
                    if (contentType != 4) {
                        throw new IllegalStateException("Unsupported type: " + contentType);
                    }
                    // streamType is what the next/previous/jump and view reports send, so it
                    // always names the source built last.
                    config.streamType = "mp4";
                    f.i.b.b.n3.o_2.a dataSourceFactory = config.dataSourceFactory;
                    f.i.b.b.f3.h_2 extractorsFactory = new f.i.b.b.f3.h_2();
                    f.i.b.b.j3.l_2 progressiveExtractorFactory = new f.i.b.b.j3.l_2(extractorsFactory);
                    f.i.b.b.n3.w loadErrorPolicy = new f.i.b.b.n3.w(5);
                    f.i.b.b.m3.o_2.e(loadErrorPolicy,
                            "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
                    Objects.requireNonNull(mediaItem.m);
                    f.i.b.b.e3.w drmSessionManager = config.drmSessionManager;
                    mediaSource = new f.i.b.b.j3.k0(mediaItem, dataSourceFactory, progressiveExtractorFactory,
                            drmSessionManager, loadErrorPolicy, 1048576, null);
                } else {
                    config.streamType = "hls";
                    f.i.b.b.n3.o_2.a dataSourceFactory = config.dataSourceFactory;
                    HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
                    factory.b_3 = new g_2(1, true);
                    HlsDrmProvider drmProvider = new HlsDrmProvider(config);
                    f.i.b.b.m3.o_2.e(drmProvider,
                            "MediaSource.Factory#setDrmSessionManagerProvider no longer handles null by instantiating a new DefaultDrmSessionManagerProvider. Explicitly construct and pass an instance in order to retain the old behavior.");
                    factory.f_4 = drmProvider;
                    f.i.b.b.n3.w loadErrorPolicy = new f.i.b.b.n3.w(5);
                    f.i.b.b.m3.o_2.e(loadErrorPolicy,
                            "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
                    factory.g = loadErrorPolicy;
                    Objects.requireNonNull(mediaItem.m);
                    f.i.b.b.j3.y0.u.j_2 playlistParserFactory = factory.c;
                    List<f.i.b.b.i3.c> mediaStreamKeys = mediaItem.m.d;
                    f.i.b.b.j3.y0.u.j_2 parserFactory = !mediaStreamKeys.isEmpty()
                            ? new f.i.b.b.j3.y0.u.e_2(playlistParserFactory, mediaStreamKeys) : playlistParserFactory;
                    f.i.b.b.j3.y0.j_2 hlsDataSourceFactory = factory.a;
                    f.i.b.b.j3.y0.k_2 extractorFactory = factory.b_3;
                    f.i.b.b.j3.u compositeLoaderFactory = factory.e;
                    f.i.b.b.e3.w drmSessionManager = factory.f_4.a(mediaItem);
                    f.i.b.b.n3.b0 factoryLoadErrorPolicy = factory.g;
                    HlsPlaylistTracker.a trackerFactory = factory.d;
                    f.i.b.b.j3.y0.j_2 trackerDataSourceFactory = factory.a;
                    Objects.requireNonNull((f.i.b.b.j3.y0.u.b) trackerFactory);
                    f.i.b.b.j3.y0.u.d_2 playlistTracker = new f.i.b.b.j3.y0.u.d_2(trackerDataSourceFactory,
                            factoryLoadErrorPolicy, parserFactory);
                    long elapsedRealTimeOffset = factory.j;
                    boolean allowChunklessPreparation = factory.h;
                    int metadataType = factory.i;
                    mediaSource = new HlsMediaSource(mediaItem, hlsDataSourceFactory, extractorFactory,
                            compositeLoaderFactory, drmSessionManager, factoryLoadErrorPolicy, playlistTracker,
                            elapsedRealTimeOffset, allowChunklessPreparation, metadataType, false, null);
                }
            } else {
                config.streamType = "sl";
                f.i.b.b.n3.o_2.a dataSourceFactory = config.dataSourceFactory;
                f.i.b.b.j3.z0.b.a chunkSourceFactory = new f.i.b.b.j3.z0.b.a(dataSourceFactory);
                SsMediaSource.Factory factory = new SsMediaSource.Factory(chunkSourceFactory, dataSourceFactory);
                SsDrmProvider drmProvider = new SsDrmProvider(config);
                f.i.b.b.m3.o_2.e(drmProvider,
                        "MediaSource.Factory#setDrmSessionManagerProvider no longer handles null by instantiating a new DefaultDrmSessionManagerProvider. Explicitly construct and pass an instance in order to retain the old behavior.");
                factory.d = drmProvider;
                f.i.b.b.n3.w loadErrorPolicy = new f.i.b.b.n3.w(5);
                f.i.b.b.m3.o_2.e(loadErrorPolicy,
                        "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
                factory.e = loadErrorPolicy;
                Objects.requireNonNull(mediaItem.m);
                SsManifestParser parser = new SsManifestParser();
                List mediaStreamKeys = mediaItem.m.d;
                f.i.b.b.n3.d0.a manifestParser = !mediaStreamKeys.isEmpty()
                        ? new f.i.b.b.i3.b<>(parser, mediaStreamKeys) : parser;
                f.i.b.b.n3.o_2.a manifestDataSourceFactory = factory.b;
                f.i.b.b.j3.z0.c.a factoryChunkSourceFactory = factory.a;
                f.i.b.b.j3.u compositeLoaderFactory = factory.c;
                f.i.b.b.e3.w drmSessionManager = factory.d.a(mediaItem);
                f.i.b.b.n3.b0 factoryLoadErrorPolicy = factory.e;
                long livePresentationDelay = factory.f;
                mediaSource = new SsMediaSource(mediaItem, null, manifestDataSourceFactory, manifestParser,
                        factoryChunkSourceFactory, compositeLoaderFactory, drmSessionManager, factoryLoadErrorPolicy,
                        livePresentationDelay, null);
            }
        } else {
            config.streamType = "mpd";
            f.i.b.b.n3.o_2.a dataSourceFactory = config.dataSourceFactory;
            f.i.b.b.j3.x0.i_2.a chunkSourceFactory = new f.i.b.b.j3.x0.i_2.a(dataSourceFactory);
            f.i.b.b.n3.o_2.a manifestDataSourceFactory = config.dataSourceFactory;
            DashMediaSource.Factory factory = new DashMediaSource.Factory(chunkSourceFactory, manifestDataSourceFactory);
            DashDrmProvider drmProvider = new DashDrmProvider(config);
            f.i.b.b.m3.o_2.e(drmProvider,
                    "MediaSource.Factory#setDrmSessionManagerProvider no longer handles null by instantiating a new DefaultDrmSessionManagerProvider. Explicitly construct and pass an instance in order to retain the old behavior.");
            factory.c = drmProvider;
            f.i.b.b.n3.w loadErrorPolicy = new f.i.b.b.n3.w(5);
            f.i.b.b.m3.o_2.e(loadErrorPolicy,
                    "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
            factory.e = loadErrorPolicy;
            Objects.requireNonNull(mediaItem.m);
            f.i.b.b.j3.x0.l.d_2 dashParser = new f.i.b.b.j3.x0.l.d_2();
            List mediaStreamKeys = mediaItem.m.d;
            f.i.b.b.n3.d0.a manifestParser = !mediaStreamKeys.isEmpty()
                    ? new f.i.b.b.i3.b<>(dashParser, mediaStreamKeys) : dashParser;
            f.i.b.b.n3.o_2.a factoryManifestDataSourceFactory = factory.b;
            f.i.b.b.j3.x0.e_2.a factoryChunkSourceFactory = factory.a;
            f.i.b.b.j3.u compositeLoaderFactory = factory.d;
            f.i.b.b.e3.w drmSessionManager = factory.c.a(mediaItem);
            f.i.b.b.n3.b0 factoryLoadErrorPolicy = factory.e;
            long fallbackTargetLiveOffset = factory.f;
            mediaSource = new DashMediaSource(mediaItem, null, factoryManifestDataSourceFactory, manifestParser,
                    factoryChunkSourceFactory, compositeLoaderFactory, drmSessionManager, factoryLoadErrorPolicy,
                    fallbackTargetLiveOffset, null);
        }
        // Buffering tracking restarts for each new source.
        isBuffering = false;
        t2 player = this.player;
        boolean resetPosition = !isLiveStream;
        player.c.a();
        o1 playerImpl = player.b;
        playerImpl.D0();
        playerImpl.u0(Collections.singletonList(mediaSource), resetPosition);
        this.player.e();
        if (isLiveStream) {
            // -9223372036854775807 is Long.MIN_VALUE + 1, the "no position" value. It is logged
            // here as a seek to the default position.
            if (lastPosition == -9223372036854775807L) {
                Timber.d("Seek player to default position");
                this.player.i(startWindowIndex, -9223372036854775807L);
            } else {
                Timber.d("Seek player to last position");
                this.player.i(startWindowIndex, lastPosition);
            }
        } else if (!live) {
            this.player.i(startWindowIndex, video.getStartPosition());
            Objects.requireNonNull((EventTracker) App.instance.component.getEventTracker());
        } else {
            Timber.d("Seek player to default position");
            this.player.i(startWindowIndex, -9223372036854775807L);
        }
        // Every new source starts with the text renderer disabled unless captions are already on.
        // The caption check in E can turn them on again.
        if (!captionsEnabled) {
            f.i.b.b.l3.p_2 selector = trackSelector;
            if (selector != null) {
                f.i.b.b.l3.p_2.d_2.a parametersBuilder = selector.g();
                parametersBuilder.j(2, true);
                parametersBuilder.h(2);
                trackSelector.n(parametersBuilder);
            }
        }
        Listener listener = this.listener;
        if (listener != null) {
            boolean playing = isPlaying();
            ((VideoScreen) listener).onPlayingStateChanged(playing);
        }
        // Each new source sets the codec, so a non-HEVC video after an HEVC one reports h264.
        this.videoCodec = video.isHevc() ? "h265" : "h264";
        String miniCoverUrl = video.getMiniCoverUrl();
        if (miniCoverUrl != null) {
            // The cover loads in the background. onEpisodeMiniCoverLoaded stores it and refreshes
            // the watch state.
            new MiniCoverTask(miniCoverUrl, this).execute(new Void[0]);
        }
    }

    public final void setTimelineListener(PlayerView.TimelineListener timelineListener) {
        PlayerView view = playerView;
        if (view != null) {
            view.setPlayerTimelineListener(null);
        }
    }

    @Override
    public void onNextClicked() {
        EpisodeItem video = currentVideo;
        // Skipping ahead is refused when PlaybackRules blocks it for this video.
        boolean blocked = video != null && PlaybackRules.isSkipBlocked(video);
        t2 player = this.player;
        if (player != null && !blocked) {
            player.e0();
        }
    }

    public void setVideoCompleted(boolean completed) {
        Timber.d(" setVideoCompleted %s", completed);
        videoCompleted = completed;
    }

    /**
     * Saves the player position to both episode state and watch history. Nothing is saved without
     * a player or a current video.
     */
    public final void updateGlobalEpisodeState() {
        Timber.d("updateGlobalEpisodeState");
        EpisodeItem video = currentVideo;
        t2 player = this.player;
        if (player != null && video != null) {
            long currentPosition = player.getCurrentPosition();
            EpisodeStates.savePosition(video, currentPosition);
            App.instance.component.getWatchHistory().updatePosition(currentPosition);
        }
    }

    /**
     * report must not be null, because it is unboxed.
     */
    public final void updateGlobalEpisodeViews(Boolean report) {
        Timber.d("updateGlobalEpisodeViews");
        t2 player = this.player;
        if (player != null) {
            EpisodeItem video = currentVideo;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            int position = (int) unit.toSeconds(player.getCurrentPosition());
            int duration = (int) unit.toSeconds(this.player.getDuration());
            // Live events use a fixed 120 s duration and position 0, so the remaining-time check
            // below always passes for them.
            if (video != null && video.isLiveEvent()) {
                duration = 120;
                position = 0;
            }
            // Runs first so the report includes the play span still open.
            updateWatchedTime();
            // Reports only when more than one second remains. At 598 of 600 s the gap is 2 and it
            // reports. At 599 of 600 s it does not.
            if (duration - position > 1) {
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
                Objects.requireNonNull((EventTracker) App.instance.component.getEventTracker());
                Objects.requireNonNull(getPlaybackTracker());
            }
        }
    }

    public final void updateSmartWatchState() {
        Timber.d("updateSmartWatchState");
        EpisodeItem video = currentVideo;
        if (player != null && video != null) {
            PlayerView view = playerView;
            if (view != null && watchState != null) {
                view.infoPanel.refresh();
                player.l();
                player.getDuration();
                player.getCurrentPosition();
            }
        }
    }

    /**
     * Cues and free-to-play are always reset. The screen is told only once per video, because
     * videoCompleted is cleared only when a new video opens.
     */
    public final void videoComplete() {
        Timber.d("videoComplete");
        onVideoClosed(true);
        Objects.requireNonNull(getPlaybackTracker());
        Listener listener = this.listener;
        if (listener != null && !videoCompleted) {
            videoCompleted = true;
            VideoScreen screen = (VideoScreen) listener;
            Objects.requireNonNull(screen);
            Timber.d("onVideoComplete");
            // In ads mode completion goes to the ads controller instead of finishing the screen.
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
        if (video != null && video.getCompletionInfo() != null && !isLinear(video)) {
            CompletionTracker tracker = completionTracker;
            video.getCompletionInfo();
            Objects.requireNonNull(tracker);
        }
    }

    @Override
    public void Y(boolean playWhenReady, int playbackState) {
        Timber.d("onPlayerStateChanged %s, %s", playWhenReady, playbackState);
        // State 2 opens a buffering span. The isBuffering flag keeps repeated state-2 callbacks
        // from opening it again.
        if (playbackState == 2 && !isBuffering) {
            isBuffering = true;
            Objects.requireNonNull(getPlaybackTracker());
        }
        boolean playing = true;
        // Counts as playing only in state 3 with playWhenReady set.
        if (playbackState != 3 || !playWhenReady) {
            playing = false;
        }
        isPlayingNow = playing;
        if (playing) {
            // Each start of playback opens a new watched-time span. Leaving the playing state
            // closes it in updateWatchedTime.
            playStartTime = System.currentTimeMillis();
            if (isBuffering) {
                Objects.requireNonNull(getPlaybackTracker());
            }
            // pendingResume is set by z and consumed on the next playing state.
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
        Listener listener = this.listener;
        if (listener != null) {
            boolean isPlaying = isPlaying();
            ((VideoScreen) listener).onPlayingStateChanged(isPlaying);
        }
    }

    /**
     * Finds the first renderer that VideoRendererFilter accepts. With no player or no such
     * renderer nothing changes.
     */
    public final void enableVideoRenderer(boolean enable) {
        Timber.d("Enable video renderer %s", enable);
        t2 player = this.player;
        OptionalInt videoRendererIndex;
        if (player == null) {
            videoRendererIndex = OptionalInt.empty();
        } else {
            player.c.a();
            o1 playerImpl = player.b;
            playerImpl.D0();
            IntStream rendererIndices = IntStreams.range(0, playerImpl.g.length);
            VideoRendererFilter filter = new VideoRendererFilter(this);
            videoRendererIndex = rendererIndices.filter(filter).findFirst();
        }
        if (videoRendererIndex.isPresent()) {
            int rendererIndex = videoRendererIndex.getAsInt();
            f.i.b.b.l3.p_2 selector = trackSelector;
            if (selector != null) {
                f.i.b.b.l3.p_2.d_2 parameters;
                // The current parameters are read under the selector's lock.
                synchronized (selector.d) {
                    parameters = selector.h;
                }
                // the renderer is in the wrong state only if its disabled flag equals the requested state
                if (parameters.a0.get(rendererIndex) == enable) {
                    f.i.b.b.l3.p_2 currentSelector = trackSelector;
                    if (currentSelector != null) {
                        f.i.b.b.l3.p_2.d_2.a parametersBuilder = currentSelector.g();
                        parametersBuilder.j(rendererIndex, !enable);
                        trackSelector.n(parametersBuilder);
                    }
                }
            }
        }
    }

    public boolean isPlaying() {
        Timber.d("isPlaying %s", isPlayingNow);
        return isPlayingNow;
    }

    /**
     * True as soon as any text group's first format has a non-empty language.
     */
    public boolean hasSubtitles() {
        f.i.b.b.l3.u selector = trackSelector;
        boolean result = false;
        if (selector != null) {
            f.i.b.b.l3.u.a mappedInfo = selector.c_3;
            if (mappedInfo != null) {
                f.i.b.b.j3.t0 textGroups = mappedInfo.c[2];
                for (int i = 0; i < textGroups.l; i++) {
                    if (textGroups.a(i) != null && textGroups.a(i).o[0] != null
                            && !TextUtils.isEmpty(textGroups.a(i).o[0].n)) {
                        return true;
                    }
                }
                return result;
            }
        }
        return result;
    }

    public boolean hasMultipleAudioTracks() {
        f.i.b.b.l3.u selector = trackSelector;
        boolean result = false;
        if (selector != null) {
            f.i.b.b.l3.u.a mappedInfo = selector.c_3;
            if (mappedInfo != null) {
                f.i.b.b.j3.t0 audioGroups = mappedInfo.c[1];
                ArrayList languages = new ArrayList<>();
                for (int i = 0; i < audioGroups.l; i++) {
                    f.i.b.b.j3.s0 group = audioGroups.a(i);
                    if (group != null) {
                        s1[] formats = group.o;
                        if (formats[0] != null) {
                            String language = formats[0].n;
                            if (language != null) {
                                languages.add(language);
                            }
                        }
                    }
                }
                // Counts groups with a language, not distinct languages. Two groups both tagged
                // "en" still count as multiple tracks.
                if (languages.size() > 1) {
                    result = true;
                }
            }
        }
        return result;
    }

    public long getPlayerPosition() {
        t2 player = this.player;
        if (player != null) {
            long currentPosition = player.getCurrentPosition();
            // Within the last second it returns -1 to mark the end. For example, 599 500 ms of 600
            // 000 gives -1.
            return currentPosition >= this.player.getDuration() - 1000L ? -1L : currentPosition;
        }
        Timber.d("playerPosition: %d", lastPosition);
        long position = lastPosition;
        // Without a player, the "no position" value is returned as 0.
        return position == -9223372036854775807L ? 0L : position;
    }

    public final void home() {
        Timber.d("home");
        // State is saved while the player still holds the position, before the video is closed.
        saveStates();
        onVideoClosed(false);
        Listener listener = this.listener;
        if (listener != null) {
            ((VideoScreen) listener).onHome();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("soundEnabled".equals(key)) {
            setMuted(!sharedPreferences.getBoolean(key, true));
        }
    }

    public final void updateWatchedTime() {
        // A zero playStartTime means no span is open. Clearing it afterwards makes each span count
        // only once.
        if (playStartTime != 0L) {
            long elapsed = System.currentTimeMillis() - playStartTime;
            double watched = watchedTime;
            // elapsed time in seconds, rounded to the nearest half second
            watchedTime = (int) (Math.round((int) (elapsed / 100L) / 10.0F * 2.0F) / 2.0 + watched);
            playStartTime = 0L;
        }
    }

    /**
     * Same switch guard as next and previous. Jumps are always reported to the API, never switched
     * locally.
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
        Context context = this.context;
        if (context != null) {
            ViewUtils.showInfoToast(context, R.string.toast_jump_episode);
        }
        EpisodeItem video = currentVideo;
        if (video != null) {
            String resumePosition = String.valueOf(video.getResumePosition());
            t2 player = this.player;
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

    public final void setMuted(boolean muted) {
        t2 player = this.player;
        if (player != null) {
            // The muted flag is recorded even when the volume already matches.
            FreeToPlayManager.INSTANCE.muted = muted;
            float volume = muted ? 0.0F : 1.0F;
            player.c.a();
            o1 playerImpl = player.b;
            playerImpl.D0();
            float clampedVolume = f.i.b.b.o3.i0.h(volume, 0.0F, 1.0F);
            // An unchanged volume is skipped, so listeners hear only real changes.
            if (playerImpl.e0 != clampedVolume) {
                playerImpl.e0 = clampedVolume;
                playerImpl.t0(1, 2, playerImpl.A.g * clampedVolume);
                f.i.b.b.o3.q_2 listeners = playerImpl.l;
                listeners.b(22, new f.i.b.b.t(clampedVolume));
                listeners.a();
            }
        }
    }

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
        // Linear content with a queued next item switches locally. Anything else is reported to
        // the playback API with the position in seconds.
        if (isLinear(video) && nextItem != null) {
            onNextContentPreLoaded(nextItem);
        } else if (video != null) {
            String resumePosition = String.valueOf(video.getResumePosition());
            t2 player = this.player;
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

    public void onActionError(PlaybackException error) {
        int errorType;
        if (error instanceof ExoPlaybackException) {
            ExoPlaybackException exoError = (ExoPlaybackException) error;
            int type = exoError.n;
            // The cast of the cause depends on the type: 0 expects an IOException, 1 an Exception,
            // and 2 a RuntimeException.
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            Timber.e("Exoplayer unknown error");
                            exoError.printStackTrace();
                        } else {
                            Timber.e("Exoplayer renderer error %s", exoError.getMessage());
                        }
                    } else {
                        f.i.b.b.m3.o_2.f(type == 2);
                        Throwable cause = exoError.getCause();
                        Objects.requireNonNull(cause);
                        Timber.e("Exoplayer unexpected error %s", ((RuntimeException) cause).getMessage());
                    }
                } else {
                    f.i.b.b.m3.o_2.f(type == 1);
                    Throwable cause = exoError.getCause();
                    Objects.requireNonNull(cause);
                    Timber.e("Exoplayer renderer error %s", ((Exception) cause).getMessage());
                }
            } else {
                f.i.b.b.m3.o_2.f(type == 0);
                Throwable cause = exoError.getCause();
                Objects.requireNonNull(cause);
                Timber.e("Exoplayer source error %s", ((IOException) cause).getMessage());
            }
            errorType = exoError.n;
        } else {
            // Errors that are not ExoPlaybackException are treated like type 2, so they only
            // pause.
            errorType = 2;
        }
        Timber.e("onActionError: %s", error.l);
        Timber.d("PlaybackState: %s, playWhenReady %s", this.player.f(), this.player.l());
        boolean connected = Connectivity.isConnected();
        String fileUrl = "";
        // Offline takes precedence over the error type: it shows a toast and stops.
        if (!connected) {
            AppEvents.track("offline");
            ViewUtils.showToast(context,
                    context.getString(R.string.whoops_offline) + context.getString(R.string.check_connection), 1);
        } else if (errorType != 1 && errorType != 2) {
            EpisodeItem video = currentVideo;
            String videoUrl = video != null ? video.getVideoUrl() : fileUrl;
            Objects.requireNonNull((EventTracker) App.instance.component.getEventTracker());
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

    public void onActionPause() {
        // Marks the screen as backgrounded. openVideo checks this flag before resuming.
        isInBackground = true;
        if (player != null && resumeOnPlay) {
            Objects.requireNonNull(getPlaybackTracker());
            resumeOnPlay = false;
        }
        Timber.i("SMART_WATCH: onActionPause");
        updateSmartWatchState();
    }

    public void onActionPlay() {
        isInBackground = false;
        if (isPlaying()) {
            resumeOnPlay = true;
        }
        Timber.i("SMART_WATCH: onActionPlay");
        updateSmartWatchState();
        Listener listener = this.listener;
        if (listener != null) {
            ((VideoScreen) listener).onPlayClicked();
        }
    }

    public void onActionVideoComplete() {
        Timber.d("onActionVideoComplete");
        Timber.i("SMART_WATCH: onActionVideoComplete");
        updateSmartWatchState();
        t2 player = this.player;
        if (player != null) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            durationSec = (int) unit.toSeconds(player.getDuration());
            currentPositionSec = (int) unit.toSeconds(this.player.getCurrentPosition());
        } else {
            // Without a player a 30 s duration at position 0 is assumed.
            durationSec = 30;
            currentPositionSec = 0;
        }
        videoComplete();
    }

    @Override
    public void z(h2.e_2 oldPosition, h2.e_2 newPosition, int reason) {
        // Non-linear content sets pendingResume, which Y handles when playback next reaches the
        // playing state.
        if (reason == 1 && player.l()) {
            Objects.requireNonNull(getPlaybackTracker());
            if (!isLinear(currentVideo)) {
                pendingResume = true;
            }
        }
    }

    public void onActionVideoReady() {
        Timber.i("SMART_WATCH: onActionVideoReady");
        updateSmartWatchState();
    }

    /**
     * The remaining player callbacks forward to i2 with this presenter. G and g0 ignore their
     * calls.
     */
    @Override
    public void A(int i) {
        i2.p(this, i);
    }

    @Override
    public void B(boolean value) {
        i2.i(this, value);
    }

    @Override
    public void C(int i) {
        i2.t(this, i);
    }

    @Override
    public void F(boolean value) {
        i2.g(this, value);
    }

    @Override
    public void G() {}

    @Override
    public void H() {
        i2.x(this);
    }

    @Override
    public void I(PlaybackException error) {
        i2.q(this, error);
    }

    @Override
    public void J(h2.b commands) {
        i2.a(this, commands);
    }

    @Override
    public void M(float value) {
        i2.E(this, value);
    }

    @Override
    public void O(int i) {
        i2.o(this, i);
    }

    @Override
    public void Q(m1 deviceInfo) {
        i2.d(this, deviceInfo);
    }

    @Override
    public void S(y1 mediaMetadata) {
        i2.k(this, mediaMetadata);
    }

    @Override
    public void T(boolean value) {
        i2.y(this, value);
    }

    @Override
    public void U(h2 playerInstance, h2.c events) {
        i2.f(this, playerInstance, events);
    }

    @Override
    public void X(int i, boolean value) {
        i2.e(this, i, value);
    }

    @Override
    public void a0(int i) {
        i2.w(this, i);
    }

    @Override
    public void b0() {
        i2.v(this);
    }

    @Override
    public void c0(x1 mediaItem, int i) {
        i2.j(this, mediaItem, i);
    }

    @Override
    public void g(f.i.b.b.k3.d_2 value) {
        i2.b(this, value);
    }

    @Override
    public void g0(boolean value, int i) {}

    @Override
    public void i0(int width, int height) {
        i2.A(this, width, height);
    }

    @Override
    public void j(f.i.b.b.h3.a metadata) {
        i2.l(this, metadata);
    }

    @Override
    public void j0(g2 playbackParameters) {
        i2.n(this, playbackParameters);
    }

    @Override
    public void m0(PlaybackException error) {
        i2.r(this, error);
    }

    @Override
    public void n(boolean value) {
        i2.z(this, value);
    }

    @Override
    public void p(List list) {
        i2.c(this, list);
    }

    @Override
    public void p0(boolean value) {
        i2.h(this, value);
    }

    @Override
    public void v(f.i.b.b.p3.y videoSize) {
        i2.D(this, videoSize);
    }

    public interface Listener {}
}
