// Stand-in for the video player: ExoPlayer's DefaultLoadErrorHandlingPolicy under its obfuscated name.
package f.i.b.b.n3;

public final class w implements b0 {
    public w() {
    }

    public w(int minimumLoadableRetryCount) {
    }
}
