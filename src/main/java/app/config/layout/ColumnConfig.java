/*
 * Holds a column's grid count and item layout name, with value equality over those two fields.
 */
package app.config.layout;

import java.io.Serializable;
import java.util.Objects;

/**
 * How a column lays out its items: the number of grid columns and the item layout name. Two
 * configs are equal when both match.
 */
public class ColumnConfig implements Serializable {
    private int columnCount;
    private String layout;

    public int getColumnCount() {
        return columnCount;
    }

    public String getLayout() {
        return layout;
    }

    @Override
    public boolean equals(Object o) {
        // Uses instanceof, so a subclass instance with the same fields compares equal. Two null
        // layouts count as equal.
        return o instanceof ColumnConfig && columnCount == ((ColumnConfig) o).columnCount
                && Objects.equals(layout, ((ColumnConfig) o).layout);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal configs always share a hash.
        return Objects.hash(columnCount, layout);
    }
}
