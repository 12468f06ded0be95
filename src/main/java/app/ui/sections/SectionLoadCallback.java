package app.ui.sections;

import com.codes.network.exception.DataRequestException;

import app.browsemedia.ApiResponse;
import app.network.SectionCallback;
import app.playback.ColumnGroupFragment;
import app.services.config.Section;

/**
 * Stores a loaded section on its screen, retitles the toolbar and shows the section's columns.
 * Progress is hidden in every case, errors included.
 */
public class SectionLoadCallback implements SectionCallback {
    public final ColumnGroupFragment owner;

    public SectionLoadCallback(ColumnGroupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ApiResponse response) {
        try {
            Section section = (Section) response.getResult();
            if (section != null) {
                owner.section = section;
                if (owner.Q != null) {
                    owner.titleText = section.getTitle();
                    owner.populateToolbar();
                }
                if (section.getItems() != null && !section.getItems().isEmpty()) {
                    owner.showDefaultGroup();
                }
            }
        } catch (DataRequestException ex) {
            ex.printStackTrace();
        } finally {
            owner.hideProgress();
        }
    }
}
