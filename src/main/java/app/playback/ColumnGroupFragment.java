/*
 * Hosts a ColumnPagerFragment for its section in the columns_content container and chooses which
 * pager page is shown. The start index comes from the "group_index" argument. showGroup either
 * replaces the container with a new pager opened at a given index or moves the pager already
 * there. Afterwards it resets the stored index to 0, so that index is used once.
 */
package app.playback;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.core.config.AdSettings;
import app.services.config.Section;
import app.ui.screen.SectionFragment;

import com.viva.kidsflix.R;

public class ColumnGroupFragment extends SectionFragment {
    /**
     * Index from the "group_index" argument, 0 without arguments; because showGroup resets it,
     * later calls that move an existing pager go to page 0.
     */
    public int groupIndex = 0;
    public int phoneColumns;
    public int tabletColumns;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both counts default to 0 when ad settings are absent.
        this.phoneColumns = (Integer) adSettings.map(AdSettings::getPhoneColumns).orElse(0);
        this.tabletColumns = (Integer) adSettings.map(AdSettings::getTabletColumns).orElse(0);
        if (this.getArguments() != null) {
            this.groupIndex = this.getArguments().getInt("group_index");
        }
    }

    /**
     * Uses the stored index as the new pager's start page without forcing, so an existing pager is
     * moved rather than replaced.
     */
    public void showDefaultGroup() {
        showGroup(this.groupIndex, null, false);
    }

    /**
     * Does nothing unless isAdded() holds. Forced calls, or a container without a ColumnPagerFragment,
     * get a new pager opened at pagerIndex; otherwise the existing pager is moved.
     */
    public final void showGroup(int pagerIndex, String tag, boolean force) {
        if (isAdded()) {
            Fragment current = getChildFragmentManager().findFragmentById(R.id.columns_content);
            if (force || !(current instanceof ColumnPagerFragment)) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                Section section = this.section;
                ColumnPagerFragment columnPagerFragment = new ColumnPagerFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("param_pager_section", section);
                bundle.putInt("param_default_pager_index", pagerIndex);
                columnPagerFragment.setArguments(bundle);
                // tag may be null; replace removes whatever fragment held the container.
                transaction.replace(R.id.columns_content, columnPagerFragment, tag);
                transaction.commit();
            } else {
                // The existing pager is moved to the stored groupIndex, not to pagerIndex.
                ViewPager viewPager = ((ColumnPagerFragment) current).viewPager;
                if (viewPager != null) {
                    viewPager.setCurrentItem(this.groupIndex);
                }
            }
            this.groupIndex = 0;
        }
    }
}
