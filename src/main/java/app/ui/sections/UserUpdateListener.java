package app.ui.sections;

import app.model.User;

/**
 * Casts each received value to User and passes it to the owner's bindUser.
 */
public final class UserUpdateListener implements e.q.t {

    public final UserProfileFragment owner;

    public UserUpdateListener(final UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a(final Object value) {
        final UserProfileFragment owner = this.owner;
        final User user = (User)value;
        owner.bindUser(user);
    }
}
