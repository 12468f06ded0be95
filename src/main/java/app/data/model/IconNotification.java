package app.data.model;

import java.io.Serializable;

/** Part of a toolbar button; ToolbarIconView draws it. */
public class IconNotification implements Serializable {
    /** Badge text (a count, for example). */
    public String text;
}
