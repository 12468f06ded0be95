/*
 * Stateless Function that casts its ContentPage argument to ContentItem for map chains; a
 * non-ContentPage argument throws ClassCastException.
 */
package app.listing.pager;

import app.model.ContentItem;
import app.model.ContentPage;

import java8.util.function.Function;

public final class ContentItemCaster implements Function {

    public static final ContentItemCaster instance = new ContentItemCaster();

    @Override
    public final Object apply(Object o) {
        ContentPage item = (ContentPage) o;
        return (ContentItem) item;
    }
}
