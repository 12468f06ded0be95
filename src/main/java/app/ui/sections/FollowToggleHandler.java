/*
 * Applies the opposite follow state to the FollowInfo it is given and changes that object in
 * place. The session count and the owner's follower text are changed to match, and the header is
 * redrawn last, so it shows the new state.
 */
package app.ui.sections;

import app.model.social.FollowInfo;
import app.session.UserSession;

import java8.util.function.Consumer;

import java.util.Objects;

/**
 * Flips the following flag on a FollowInfo. It then adjusts the session follow count and the
 * follower text, and refreshes the header.
 */
public final class FollowToggleHandler implements Consumer {

    public final UserProfileFragment owner;

    public FollowToggleHandler(final UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final Object value) {
        final UserProfileFragment owner = this.owner;
        final FollowInfo followInfo = (FollowInfo)value;
        // Fails at once if the handler was built without an owner, before any state is changed.
        Objects.requireNonNull(owner);
        // The new state is the opposite of the current one. True means a follow was just added.
        final boolean following = !followInfo.isFollowing();
        followInfo.setFollowing(following);
        if (following) {
            UserSession.instance.onFollowAdded();
            // Each branch changes the session count and then shows the text that FollowInfo gives
            // for the new state.
            owner.followersCountView.setText(followInfo.getFollowedText());
        }
        else {
            UserSession.instance.onFollowRemoved();
            owner.followersCountView.setText(followInfo.getUnfollowedText());
        }
        // This runs after the text is set, on both branches.
        owner.updateHeader();
    }
}
