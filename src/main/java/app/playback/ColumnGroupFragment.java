package app.playback;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.core.config.AdSettings;
import app.services.config.PostDraft;
import app.ui.screen.SectionFragment;

import com.viva.kidsflix.R;

import e.n.b.a;

public class ColumnGroupFragment extends SectionFragment {
    public int groupIndex = 0;
    public int phoneColumns;
    public int tabletColumns;

    @Override
    public void X0(Bundle bundle) {
        super.X0(bundle);
        // Column counts fall back to 0 when no value is available.
        this.phoneColumns = (Integer) adSettings.map(AdSettings::getPhoneColumns).orElse(0);
        this.tabletColumns = (Integer) adSettings.map(AdSettings::getTabletColumns).orElse(0);
        // Without arguments the group index stays at 0.
        if (this.r_2 != null) {
            this.groupIndex = this.r_2.getInt("group_index");
        }
    }

    public void showDefaultGroup() {
        showGroup(this.groupIndex, null, false);
    }

    /**
     * Does nothing unless M0() holds. Forced calls, or a container without a ColumnPagerFragment,
     * get a new pager opened at i2; otherwise the existing pager is moved.
     */
    public final void showGroup(int i2, String str, boolean z) {
        if (M0()) {
            Fragment H = q0().H(R.id.columns_content);
            if (z || !(H instanceof ColumnPagerFragment)) {
                a aVar = new a(q0());
                PostDraft section = this.section;
                ColumnPagerFragment columnPagerFragment = new ColumnPagerFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("param_pager_section", section);
                bundle.putInt("param_default_pager_index", i2);
                columnPagerFragment.F1(bundle);
                aVar.j(R.id.columns_content, columnPagerFragment, str);
                aVar.e();
            } else {
                ColumnPagerFragment columnPagerFragment2 = (ColumnPagerFragment) H;
                // The existing pager is moved to the stored groupIndex, not to i2.
                int i3 = this.groupIndex;
                ViewPager viewPager = columnPagerFragment2.viewPager;
                if (viewPager != null) {
                    viewPager.setCurrentItem(i3);
                }
            }
            // The stored index is used once; after this, showDefaultGroup opens group 0.
            this.groupIndex = 0;
        }
    }
}
