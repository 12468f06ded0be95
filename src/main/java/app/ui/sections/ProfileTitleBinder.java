package app.ui.sections;

import i.a.i0.d_2;

/**
 * Titles the profile screen after its loaded section.
 */
public final class ProfileTitleBinder implements d_2 {
    public final UserProfileFragment owner;

    public ProfileTitleBinder(UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object profileSettings) {
        owner.titleText = owner.section.getTitle();
        owner.populateToolbar();
    }
}
