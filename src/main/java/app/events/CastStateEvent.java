/*
 * Carries one flag, fixed at construction: true while casting, false otherwise.
 */
package app.events;

public class CastStateEvent {
    public final boolean casting;

    public CastStateEvent(boolean casting) {
        this.casting = casting;
    }
}
