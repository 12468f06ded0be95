/*
 * Process-wide store, through INSTANCE, of a size format string and a ContentState; both start
 * null, sizeFormat is set by setSizeFormat or directly, and content only through its public field.
 */
package app.playback.state;

import app.playback.content.data.ContentState;

/**
 * The video size format an item asks for, and the content it applies to.
 */
public final class SizeFormatStore {
    public static final SizeFormatStore INSTANCE = new SizeFormatStore();

    public String sizeFormat;
    public ContentState content;

    public void setSizeFormat(String sizeFormat) {
        this.sizeFormat = sizeFormat;
    }

    public ContentState getContent() {
        return content;
    }
}
