/*
 * Carries the data of one content entity or toolbar button and lets a ContentVisitor dispatch on
 * its concrete type through accept. Most fields are only read back. Link, icon, favorite, layout,
 * source and position also have setters for values changed after the item is built. Getters that
 * return Optional wrap fields that may be absent. getGuid and getDisplayType fall back to
 * contentId and to the ContentPage type when their own field is null.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

import app.config.layout.ColumnConfig;
import app.core.model.ItemType;
import app.core.model.social.Category;
import app.data.model.IconImage;
import app.data.model.IconNotification;
import app.data.model.IconStyle;
import app.data.model.IconText;
import app.data.model.ProgressMask;
import app.widget.ContentVisitor;
import java8.util.Optional;

/**
 * A content entity (show, video, post, ...) and also a toolbar button item (icon, text, link).
 */
public class ContentItem extends ContentPage {
    private String title;
    private String subtitle;
    private String description;
    private String text;
    private String imageUrl;
    private String featuredImageUrl;
    private String backgroundImageUrl;
    private String contentId;
    private String guid;
    private String webLink;
    private String link;
    private ItemLink itemLink;
    private Action action;
    private String icon;
    private String iconColor;
    private IconStyle iconStyle;
    private IconImage iconImage;
    private IconText iconText;
    private IconNotification notification;
    private ProgressMask progressMask;
    /**
     * These flags read false when they were never set.
     */
    private boolean favorite;
    private boolean uhd;
    private boolean hasAds;
    /**
     * Both lists start empty, so a new item returns an empty list rather than null. The getters
     * hand out the list itself, so a caller's changes alter the item.
     */
    private List<ContentItem> items = new java.util.ArrayList<>();
    private List<ContentPage> children = new java.util.ArrayList<>();
    private ItemType displayType;
    private String sortOrder;
    private Metadata metadata;
    private ImageSize imageSize;
    private ColumnConfig columnConfig;
    private String layout;
    private String source;
    private String optionTitle;
    private String debugText;
    private int choiceIndex;
    private long position;

    /**
     * Does nothing here. A visitor given a plain ContentItem, or a subclass that does not override
     * this, is never called back.
     */
    public void accept(ContentVisitor visitor) {
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFeaturedImageUrl() {
        return featuredImageUrl;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public String getGuid() {
        // Example: guid null and contentId "abc" gives "abc". Both null gives null.
        return guid != null ? guid : contentId;
    }

    public String getWebLink() {
        return webLink;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Reads itemLink, not the string that getLink returns; the two fields are set and read
     * separately.
     */
    public Optional<ItemLink> link() {
        return Optional.ofNullable(itemLink);
    }

    public Action getAction() {
        return action;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconColor() {
        return iconColor;
    }

    public IconStyle getIconStyle() {
        return iconStyle;
    }

    public Optional<IconImage> getIconImage() {
        return Optional.ofNullable(iconImage);
    }

    public Optional<IconText> getIconText() {
        return Optional.ofNullable(iconText);
    }

    public Optional<IconNotification> getNotification() {
        return Optional.ofNullable(notification);
    }

    public Optional<ProgressMask> getProgressMask() {
        return Optional.ofNullable(progressMask);
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isUhd() {
        return uhd;
    }

    public boolean hasAds() {
        return hasAds;
    }

    public List<ContentItem> getItems() {
        return items;
    }

    public List<ContentPage> getChildren() {
        return children;
    }

    public ItemType getDisplayType() {
        // An unset displayType falls back to the type stored in ContentPage, which may itself be
        // null.
        return displayType != null ? displayType : getType();
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public Optional<Metadata> getMetadata() {
        return Optional.ofNullable(metadata);
    }

    public ImageSize getImageSize() {
        return imageSize;
    }

    public ColumnConfig getColumnConfig() {
        return columnConfig;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public boolean isLayout(String layout) {
        // Compares without case, so "Grid" matches a stored "grid". A null argument or an unset
        // layout gives false.
        return layout != null && layout.equalsIgnoreCase(this.layout);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public String getDebugText() {
        return debugText;
    }

    public int getChoiceIndex() {
        return choiceIndex;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    /** Where a button item leads when online (LinkClickListener). */
    public static class Action implements Serializable {
        private String target;

        public String getTarget() {
            return target;
        }
    }

    /** Extra data of a post: its category (CreatePostFragment, DialogUtils.resolveCategory). */
    public static class Metadata implements Serializable {
        public Category category;
    }

    /**
     * The nested types are Serializable because they are fields of a Serializable item. A field
     * that cannot be serialized would make serializing the whole item fail.
     */
    public static class ImageSize implements Serializable {
        private float aspectRatio;

        /**
         * Reads 0 when no ratio was set, since the float field defaults to zero.
         */
        public float getAspectRatio() {
            return aspectRatio;
        }
    }
}
