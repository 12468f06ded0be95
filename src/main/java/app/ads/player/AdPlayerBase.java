/*
 * Base for the ad players. It holds the shared playback state and turns the playback position into
 * VAST quartile tracking. Subclasses supply position, URL opening, view attachment and pause, and
 * must assign handler before trackProgress posts to it. Each quartile fires once per VAST, because
 * its threshold entry is removed from the progress-event map when it is reported.
 */
package app.ads.player;

import android.os.Handler;
import android.view.View;

import com.codes.entity.VAST;

import app.core.AdsManager;
import app.core.AppServices;
import app.core.config.AdSettings;
import app.player.video.PlayerHelper;

import timber.log.Timber;

import java8.util.Optional;

public abstract class AdPlayerBase extends PlayerHelper implements AdPlayback {

    public final AdsManager adSession;

    /**
     * Assigned by subclasses; trackProgress posts to it, so it must be set before any quartile
     * threshold is crossed.
     */
    public Handler handler;
    /**
     * The URL last opened; null means nothing is loaded.
     */
    public String currentUrl = null;
    public boolean playing = false;
    public Optional<Slot> slots = Optional.empty();
    public double volume = 30.0;
    public long totalDuration = 0;
    public boolean timerRunning = false;

    /**
     * Copied from the ad timer setting at construction; stopTimer resets totalDuration only when
     * this is true.
     */
    public boolean progressEnabled = false;
    public final Optional<AdSettings> settingsStream = AppServices.getAdSettings();

    public abstract long getPosition();

    public abstract void openUrl(String url);

    public abstract void attachPlayerView(View view);

    public interface Slot {
        void onPlayerReady();
    }

    public long duration = 0;

    public AdPlayerBase(AdsManager adSession) {
        this.adSession = adSession;
        progressEnabled = settingsStream
                .map(AdSettings::isAdTimerEnabled)
                .orElse(false);
    }

    @Override
    public abstract void pause();

    public Runnable progressTicker = new ProgressTicker(this);

    /**
     * Compares the elapsed seconds with each quartile threshold in the current VAST's
     * progress-event map. A quartile is reported only when it has URLs and an entry, and only once
     * the position is strictly past the threshold: 8 passes "7.5", but 7 does not. Thresholds must
     * parse as doubles.
     */
    public void trackProgress(long seconds) {

        VAST vast = adSession.getCurrentVast();
        if (vast != null && vast.mProgressEvents != null) {
            if(vast.mFirstQuartileURLs != null && vast.mFirstQuartileURLs.size() > 0) {
                if (vast.mProgressEvents.get("firstQuartile") != null ) {
                    if (seconds > Double.parseDouble(vast.mProgressEvents.get("firstQuartile"))) {
                        // The entry is removed before reporting, so a later tick cannot report
                        // this quartile again.
                        vast.mProgressEvents.remove("firstQuartile");
                        adSession.trackUrls(vast.mFirstQuartileURLs, "First Quartile");
                        handler.post(FirstQuartileTask.INSTANCE);
                    }
                }
            }
            if(vast.mMidpointURLs != null && vast.mMidpointURLs.size() > 0 ) {
                if (vast.mProgressEvents.get("midpoint") != null) {
                    if (seconds > Double.parseDouble(vast.mProgressEvents.get("midpoint"))) {
                        vast.mProgressEvents.remove("midpoint");
                        adSession.trackUrls(vast.mMidpointURLs, "Midpoint");
                        handler.post(MidpointTask.INSTANCE);
                    }
                }
            }
            if(vast.mThirdQuartileURLs != null && vast.mThirdQuartileURLs.size() > 0 ) {
                if (vast.mProgressEvents.get("thirdQuartile") != null) {
                    if (seconds > Double.parseDouble(vast.mProgressEvents.get("thirdQuartile"))) {
                        vast.mProgressEvents.remove("thirdQuartile");
                        adSession.trackUrls(vast.mThirdQuartileURLs, "Third Quartile");
                        handler.post(ThirdQuartileTask.INSTANCE);
                    }
                }
            }
        }

    }

    /**
     * With progress enabled and the default volume of 30.0, totalDuration becomes 29. The pause()
     * call then halts the subclass player.
     */
    public void stopTimer() {
        Timber.d("Timer stop already stopped - %s", !timerRunning);

        timerRunning = false;
        if(progressEnabled)
            totalDuration = (int) volume - 1;

        pause();
    }
}
