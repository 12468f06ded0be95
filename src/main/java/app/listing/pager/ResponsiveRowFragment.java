package app.listing.pager;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codes.ui.view.custom.LevelBadge;
import com.viva.kidsflix.R;

import app.services.config.PostDraft;
import app.core.config.PreferenceKeys;
import app.model.level.LevelInfo;
import app.ui.list.PagedItemList;
import app.ui.screen.section.PagerSectionFragment;
import app.util.TextStyler2;

import java.util.ArrayList;

/**
 * Compact row variant. It opens its section screen only after a header-visibility callback has set
 * pendingSectionOpen while a title is shown.
 */
public class ResponsiveRowFragment extends RowListFragment {
    public boolean levelBadgeEnabled;
    public boolean pendingSectionOpen = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The level badge stays off when the preference yields no value.
        this.levelBadgeEnabled = ((Boolean) this.preferences.map(PreferenceKeys::isLevelBadgeEnabled).orElse(Boolean.FALSE)).booleanValue();
    }

    @Override
    public boolean isCompactRow() {
        return true;
    }

    @Override
    public RecyclerView.m_2 createLayoutManager() {
        // Grid rows take their span count from the row's grid settings. Other rows get a vertical
        // list, reversed when the row asks for it.
        if (this.row.isGrid()) {
            return new GridLayoutManager(r0(), this.row.getGridSettings().getSpanCount());
        }
        return new LinearLayoutManager(o0(), 1, this.row.isReversed());
    }

    @Override
    public void setHeaderVisible(boolean z) {
        super.setHeaderVisible(z);
        // Padding changes only when the header is configured hidden. A visible header drops the
        // list padding to 0, and hiding it restores rowPadding.
        if (this.hideHeader) {
            TextStyler2.applyPadding(this.recyclerView, z ? 0 : this.rowPadding);
        }
    }

    @Override
    public void onHeaderVisibilityChanged(boolean z) {
        // With a title shown, the visibility flag is stored and gates openSectionFragment. Without
        // a title it goes to the paged list, and pendingSectionOpen keeps its old value.
        if (this.showTitle) {
            TextStyler2.setChildVisibility(this.Q, R.id.detailsIconView, z ? 0 : 8);
            this.pendingSectionOpen = z;
            return;
        }
        PagedItemList pagedItemList = this.pagedItemList;
        pagedItemList.headerVisible = z;
        pagedItemList.listener = this;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Nested scrolling is turned off so this list takes no part in nested scrolling with its
        // parent.
        this.recyclerView.setNestedScrollingEnabled(false);
        TextStyler2.applyPadding(this.recyclerView, this.rowPadding);
    }

    @Override
    public void bindRowHeader(View view) {
        super.bindRowHeader(view);
        // The badge is bound only when both getLevelInfo() and its level are non-null.
        if (this.levelBadgeEnabled && this.row.getLevelInfo() != null && this.row.getLevelInfo().getLevel() != null) {
            LevelInfo level = this.row.getLevelInfo().getLevel();
            LevelBadge levelBadge = (LevelBadge) view.findViewById(R.id.levelBadge);
            levelBadge.setLevel(level);
            int i = this.rowPadding;
            // For example, rowPadding 20 gives a left margin of 20 and top and bottom margins of
            // 10.
            int i2 = i / 2;
            TextStyler2.applyMargins(levelBadge, i, i2, 0, i2);
        }
    }

    @Override
    public void openSectionFragment() {
        // Nothing opens until a header-visibility callback has set the flag.
        if (!this.pendingSectionOpen) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(PostDraft.fromRow(this.row));
        // Nothing is shown when o0() or its B() returns null.
        if (o0() != null && o0().B() != null) {
            e.n.b.b0 fragmentManager = o0().B();
            e.n.b.a transaction = new e.n.b.a(fragmentManager);
            Fragment pagerSectionFragment = new PagerSectionFragment();
            Bundle bundle = new Bundle();
            // The section screen receives a one-element list built from this row.
            bundle.putSerializable("param_pager_section", arrayList);
            pagerSectionFragment.F1(bundle);
            transaction.b(R.id.content_layout, pagerSectionFragment);
            transaction.d(null);
            transaction.e();
        }
    }
}
