// Stand-in for the video player: ExoPlayer's Timeline (one seekable window) and its Window (c) under their obfuscated names.
package f.i.b.b;

public class x2 {
    // isEmpty
    public boolean q() {
        return false;
    }

    // getWindowCount
    public int p() {
        return 1;
    }

    // getWindow
    public c n(int windowIndex, c window) {
        window.t = true;
        return window;
    }

    public static final class c {
        // isSeekable
        public boolean t;
    }
}
