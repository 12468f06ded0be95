/*
 * A read-only product of an offering cue: several identifiers (id, productId, sku), display text,
 * a price held as text, a badge and whether it is selected.
 */
package app.core.model.interactive;

import java.io.Serializable;

/** A product of a product-offering cue. */
public class Product implements Serializable {
    private String id;
    private String productId;
    private String sku;
    private String type;
    private String name;
    private String title;
    private String description;
    /**
     * Held as a string, so any formatting or currency sign is whatever the data holds.
     */
    private String price;
    private String badge;
    /**
     * False unless set.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getBadge() {
        return badge;
    }

    public boolean isSelected() {
        return selected;
    }
}
