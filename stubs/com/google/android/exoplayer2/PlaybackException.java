// Stand-in for the video player: ExoPlayer's PlaybackException.
package com.google.android.exoplayer2;

public class PlaybackException extends Exception {
    public final int errorCode;

    /**
     * Records no timestampMs, unlike ExoPlayer's PlaybackException.
     */
    public PlaybackException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
