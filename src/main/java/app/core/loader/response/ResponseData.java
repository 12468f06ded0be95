/*
 * A mutable page of a row's items behind the Listing interface; callers fill the public fields and
 * read them back through the getters.
 */
package app.core.loader.response;

import app.core.api.response.Listing;

import java.util.ArrayList;
import java.util.List;

/**
 * A row's page of items: {items, total, emptyIcon, emptyText, featured}.
 */
public class ResponseData<T> implements Listing<T> {

    /**
     * Starts as an empty list, so getItems() is not null unless a caller assigns null.
     */
    public List<T> items = new ArrayList<>();
    public int total;
    public String emptyIcon;
    public String emptyText;
    public T featured;

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public int getTotal() {
        return total;
    }

    @Override
    public Featured<T> getFeatured() {
        // Wraps the featured item in a new Featured on every call, even when the item is null.
        return new Featured<>(featured);
    }

    public String getEmptyIcon() {
        return emptyIcon;
    }

    public String getEmptyText() {
        return emptyText;
    }
}
