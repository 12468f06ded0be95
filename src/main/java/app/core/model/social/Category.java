/*
 * Category model carrying a display name, extending the shared content item type.
 */
package app.core.model.social;

import app.model.ContentItem;

/** A post category, picked in the category column. */
public class Category extends ContentItem {
    private String name;

    public String getName() {
        return name;
    }
}
