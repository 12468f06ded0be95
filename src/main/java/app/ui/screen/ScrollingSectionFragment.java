/*
 * Section screen that stacks its row fragments in a vertical scroll view, using SectionFragment's
 * row and toolbar setup. Observers on the activity-shared section and toolbar view models follow
 * the view lifecycle, and each resume re-runs updateRows. Between onCreate and onDestroy it
 * listens on the default EventBus: a RowIndexEvent for this section scrolls to the matching row a
 * second later, focuses it and posts a RowFocusEvent.
 */
package app.ui.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.lifecycle.ViewModelProvider;

import com.viva.kidsflix.R;

import app.core.config.AdSettings;
import app.core.data.index.RowIndices;
import app.event.row.RowFocusEvent;
import app.core.event.RowIndexEvent;
import app.feature.section.SectionViewModel;
import app.ui.ToolbarViewModel;
import app.util.TextStyler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScrollingSectionFragment extends SectionFragment implements PostContentListener {
  public static final int INITIAL_STATE;
  public ScrollView scrollView;
  public SectionViewModel sectionViewModel;
  public ToolbarViewModel toolbarViewModel;
  public Space headerSpace;
  public LinearLayout rowsLayout;
  public final SectionStateObserver sectionStateObserver = new SectionStateObserver(this);

  static {
    INITIAL_STATE = 0;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Activity scope: fragments in the same activity get the same view model instances.
    sectionViewModel = new ViewModelProvider(requireActivity()).get(SectionViewModel.class);
    toolbarViewModel = new ViewModelProvider(requireActivity()).get(ToolbarViewModel.class);
    // EventBus throws when a subscriber registers twice, hence the check. onDestroy unregisters.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_section, container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every onResume. updateRows skips rows that were already added. The observer is the same
    // one each time, so a resume of the same view does not add another.
    sectionViewModel.sectionState.observe(getViewLifecycleOwner(), sectionStateObserver);
    updateRows();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    headerSpace = view.findViewById(R.id.space_video_header);
    rowsLayout = view.findViewById(R.id.rows);
    // The id comes from com.connectsdk.R, not the app's R; onScrollToRowEvent needs this view to
    // be found in fragment_section.
    scrollView = view.findViewById(com.connectsdk.R.id.scrollView);
    toolbarViewModel.toolbarState.observe(getViewLifecycleOwner(), new ToolbarStateObserver(this));
    Object settings = adSettings.orElse(null);
    if (settings != null) {
      AdSettings sectionSettings = (AdSettings) settings;
      if (getContext() != null) {
        String background = sectionSettings.getBackground(getContext());
        if (background != null) {
          TextStyler.applyBackground(getContext(), view, background);
        }
      }
    }
  }

  /**
   * Acts only for a non-negative index and a sectionId equal to this section's id, ignoring case;
   * total and the message flag are read now, not when the delayed runnable runs.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onScrollToRowEvent(RowIndexEvent e) {
    int index = e.index;
    int total = RowIndices.getInstance().getTotal();
    boolean hasNoMessage = RowIndices.getInstance().hasNoMessage();
    String id = e.sectionId;
    if (index > -1 && id.equalsIgnoreCase(section.getId())) {
      // Runs after 1000 ms against the fragment's current scrollView and rowsLayout fields.
      scrollView.postDelayed(new Runnable() {
        @Override
        public void run() {
          ScrollView scrollView = ScrollingSectionFragment.this.scrollView;
          LinearLayout container = ScrollingSectionFragment.this.rowsLayout;
          int rowIndex = index;
          int focusIndex;
          // When hasNoMessage is false the index counts visible children only and is mapped to a
          // child position. Example: children visible, gone, visible, visible with index 2: child
          // 0 counts 0, child 2 counts 1, and at child 3 the count 2 reaches the index, so
          // rowIndex becomes 3 and focusIndex 2.
          if (!hasNoMessage) {
            int i = 0;
            int currentVisibleIndex = 0;
            while (i < container.getChildCount()) {
              View child = container.getChildAt(i);
              if (child.getVisibility() == View.VISIBLE) {
                if (currentVisibleIndex >= rowIndex) {
                  rowIndex = i;
                  break;
                }
                currentVisibleIndex++;
              }
              i++;
            }
            // Fewer visible rows than the index (rows not added yet): no row to scroll to.
            if (i == container.getChildCount()) return;
            focusIndex = rowIndex - 1;
          } else {
            // With hasNoMessage true the index is used directly as both the child position and the
            // focus index.
            focusIndex = rowIndex;
          }
          View rowView = container.getChildAt(rowIndex);
          // An index past the last child makes getChildAt return null, so nothing scrolls or
          // posts.
          if (rowView == null) return;
          // Bottom minus height is the row's top inside rowsLayout, used as the vertical scroll
          // offset.
          scrollView.scrollTo(0, rowView.getBottom() - rowView.getHeight());
          rowView.requestFocus();
          EventBus.getDefault().post(new RowFocusEvent(focusIndex, total, id));
        }
      }, 1000L);
    }
  }

}
