/*
 * Consumer that ignores its argument and retitles the owning profile screen's toolbar from the
 * section that screen already holds.
 */
package app.ui.sections;

import java8.util.function.Consumer;

/**
 * Titles the profile screen after its loaded section.
 */
public final class ProfileTitleBinder implements Consumer {
    public final UserProfileFragment owner;

    public ProfileTitleBinder(UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object profileSettings) {
        // owner.section must be set before this runs; with it null the call throws a
        // NullPointerException.
        owner.titleText = owner.section.getTitle();
        owner.populateToolbar();
    }
}
