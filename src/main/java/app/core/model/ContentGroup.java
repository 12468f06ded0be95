/*
 * A serializable value holding only a group title, exposed read-only.
 */
package app.core.model;

import java.io.Serializable;

/** A group of a show or collection (Bundle "param_group"). */
public class ContentGroup implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
