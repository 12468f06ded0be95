package app.ui.sections;

import com.codes.network.exception.DataRequestException;
import com.viva.kidsflix.R;

import app.browsemedia.ApiResponse;
import app.main.helper.common.DialogUtils;
import app.network.SectionCallback;
import app.services.config.Section;

import java.util.Objects;

/**
 * Stores the profile section, retitles the toolbar and shows its items. Progress is hidden in
 * every case, errors included.
 */
public final class ProfileFetchCallback implements SectionCallback {

    public final ProfileSectionFragment owner;

    public ProfileFetchCallback(final ProfileSectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(final ApiResponse response) {
        final ProfileSectionFragment owner = this.owner;
        Objects.requireNonNull(owner);
        try {
            final Section section = (Section)response.getResult();
            if (section != null) {
                owner.section = section;
                final String title = section.getTitle();
                // The title is applied only when owner.Q is non-null; the section is stored either
                // way.
                if (owner.Q != null) {
                    owner.titleText = title;
                    owner.populateToolbar();
                }
                // An empty item list keeps whatever content is already shown.
                if (!section.getItems().isEmpty()) {
                    owner.showDefaultGroup();
                }
            }
        }
        catch (DataRequestException ex) {
            ex.printStackTrace();
            DialogUtils.showError(owner.o0(), R.string.data_error_title, R.string.network_problems);
        }
        finally {
            owner.hideProgress();
        }
    }
}
