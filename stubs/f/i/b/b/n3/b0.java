// Stand-in for the video player: ExoPlayer's LoadErrorHandlingPolicy under its obfuscated name.
package f.i.b.b.n3;

public interface b0 {
}
