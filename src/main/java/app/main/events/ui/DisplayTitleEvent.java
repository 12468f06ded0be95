/*
 * Carries a title and a subtitle, both final and fixed when the event is built.
 */
package app.main.events.ui;

public class DisplayTitleEvent {
    public final String title;
    public final String subtitle;

    public DisplayTitleEvent(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
