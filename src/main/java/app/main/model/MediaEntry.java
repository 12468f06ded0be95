/*
 * Adds show-level fields (cast, director, creator, genres, rating and an item count) to
 * ContentItem and sends visitors to visitMediaEntry. Every field is only read back here.
 */
package app.main.model;

import java.util.List;

import app.model.ContentItem;
import app.model.Genre;
import app.model.Rating;
import app.widget.ContentVisitor;

/** A show-level item: cast, crew, genres, rating and its number of episodes. */
public class MediaEntry extends ContentItem {
    private String cast;
    private String director;
    private String creator;
    /**
     * The list is returned as stored, so it is null when no genres were set.
     */
    private List<Genre> genres;
    private Rating rating;
    /**
     * Reads 0 when unset, because the int field defaults to zero.
     */
    private int itemCount;

    @Override
    public void accept(ContentVisitor visitor) {
        visitor.visitMediaEntry(this);
    }

    public String getCast() {
        return cast;
    }

    public String getDirector() {
        return director;
    }

    public String getCreator() {
        return creator;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public Rating getRating() {
        return rating;
    }

    public int getItemCount() {
        return itemCount;
    }
}
