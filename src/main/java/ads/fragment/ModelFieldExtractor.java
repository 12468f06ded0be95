/*
 * Stateless function, shared as INSTANCE, that casts its argument to ItemModel and returns its
 * value field.
 */
package ads.fragment;

import app.core.commerce.ItemModel;

import java8.util.function.Function;

public final class ModelFieldExtractor implements Function {
    public static final ModelFieldExtractor INSTANCE = new ModelFieldExtractor();

    @Override
    public final Object apply(Object obj) {
        ItemModel itemModel = (ItemModel) obj;
        return itemModel.value;
    }
}
