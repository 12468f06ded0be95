/*
 * Holds one player flag, which is false when nothing sets it.
 */
package app.core.model;

/** Player options of the configuration. */
public class PlayerOptions {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
