/*
 * Runs one ad break from its list of cues. start stores the cues, counts those of type "ad" and
 * hands a copy to the listener. loadVast fetches and parses a cue's VAST document on a new thread,
 * then attaches the parsed ad on the main thread. Playback then goes round in a cycle:
 * notifyAdCompleted removes the first break cue, and playNextAd reports whatever is left or that
 * the break is over. Tracking URLs are requested on a separate thread with their responses
 * ignored.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.codes.entity.VAST;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import app.core.api.Endpoints;
import app.core.model.interactive.Cue;
import app.data.cue.vast.Ad;

import timber.log.Timber;

/**
 * The ad break of a video: its cues, handed to the listener, one break cue (ad, poll or offer) at a
 * time; the ads among them are counted. A VAST cue's ad comes from the ad server at its VAST URL.
 */
public class AdsManager {
    /**
     * Set by start; until then playNextAd does nothing.
     */
    public Listener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The cues still to play; notifyAdCompleted removes from it, while start replaces its
     * contents.
     */
    public final List<Cue> cues = new ArrayList<>();
    public int adCount;
    /**
     * One-based number of the current ad, advanced only by "ad" cues. Example: for [ad, poll, ad],
     * adCount is 2 and adPosition is 1, then 2 after the first ad and still 2 after the poll.
     */
    public int adPosition;

    public static boolean isBreak(Cue cue) {
        String type = cue.getCueType();
        // Exact, case-sensitive comparisons; a cue with a null type is not a break.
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
        // The listener gets a copy, so its changes do not touch cues.
        listener.onCuesLoaded(false, new ArrayList<>(cues));
    }

    /** The VAST of the current break cue. */
    public VAST getCurrentVast() {
        for (Cue cue : cues) {
            if (isBreak(cue)) {
                // Looks only at the first break cue: if that cue has no VAST, the result is null,
                // even when later cues have one.
                return cue.getVastAds() == null || cue.getVastAds().isEmpty() ? null : cue.getVastAds().get(0);
            }
        }
        return null;
    }

    /** Asks the ad server for the cue's VAST and reads the answer into it; its ad becomes the cue's item. */
    public void loadVast(Cue cue, Runnable done) {
        // Only the cue's first VAST is loaded.
        VAST vast = cue.getVastAds() == null || cue.getVastAds().isEmpty() ? null : cue.getVastAds().get(0);
        new Thread(() -> {
            try {
                // The VAST URL is resolved against the base URL, so an absolute URL is kept and a
                // relative path is joined to it. parse fetches and parses the document on this
                // thread, which keeps network work off the main thread.
                if (vast != null) read(vast, DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new URL(new URL(Endpoints.baseUrl()), vast.mVastConfigUrl).toString()).getDocumentElement());
            } catch (Exception e) {
                // Parse, network and number errors from read all end here; done still runs.
                Timber.e("No VAST ad: %s", e);
            }
            handler.post(() -> {
                // Earlier Ad items are removed first, so repeated loads leave at most one ad, and
                // it goes to the front of the list.
                cue.getItems().removeIf(Ad.class::isInstance);
                if (vast != null && vast.mParsedAd != null) {
                    cue.getItems().add(0, vast.mParsedAd);
                }
                done.run();
            });
        }).start();
    }

    /** One linear ad: its system, duration (H:MM:SS, kept in whole seconds), media file and tracking URLs. */
    private static void read(VAST vast, Element root) {
        // Cleared first, so a document without a MediaFile or a Duration produces no ad.
        vast.mParsedAd = null;
        vast.mMediaUrl = text(root, "MediaFile");
        String duration = text(root, "Duration");
        if (vast.mMediaUrl == null || duration == null) {
            return;
        }
        int seconds = 0;
        for (String part : duration.split(":")) {
            // Each part multiplies the running total by 60, and fractions are cut per part.
            // Example: "00:01:30.5" goes 0, then 1, then 60 + 30 = 90 seconds.
            seconds = seconds * 60 + (int) Double.parseDouble(part);
        }
        vast.mParsedAd = new Ad(text(root, "AdSystem"), String.valueOf(seconds));
        // Every Impression element is kept, with no event filter.
        vast.mImpressionURLs = texts(root.getElementsByTagName("Impression"), null);
        vast.mFirstQuartileURLs = texts(root.getElementsByTagName("Tracking"), "firstQuartile");
        vast.mMidpointURLs = texts(root.getElementsByTagName("Tracking"), "midpoint");
        vast.mThirdQuartileURLs = texts(root.getElementsByTagName("Tracking"), "thirdQuartile");
        vast.mProgressEvents = new HashMap<>();
        // Quartile times in seconds, as text: 90 seconds gives "22.5", "45.0" and "67.5".
        vast.mProgressEvents.put("firstQuartile", String.valueOf(seconds / 4.0));
        vast.mProgressEvents.put("midpoint", String.valueOf(seconds / 2.0));
        vast.mProgressEvents.put("thirdQuartile", String.valueOf(seconds * 3 / 4.0));
    }

    /**
     * Takes the first matching element anywhere below root, trimmed; null when there is none.
     */
    private static String text(Element root, String tag) {
        List<String> found = texts(root.getElementsByTagName(tag), null);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The texts of the nodes (with this event, if one is given). */
    private static List<String> texts(NodeList nodes, String event) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Element node = (Element) nodes.item(i);
            // getAttribute gives an empty string for a missing attribute, so an element without an
            // event never passes a named filter.
            if (event == null || event.equals(node.getAttribute("event"))) {
                out.add(node.getTextContent().trim());
            }
        }
        return out;
    }

    /** Calls the tracking URLs (off the main thread). */
    public void trackUrls(List<String> urls, String label) {
        Timber.d("trackUrls %s %s", label, urls);
        new Thread(() -> {
            // A null list sends nothing. URLs are requested one after another on one thread.
            for (String url : urls == null ? new ArrayList<String>() : urls) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Reading the response code makes the request complete; the body is never
                    // read.
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    // A failing URL is logged and the next one is still tried.
                    Timber.e("Tracking %s failed: %s", url, e);
                }
            }
        }).start();
    }

    /** The break cue that played is done. */
    public void notifyAdCompleted() {
        for (Cue cue : cues) {
            if (isBreak(cue)) {
                // Removes only the first break cue; non-break cues before it stay. The return
                // straight after the removal keeps the loop from touching the changed list.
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
                // Does not advance by itself: without notifyAdCompleted first, the same break cue
                // is reported again.
                listener.onCuesUpdated(new ArrayList<>(cues));
                return;
            }
        }
        // No break cue remains, so the break is over.
        listener.onCueCompleted();
    }

    /**
     * Of these callbacks, this class calls only onCuesLoaded, onCuesUpdated and onCueCompleted.
     */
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
