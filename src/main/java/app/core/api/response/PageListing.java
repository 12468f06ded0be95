/*
 * A ResponseData of ContentPage that also carries the suggested items read with the page.
 */
package app.core.api.response;

import app.core.loader.response.ResponseData;
import app.model.ContentItem;
import app.model.ContentPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a show or collection, with suggestions.
 */
public class PageListing extends ResponseData<ContentPage> {

    public List<ContentItem> suggestedItems = new ArrayList<>();

    /**
     * Returns the list itself, not a copy.
     */
    @Override
    public List<ContentItem> getSuggestedItems() {
        return suggestedItems;
    }
}
