/*
 * Image of a row header: its url and size. Width and height are boxed, so a dimension that was
 * never set stays null rather than 0.
 */
package app.core.data.row;

import java.io.Serializable;

/** The image of a row header. */
public class Artwork implements Serializable {
    private String url;
    private Integer width;
    private Integer height;

    public String getUrl() {
        return url;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }
}
