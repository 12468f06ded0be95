/*
 * Value object for one main-menu entry. The constructor sets its icon, title, link and id, and the
 * getters hand back the icon, title and link to whoever builds the menu.
 */
package app.core.data.model;

import java.io.Serializable;

/** An entry of the TV main menu. */
public class MenuEntry implements Serializable {
    private String iconUrl;
    private String title;
    private String action;
    private String id;

    /** iconUrl is an icon name or URL; action is the link the entry opens. */
    public MenuEntry(String iconUrl, String title, String action, String id) {
        this.iconUrl = iconUrl;
        this.title = title;
        this.action = action;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
