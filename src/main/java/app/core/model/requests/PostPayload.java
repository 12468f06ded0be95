/*
 * An immutable description of one request to create or edit a post: text, kind, the edited post,
 * category, link preview and attached media, all set once by the constructor.
 */
package app.core.model.requests;

import java.io.Serializable;
import java.util.List;

import app.core.model.media.MediaAttachment;
import app.core.model.social.Category;
import app.core.model.social.LinkPreview;
import app.core.model.social.Post;

/** A post to create, or the new version of an edited post (Bundle "key_post"). */
public class PostPayload implements Serializable {
    public final String text;
    /** Lowercased option name, e.g. "image". */
    public final String type;
    /** The post being edited, or null for a new post. */
    public final Post post;
    public final Category category;
    public final LinkPreview linkPreview;
    public final List<MediaAttachment> media;

    public PostPayload(String text, String type, Post post, Category category, LinkPreview linkPreview,
            List<MediaAttachment> media) {
        this.text = text;
        this.type = type;
        this.post = post;
        this.category = category;
        this.linkPreview = linkPreview;
        // The list is stored as given, not copied, so later changes to the caller's list show up
        // here.
        this.media = media;
    }
}
