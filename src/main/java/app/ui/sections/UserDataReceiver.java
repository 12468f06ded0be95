package app.ui.sections;

import app.model.User;

import i.a.i0.d_2;

/**
 * Stores the received User on the owner first. Then it binds it and refreshes the header, in that
 * order.
 */
public final class UserDataReceiver implements d_2 {

    public final UserProfileFragment owner;

    public UserDataReceiver(final UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final Object value) {
        final UserProfileFragment owner = this.owner;
        owner.bindUser(owner.user = (User)value);
        owner.updateHeader();
    }
}
