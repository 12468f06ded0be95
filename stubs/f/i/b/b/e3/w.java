// Stand-in for the video player: ExoPlayer's DrmSessionManager under its obfuscated name; no DRM is done.
package f.i.b.b.e3;

public class w {
}
