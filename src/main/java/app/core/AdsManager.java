package app.core;

import android.content.Intent;

import com.codes.entity.VAST;

import java.util.ArrayList;
import java.util.List;

import app.core.model.interactive.Cue;

/**
 * The ad break of a video: its cues, handed to the listener, one break cue (ad, poll or offer) at a
 * time; the ads among them are counted. The VAST ad server is not there, so no VAST ad is ever
 * current.
 */
public class AdsManager {
    public Listener listener;
    public final List<Cue> cues = new ArrayList<>();
    public int adCount;
    public int adPosition;

    public static boolean isBreak(Cue cue) {
        String type = cue.getCueType();
        return "ad".equals(type) || "poll".equals(type) || "product_offering".equals(type);
    }

    public void start(List<Cue> list, Listener listener) {
        this.listener = listener;
        cues.clear();
        cues.addAll(list);
        adCount = 0;
        for (Cue cue : cues) {
            if ("ad".equals(cue.getCueType())) adCount++;
        }
        adPosition = 1;
        listener.onCuesLoaded(false, new ArrayList<>(cues));
    }

    public VAST getCurrentVast() {
        return null;
    }

    public void trackUrls(List<String> urls, String label) {
        q.a.a.d.a("trackUrls %s %s", label, urls);
    }

    /** The break cue that played is done. */
    public void notifyAdCompleted() {
        for (Cue cue : cues) {
            if (isBreak(cue)) {
                cues.remove(cue);
                if ("ad".equals(cue.getCueType())) adPosition++;
                return;
            }
        }
    }

    /** Starts the next break cue, or ends the break when none is left. */
    public void playNextAd() {
        if (listener == null) {
            return;
        }
        for (Cue cue : cues) {
            if (isBreak(cue)) {
                listener.onCuesUpdated(new ArrayList<>(cues));
                return;
            }
        }
        listener.onCueCompleted();
    }

    public interface Listener {
        void onIntentReceived(Intent intent);

        void onAdBreakReset();

        void onCueCompleted();

        void onAllCuesCompleted();

        void onAdBreakCleared();

        void onCuesLoaded(boolean updated, List<Cue> cues);

        void onAdBreakStarted();

        void onCuesUpdated(List<Cue> cues);

        void onCuesChanged(List<Cue> cues);
    }
}
