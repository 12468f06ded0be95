/*
 * An immutable picked item, holding its content uri and a video flag; it is serializable, so it
 * can travel inside a PostPayload.
 */
package app.core.model.media;

import java.io.Serializable;

/** A picture or video picked from the device for a post. */
public class MediaAttachment implements Serializable {
    /** Content uri of the picture or video, and whether it is a video. */
    public final String uri;
    public final boolean video;

    public MediaAttachment(String uri, boolean video) {
        this.uri = uri;
        this.video = video;
    }
}
