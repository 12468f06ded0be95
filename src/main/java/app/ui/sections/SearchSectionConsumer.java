package app.ui.sections;

import app.services.config.Section;

import i.a.i0.d_2;

/**
 * Shows the given section as the search results.
 */
public final class SearchSectionConsumer implements d_2 {
    public final SearchSectionFragment owner;

    public SearchSectionConsumer(SearchSectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        owner.showSearchSection((Section) value);
    }
}
