package app.core.model;

import app.model.VideoItem;

/** The video a playback session holds ("param_video"); EpisodeItem is the concrete class. */
public class Video extends VideoItem {
}
