/*
 * A profile picture choice: its id and image url, exposed read-only through getters.
 */
package app.core.entity;

import java.io.Serializable;

/** A picture a user can choose for a profile. */
public class Avatar implements Serializable {
    private String id;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
