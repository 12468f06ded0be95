// Stand-in for the video player: ExoPlayer's DrmSessionEventListener under its obfuscated name.
package f.i.b.b.e3;

public interface u {
}
