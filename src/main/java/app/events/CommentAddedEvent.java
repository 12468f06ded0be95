/*
 * Pairs a comment with an added flag; both are final and set once at construction.
 */
package app.events;

import app.model.post.Comment;

public class CommentAddedEvent {
    public final boolean added;
    public final Comment comment;

    public CommentAddedEvent(boolean added, Comment comment) {
        this.added = added;
        this.comment = comment;
    }
}
