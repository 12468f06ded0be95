/*
 * Describes a playable episode: its stream and DRM details, live flags, season and episode
 * numbers, saved positions, tags, captions and cues, and the show it belongs to. It builds on
 * Video and WatchableItem and sends visitors to visitEpisode. Apart from setPlaylistItem, every
 * value is only read back through getters that return it as stored.
 */
package app.model;

import java.util.List;
import java.util.Map;

import app.core.model.Video;
import app.core.model.interactive.Cue;
import app.core.model.WatchableItem;
import app.widget.ContentVisitor;

/** A playable episode or video. */
public class EpisodeItem extends Video implements WatchableItem {
    private String name;
    private String contentType;
    private String favoriteId;
    private String playlistId;
    private String playlistEntryId;
    private ContentItem show;
    private String miniCoverUrl;
    private String streamFormat;
    private String drmLicenseUrl;
    private String drmScheme;
    private String completionInfo;
    private double duration;
    /**
     * These are boxed Integers, so an absent value stays null. Unboxing one of these getters into
     * an int throws a NullPointerException when the value is unset.
     */
    private Integer seasonNumber;
    private Integer episodeNumber;
    private Integer startTime;
    private Integer endTime;
    /**
     * Primitive positions read 0 when unset, so 0 cannot be told apart from no saved position.
     */
    private long startPosition;
    private long resumePosition;
    private boolean live;
    private boolean liveEvent;
    private boolean liveStream;
    private boolean hevc;
    private boolean flagged;
    private boolean canShare;
    private boolean inPlaylist;
    /**
     * These lists and maps are returned as stored and may be null, so callers must check before
     * iterating.
     */
    private List<String> tags;
    private List<Map<String, Object>> captions;
    private Map<String, String> extras;
    private List<Cue> cues;

    @Override
    public void accept(ContentVisitor visitor) {
        visitor.visitEpisode(this);
    }

    public String getName() {
        return name;
    }

    public String getContentType() {
        return contentType;
    }

    public boolean isOfType(String type) {
        // Case-insensitive: "Episode" matches a contentType of "episode". A null argument or an
        // unset contentType gives false.
        return type != null && type.equalsIgnoreCase(contentType);
    }

    /**
     * Gives the same result as isOfType for every input.
     */
    public boolean hasType(String type) {
        return isOfType(type);
    }

    public boolean hasTag(String tag) {
        // Uses an exact, case-sensitive match through List.contains. With no tags list it returns
        // false.
        return tags != null && tags.contains(tag);
    }

    /** A favorite is known by the item's own id unless the backend names another. */
    public String getFavoriteId() {
        // Example: favoriteId null and id "42" gives "42".
        return favoriteId != null ? favoriteId : getId();
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public String getPlaylistEntryId() {
        return playlistEntryId;
    }

    /** The show the episode belongs to. */
    public ContentItem getShow() {
        return show;
    }

    public String getMiniCoverUrl() {
        return miniCoverUrl;
    }

    public String getStreamFormat() {
        return streamFormat;
    }

    public String getDrmLicenseUrl() {
        return drmLicenseUrl;
    }

    public String getDrmScheme() {
        return drmScheme;
    }

    public String getCompletionInfo() {
        return completionInfo;
    }

    public double getDuration() {
        return duration;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    public Integer getStartTime() {
        return startTime;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public long getResumePosition() {
        return resumePosition;
    }

    public boolean isLive() {
        return live;
    }

    public boolean isLiveEvent() {
        return liveEvent;
    }

    public boolean isLiveStream() {
        return liveStream;
    }

    public boolean isHevc() {
        return hevc;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean canShare() {
        return canShare;
    }

    public boolean isInPlaylist() {
        return inPlaylist;
    }

    /**
     * Only this method writes inPlaylist, which isInPlaylist then reports.
     */
    public void setPlaylistItem(boolean inPlaylist) {
        this.inPlaylist = inPlaylist;
    }

    public List<Map<String, Object>> getCaptions() {
        return captions;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public List<Cue> getCues() {
        return cues;
    }
}
