// Stand-in for the video player: ExoPlayer's Assertions under its obfuscated name.
package f.i.b.b.m3;

public final class o_2 {
    // checkState
    public static void f(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }

    // checkNotNull
    public static <T> T e(T reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }
}
