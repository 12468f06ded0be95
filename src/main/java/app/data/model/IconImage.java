package app.data.model;

import java.io.Serializable;

/** Part of a toolbar button; ToolbarIconView draws it. */
public class IconImage implements Serializable {
    /** Image drawn over the icon. */
    public String url;
}
