// Stand-in for the video player: ExoPlayer's DefaultHlsPlaylistTracker factory under its obfuscated name.
package f.i.b.b.j3.y0.u;

import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;

public final class b implements HlsPlaylistTracker.a {
}
