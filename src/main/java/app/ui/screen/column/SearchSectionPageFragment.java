package app.ui.screen.column;

import app.playback.ColumnPagerFragment;
import app.services.config.Section;

/**
 * The columns of a search result section; a new search replaces them.
 */
public class SearchSectionPageFragment extends ColumnPagerFragment {
    public void updateSection(Section section) {
        this.section = section;
        if (Q != null) {
            showColumns();
        }
    }
}
