/*
 * A ContentPage that adds only a share link, returned as stored.
 */
package app.model;

/** A playable media page that can be shared or cast. */
public class MediaItem extends ContentPage {
    private String shareLink;

    public String getShareLink() {
        return shareLink;
    }
}
