/*
 * Holds a row's settings in private fields read through getters. Only config and sectionRef have
 * setters, and params grows through addParam. Getters that return Optional wrap fields that may be
 * absent; the plain getters may return null. Several getters are second names that read the same
 * field as another getter.
 */
package app.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.config.layout.ColumnConfig;
import app.core.data.row.Artwork;
import app.core.managers.helpers.ColumnSettings;
import app.model.ContentItem;
import app.model.level.LevelInfo;
import java8.util.Optional;

/**
 * A row of a section (or a column of a column section): where its items come from and how they
 * are laid out. Bundle payload ("param_row", "key_column").
 */
public class Row implements Serializable {
    private String id;
    private String name;
    private String title;
    private String subtitle;
    private String type;
    private String tag;
    private String group;
    private String endpoint;
    private String detailsLink;
    private String linkUrl;
    private ContentItem linkItem;
    private String strip;
    /**
     * Boxed so that an absent ratio is null, not 0.
     */
    private Float thumbnailRatio;
    /**
     * Boxed for the same reason; getColumnCount returns it as an Optional.
     */
    private Integer columnCount;
    private Artwork image;
    private Source source;
    private Config config;
    private SectionRef sectionRef;
    private ColumnConfig columnConfig;
    private ColumnSettings.Layout layout;
    private GridSettings gridSettings;
    private Levels levelInfo;
    /**
     * Starts empty, so addParam works without a null check.
     */
    private Map<String, String> params = new HashMap<>();
    private boolean grid;
    private boolean vertical;
    private boolean reversed;
    private boolean banner;
    private boolean carousel;
    private boolean favorites;
    private boolean playlists;
    private boolean recents;
    private boolean featured;
    private boolean filtered;
    private boolean notifications;
    private boolean posts;
    private boolean pullToRefresh;
    private boolean requiresNetwork;
    private boolean skipsCache;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getGroup() {
        return group;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getDetailsLink() {
        return detailsLink;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public ContentItem getLinkItem() {
        return linkItem;
    }

    public Optional<String> strip() {
        return Optional.ofNullable(strip);
    }

    public Float getThumbnailRatio() {
        return thumbnailRatio;
    }

    public Optional<Integer> getColumnCount() {
        return Optional.ofNullable(columnCount);
    }

    public Optional<Artwork> getImage() {
        return Optional.ofNullable(image);
    }

    public Optional<Source> getSource() {
        return Optional.ofNullable(source);
    }

    public Optional<Config> getConfig() {
        return Optional.ofNullable(config);
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setSectionRef(SectionRef sectionRef) {
        this.sectionRef = sectionRef;
    }

    public ColumnConfig getColumnConfig() {
        return columnConfig;
    }

    public Optional<ColumnSettings.Layout> getLayout() {
        return Optional.ofNullable(layout);
    }

    public GridSettings getGridSettings() {
        return gridSettings;
    }

    public Levels getLevelInfo() {
        return levelInfo;
    }

    public Map<String, String> getParams() {
        // Returns the live map, so changes made by a caller change the row.
        return params;
    }

    public void addParam(Param param) {
        // A repeated name replaces the earlier value: adding q=a and then q=b leaves q=b. The
        // param's flags are not stored.
        params.put(param.name, param.value);
    }

    public boolean isGrid() {
        return grid;
    }

    public boolean isVertical() {
        return vertical;
    }

    public boolean isReversed() {
        return reversed;
    }

    public boolean isReverseLayout() {
        // Reads the same field as isReversed.
        return reversed;
    }

    public boolean isBanner() {
        return banner;
    }

    public boolean isCarousel() {
        return carousel;
    }

    public boolean isFavorites() {
        return favorites;
    }

    public boolean isPlaylists() {
        return playlists;
    }

    public boolean isRecents() {
        return recents;
    }

    public boolean isRecent() {
        // Reads the same field as isRecents.
        return recents;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isFiltered() {
        return filtered;
    }

    public boolean isNotifications() {
        return notifications;
    }

    public boolean isPosts() {
        return posts;
    }

    public boolean isPullToRefresh() {
        return pullToRefresh;
    }

    public boolean requiresNetwork() {
        return requiresNetwork;
    }

    public boolean requiresConnection() {
        // Reads the same field as requiresNetwork.
        return requiresNetwork;
    }

    public boolean skipsCache() {
        return skipsCache;
    }

    /** Where the row's items come from. */
    public static class Source implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** A request parameter of a row built in code (search rows). */
    public static class Param implements Serializable {
        public final String name;
        public final String value;
        /**
         * Kept on the param only; addParam does not copy it into the row.
         */
        public final int flags;

        public Param(String name, String value, int flags) {
            this.name = name;
            this.value = value;
            this.flags = flags;
        }
    }

    /** The section a column belongs to. */
    public static class Config implements Serializable {
        /**
         * Only type can be read back; id and title are stored with no getter.
         */
        private final String id;
        private final String title;
        private final String type;

        public Config(String id, String title, String type) {
            this.id = id;
            this.title = title;
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /** The section a row belongs to. */
    public static class SectionRef implements Serializable {
        /**
         * Public final fields: set once by the constructor and read directly.
         */
        public final String id;
        public final String category;
        public final String layout;

        public SectionRef(String id, String category, String layout) {
            this.id = id;
            this.category = category;
            this.layout = layout;
        }
    }

    public static class GridSettings implements Serializable {
        /**
         * Reads 0 when never set.
         */
        private int spanCount;

        public int getSpanCount() {
            return spanCount;
        }
    }

    /** Level progress shown as a badge on the row header. */
    public static class Levels implements Serializable {
        private LevelInfo level;

        public LevelInfo getLevel() {
            return level;
        }
    }
}
