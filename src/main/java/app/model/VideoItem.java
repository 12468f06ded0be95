/*
 * Adds a video URL, returned by both getVideoUrl and getVideoPath, and a 360-degree flag that is
 * false unless set.
 */
package app.model;

/** A playable item: what the video screens show. */
public class VideoItem extends ContentItem {
    private String videoUrl;
    private boolean is360;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoPath() {
        return videoUrl;
    }

    public boolean is360() {
        return is360;
    }
}
