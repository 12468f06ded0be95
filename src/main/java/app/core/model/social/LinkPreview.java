/*
 * Preview data for a link in a post, kept serializable. The name, text and image URL are read-only
 * to callers; only the image size has a setter.
 */
package app.core.model.social;

import java.io.Serializable;

/** The preview the backend builds for a link added to a post. */
public class LinkPreview implements Serializable {
    private String name;
    private String text;
    private String imageUrl;
    private String imageSize;

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The only field a caller can change after the preview is built.
     */
    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }
}
