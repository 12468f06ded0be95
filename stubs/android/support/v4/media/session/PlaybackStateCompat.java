// Stand-in for the support library's PlaybackStateCompat (media session state); no media session is published.
package android.support.v4.media.session;

public final class PlaybackStateCompat {
}
