/*
 * Event carrying the Category that was updated.
 */
package app.core.events;

import app.core.model.social.Category;

public class CategoryUpdatedEvent {
    public final Category category;

    public CategoryUpdatedEvent(Category category) {
        this.category = category;
    }
}
