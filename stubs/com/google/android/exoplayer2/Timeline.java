// Stand-in for the video player: ExoPlayer's Timeline (one seekable window) and its Window.
package com.google.android.exoplayer2;

public class Timeline {
    public boolean isEmpty() {
        return false;
    }

    public int getWindowCount() {
        return 1;
    }

    /**
     * Sets only isSeekable, while ExoPlayer's Timeline is abstract and fills every Window field.
     */
    public Window getWindow(int windowIndex, Window window) {
        window.isSeekable = true;
        return window;
    }

    public static final class Window {
        public boolean isSeekable;
    }
}
