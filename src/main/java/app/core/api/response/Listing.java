/*
 * A paged result type made of the items, the server total and a featured value.
 */
package app.core.api.response;

import app.model.ContentItem;

import java.util.Collections;
import java.util.List;

/**
 * A page of items with the server's total.
 */
public interface Listing<T> {

    List<T> getItems();

    int getTotal();

    Featured<T> getFeatured();

    default List<ContentItem> getSuggestedItems() {
        // Implementations without suggestions return an immutable empty list.
        return Collections.emptyList();
    }

    final class Featured<T> {
        public final T value;

        public Featured(T value) {
            this.value = value;
        }
    }
}
