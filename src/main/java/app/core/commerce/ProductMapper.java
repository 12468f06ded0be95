/*
 * Maps an offered ContentItem to a Product by copying its fields into a JsonObject and letting
 * Gson bind them.
 */
package app.core.commerce;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.core.model.interactive.Product;
import app.model.ContentItem;

import java8.util.function.Function;

/**
 * Reads an offered item as a product: id as product id, content id as SKU, subtitle as price,
 * text as product type.
 */
public final class ProductMapper implements Function<Object, Object> {
    public static final ProductMapper INSTANCE = new ProductMapper();

    @Override
    public Object apply(Object value) {
        // A value that is not a ContentItem throws ClassCastException.
        ContentItem item = (ContentItem) value;
        JsonObject json = new JsonObject();
        json.addProperty("id", item.getId());
        // The item id fills both id and productId, and the title below fills both name and title.
        json.addProperty("productId", item.getId());
        json.addProperty("sku", item.getContentId());
        json.addProperty("name", item.getTitle());
        json.addProperty("title", item.getTitle());
        json.addProperty("description", item.getDescription());
        json.addProperty("price", item.getSubtitle());
        json.addProperty("type", item.getText());
        // A plain Gson is used, so the content-type factory plays no part; JSON keys with no
        // matching Product field are ignored.
        return new Gson().fromJson(json, Product.class);
    }
}
