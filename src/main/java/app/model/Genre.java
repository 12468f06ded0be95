/*
 * Holds one genre name. toString returns it unchanged, or null if it is unset.
 */
package app.model;

import java.io.Serializable;

public class Genre implements Serializable {
    private String name;

    /** The name, as the genre line joins it. */
    @Override
    public String toString() {
        return name;
    }
}
