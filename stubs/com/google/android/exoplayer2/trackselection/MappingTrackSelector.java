// Stand-in for the video player: ExoPlayer's MappingTrackSelector; the current mapped track info is null until a test sets it (the player maps no tracks).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class MappingTrackSelector {
    public MappedTrackInfo currentMappedTrackInfo;

    // track groups per renderer (0 video, 1 audio, 2 text)
    public static final class MappedTrackInfo {
        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;
        public static final int RENDERER_SUPPORT_EXCEEDS_CAPABILITIES_TRACKS = 2;
        public static final int RENDERER_SUPPORT_PLAYABLE_TRACKS = 3;

        public final TrackGroupArray[] trackGroups;

        public MappedTrackInfo(TrackGroupArray... trackGroups) {
            this.trackGroups = trackGroups;
        }

        /**
         * Gives only PLAYABLE or NO_TRACKS from slot 0, 1 or 2; ExoPlayer can also report
         * unsupported tracks.
         */
        public int getTypeSupport(int trackType) {
            int renderer = trackType == C.TRACK_TYPE_VIDEO ? 0 : trackType == C.TRACK_TYPE_AUDIO ? 1 : 2;
            return renderer < trackGroups.length && trackGroups[renderer] != null && trackGroups[renderer].length > 0
                    ? RENDERER_SUPPORT_PLAYABLE_TRACKS : RENDERER_SUPPORT_NO_TRACKS;
        }
    }
}
