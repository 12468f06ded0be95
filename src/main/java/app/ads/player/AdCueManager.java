/*
 * Receives cue lists from the ads manager and turns them into player actions. Each load replaces
 * the current cues, can total the VAST ad durations, sets a cue index and starts the cues by their
 * cue type through the video controller. The active ad playback comes from the first uncompleted
 * cue's ad type, which selects the ExoPlayer-based ad player, the cue timer or the break timer.
 * The cue listener passed in must be a VideoPlayerController, because the callbacks and cue
 * handlers cast it. Events and pauses go to whichever playback is active when the call is made.
 */
package app.ads.player;

import android.content.Context;
import android.content.Intent;

import com.codes.app.App;
import com.codes.entity.VAST;
import com.codes.playback.InteractionLayout;
import com.codes.video.PlayerView;

import app.core.api.ApiClient;
import app.core.AdsManager;
import app.core.AppServices;
import app.core.config.AdSettings;
import app.core.cue.CueRunner;
import app.model.ContentItem;
import app.core.model.ItemType;
import app.core.model.interactive.Cue;
import app.data.cue.LoopCue;
import app.data.cue.vast.Ad;
import app.player.video.CueType;
import app.player.video.InteractionClickHandler;
import app.player.video.InteractionMapper;
import app.player.video.LogCueHandler;
import app.player.video.LogCueMapper;
import app.player.video.PlayerHost;
import app.player.video.VideoPlayerController;


import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java8.util.Optional;
import java8.util.function.Predicate;
import java8.util.stream.Collector;
import java8.util.stream.Collectors;
import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

import timber.log.Timber;

public class AdCueManager implements AdsManager.Listener {
    /**
     * Cast to VideoPlayerController wherever the manager notifies it, so any other implementation
     * throws ClassCastException at the first such cast.
     */
    public final CueListener cueListener;
    public final AdsManager adsManager;

    // Ad Stream management
    public List<Cue> cues = new ArrayList<>();
    /**
     * While this is null, trackEvent reports nothing.
     */
    public ContentItem adRequest = null;

    /**
     * Guards onAdBreakStarted so the controller is notified only while this is still false.
     */
    public boolean started = false;
    /**
     * onAllCuesCompleted acts only while this is true, and clears it when it does.
     */
    public boolean allCuesPending = false;

    /**
     * Read once when the manager is built; the constructor derives timeTracking from it.
     */
    public final Optional<AdSettings> settingsStream = AppServices.getAdSettings();

    public final AdPlayerBase playback;

    /**
     * Both timers take the listener fields declared below. Those field initializers run before the
     * constructor body, so the listeners are non-null when passed.
     */
    public final BreakTimer breakTimer;
    public final CueTimer cueTimer;

    /**
     * loadCues sets this to the cue count, or to the last index when shouldUseTrueX holds.
     */
    public int cueIndex = 0;
    /**
     * Sum of the parsed VAST ad durations from the last load when timeTracking is on, otherwise 0.
     * It is reset to 0 when pending cues all complete.
     */
    public long totalAdDuration = 0;
    /**
     * Fixed at construction from the ad timer setting; false when no ad settings are present.
     */
    public boolean timeTracking;

    //region lifecycle

    public AdCueManager(Context context, CueListener cueListener, AdsManager adsManager) {
        this.cueListener = cueListener;
        this.adsManager = adsManager;

        // Throws NullPointerException before any player is built if the app component has no ad
        // config.
        Objects.requireNonNull(App.instance.component.adConfig);
        playback = new ExoAdPlayer(context, adsManager);

        breakTimer = new BreakTimer(breakTimerListener);
        cueTimer = new CueTimer(cueTimerListener);

        timeTracking = settingsStream
                .map(AdSettings::isAdTimerEnabled)
                .orElse(false);
    }

    @Override
    public void onIntentReceived(Intent intent) {

    }

    @Override
    public void onAdBreakReset() {

    }

    /**
     * Every cue completion refreshes the controller's ad state, unlike onAllCuesCompleted, which
     * is gated by allCuesPending.
     */
    @Override
    public void onCueCompleted() {
        ((VideoPlayerController) cueListener).onAdStateChanged();
    }

    @Override
    public void onAllCuesCompleted() {
        Timber.d("onAllCuesCompleted");
        if (allCuesPending) {
            allCuesPending = false;

            ((VideoPlayerController) cueListener).onAdStateChanged();

            // The duration total is cleared only on this gated path; the next loadCues recomputes
            // it.
            totalAdDuration = 0;
        }
    }

    @Override
    public void onAdBreakCleared() {

    }

    @Override
    public void onCuesLoaded(boolean updated, List<Cue> list) {
        // Loaded, updated and changed cue lists are handled the same way: the whole list replaces
        // the current cues.
        loadCues(list);
    }

    @Override
    public void onAdBreakStarted() {
        if (!started) {
            ((VideoPlayerController) cueListener).onAdStateChanged();
            started = true;
        }
    }

    @Override
    public void onCuesUpdated(List<Cue> list) {
        loadCues(list);
    }

    @Override
    public void onCuesChanged(List<Cue> list) {
        loadCues(list);
    }

    //endregion
    public final AdPlayback getActivePlayback() {
        // ADS_VAST and ADS_VIDEO map to the ExoAdPlayer, ADS_STATIC to the cue timer,
        // ADS_OP_VIDEO to the break timer, and all others to null.
        CueType activeType = getActiveCueType();
        if (activeType != null) {
            if (activeType != CueType.ADS_VAST) {
                if (activeType == CueType.ADS_STATIC) {
                    return cueTimer;
                }
                if (activeType != CueType.ADS_VIDEO) {
                    if (activeType != CueType.ADS_OP_VIDEO) {
                        return null;
                    }
                    return breakTimer;
                }
            }
            return playback;
        }
        return null;
    }


    /**
     * Returns null for a null or empty cue list, for a list whose cues are all completed or lack
     * an ad type, and for any ad type string not listed below.
     */
    public CueType getActiveCueType() {
        if (cues == null || cues.isEmpty())
            return null;

        Cue activeCue = getCurrentCue();

        if (activeCue == null)
            return null;

        String adType;
        if ((adType = activeCue.getAdType()) != null)
        {
            switch (adType)
            {
                case "vast":
                    return CueType.ADS_VAST;
                case "static":
                    return CueType.ADS_STATIC;
                case "vid":
                    return CueType.ADS_VIDEO;
                case "op_vid":
                    return CueType.ADS_OP_VIDEO;
                case "poll":
                    return CueType.POLL;
                case "product_offering":
                    return CueType.PRODUCT_OFFERING;
            }
        }

        return  null;
    }


    /**
     * Returns the first uncompleted cue with an ad type, in list order. cues must be non-null
     * here, because unlike getActiveCueType this method has no null check.
     */
    public Cue getCurrentCue() {

        for (Cue cue : cues) {
            if (!cue.isCompleted() && cue.getAdType() != null)
                return cue;
        }

        return null;
    }

    /**
     * Evaluated left to right with short-circuiting. getActivePlayback reads the cues field, not
     * the argument, so both should be the same list, as they are when loadCues calls this after
     * assigning the field. Only the first VAST ad of the first cue is checked.
     */
    public final boolean shouldUseTrueX (final List<Cue> cues) {
        return AppServices
                .getPreferenceKeys()
                .map(app.core.config.PreferenceKeys::isInteractiveAdsEnabled)
                .orElse(false)
                && getActivePlayback() instanceof ExoAdPlayer
                && this.playback != null
                && !cues.isEmpty()
                && !cues.get(0).getVastAds().isEmpty()
                && this.playback instanceof ExoAdPlayer
                && ((ExoAdPlayer) this.playback).isTrueXAd(cues.get(0).getVastAds().get(0));
    }

    /**
     * Reports a "show" event for the first item of the current cue, with the active playback's
     * position in whole seconds, or 0 when none is active. The item is cast to Ad, so a first item
     * of another type throws ClassCastException.
     */
    public void trackEvent(String event) {

        Ad ad = null;

        if (getCurrentCue() != null && !getCurrentCue().getItems().isEmpty()) {

            ad = (Ad) getCurrentCue().getItems().get(0);
        }

        AdPlayback activePlayback = getActivePlayback();
        int position = 0;
        if (activePlayback != null) {
            position = activePlayback.getPositionSeconds();
        }


        // Nothing is sent unless an ad item was found and adRequest has been set.
        if (ad != null && adRequest != null) {
            VAST vast = adsManager.getCurrentVast();
            App.instance.component.api.reportAdEvent(adRequest, vast, "show", event, ad.getAdSystem().getName(), position);
        }
    }

    /**
     * Replaces the cue list by reference, recomputes the duration total and cue index, then starts
     * the cues in list order. An "ad", "poll" or "product_offering" cue returns at once, so any
     * cues after it are not started on this load.
     */
    public final void loadCues(final List<Cue> cues) {

        totalAdDuration = 0;

        this.cues = cues;

        // The field is zeroed first and a local of the same name accumulates, so when timeTracking
        // is off the field stays 0.
        long totalAdDuration = 0;

        if (timeTracking) {
            for (Cue cue : cues) {
                if (cue.getVastAds() != null) {
                    for (VAST vast : cue.getVastAds()) {
                        if (vast.mParsedAd != null) {
                            // Each duration must be a plain integer string, or Integer.parseInt
                            // throws NumberFormatException out of loadCues. For example, two ads
                            // of "15" and "30" give a total of 45.
                            totalAdDuration += (long) Integer.parseInt(vast.mParsedAd.getDuration());
                        }
                    }
                }
            }

            this.totalAdDuration = totalAdDuration;

            // The total reaches the ExoPlayer-based playback only when the active cue is a VAST or
            // plain video ad. Other types leave its totalDuration unchanged.
            if (CueType.ADS_VAST == getActiveCueType() || CueType.ADS_VIDEO == getActiveCueType()) {
                if (playback != null) {
                    playback.totalDuration = this.totalAdDuration;
                }
            }
        }

        // With three cues this gives 2 when shouldUseTrueX holds, otherwise 3.
        if (shouldUseTrueX(this.cues)) {
            cueIndex = this.cues.size() - 1;
        }
        else {
            cueIndex = this.cues.isEmpty() ? 0 : this.cues.size();
        }

        for (final Cue cue : cues) {
            final String cueType = cue.getCueType();

            // Cues with a null or unlisted cue type are skipped.
            if (cueType != null) {
                switch(cueType) {
                    case "reference_object": {
                        Timber.d("Start Cue: ReferenceObject %s", cue);
                        VideoPlayerController controller = (VideoPlayerController) cueListener;
                        Objects.requireNonNull(controller);
                        Timber.d("onStartReferenceObject");
                        // With no player host the reference object is not shown. Only the cue's
                        // first item is passed.
                        Object host = controller.playerHost.orElse(null);
                        if (host != null) {
                            PlayerHost playerHost = (PlayerHost) host;
                            if (!cue.getItems().isEmpty()) {
                                playerHost.showReferenceObject(cue.getItems().get(0));
                            }
                        }
                        break;
                    }
                    case "ad": {
                        // The ad type comes from the first uncompleted cue that has an ad type,
                        // which need not be this cue. When there is none, no ad starts, but the
                        // loop still ends here.
                        CueType adType = getActiveCueType();
                        if (adType != null) {
                            VideoPlayerController controller = (VideoPlayerController) cueListener;
                            Objects.requireNonNull(controller);
                            Timber.d("onStartAds");
                            // Content playback is paused before the ad starts, so the two do not
                            // play at once.
                            if (controller.videoPlayer.isPlaying()) {
                                controller.videoPlayer.pausePlayback();
                            }
                            controller.startAd(adType);
                        }
                        return;
                    }
                    case "log": {
                        Timber.d("Start Cue: Log %s", cue);
                        VideoPlayerController controller = (VideoPlayerController) cueListener;
                        Objects.requireNonNull(controller);
                        Timber.d("onStartLog");
                        Stream items = StreamSupport.stream(cue.getItems());
                        ItemType itemType = ItemType.CUE_PACKAGE_REQUEST;
                        // Only items matching CUE_PACKAGE_REQUEST are mapped and handed to the log
                        // handler. The stream is raw, so the mapper's output type is not checked
                        // at compile time.
                        Predicate filter = (Predicate<ContentItem>) item -> itemType.matches(item);
                        Stream requests = items.filter(filter);
                        LogCueMapper mapper = LogCueMapper.INSTANCE;
                        Stream mapped = requests.map(mapper);
                        LogCueHandler logHandler = new LogCueHandler(controller);
                        mapped.forEach(logHandler);
                        break;
                    }
                    case "loop": {
                        Timber.d("Start Cue : Loop %s", (LoopCue) cue);
                        Objects.requireNonNull((VideoPlayerController) cueListener);
                        Timber.d("onStartLoop");
                        Timber.d("runLocalCue");
                        // The loop cue itself is not passed on; runLocalCue receives null.
                        CueRunner.runLocalCue(null);
                        break;
                    }
                    case "poll": {
                        Timber.d("Start Cue : Poll %s", cue);
                        VideoPlayerController controller = (VideoPlayerController) cueListener;
                        Objects.requireNonNull(controller);
                        Timber.d("onStartPool");
                        if (controller.videoPlayer.isPlaying()) {
                            controller.videoPlayer.pausePlayback();
                        }
                        controller.startAd(CueType.POLL);
                        return;
                    }
                    case "user_interaction": {
                        Timber.d("Start Cue : Interaction %s", cue);
                        VideoPlayerController controller = (VideoPlayerController) cueListener;
                        Objects.requireNonNull(controller);
                        Timber.d("onStartInteraction");
                        PlayerView view = controller.videoPlayer.playerView;
                        // Without a player view the interactions are not applied.
                        if (view != null) {
                            Stream items = StreamSupport.stream(cue.getItems());
                            InteractionMapper mapper = InteractionMapper.INSTANCE;
                            Stream mapped = items.map(mapper);
                            Collector collector = Collectors.toList();
                            List list = (List) mapped.collect(collector);
                            InteractionClickHandler clickHandler = InteractionClickHandler.INSTANCE;
                            // 8 and 0 are View.GONE and View.VISIBLE, so the layout hides when the
                            // cue has no items.
                            view.interactionLayout.setVisibility(list.isEmpty() ? 8 : 0);
                            InteractionLayout layout = view.interactionLayout;
                            // Clearing before adding replaces the previous cue's interactions
                            // instead of appending to them.
                            layout.interactions.clear();
                            layout.interactions.addAll(list);
                            layout.listener = Optional.ofNullable(clickHandler);
                            layout.refresh();
                        }
                        break;
                    }
                    case "product_offering": {
                        Timber.d("Start Cue : Product Offering %s", cue);
                        VideoPlayerController controller = (VideoPlayerController) cueListener;
                        Objects.requireNonNull(controller);
                        Timber.d("onStartProductOffering");
                        if (controller.videoPlayer.isPlaying()) {
                            controller.videoPlayer.pausePlayback();
                        }
                        controller.startAd(CueType.PRODUCT_OFFERING);
                        cue.getTrackingUrl();
                        return;
                    }
                    default:
                        break;
                }
            }
        }

    }

    public interface CueListener {
    }

    /**
     * Clears the controller's loading state when the player reports ready; this needs cueListener
     * to be a VideoPlayerController.
     */
    public AdPlayerBase.Slot playbackListener = new AdPlayerBase.Slot() {
        @Override
        public void onPlayerReady() {
            ((VideoPlayerController) cueListener).setLoading(false);
        }
    };

    /**
     * Both timer listeners are anonymous classes that override nothing, so timer events get only
     * the interfaces' own behaviour.
     */
    public BreakTimer.Listener breakTimerListener = new BreakTimer.Listener() {};

    public CueTimer.Listener cueTimerListener = new CueTimer.Listener() {};

    /**
     * Each countdown is cancelled, zeroed and nulled, so a second call skips the timers. The
     * ExoPlayer-based playback is stopped every time, and its stopTimer also pauses it.
     */
    public void releaseTimers() {
        if (cueTimer.countDownTimer != null) {
            cueTimer.countDownTimer.cancel();
            cueTimer.remainingMillis = 0;
            cueTimer.countDownTimer = null;
        }

        if (breakTimer.countDownTimer != null) {
            breakTimer.countDownTimer.cancel();
            breakTimer.remainingMillis = 0;
            breakTimer.countDownTimer = null;
        }

        playback.stopTimer();
    }

    /**
     * Does nothing when no cue is active or the active ad type has no playback, as with a poll.
     */
    public void pausePlayback() {
        AdPlayback activePlayback = getActivePlayback();
        if (activePlayback == null)
            return;
        activePlayback.pause();
    }
}
