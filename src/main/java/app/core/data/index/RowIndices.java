/*
 * Holds one shared, mutable scroll target for a section's rows. It is a single static instance
 * whose public fields callers write directly and then read back through the getters.
 */
package app.core.data.index;

/**
 * The row (index, item position and source key) a section should scroll to, shared by its rows.
 */
public final class RowIndices {
    private static final RowIndices INSTANCE = new RowIndices();

    /**
     * Both stay at -1 until a caller writes a row.
     */
    public int rowIndex = -1;
    public int position = -1;
    public String key = "";
    public int total;
    public boolean noMessage;

    public static RowIndices getInstance() {
        return INSTANCE;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getPosition() {
        return position;
    }

    public String getKey() {
        return key;
    }

    public int getTotal() {
        return total;
    }

    public boolean hasNoMessage() {
        return noMessage;
    }
}
