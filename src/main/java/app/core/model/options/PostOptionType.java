/*
 * Post kinds tied to radio button ids, each deriving its own permission name.
 */
package app.core.model.options;

import com.viva.kidsflix.R;

/** A kind of post a user may create; getId() is the id of its radio button. */
public enum PostOptionType {
    STATUS(R.id.post_create_status), LINK(R.id.post_create_link), IMAGE(R.id.post_create_image),
    VIDEO(R.id.post_create_video);

    private final int id;

    PostOptionType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The permission AccessManager checks before the option is offered. */
    public String getPermission() {
        // Built from the constant's name; for example, IMAGE gives "post_image", so renaming a
        // constant changes its permission.
        return "post_" + name().toLowerCase();
    }
}
