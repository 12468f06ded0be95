/*
 * Runs one playback session: the content plays through a VideoPresenter while AdCueManager and
 * AdsManager play the video's cues, and currentItem says which of the two the host shows.
 * startPlayback opens the content; on a video's first start with cues, it first posts the ad start
 * to the main thread. release moves from one ad to the next, and onAdStateChanged brings the
 * content back. finishVideo and nextAsked choose between suggestions, the next item and the end of
 * playback, and onNextContentLoaded starts a new item the way the first one started. state 0, set
 * by clear, stops every later start.
 */
package app.player.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.codes.app.App;
import com.codes.entity.VAST;
import com.codes.video.PlayerView;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import ads.fragment.ImpressionTracker;
import app.ads.player.AdCueManager;
import app.ads.player.AdPlayerBase;
import app.ads.player.AdPlayback;
import app.ads.player.AdTimer;
import app.core.AdsManager;
import app.core.CueManager;
import app.core.Profile;
import app.core.model.Video;
import app.core.model.interactive.Cue;
import app.core.player.presenter.AdPresenter;
import app.core.player.presenter.AdRefresher;
import app.core.player.presenter.AdStatus;
import app.model.EpisodeItem;
import app.model.cue.CueContent;
import app.playback.event.PhoneStateReceiver;
import app.playback.fragment.callback.PlaybackItemType;
import app.playback.fragment.callback.VideoPlaybackCallbacks;
import app.playback.state.AccountState;

import timber.log.Timber;

import java8.util.Optional;

/**
 * The presenter of one playback session. It plays the video through a VideoPresenter, starts the
 * video's cues through AdCueManager, and tells the host which item to show: the video, or the ad,
 * poll or offer of the current cue.
 */
public class VideoPlayerController extends VideoScreen implements AdCueManager.CueListener, AdPresenter, AdRefresher, AdStatus {
    /** How long a static or opt-in ad shows. */
    public static final long AD_MILLIS = 5000L;

    @SuppressWarnings("unchecked")
    public Optional<PlayerHost> playerHost = Optional.empty();
    /**
     * Content presenter; this controller is its listener, and its ExoPlayer also reports errors
     * and the end of the stream to the listener added in the constructor.
     */
    public final VideoPresenter videoPlayer;
    public final AdsManager adsManager = new AdsManager();
    public final Profile profile = new Profile();
    /**
     * Main thread handler; startPlayback posts the ad start on it so that the start runs after the
     * current call returns.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Current item; onNextContentLoaded replaces it, and nextAsked compares it by identity to tell
     * whether next() switched synchronously.
     */
    public EpisodeItem video;
    /**
     * Null until a video with cues starts; after that it is kept for later items.
     */
    public AdCueManager adCueManager;
    /**
     * Set by the host and may be null, so every call through it is guarded.
     */
    public VideoPlaybackCallbacks callbacks;
    public AdCallbacks adCallbacks;
    /**
     * What the host shows. Only VIDEO routes isPlaying to the content and lets STATE_ENDED
     * complete the video; any other value lets release act.
     */
    public PlaybackItemType currentItem = PlaybackItemType.VIDEO;
    public int playbackMode;
    /**
     * 1 while the session is alive and 0 after clear; startPlayback, clear and the VAST load
     * callback do nothing at 0.
     */
    public int state = 1;
    /**
     * Whether startPlayback's cue path has run for the current item; onNextContentLoaded resets
     * it.
     */
    public boolean started;

    /**
     * Registers the phone state receiver with the app context, then builds the content presenter
     * with a CueManager for the first video.
     */
    public VideoPlayerController(Context context, EpisodeItem video) {
        this.video = video;
        PhoneStateReceiver.register(App.instance);
        videoPlayer = new VideoPresenter(context, false, this, new CueManager(video));
        // the content player reaching its end (STATE_ENDED) completes the video; its errors go to
        // the presenter's error handling
        videoPlayer.player.player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                videoPlayer.onActionError(error);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Reaching the end while an ad is shown is ignored; only the content being shown
                // completes the video.
                if (playbackState == Player.STATE_ENDED && currentItem == PlaybackItemType.VIDEO) {
                    videoPlayer.onActionVideoComplete();
                }
            }
        });
    }

    // Presenter

    @Override
    public void setCallbacks(VideoPlaybackCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void setPlaybackMode(int playbackMode) {
        this.playbackMode = playbackMode;
    }

    @Override
    public PlaybackItemType getCurrentItem() {
        return currentItem;
    }

    @Override
    public void restartCurrentItem() {
        // Announces the current item again, which show relies on after changing it; without
        // callbacks nothing happens.
        if (callbacks != null) {
            callbacks.onCurrentItemUpdated(currentItem);
        }
    }

    @Override
    public boolean isPlaying() {
        // Any other item means an ad or a loading or other screen; the active ad playback answers
        // then, and the result is false when there is none.
        if (currentItem == PlaybackItemType.VIDEO) {
            return videoPlayer.isPlaying();
        }
        AdPlayback playback = adPlayback();
        return playback != null && playback.isPlaying();
    }

    @Override
    public void clear() {
        // A second clear returns here, so the player is stopped and unregistered only once.
        if (state == 0) {
            return;
        }
        // close runs before state drops to 0, so states are saved and the content paused before
        // the player stops.
        close();
        state = 0;
        videoPlayer.player.stop();
        if (adCueManager != null) {
            adCueManager.releaseTimers();
        }
        App.instance.component.sessionManager().remove(this);
    }

    @Override
    public void close() {
        // States are saved only while no new video is pending; the pause happens either way.
        if (!videoPlayer.newVideoPending) {
            videoPlayer.saveStates();
        }
        videoPlayer.pause();
    }

    @Override
    public void activate() {
    }

    @Override
    public void deactivate() {
    }

    @Override
    public Video getVideo() {
        return video;
    }

    @Override
    public Profile getProfile() {
        return profile;
    }

    @Override
    public int getState() {
        return state;
    }

    // AdRefresher

    @Override
    public void setDebugView(TextView view) {
        if (view != null) {
            view.setText(video.getDebugText());
        }
    }

    @Override
    public void setPlayerView(PlayerView view) {
        // The view must not be null; the presenter becomes its timeline and controls listener, and
        // the player is attached here only when a current video is already set.
        videoPlayer.playerView = view;
        view.setPlayerTimelineListener(videoPlayer);
        view.controlsListener = videoPlayer;
        if (videoPlayer.currentVideo != null) {
            view.setPlayer(videoPlayer.player, videoPlayer.currentVideo);
        }
    }

    /**
     * The first start of a video hands its cues to the ads first (after the screen that asked is
     * up); a break cue plays before the video. The ad player reports a VAST ad's progress while it
     * plays.
     */
    @Override
    public void startPlayback() {
        if (state == 0) {
            return;
        }
        AccountState.instance.sessionActive = true;
        // The cue path runs once per item; later calls, and items without cues, fall through to
        // openVideo.
        if (!started) {
            started = true;
            videoPlayer.setCurrentVideo(video);
            if (video.getCues() != null && !video.getCues().isEmpty()) {
                // The manager built for the first item with cues is reused by later items.
                if (adCueManager == null) {
                    adCueManager = new AdCueManager(App.instance, this, adsManager);
                }
                AdPlayerBase ads = adCueManager.playback;
                // Stored in the ad player's slots: when run, it reports the player ready and
                // restarts the progress ticker, removing pending posts first so only one ticker is
                // queued.
                ads.slots = Optional.ofNullable(() -> {
                    adCueManager.playbackListener.onPlayerReady();
                    ads.handler.removeCallbacks(ads.progressTicker);
                    ads.handler.post(ads.progressTicker);
                });
                // Either timer finishing calls release, which starts the next ad or, while the
                // video is shown, does nothing.
                adCueManager.cueTimer.onFinish = this::release;
                adCueManager.breakTimer.onFinish = this::release;
                // When this task runs, clear may already have set state to 0, or a cue may have
                // moved currentItem off VIDEO; in either case the content stays closed.
                handler.post(() -> {
                    adsManager.start(video.getCues(), adCueManager);
                    if (currentItem == PlaybackItemType.VIDEO && state != 0) {
                        videoPlayer.openVideo();
                    }
                });
                // Returning stops openVideo from also running now; when an ad comes first,
                // onAdStateChanged opens the content later.
                return;
            }
        }
        videoPlayer.openVideo();
    }

    @Override
    public void refresh() {
        if (videoPlayer.playerView != null) {
            videoPlayer.playerView.updateControls();
        }
    }

    // AdPresenter and AdStatus: the current break cue

    public Cue currentCue() {
        // Null without a manager or before it has cues, so the ad getters below then answer null.
        return adCueManager == null || adCueManager.cues == null ? null : adCueManager.getCurrentCue();
    }

    public AdPlayback adPlayback() {
        return adCueManager == null ? null : adCueManager.getActivePlayback();
    }

    @Override
    public void setCallbacks(AdCallbacks callbacks) {
        adCallbacks = callbacks;
    }

    @Override
    public String getImageUrl() {
        Cue cue = currentCue();
        return cue == null ? null : cue.getImageUrl();
    }

    @Override
    public String getClickUrl() {
        Cue cue = currentCue();
        return cue == null ? null : cue.getLink();
    }

    @Override
    public int getAdCount() {
        return adsManager.adCount;
    }

    @Override
    public int getAdPosition() {
        return adsManager.adPosition;
    }

    @Override
    public void play() {
        AdPlayback playback = adPlayback();
        // An AdTimer whose total is 0 has not started since release reset it, so it starts for
        // AD_MILLIS (5000 ms); any other playback, or a timer with a nonzero total, gets play.
        if (playback instanceof AdTimer && ((AdTimer) playback).totalMillis == 0L) {
            ((AdTimer) playback).start(AD_MILLIS);
        } else if (playback != null) {
            playback.play();
        }
    }

    @Override
    public void pause() {
        AdPlayback playback = adPlayback();
        if (playback != null) {
            playback.pause();
        }
    }

    @Override
    public void resume() {
        AdPlayback playback = adPlayback();
        if (playback != null) {
            playback.play();
        }
    }

    @Override
    public void trackEvent(String event) {
        Timber.d("Ad event %s", event);
        // reported for a VAST ad, the item of its cue
        if (adsManager.getCurrentVast() != null) {
            adCueManager.trackEvent(event);
        }
    }

    @Override
    public void onImpression() {
        Timber.d("Ad impression %s", adsManager.adPosition);
        // Impression URLs are tracked only for a VAST ad; other ads record nothing here.
        VAST vast = adsManager.getCurrentVast();
        if (vast != null) {
            adsManager.trackUrls(vast.mImpressionURLs, "Impression");
        }
    }

    @Override
    public void reset() {
        release();
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public CueContent getCueContent() {
        // A CueContent for the video is built only while a cue is current.
        return currentCue() == null ? null : new CueContent(video);
    }

    /** The break cue is done: the next one starts, or the content comes back. */
    @Override
    public void release() {
        // There is nothing to release without a manager or while the content is shown, so a timer
        // finishing during the video is ignored.
        if (adCueManager == null || currentItem == PlaybackItemType.VIDEO) {
            return;
        }
        AdPlayback playback = adPlayback();
        // A timer is paused and its total set to 0, so the next play starts it anew for AD_MILLIS.
        if (playback instanceof AdTimer) {
            playback.pause();
            ((AdTimer) playback).totalMillis = 0L;
        }
        // The finished ad is reported before the next one starts.
        adsManager.notifyAdCompleted();
        adsManager.playNextAd();
    }

    // AdCueManager's controller

    /** The break is over: the content comes back (in the showcase feed no video screen starts it). */
    public void onAdStateChanged() {
        // With currentItem back on VIDEO, STATE_ENDED completes the video again and release
        // ignores timers.
        show(PlaybackItemType.VIDEO);
        videoPlayer.openVideo();
    }

    /**
     * VAST and video ads: the cue's VAST comes from the ad server, then its media plays on the ad
     * player and its impression counts; a cue with no ad is passed over.
     */
    public void startAd(CueType type) {
        if (type == CueType.ADS_VAST || type == CueType.ADS_VIDEO) {
            // Set directly, without telling the host, so release can act and the content's end is
            // ignored while the VAST loads; the host learns the item only once an ad is found.
            currentItem = PlaybackItemType.ADS_LOADING;
            adCueManager.adRequest = video;
            adsManager.loadVast(currentCue(), () -> {
                VAST vast = adsManager.getCurrentVast();
                // The load may finish after clear, and then nothing is shown.
                if (state == 0) {
                    return;
                }
                // With no VAST or no media URL, release passes the cue over.
                if (vast == null || vast.mMediaUrl == null) {
                    release();
                    return;
                }
                // Ordinals line up with PlaybackItemType; for example, ADS_VAST at 2 shows
                // PlaybackItemType.values()[2].
                show(PlaybackItemType.values()[type.ordinal()]);
                adCueManager.playback.openUrl(vast.mMediaUrl);
                ImpressionTracker.INSTANCE.accept(this);
            });
        } else {
            // Other kinds show at once, with nothing to load.
            show(PlaybackItemType.values()[type.ordinal()]);
        }
    }

    public void setLoading(boolean loading) {
        if (videoPlayer.playerView != null) {
            videoPlayer.playerView.setLoading(loading);
        }
    }

    public void show(PlaybackItemType item) {
        Timber.d("show %s", item);
        currentItem = item;
        restartCurrentItem();
    }

    // VideoScreen

    /**
     * A video with suggestions shows them; a completed one goes on to the next item (the playback
     * API answers it; without one its callback comes back here while still switching); else
     * playback is finished.
     */
    @Override
    public void finishVideo() {
        // Suggestions win only while the video itself is shown; for example, a video with three
        // items showing VIDEO switches to SUGGESTIONS, and playback does not finish.
        if (video.getItems() != null && !video.getItems().isEmpty() && currentItem == PlaybackItemType.VIDEO) {
            show(PlaybackItemType.SUGGESTIONS);
        } else if ((!videoPlayer.videoCompleted || videoPlayer.isSwitching || !nextAsked()) && callbacks != null) {
            callbacks.onPlaybackFinished(video);
        }
    }

    /**
     * True when next() started a switch or already replaced video through onNextContentLoaded,
     * which means the next item is on its way.
     */
    private boolean nextAsked() {
        EpisodeItem current = video;
        videoPlayer.next();
        return videoPlayer.isSwitching || video != current;
    }

    /** The next item starts as the first did, its cues first; its view is reported anew. */
    @Override
    public void onNextContentLoaded(EpisodeItem next) {
        video = next;
        // Reset so that startPlayback takes the cue path again for the new item.
        started = false;
        // View reporting and watched time start over for the new item.
        videoPlayer.viewsReported = Boolean.FALSE;
        videoPlayer.watchedTime = 0;
        if (callbacks != null) {
            callbacks.onVideoUpdated(next);
        }
        // With an ad or suggestions shown, only the item switches back to VIDEO; playback is not
        // started here.
        if (currentItem == PlaybackItemType.VIDEO) {
            startPlayback();
        } else {
            show(PlaybackItemType.VIDEO);
        }
    }

    @Override
    public void onPlayingStateChanged(boolean playing) {
        if (callbacks != null) {
            callbacks.onVideoStateChanged(playing);
        }
    }

    @Override
    public void onHome() {
        // Home is handled as finishing the video, with the same choice between suggestions, the
        // next item and the end.
        finishVideo();
    }

    @Override
    public void onPlayClicked() {
        videoPlayer.resume();
    }
}
