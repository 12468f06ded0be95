/*
 * Observer that passes each new User value to the profile fragment's bindUser; unlike
 * UserDataReceiver it neither stores the user nor refreshes the header.
 */
package app.ui.sections;

import androidx.lifecycle.Observer;

import app.model.User;

public final class UserUpdateListener implements Observer {

    public final UserProfileFragment owner;

    public UserUpdateListener(final UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(final Object value) {
        final UserProfileFragment owner = this.owner;
        final User user = (User)value;
        owner.bindUser(user);
    }
}
