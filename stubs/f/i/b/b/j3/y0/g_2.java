// Stand-in for the video player: ExoPlayer's DefaultHlsExtractorFactory under its obfuscated name.
package f.i.b.b.j3.y0;

public final class g_2 extends k_2 {
    public g_2(int payloadReaderFactoryFlags, boolean exposeCea608WhenMissingDeclarations) {
    }
}
