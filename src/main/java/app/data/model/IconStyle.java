/*
 * Serializable style for a toolbar icon: scalar fields and optional nested parts. The nested parts
 * are returned as Optional, so callers never handle null for them.
 */
package app.data.model;

import java.io.Serializable;

import java8.util.Optional;

/** How a toolbar button looks for a signed-in user (an avatar with badges). */
public class IconStyle implements Serializable {
    private String icon;
    private String imageUrl;
    /**
     * Boxed, so null means unset; unboxing it without a check throws NullPointerException.
     * borderWidth is the same.
     */
    private Integer cornerRadius;
    private String borderColor;
    private Float borderWidth;
    private IconImage iconImage;
    private IconText iconText;
    private IconNotification notification;

    public String getIcon() {
        return icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getCornerRadius() {
        return cornerRadius;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public Float getBorderWidth() {
        return borderWidth;
    }

    /**
     * Wraps null in an empty Optional; the same holds for getIconText and getNotification.
     */
    public Optional<IconImage> getIconImage() {
        return Optional.ofNullable(iconImage);
    }

    public Optional<IconText> getIconText() {
        return Optional.ofNullable(iconText);
    }

    public Optional<IconNotification> getNotification() {
        return Optional.ofNullable(notification);
    }
}
