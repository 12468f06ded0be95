/*
 * Holds a single rating label, serializable like the items that contain it.
 */
package app.model;

import java.io.Serializable;

public class Rating implements Serializable {
    private String label;

    public String getLabel() {
        return label;
    }
}
