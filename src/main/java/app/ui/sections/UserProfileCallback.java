/*
 * Receives the section fetched for UserProfileFragment and stores a non-null one on the fragment.
 * ProfileTitleBinder runs on the profile settings when they are present, and the default group is
 * shown if the section has items. A DataRequestException is only printed, and progress is hidden
 * on every path through finally.
 */
package app.ui.sections;

import com.codes.network.exception.DataRequestException;

import app.browsemedia.ApiResponse;
import app.network.SectionCallback;
import app.services.config.Section;

import java.util.Objects;
import java8.util.Optional;

public final class UserProfileCallback implements SectionCallback {

    public final UserProfileFragment owner;

    public UserProfileCallback(final UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(final ApiResponse response) {
        final UserProfileFragment owner = this.owner;
        Objects.requireNonNull(owner);
        try {
            final Section section = (Section)response.getResult();
            // A null result changes nothing except hiding progress.
            if (section != null) {
                owner.section = section;
                final Optional profileSettings = owner.getProfileSettings();
                final ProfileTitleBinder binder = new ProfileTitleBinder(owner);
                final Object value = profileSettings.orElse(null);
                if (value != null) {
                    binder.accept(value);
                }
                if (!section.getItems().isEmpty()) {
                    owner.showDefaultGroup();
                }
            }
        }
        catch (DataRequestException ex) {
            ex.printStackTrace();
        }
        finally {
            owner.hideProgress();
        }
    }
}
