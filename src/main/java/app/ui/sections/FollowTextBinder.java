/*
 * Consumer that labels the profile's follow button from a FollowInfo. It uses the unfollow string
 * when isFollowing() is true and the follow string otherwise, resolved through the fragment's
 * getString.
 */
package app.ui.sections;

import com.viva.kidsflix.R;

import app.model.social.FollowInfo;

import java8.util.function.Consumer;

public final class FollowTextBinder implements Consumer {

    public final UserProfileFragment owner;

    public FollowTextBinder(final UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final Object value) {
        final UserProfileFragment owner = this.owner;
        final FollowInfo followInfo = (FollowInfo)value;
        int resId;
        if (followInfo.isFollowing()) {
            resId = R.string.unfollow;
        }
        else {
            resId = R.string.follow;
        }
        owner.followButton.setText(owner.getString(resId));
    }
}
