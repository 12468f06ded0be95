/*
 * Consumer that takes a ProfileInfo and writes its description into the owning profile fragment's
 * descriptionView; a value of another type fails the cast with a ClassCastException.
 */
package app.ui.sections;

import app.model.profile.ProfileInfo;

import java8.util.function.Consumer;

public final class DescriptionBinder implements Consumer {

    public final UserProfileFragment owner;

    public DescriptionBinder(final UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final Object value) {
        final BaseProfileFragment owner = this.owner;
        final ProfileInfo profileInfo = (ProfileInfo)value;
        owner.descriptionView.setText(profileInfo.getDescription());
    }
}
