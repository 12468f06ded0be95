/*
 * Writes the same source string onto each ContentItem it maps, changing the item in place, and
 * returns that same item.
 */
package app.ui.favorite;

import app.model.ContentItem;

import java8.util.function.Function;

public final class StringSetterMapper implements Function {
    public final String value;

    public StringSetterMapper(String value) {
        this.value = value;
    }

    @Override
    public final Object apply(Object o) {
        ((ContentItem) o).setSource(value);
        return (ContentItem) o;
    }
}
