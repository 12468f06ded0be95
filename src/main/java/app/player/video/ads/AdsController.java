/*
 * Holds the content's live-ad state: a completion flag and a timeline that is told each playback
 * position.
 */
package app.player.video.ads;

/**
 * Live-ad state of the content: whether it completed, and the timeline the ads follow.
 */
public class AdsController {
    public boolean contentCompleted;
    public Timeline timeline;

    public interface Timeline {
        void onPosition(long position);
    }
}
