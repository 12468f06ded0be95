/*
 * An immutable message of three values set once: the source key, the row's index and the item
 * position to scroll to.
 */
package app.event;

/**
 * Scroll the row with this index (and source key) to an item position.
 */
public class ScrollToRowEvent {
    public final String key;
    public final int rowIndex;
    public final int position;

    public ScrollToRowEvent(String key, int rowIndex, int position) {
        this.key = key;
        this.rowIndex = rowIndex;
        this.position = position;
    }
}
