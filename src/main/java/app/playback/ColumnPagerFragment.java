/*
 * Shows a section's rows as pages in a ViewPager, with a strip of text tabs that jump to each
 * page. onCreate reads the section and starting index, and onViewCreated finds the pager and calls
 * showColumns. showColumns rebuilds the tabs, installs a ColumnsAdapter and moves to the starting
 * index. The adapter asks createColumn for each page's fragment and adds or removes it through the
 * child fragment manager. showColumns uses getView, so it works only once the view exists.
 */
package app.playback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.config.Row;
import app.services.config.Section;

import com.viva.kidsflix.R;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of a section as pages, one column list per row of the section, with a tab per
 * column title. Arguments: "param_pager_section" (Section), "param_default_pager_index".
 */
public class ColumnPagerFragment extends Fragment {
    public Section section;
    public ViewPager viewPager;
    public int defaultIndex;
    public List<Row> columns = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, section stays null and defaultIndex stays 0, which showColumns turns
        // into zero columns.
        if (getArguments() != null) {
            section = (Section) getArguments().getSerializable("param_pager_section");
            defaultIndex = getArguments().getInt("param_default_pager_index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_column_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.columnPager);
        showColumns();
    }

    /** Builds the tabs and pages from the section's rows; each row takes the section as its config. */
    public void showColumns() {
        // A null section or a null row list becomes an empty list, so the loop and getCount see
        // zero pages instead of throwing.
        columns = section == null || section.getRows() == null ? new ArrayList<>() : section.getRows();
        LinearLayout tabs = getView().findViewById(R.id.columnTabs);
        // Clears tabs left by an earlier call, so calling this again does not duplicate them.
        tabs.removeAllViews();
        ColumnStateConsumer stateConsumer = new ColumnStateConsumer(this);
        for (int i = 0; i < columns.size(); i++) {
            stateConsumer.accept(columns.get(i));
            Pair pair = (Pair) ColumnPairMapper.INSTANCE.apply(columns.get(i));
            TextView tab = new TextView(getContext());
            tab.setText((CharSequence) pair.first);
            tab.setPadding(24, 0, 24, 0);
            // A final copy is needed because the lambda cannot capture the changing loop counter;
            // this way each tab keeps its own index.
            final int index = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            tabs.addView(tab);
        }
        // With zero or one column the strip is hidden; with two or more it is shown.
        tabs.setVisibility(columns.size() > 1 ? View.VISIBLE : View.GONE);
        viewPager.setAdapter(new ColumnsAdapter());
        // ViewPager clamps an index outside the page range, so a defaultIndex that is too large
        // lands on the last page.
        viewPager.setCurrentItem(defaultIndex);
    }

    /** A showcase column plays its videos in the list; any other column is a plain list. */
    public Fragment createColumn(Row column) {
        if (ShowcaseFilter.INSTANCE.test(column.getType())) {
            return (Fragment) new ColumnFragmentFactory(column).apply(null);
        }
        Fragment fragment = new ColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_column", column);
        fragment.setArguments(bundle);
        return fragment;
    }

    public class ColumnsAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return columns.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment page = createColumn(columns.get(position));
            // Each page gets the tag "column:" followed by its position, for example "column:2"
            // for the third page.
            getChildFragmentManager().beginTransaction().replace(container.getId(), page, "column:" + position).commit();
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page fragment that the pager no longer keeps.
            getChildFragmentManager().beginTransaction().remove((Fragment) object).commit();
        }
    }
}
