// Stand-in for the video player: ExoPlayer's Format.
package com.google.android.exoplayer2;

public final class Format {
    public final String language;

    /**
     * Only the language is kept, while ExoPlayer's Format is built through Format.Builder and has
     * many more fields.
     */
    public Format(String language) {
        this.language = language;
    }
}
