// Stand-in for the video player: ExoPlayer's ExoPlaybackException; n = type (0 source, 1 renderer, 2 unexpected, 3 remote).
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends PlaybackException {
    public final int n;

    public ExoPlaybackException(int type, Throwable cause, int errorCode) {
        super(cause == null ? null : cause.getMessage(), cause, errorCode);
        n = type;
    }
}
