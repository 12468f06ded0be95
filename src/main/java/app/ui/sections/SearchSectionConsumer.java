/*
 * Consumer that casts its argument to Section and shows it as the results on the owning search
 * screen.
 */
package app.ui.sections;

import app.services.config.Section;

import java8.util.function.Consumer;

/**
 * Shows the given section as the search results.
 */
public final class SearchSectionConsumer implements Consumer {
    public final SearchSectionFragment owner;

    public SearchSectionConsumer(SearchSectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        // An argument of another type fails the cast; null is passed on as it is.
        owner.showSearchSection((Section) value);
    }
}
