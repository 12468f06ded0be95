package app.data.model;

import java.io.Serializable;

import i.a.s;

/** How a toolbar button looks for a signed-in user (an avatar with badges). */
public class IconStyle implements Serializable {
    private String icon;
    private String imageUrl;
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

    public s<IconImage> getIconImage() {
        return s.h(iconImage);
    }

    public s<IconText> getIconText() {
        return s.h(iconText);
    }

    public s<IconNotification> getNotification() {
        return s.h(notification);
    }
}
