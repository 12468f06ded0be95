/*
 * Holds the help overlay view limit, which is 0 when nothing sets it.
 */
package app.core.model;

/** Cue options of the configuration. */
public class CueOptions {
    private int helpOverlayMaxViews;

    public int getHelpOverlayMaxViews() {
        return helpOverlayMaxViews;
    }
}
