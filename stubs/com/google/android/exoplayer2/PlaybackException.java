// Stand-in for the video player: ExoPlayer's PlaybackException; l = error code.
package com.google.android.exoplayer2;

public class PlaybackException extends Exception {
    public final int l;

    public PlaybackException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        l = errorCode;
    }
}
