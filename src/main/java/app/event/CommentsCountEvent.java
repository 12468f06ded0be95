/*
 * Carries a post's guid and a count change that the constructor fixes at exactly +1 or -1, never
 * zero.
 */
package app.event;

/**
 * The comment count of a post changed.
 */
public class CommentsCountEvent {
    public final String postGuid;
    /** Change of the comment count: +1 for an added comment, -1 for a removed one. */
    public final int count;

    public CommentsCountEvent(String postGuid, boolean added) {
        this.postGuid = postGuid;
        this.count = added ? 1 : -1;
    }
}
