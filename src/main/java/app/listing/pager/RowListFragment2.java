/*
 * Full-size row list variant. newInstance packs the row, title flag and index into arguments. The
 * fragment listens on the event bus for scroll requests aimed at its row and reloads at the
 * requested position. It always hands the more-pages flag to the paged list. It opens the row's
 * section screen by replacing the content layout, with a back-stack entry.
 */
package app.listing.pager;

import android.os.Bundle;

import com.viva.kidsflix.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.config.Row;
import app.event.ScrollToRowEvent;
import app.services.config.Section;
import app.ui.list.PagedItemList;
import app.ui.screen.ScrollingSectionFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RowListFragment2 extends RowListFragment {
    public static RowListFragment2 newInstance(Row row, boolean showTitle, Integer index) {
        RowListFragment2 fragment = new RowListFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_row", row);
        bundle.putSerializable("param_index", index);
        // The title flag is stored boxed under "param_isEnableTitle", and index may be stored as
        // null.
        bundle.putSerializable("param_isEnableTitle", Boolean.valueOf(showTitle));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToRowItemEvent(ScrollToRowEvent scrollToRowEvent) {
        // All three checks must pass: the same row index, a non-negative current position, and a
        // key equal, ignoring case, to the row source id. get() needs the row to have a source.
        if (scrollToRowEvent.rowIndex == this.rowIndex.intValue() && this.currentRowPosition >= 0 && scrollToRowEvent.key.equalsIgnoreCase(this.row.getSource().get().getId())) {
            // Reloads starting from the event's position inside this row.
            loadRows(scrollToRowEvent.position);
        }
    }

    @Override
    public void onMorePagesChanged(boolean hasMore) {
        // Unlike the compact variant, the more-pages flag always goes to the paged list.
        pagedItemList.headerVisible = hasMore;
        pagedItemList.listener = this;
    }

    @Override
    public void openSectionFragment() {
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // Nothing opens when getActivity() or its fragment manager is null.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The section screen shows this row alone.
            ScrollingSectionFragment sectionFragment = new ScrollingSectionFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("section", Section.fromRow(this.row));
            sectionFragment.setArguments(bundle);
            // replace removes the fragments currently in content_layout. The back-stack entry lets
            // Back restore them.
            transaction.replace(R.id.content_layout, sectionFragment, null);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public boolean isCompactRow() {
        // Reports the non-compact layout, unlike the compact row variant.
        return false;
    }
}
