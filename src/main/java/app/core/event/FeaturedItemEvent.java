/*
 * Event that carries one ContentPage as the featured item.
 */
package app.core.event;

import app.model.ContentPage;

public class FeaturedItemEvent {
    public final ContentPage item;

    public FeaturedItemEvent(ContentPage item) {
        this.item = item;
    }
}
