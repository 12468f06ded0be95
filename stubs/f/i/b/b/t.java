// Stand-in for the video player: ExoPlayer's volume-changed listener event under its obfuscated name.
package f.i.b.b;

public final class t implements f.i.b.b.o3.q_2.a {
    final float a;

    public t(float volume) {
        a = volume;
    }

    @Override
    public void a(h2.d_2 listener) {
        listener.M(a);
    }
}
