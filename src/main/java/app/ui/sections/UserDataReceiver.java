/*
 * Consumer that stores a received User on the profile fragment, passes it to bindUser and then
 * refreshes the header; the field is set before bindUser runs.
 */
package app.ui.sections;

import app.model.User;

import java8.util.function.Consumer;

public final class UserDataReceiver implements Consumer {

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
