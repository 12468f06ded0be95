/*
 * A ContentItem with a duration and an item count that sends visitors to visitCollection. Both
 * read zero when unset.
 */
package app.model;

import app.widget.ContentVisitor;

public class Collection extends ContentItem {
    private double duration;
    private int itemCount;

    @Override
    public void accept(ContentVisitor visitor) {
        visitor.visitCollection(this);
    }

    public double getDuration() {
        return duration;
    }

    public int getItemCount() {
        return itemCount;
    }
}
