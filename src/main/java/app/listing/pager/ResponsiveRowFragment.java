package app.listing.pager;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codes.ui.view.custom.LevelBadge;
import com.viva.kidsflix.R;

import app.services.config.Section;
import app.core.config.PreferenceKeys;
import app.model.level.LevelInfo;
import app.ui.list.PagedItemList;
import app.ui.screen.section.PagerSectionFragment;
import app.util.TextStyler;

import java.util.ArrayList;

/**
 * Compact row variant. It opens its section screen only after a more-pages callback has set
 * pendingSectionOpen while a title is shown.
 */
public class ResponsiveRowFragment extends RowListFragment {
    public boolean levelBadgeEnabled;
    public boolean pendingSectionOpen = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The level badge stays off when the preference yields no value.
        this.levelBadgeEnabled = this.preferences.map(PreferenceKeys::isLevelBadgeEnabled).orElse(Boolean.FALSE);
    }

    @Override
    public boolean isCompactRow() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Grid rows take their span count from the row's grid settings. Other rows get a vertical
        // list, reversed when the row asks for it.
        if (this.row.isGrid()) {
            return new GridLayoutManager(getContext(), this.row.getGridSettings().getSpanCount());
        }
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, this.row.isReversed());
    }

    @Override
    public void setRowEmpty(boolean isEmpty) {
        super.setRowEmpty(isEmpty);
        // Padding changes only when the header is configured hidden. An empty row drops the list
        // padding to 0, and a filled one restores rowPadding.
        if (this.hideHeader) {
            TextStyler.applyPadding(this.recyclerView, isEmpty ? 0 : this.rowPadding);
        }
    }

    @Override
    public void onMorePagesChanged(boolean hasMore) {
        // With a title shown, the more-pages flag is stored and gates openSectionFragment. Without
        // a title it goes to the paged list, and pendingSectionOpen keeps its old value.
        if (this.showTitle) {
            TextStyler.setChildVisibility(this.getView(), R.id.detailsIconView, hasMore ? View.VISIBLE : View.GONE);
            this.pendingSectionOpen = hasMore;
            return;
        }
        pagedItemList.headerVisible = hasMore;
        pagedItemList.listener = this;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Nested scrolling is turned off so this list takes no part in nested scrolling with its
        // parent.
        this.recyclerView.setNestedScrollingEnabled(false);
        TextStyler.applyPadding(this.recyclerView, this.rowPadding);
    }

    @Override
    public void bindRowHeader(View view) {
        super.bindRowHeader(view);
        // The badge is bound only when both getLevelInfo() and its level are non-null.
        if (this.levelBadgeEnabled && this.row.getLevelInfo() != null && this.row.getLevelInfo().getLevel() != null) {
            LevelInfo level = this.row.getLevelInfo().getLevel();
            LevelBadge levelBadge = view.findViewById(R.id.levelBadge);
            levelBadge.setLevel(level);
            // For example, rowPadding 20 gives a left margin of 20 and top and bottom margins of
            // 10.
            int halfPadding = this.rowPadding / 2;
            TextStyler.applyMargins(levelBadge, this.rowPadding, halfPadding, 0, halfPadding);
        }
    }

    @Override
    public void openSectionFragment() {
        // Nothing opens until a more-pages callback has set the flag.
        if (!this.pendingSectionOpen) {
            return;
        }
        ArrayList sections = new ArrayList();
        sections.add(Section.fromRow(this.row));
        // Nothing is shown when getActivity() or its getSupportFragmentManager() returns null.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment pagerSectionFragment = new PagerSectionFragment();
            Bundle bundle = new Bundle();
            // The section screen receives a one-element list built from this row.
            bundle.putSerializable("param_pager_section", sections);
            pagerSectionFragment.setArguments(bundle);
            transaction.add(R.id.content_layout, pagerSectionFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
