// Stand-in for the video player: ExoPlayer's TrackGroup.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

public final class TrackGroup {
    public final Format[] formats;

    /**
     * Unlike ExoPlayer's TrackGroup, an empty formats array is accepted here.
     */
    public TrackGroup(Format... formats) {
        this.formats = formats;
    }
}
