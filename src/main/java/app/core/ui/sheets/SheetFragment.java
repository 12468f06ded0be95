/*
 * Bottom-sheet-style fragment that shows the "categories" column section. onCreate resolves the
 * section and title, and onViewCreated builds the toolbar and the default column group. While
 * resumed, it listens on the EventBus and dismisses itself when a category is picked.
 */
package app.core.ui.sheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viva.kidsflix.R;

import app.core.AppServices;
import app.core.events.CategoryUpdatedEvent;
import app.playback.ColumnGroupFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The category picker over the create-post screen: the columns of the "categories" section. A
 * picked category (CategoryUpdatedEvent, posted by the column) closes it.
 */
public class SheetFragment extends ColumnGroupFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A section already set is kept. The "categories" lookup runs only as a fallback, and an
        // empty result leaves section null with no title.
        if (section == null) {
            section = AppServices.findSection("categories").orElse(null);
        }
        if (section != null) {
            titleText = section.getTitle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_column_section, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the base fragment's views exist before they are
        // filled.
        populateToolbar();
        showDefaultGroup();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where dismiss() must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryUpdated(CategoryUpdatedEvent event) {
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only while resumed means a pick made while the sheet is paused never
        // dismisses it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, matching the register done after super.onResume.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }
}
