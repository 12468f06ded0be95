/*
 * A ContentItem carrying an item count, zero when unset, that visitors receive through
 * visitPlaylist.
 */
package app.model;

import app.widget.ContentVisitor;

public class Playlist extends ContentItem {
    private int itemCount;

    @Override
    public void accept(ContentVisitor visitor) {
        visitor.visitPlaylist(this);
    }

    public int getItemCount() {
        return itemCount;
    }
}
