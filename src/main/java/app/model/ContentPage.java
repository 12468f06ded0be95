/*
 * Base type carrying an id and an ItemType. getType and getItemType return the same field, so
 * either name gives the same result.
 */
package app.model;

import java.io.Serializable;

import app.core.model.ItemType;

/**
 * Root of the content hierarchy: anything a row, a list or a link can hold. Bundle payload, so
 * Serializable (and so is every subclass).
 */
public class ContentPage implements Serializable {
    private String id;
    private ItemType type;

    public String getId() {
        return id;
    }

    public ItemType getType() {
        return type;
    }

    public ItemType getItemType() {
        return type;
    }
}
