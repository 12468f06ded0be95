package app.ui.screen.column;

import app.playback.ColumnPagerFragment;
import app.services.config.PostDraft;

/**
 * The columns of a search result section; a new search replaces them.
 */
public class SearchSectionPageFragment extends ColumnPagerFragment {
    public void updateSection(PostDraft section) {
        this.section = section;
        if (getView() != null) {
            showColumns();
        }
    }
}
