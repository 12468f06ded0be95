/*
 * Feed post model that always carries a comments summary. The nested, serializable Comments holds
 * the comment count, which can be both read and changed.
 */
package app.core.model.social;

import java.io.Serializable;

import app.model.ContentItem;

/** A post of the social feed. */
public class Post extends ContentItem {
    /**
     * Created eagerly, so getComments() is never null and its count starts at 0.
     */
    private Comments comments = new Comments();

    public Comments getComments() {
        return comments;
    }

    public static class Comments implements Serializable {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
