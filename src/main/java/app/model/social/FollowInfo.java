/*
 * Stores whether a profile is followed, along with the two button texts. setFollowing changes only
 * the flag, so callers pick the matching text from the new state themselves.
 */
package app.model.social;

import java.io.Serializable;

/** Follow state of a profile and the button texts for both states. */
public class FollowInfo implements Serializable {
    private boolean following;
    private String followedText;
    private String unfollowedText;

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public String getFollowedText() {
        return followedText;
    }

    public String getUnfollowedText() {
        return unfollowedText;
    }
}
