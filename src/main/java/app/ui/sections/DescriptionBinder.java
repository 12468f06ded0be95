package app.ui.sections;

import app.model.profile.ProfileInfo;

import i.a.i0.d_2;

/**
 * Writes the description of a ProfileInfo into the owner's description view.
 */
public final class DescriptionBinder implements d_2 {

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
