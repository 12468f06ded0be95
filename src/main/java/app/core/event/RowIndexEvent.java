/*
 * Event carrying a row index and the id of its section.
 */
package app.core.event;

public class RowIndexEvent {
    public final int index;
    public final String sectionId;

    public RowIndexEvent(int index, String sectionId) {
        this.index = index;
        this.sectionId = sectionId;
    }
}
