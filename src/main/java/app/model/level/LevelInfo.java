/*
 * Holds one level name, returned as stored and null when unset.
 */
package app.model.level;

import java.io.Serializable;

/** A level reached by the user, shown as a badge (LevelBadge). */
public class LevelInfo implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
