/*
 * Holds a profile description, returned as stored and null when absent.
 */
package app.model.profile;

import java.io.Serializable;

public class ProfileInfo implements Serializable {
    private String description;

    public String getDescription() {
        return description;
    }
}
