/*
 * An immutable focus report of index, row total and id; the no-argument form gives index -1, total
 * 0 and a null id.
 */
package app.event.row;

public class RowFocusEvent {
    public final int focusIndex;
    public final int total;
    public final String id;

    public RowFocusEvent() {
        this(-1, 0, null);
    }

    public RowFocusEvent(int focusIndex, int total, String id) {
        this.focusIndex = focusIndex;
        this.total = total;
        this.id = id;
    }
}
