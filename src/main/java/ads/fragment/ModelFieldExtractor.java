package ads.fragment;

import app.core.commerce.ItemModel;

import i.a.i0.g_2;

public final class ModelFieldExtractor implements g_2 {
    public static final ModelFieldExtractor INSTANCE = new ModelFieldExtractor();

    /**
     * Maps an ItemModel to its value field. Other input types throw ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        ItemModel itemModel = (ItemModel) obj;
        return itemModel.value;
    }
}
