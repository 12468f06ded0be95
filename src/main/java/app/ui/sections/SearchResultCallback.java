/*
 * Callback for a search request: it hides the owner's progress, then passes a non-null section
 * result to showSearchSection.
 */
package app.ui.sections;

import com.codes.network.exception.DataRequestException;

import app.browsemedia.ApiResponse;
import app.network.SectionCallback;
import app.services.config.Section;

/**
 * Shows the section of search results; a failed search keeps what is shown.
 */
public final class SearchResultCallback implements SectionCallback {
    public final SearchSectionFragment owner;

    public SearchResultCallback(SearchSectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(ApiResponse response) {
        // Progress is hidden first, so it goes away even when the result is null or the request
        // failed.
        owner.hideProgress();
        try {
            Section section = (Section) response.getResult();
            if (section != null) {
                owner.showSearchSection(section);
            }
        } catch (DataRequestException ex) {
            ex.printStackTrace();
        }
    }
}
